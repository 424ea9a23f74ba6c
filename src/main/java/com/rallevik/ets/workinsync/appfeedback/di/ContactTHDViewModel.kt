/*
 * Sends a contact request as a JSON body through NetworkManager and reports the result as a
 * Boolean in LiveData. Both LiveData objects are fields, so every sendContactTHD call returns the
 * same instance, and each new result overwrites the previous one.
 */
package com.rallevik.ets.workinsync.appfeedback.di

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse

/**
 * Callers get a Boolean result, which is false on failure; the failure itself also goes into
 * mutableLiveDataError, which nothing outside this class can observe.
 */
class ContactTHDViewModel: ViewModel() {
    private val mutableLiveDataRes = MutableLiveData<NetworkResponse<Boolean>>()
    private val mutableLiveDataError = MutableLiveData<NetworkResponse<Throwable>>()

    /**
     * Calling sendContactTHDasEmail directly only updates a LiveData that a caller got from an
     * earlier sendContactTHD.
     */
    fun sendContactTHD(networkManager: NetworkManager, jsonObject: JsonObject ):MutableLiveData<NetworkResponse<Boolean>>{
        sendContactTHDasEmail(networkManager, jsonObject)
        return mutableLiveDataRes
    }

    fun sendContactTHDasEmail(networkManager: NetworkManager, jsonObject: JsonObject){
        networkManager.sendContactTHDasEmail(jsonObject, {
            // Only status 204 counts as success; any other code, 200 included, gives false.
            if (it.code() == 204){
                mutableLiveDataRes.value = NetworkResponse(true)
            }else{
                mutableLiveDataRes.value = NetworkResponse(false)
            }
        },{
            mutableLiveDataError.value = NetworkResponse(it)
            mutableLiveDataRes.value = NetworkResponse(false)
        })
    }
}
