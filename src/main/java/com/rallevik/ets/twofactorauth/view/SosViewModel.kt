/*
 * Sends an SOS alert carrying a location and timestamp through a NetworkManager and publishes the
 * outcome on two LiveData fields. Callers invoke sendSOSAlert, then observe getSOSResponse for the
 * SOSResponse and getFailureResponse for the Throwable. A later alert replaces the earlier value
 * in whichever field its result reaches.
 */
package com.rallevik.ets.twofactorauth.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.models.SOSRequestModel
import com.rallevik.ets.models.SOSResponse
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class SosViewModel : ViewModel() {
    private var sosResponseData: MutableLiveData<SOSResponse> = MutableLiveData<SOSResponse>()
    private var sosResponseError: MutableLiveData<Throwable> = MutableLiveData<Throwable>()

    fun sendSOSAlert(latitude: Double, longitude: Double, timeStamp: Long, networkManager: NetworkManager) {
        networkManager.sendSOSAlert(
            getSosRequestModel(latitude, longitude, timeStamp),
            { response ->
                sosResponseData.value = response
            },
            { failure ->
                sosResponseError.value = failure
            }
        )
    }

    fun getSOSResponse(): MutableLiveData<SOSResponse> {
        return sosResponseData
    }

    fun getFailureResponse(): MutableLiveData<Throwable> {
        return sosResponseError
    }

    /**
     * Copies the coordinates and timestamp into a new SOSRequestModel. The timestamp goes through
     * setMTimeStamp rather than a property.
     */
    private fun getSosRequestModel(lat: Double, lng: Double, timeStamp: Long): SOSRequestModel {
        val requestModel = SOSRequestModel()
        requestModel.latitude = lat
        requestModel.longitude = lng
        requestModel.setMTimeStamp(timeStamp)
        return requestModel
    }
}
