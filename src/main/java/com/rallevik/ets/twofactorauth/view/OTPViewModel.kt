/*
 * Starts OTP registration through the network manager, using mobile registration or email
 * registration depending on the flag. It hands back a LiveData that receives the text SUCCESS when
 * the call succeeds, or the failure callback's value otherwise.
 */
package com.rallevik.ets.twofactorauth.view

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse

class OTPViewModel : ViewModel() {

    private val jsonRequest = "json_request"

    fun sendOtp(
        mNetworkManager: NetworkManager,
        jsonObject: JsonObject,
        isPrimaryContactMobile: Boolean,
        otpType: Int,
    ): LiveData<NetworkResponse<String>> {
        // Returned before the request finishes, so observers see nothing until one of the
        // callbacks assigns a value.
        val data = MutableLiveData<NetworkResponse<String>>()

        val bundle = Bundle()
        bundle.putString(jsonRequest, jsonObject.toString())

        if (isPrimaryContactMobile) {
            // The mobile path also passes an empty string and the otpType, while the email path
            // takes neither.
            mNetworkManager.registerMobileNumber(
                jsonObject,
                "",
                otpType,
                {
                    data.value = NetworkResponse("SUCCESS")
                },
                {
                    data.value = NetworkResponse(it)
                },
            )
        } else {
            mNetworkManager.registerEmail(
                jsonObject,
                {
                    data.value = NetworkResponse("SUCCESS")
                },
                {
                    data.value = NetworkResponse(it)
                },
            )
        }

        return data
    }
}
