/*
 * Builds SSO token validation requests from a token list and a phone-or-email value, sends them
 * through a NetworkManager, and exposes the results as LiveData. sendTokenForValidation writes
 * into two long-lived fields that observers reach through the getters. validateSSOForTFA instead
 * returns a new LiveData for each call, holding either a Boolean or a Throwable wrapped in
 * NetworkResponse.
 */
package com.rallevik.ets.twofactorauth.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.twofactorauth.ValidateSSOTokenReq
import com.rallevik.ets.twofactorauth.ValidateSSOTokenResponse
import java.util.ArrayList

class SSOWebViewModel : ViewModel() {
    private var sosResponseData: MutableLiveData<ValidateSSOTokenResponse> = MutableLiveData<ValidateSSOTokenResponse>()
    private var sosResponseError: MutableLiveData<Throwable> = MutableLiveData<Throwable>()

    /**
     * Success and failure land in separate LiveData objects, so an observer must watch both
     * getters. Each call overwrites the last value, and assigning value requires the callbacks to
     * run on the main thread.
     */
    fun sendTokenForValidation(token: ArrayList<String>, phoneOrEmail: String, networkManager: NetworkManager) {
        networkManager.validateSSO(
            getSsoValidationRequest(token, phoneOrEmail),
            { response -> sosResponseData.value = response },
            { throwable -> sosResponseError.value = throwable }
        )
    }

    fun getSOSResponse(): MutableLiveData<ValidateSSOTokenResponse> {
        return sosResponseData
    }

    fun getFailureResponse(): MutableLiveData<Throwable> {
        return sosResponseError
    }

    /**
     * The same request builder serves both validation calls, so the two endpoints always receive
     * identical payloads for the same inputs.
     */
    fun getSsoValidationRequest(token: ArrayList<String>, phoneOrEmail: String): ValidateSSOTokenReq {
        val reqValidateTokenReq = ValidateSSOTokenReq()
        reqValidateTokenReq.phoneOrEmail = phoneOrEmail
        reqValidateTokenReq.tokens = token
        return reqValidateTokenReq
    }

    /**
     * Each call gets its own LiveData, so concurrent callers never see each other's results;
     * observe the returned object, not the shared fields.
     */
    fun validateSSOForTFA(token: ArrayList<String>, phoneOrEmail: String, networkManager: NetworkManager): LiveData<NetworkResponse<Boolean>> {
        val data = MutableLiveData<NetworkResponse<Boolean>>()
        networkManager.validateSSOTokenForTFA(
            getSsoValidationRequest(token, phoneOrEmail),
            { aBoolean -> data.value = NetworkResponse(aBoolean) },
            { t -> data.value = NetworkResponse<Boolean>(t) }
        )
        return data
    }
}
