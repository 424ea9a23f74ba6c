/*
 * Fetches shift-scheduling data through ShiftSelectionRepository on the IO dispatcher and
 * publishes each result as a success or error state on one of four SingleLiveData streams, one
 * stream per request kind. Each fetch method launches its own coroutine in viewModelScope, so
 * pending calls are cancelled when the ViewModel is cleared, and several calls may run at once.
 * The recommendation request reuses an earlier ShiftResponse: it reads that object's backend time
 * and writes the recommendations back into the same object. A synchronous helper builds
 * PickupLocation objects with empty strings in place of null fields.
 */
package com.rallevik.ets.shiftSelection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.shiftSelection.model.ShiftResponse
import com.rallevik.ets.shiftSelection.repository.ShiftSelectionRepository
import com.rallevik.ets.shiftSelection.state.ScheduleShiftState
import com.rallevik.ets.shiftSelection.state.SendCreateOrEditRequest
import com.rallevik.ets.shiftSelection.state.ShiftRecommendationState
import com.rallevik.ets.shiftSelection.state.Stops
import com.rallevik.ets.tracking.models.PickupLocation
import com.rallevik.ets.utils.SingleLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScheduleShiftViewModel(private val repo: ShiftSelectionRepository) : ViewModel() {

    /**
     * Exactly one method below feeds each of these streams, always through postValue from a
     * background coroutine.
     */
    val scheduleShiftState = SingleLiveData<ScheduleShiftState>()
    val sendScheduleCreateOrEditReq = SingleLiveData<SendCreateOrEditRequest>()
    val stops = SingleLiveData<Stops>()
    val shiftRecommendation = SingleLiveData<ShiftRecommendationState>()


    fun getShiftResponseData(
        currentHour: String, currentMinute: String, startDate: String, endDate: String,
        shiftType: String, tripType: String, officeName: String, nextDayEnable: Boolean
    ) {
        // The work runs on Dispatchers.IO, so results are delivered with postValue rather than
        // being set directly from this thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Only Success and Error produce a state. Any other response variant falls into the
            // empty else branch and posts nothing, so observers get no update for that call.
            when (val response = repo.getScheduleShift(
                currentHour, currentMinute, startDate, endDate, shiftType,
                tripType, officeName, nextDayEnable
            )) {
                is NetworkApiResponse.Success -> {
                    scheduleShiftState.postValue(ScheduleShiftState.OnSuccess(response.data))
                }

                is NetworkApiResponse.Error -> {
                    // A null error code falls back to 504. For example, Error(errorCode = null,
                    // errorMessage = "timeout") posts OnError(504, "timeout").
                    scheduleShiftState.postValue(
                        ScheduleShiftState.OnError(
                            response.errorCode ?: 504,
                            response.errorMessage
                        )
                    )
                }

                else -> {}
            }

        }
    }

    fun sendScheduleCreateOrEditRequest(jsonObject: JsonObject) {
        viewModelScope.launch(Dispatchers.IO) {

            // The JsonObject is handed to the repository unchanged. The outcome follows the same
            // Success/Error mapping, with the same 504 fallback.
            when (val response = repo.sendScheduleCreateOrEditRequest(jsonObject)) {
                is NetworkApiResponse.Success -> {
                    sendScheduleCreateOrEditReq.postValue(
                        SendCreateOrEditRequest.OnSuccess(
                            response.data
                        )
                    )
                }

                is NetworkApiResponse.Error -> {
                    sendScheduleCreateOrEditReq.postValue(
                        SendCreateOrEditRequest.OnError(
                            response.errorCode ?: 504,
                            response.errorMessage
                        )
                    )
                }

                else -> {}
            }

        }
    }

    fun getStops(hour: String, minute: String, type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // This uses the same dispatch, posting and 504 fallback pattern as the shift fetch,
            // but it feeds the stops stream.
            when (val response = repo.getStops(hour, minute, type)) {
                is NetworkApiResponse.Success -> {
                    stops.postValue(Stops.OnSuccess(response.data))
                }

                is NetworkApiResponse.Error -> {
                    stops.postValue(
                        Stops.OnError(
                            response.errorCode ?: 504,
                            response.errorMessage
                        )
                    )
                }

                else -> {}
            }

        }
    }

    fun getShiftRecommendation(
        startDate: String, endDate: String, shiftType: String,
        tripType: String, officeName: String,shiftResponse: ShiftResponse
    ){
        viewModelScope.launch(Dispatchers.IO) {
            // A null backendTime on the earlier response is sent as an empty string rather than
            // skipping the request.
            when (val response = repo.getRecommendedShift(
                startDate, endDate, shiftType, tripType, officeName,
                shiftResponse.backendTime ?: ""
            )) {
                is NetworkApiResponse.Success -> {
                    // This mutates the caller's ShiftResponse in place, so the posted object is
                    // that same instance, and any other holder of it also sees the new
                    // recommendations.
                    shiftResponse.shiftRecommendations = response.data
                    shiftRecommendation.postValue(
                        ShiftRecommendationState.OnSuccess(
                            shiftResponse
                        )
                    )
                }

                is NetworkApiResponse.Error -> {
                    // The untouched shiftResponse travels with the error, so observers still
                    // receive the shift data, just without recommendations.
                    shiftRecommendation.postValue(
                        ShiftRecommendationState.OnError(
                            response.errorCode ?: 504,
                            response.errorMessage,shiftResponse
                        )
                    )
                }

                else -> {}
            }

        }
    }

    /**
     * This makes no network call. Null id and address become empty strings, and landmark is always
     * set to an empty string.
     */
    fun getPickUpLocationObject(id: String?, latitude:Double, longitude:Double, address:String?): PickupLocation {
        val pickupLocation = PickupLocation()
        pickupLocation.id = id ?: ""
        pickupLocation.latitude = latitude
        pickupLocation.longitude = longitude
        pickupLocation.address = address ?: ""
        pickupLocation.landmark = ""
        return pickupLocation
    }


}
