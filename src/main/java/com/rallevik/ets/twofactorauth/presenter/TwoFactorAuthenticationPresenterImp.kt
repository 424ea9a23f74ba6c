/*
 * Presenter for two-factor authentication that sends an OTP and then verifies it through the
 * shared network manager, reporting each outcome to the view. Every call shows the network loader
 * first. It then hides the loader in both the success and the failure callbacks before notifying
 * the view, so each show is matched by a hide.
 */
package com.rallevik.ets.twofactorauth.presenter

import com.google.gson.JsonObject
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.view.ITwoFactorAuthenticationView

class TwoFactorAuthenticationPresenterImp(
    private val view: ITwoFactorAuthenticationView,
    networkManager: NetworkManager
) : BasePresenterImpl(networkManager) {

    /**
     * Hands the response model from a successful verification to the view; on failure the view
     * gets the throwable.
     */
    fun verifyOtp(jsonObject: JsonObject) {
        view.showNetworkLoader()
        mNetworkManager.verifyOtp(
            jsonObject,
            { bookingResponseModel ->
                view.hideNetworkLoader()
                view.onVerifyOtpSuccess(bookingResponseModel)
            },
            { throwable ->
                view.hideNetworkLoader()
                view.onVerifyOtpFailed(throwable)
            })
    }

    /**
     * On success only completion is reported, and the view receives no response data.
     */
    fun sentOtpForTFA(jsonObject: String) {
        view.showNetworkLoader()
        mNetworkManager.sentOtpForTwoFactorAuthentication(
            jsonObject,
            { bookingResponseModel ->
                view.hideNetworkLoader()
                view.onVerificationSuccess()
            },
            { throwable ->
                view.hideNetworkLoader()
                view.onVerificationFailed(throwable)
            })
    }
}
