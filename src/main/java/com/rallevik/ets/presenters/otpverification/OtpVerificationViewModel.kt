/*
 * Sends OTP verification and mobile or email registration requests, and exposes their results as
 * replaying SharedFlows. verifyOtp publishes on the otpVerification flows, while verifyMobile and
 * verifyEmail share the verificationResponse flows. Every request emits true on showNetworkLoader
 * first and false in either callback, and no analytics are sent.
 */
package com.rallevik.ets.presenters.otpverification

import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class OtpVerificationViewModel : ViewModel() {

    // Backing SharedFlows, each replaying the latest value
    private val _verificationResponseSuccess = MutableSharedFlow<AuthorizationModel>(replay = 1)
    private val _verificationResponseFail = MutableSharedFlow<Throwable>(replay = 1)
    private val _otpVerificationSuccess = MutableSharedFlow<AuthorizationModel>(replay = 1)
    private val _otpVerificationFail = MutableSharedFlow<Throwable>(replay = 1)
    /**
     * All three requests share this flow, so a call that finishes early can emit false while
     * another call is still running.
     */
    private val _showNetworkLoader = MutableSharedFlow<Boolean>(replay = 1)

    // Public read-only SharedFlow accessors
    val verificationResponseSuccess: SharedFlow<AuthorizationModel> = _verificationResponseSuccess.asSharedFlow()
    val verificationResponseFail: SharedFlow<Throwable> = _verificationResponseFail.asSharedFlow()
    val otpVerificationSuccess: SharedFlow<AuthorizationModel> = _otpVerificationSuccess.asSharedFlow()
    val otpVerificationFail: SharedFlow<Throwable> = _otpVerificationFail.asSharedFlow()
    val showNetworkLoader: SharedFlow<Boolean> = _showNetworkLoader.asSharedFlow()

    /**
     * Results go to flows separate from registration, so a collector can tell an OTP outcome apart
     * from a registration outcome.
     */
    fun verifyOtp(mNetworkManager: NetworkManager, jsonObject: JsonObject?) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.verifyOtp(jsonObject,
            { data ->
                _showNetworkLoader.tryEmit(false)
                _otpVerificationSuccess.tryEmit(data)
            },
            { error ->
                _showNetworkLoader.tryEmit(false)
                _otpVerificationFail.tryEmit(error)
            }
        )
    }

    /**
     * Unlike the mobile verification screen's model, this passes the response straight on without
     * a non-null assertion or analytics events.
     */
    fun verifyMobile(mNetworkManager: NetworkManager, jsonObject: JsonObject?, countryCode: String?, requestType: Int) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.registerMobileNumber(jsonObject, countryCode, requestType,
            { response -> onSuccessResponse(response) },
            { throwable -> onFailResponse(throwable) }
        )
    }

    fun verifyEmail(mNetworkManager: NetworkManager, jsonObject: JsonObject?) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.registerEmail(jsonObject,
            { response -> onSuccessResponse(response) },
            { throwable -> onFailResponse(throwable) }
        )
    }

    /**
     * verifyMobile and verifyEmail both end here or in onSuccessResponse, so their results share
     * the same pair of flows.
     */
    private fun onFailResponse(e: Throwable) {
        _showNetworkLoader.tryEmit(false)
        _verificationResponseFail.tryEmit(e)
    }

    /**
     * With replay = 1, a collector that subscribes again later gets this model again.
     */
    private fun onSuccessResponse(authorizationModel: AuthorizationModel) {
        _showNetworkLoader.tryEmit(false)
        _verificationResponseSuccess.tryEmit(authorizationModel)
    }
}
