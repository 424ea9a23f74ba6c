package com.rallevik.ets.spotbooking.network.network

import com.rallevik.ets.tracking.models.ETAResponses

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

/**
 * Retrofit endpoints, returned as RxJava 1 Observables.
 */
interface ApiServices {

    /**
     * Each query parameter is required. A cab location, for example, is sent as the string the
     * caller provides.
     */
    @GET("user/direction/v2")
    fun getETA(
        @Query("tripId") tripId : String,
        @Query("cabLocation")cabLocation:String,
        @Query("vehicleType")vehicleType : String,
        @Query("isEmployeePickedUp")isEmployeePickedUp : Boolean
    ): Observable<ETAResponses>

}
