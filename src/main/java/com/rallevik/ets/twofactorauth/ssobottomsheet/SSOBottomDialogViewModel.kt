/*
 * Runs the network calls behind the SSO bottom sheet and exposes their results to the UI. Sending
 * an OTP reports through two shared flows, one for success and one for failure. Each SSO lookup
 * returns its own fresh LiveData. The network manager is passed into every method rather than held
 * by the ViewModel.
 */
package com.rallevik.ets.twofactorauth.ssobottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.models.AuthorizationModel
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.twofactorauth.SSOResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SSOBottomDialogViewModel : ViewModel() {

    /**
     * A replay of one keeps the latest result for a collector that subscribes after the emission.
     */
    private val _verificationResponseSuccess =
        MutableSharedFlow<AuthorizationModel>(1)
    val verificationResponseSuccess: SharedFlow<AuthorizationModel> = _verificationResponseSuccess.asSharedFlow()

    private val _verificationResponseFail = MutableSharedFlow<Throwable>(1)
    val verificationResponseFail: SharedFlow<Throwable> = _verificationResponseFail.asSharedFlow()

    fun sendOtp(
        mNetworkManager: NetworkManager,
        jsonObject: JsonObject,
        emailVerification: Boolean,
        routeCode: Int
    ) {
        // tryEmit is used because the network callbacks are plain, non-suspending functions.
        val successCallback: (response: AuthorizationModel) -> Unit = {
            _verificationResponseSuccess.tryEmit(it)
        }
        val failedCallback: (throwable: Throwable) -> Unit = {
            _verificationResponseFail.tryEmit(it)
        }
        // When the flag is true this calls registerMobileNumber, which also takes the route code;
        // otherwise it calls registerEmail. Both paths share the same two callbacks.
        if (emailVerification) {
            mNetworkManager.registerMobileNumber(
                jsonObject,
                "",
                routeCode,
                successCallback,
                failedCallback
            )
        } else {
            mNetworkManager.registerEmail(jsonObject, successCallback, failedCallback)
        }
    }

    fun getSSOResponse(
        mNetworkManager: NetworkManager,
        ssoDetails: SSODetails
    ): LiveData<NetworkResponse<SSOResponse>> {
        val ssoResponseLiveData: MutableLiveData<NetworkResponse<SSOResponse>> = MutableLiveData()
        mNetworkManager.getSSOResponse(
            ssoDetails.buid,
            ssoDetails.ssoName,
            {
                // Success and failure are both wrapped in NetworkResponse, so observers read
                // either outcome from one LiveData.
                ssoResponseLiveData.value = NetworkResponse(it)
            }, {
                ssoResponseLiveData.value = NetworkResponse(it)
            })
        return ssoResponseLiveData
    }
}
