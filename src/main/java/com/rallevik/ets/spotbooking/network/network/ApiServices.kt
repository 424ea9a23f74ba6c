/*
 * Declares the Retrofit GET endpoints this module calls, each returning an RxJava 1 Observable
 * that Retrofit's adapter turns into a request when subscribed. There are three groups: the app
 * backend ETA call, Google Directions and Distance Matrix calls, and Places autocomplete and
 * details. Paths are relative, so the same path reaches Google directly or the proxy depending on
 * which Retrofit instance's base URL built the service. The direct calls carry the key and Android
 * restriction headers; the proxy and Places calls carry neither.
 */
package com.rallevik.ets.spotbooking.network.network

import com.rallevik.ets.models.GoogleDirectionApiResult
import com.rallevik.ets.models.distancematrix.DistanceMatrixResponse
import com.rallevik.ets.models.placemodel.PlaceDetailResponse
import com.rallevik.ets.models.placemodel.SearchResponse
import com.rallevik.ets.tracking.models.ETAResponses

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

import rx.Observable

interface ApiServices {

    /**
     * Retrofit sends the Boolean as "true" or "false". The caller fixes the cabLocation string
     * format.
     */
    @GET("user/direction/v2")
    fun getETA(
        @Query("tripId") tripId : String,
        @Query("cabLocation")cabLocation:String,
        @Query("vehicleType")vehicleType : String,
        @Query("isEmployeePickedUp")isEmployeePickedUp : Boolean
    ): Observable<ETAResponses>


    // Google web APIs, direct: the package name and signing-cert SHA-1 go in the headers Google reads for
    // Android-restricted keys; the version/channel string goes as the channel parameter.
    @GET("maps/api/directions/json")
    fun getDirectionApiResultWithWaypoints(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("waypoints") waypoints: String,
        @Query("departure_time") departureTime: String,
        @Query("key") key: String,
        @Query("channel") channel: String,
        @Header("X-Android-Package") packageName: String,
        @Header("X-Android-Cert") sha1: String
    ): Observable<GoogleDirectionApiResult>

    /**
     * Retrofit drops a query parameter only when its value is null, and these parameters are
     * non-null. A separate method is therefore needed to send no waypoints parameter at all.
     */
    @GET("maps/api/directions/json")
    fun getDirectionApiResultWithoutWaypoints(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("departure_time") departureTime: String,
        @Query("key") key: String,
        @Query("channel") channel: String,
        @Header("X-Android-Package") packageName: String,
        @Header("X-Android-Cert") sha1: String
    ): Observable<GoogleDirectionApiResult>

    /**
     * Unlike the directions calls, this one sends no channel or departure_time. The plural origins
     * and destinations may each hold several pipe-separated locations, as the Distance Matrix API
     * accepts.
     */
    @GET("maps/api/distancematrix/json")
    fun getDistanceMatrixApiResultWithWaypoints(
        @Query("origins") origins: String,
        @Query("destinations") destinations: String,
        @Query("units") units: String,
        @Query("key") key: String,
        @Header("X-Android-Package") packageName: String,
        @Header("X-Android-Cert") sha1: String
    ): Observable<DistanceMatrixResponse>

    // The company Google proxy (base URL from app/proxy/address): same paths, the proxy holds the key.
    @GET("maps/api/directions/json")
    fun getGoogleDirectionApiResultWithWaypoints(
        @Query("waypoints") waypoints: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("channel") channel: String,
        @Query("vp_trip_usage") vpTripUsage: String
    ): Observable<GoogleDirectionApiResult>

    /**
     * This is the proxy counterpart of getGoogleDirectionApiResultWithWaypoints without the
     * waypoints parameter. Like the direct pair, it is a separate method because a non-null query
     * parameter cannot be left out.
     */
    @GET("maps/api/directions/json")
    fun getGoogleDirectionApiResultWithoutWaypoints(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("channel") channel: String,
        @Query("vp_trip_usage") vpTripUsage: String
    ): Observable<GoogleDirectionApiResult>

    /**
     * Pass the same sessionToken later to getPlaceDetails so Google groups the autocomplete
     * requests and the detail lookup into one session.
     */
    @GET("maps/api/place/autocomplete/json")
    fun getPlaceList(
        @Query("input") input: String,
        @Query("components") components: String,
        @Query("sessiontoken") sessionToken: String
    ): Observable<SearchResponse>

    /**
     * placeId is taken from an autocomplete prediction in the SearchResponse.
     */
    @GET("maps/api/place/details/json")
    fun getPlaceDetails(
        @Query("place_id") placeId: String,
        @Query("sessiontoken") sessionToken: String
    ): Observable<PlaceDetailResponse>
}
