/*
 * Forwards shift, recommendation, schedule create-or-edit and bus stop requests to the injected
 * NetworkApiService. Each call is wrapped in a NetworkApiManager.executeApiCall block, so callers
 * always get a NetworkApiResponse. The repository keeps no state of its own, so calls are
 * independent and can run in any order, but each must run inside a coroutine.
 */
package com.rallevik.ets.shiftSelection.repository

import com.google.gson.JsonObject
import com.rallevik.ets.models.BusStopModel
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService
import com.rallevik.ets.shiftSelection.model.ShiftRecommendation
import com.rallevik.ets.shiftSelection.model.ShiftResponse

/**
 * The service is the only dependency, so the NetworkApiService passed in decides where every
 * request goes.
 */
class ShiftSelectionRepository(private val networkApiService: NetworkApiService) {

    /**
     * fetches the schedule shifts on the basis of the startDate, endDate, Shift type and Trip type
     */
    suspend fun getScheduleShift(
        currentHour: String,
        currentMinute: String,
        startDate: String,
        endDate: String,
        shiftType: String,
        tripType: String,
        officeName: String,
        nextDayEnable: Boolean,
    ): NetworkApiResponse<List<ShiftResponse>> {
        // The arguments pass through unchanged, in the service's parameter order. Most of the
        // eight parameters are Strings, so reordering them would still compile but would send
        // values to the wrong fields.
        return NetworkApiManager.executeApiCall {
            networkApiService.getScheduleShift(
                currentHour,
                currentMinute,
                startDate,
                endDate,
                shiftType,
                tripType,
                officeName,
                nextDayEnable
            )
        }
    }

    /**
     * fetches recommended shifts for the schedules
     */
    suspend fun getRecommendedShift(
        startDate: String,
        endDate: String,
        shiftType: String,
        tripType: String,
        officeName: String,
        shiftTime: String
    ): NetworkApiResponse<List<ShiftRecommendation>> {
        return NetworkApiManager.executeApiCall {
            networkApiService.getRecommendedShift(
                startDate,
                endDate,
                shiftType,
                tripType,
                officeName,
                shiftTime
            )
        }
    }

    /**
     * The caller builds the JsonObject and it is forwarded as is; the reply comes back as an
     * untyped JsonObject.
     */
    suspend fun sendScheduleCreateOrEditRequest(jsonObject: JsonObject): NetworkApiResponse<JsonObject> {
        return NetworkApiManager.executeApiCall {
            networkApiService.sendScheduleCreateOrEditRequest(jsonObject)
        }
    }

    /**
     * get bus stop list
     */
    suspend fun getStops(
        hour: String,
        minute: String,
        type: String
    ): NetworkApiResponse<List<BusStopModel>> {
        // The hour, minute and type Strings are passed on with no checks here.
        return NetworkApiManager.executeApiCall {
            networkApiService.getStops(
                hour,
                minute,
                type
            )
        }
    }

}
