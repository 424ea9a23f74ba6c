/*
 * Sends app feedback through NetworkManager and reports the outcome as LiveData. Both methods
 * build an AppFeedbackRequest from the same arguments. Each call makes a new MutableLiveData, so
 * the caller must observe the instance it gets back. That instance stays empty until one of the
 * two callbacks runs.
 */
package com.rallevik.ets.workinsync.appfeedback.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackRequest

class AppFeedbackViewModel(private val networkManager: NetworkManager) : ViewModel() {
    fun submitFeedback(
        rating: Int,
        review: String,
        tags: ArrayList<String>,
        tripId: Long,
        empGuid: String,
        buid:String):
            LiveData<NetworkResponse<AppFeedbackRequest>> {
            val mutableLiveData = MutableLiveData<NetworkResponse<AppFeedbackRequest>>()
        val freshFeedbackRequest = AppFeedbackRequest(rating, review, tags, tripId, false, empGuid,buid)
            networkManager.submitAppFeedback(
            freshFeedbackRequest,
            {
                // Success and failure go through the same NetworkResponse constructor into one
                // LiveData, so a single observer gets both outcomes.
                mutableLiveData.value = NetworkResponse(it)
            },
            {
                // Because value is assigned directly rather than through postValue, these
                // callbacks must run on the main thread.
                mutableLiveData.value = NetworkResponse(it)
            }
        )
        return mutableLiveData
    }

    fun closeFeedback(
        rating: Int,
        review: String,
        tags: ArrayList<String>,
        tripId: Long,
        empGuid: String,
        buid:String): LiveData<NetworkResponse<AppFeedbackRequest>> {
            val mutableLiveData = MutableLiveData<NetworkResponse<AppFeedbackRequest>>()
        // The fifth argument, true here and false in submitFeedback, is the only difference
        // between the two requests.
        val freshFeedbackRequest = AppFeedbackRequest(rating, review, tags, tripId, true, empGuid,buid)
            networkManager.submitAppFeedback(
            freshFeedbackRequest,
            {
                mutableLiveData.value = NetworkResponse(it)
            },
            {
                mutableLiveData.value = NetworkResponse(it)
            }
        )
        return mutableLiveData
    }
}
