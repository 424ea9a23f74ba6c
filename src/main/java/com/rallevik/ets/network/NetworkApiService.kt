/*
 * Retrofit interface declaring the app's HTTP endpoints as suspending calls that return raw
 * Response objects. NetworkApiHelper.getApiService creates the implementation, and
 * NetworkApiManager.executeApiCall converts each Response into a NetworkApiResponse.
 */
package com.rallevik.ets.network

import com.google.gson.JsonObject
import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.belnonor.model.BelnonorMappingModel
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.models.BusAndOfficeModel
import com.rallevik.ets.models.BusStopModel
import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.models.indemnification.PaginatedIndemnifiedResponse
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.shiftSelection.model.ShiftRecommendation
import com.rallevik.ets.shiftSelection.model.ShiftResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NetworkApiService {

    @GET("ets/user/recommeded-shifts")
    suspend fun getRecommendedShift(
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("shifttype") shifttype: String,
        @Query("triptype") triptype: String,
        @Query("officeName") officeName: String,
        @Query("shiftTime") shiftTime: String
    ): Response<List<ShiftRecommendation>>

    @GET("ets/user/shuttle-office")
    suspend fun getAddress(): Response<BusAndOfficeModel>

    /**
     * Hour, minute and type are sent as plain strings, so any zero-padding or formatting is left
     * to the caller.
     */
    @GET("routes-shuttles/shuttle-stops")
    suspend fun getStops(
        @Query("hour") curHour: String,
        @Query("minute") curMin: String,
        @Query("type") shiftType: String
    ): Response<List<BusStopModel>>


    /**
     * Retrofit writes nextDayEnable into the query as true or false.
     */
    @GET("ets/user/v4/shifts")
    suspend fun getScheduleShift(
        @Query("curhour") curHour: String,
        @Query("curmin") curMin: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("shifttype") shifttype: String,
        @Query("triptype") triptype: String,
        @Query("officeName") officeName: String,
        @Query("nextDayEnable") nextDayEnable: Boolean
    ): Response<List<ShiftResponse>>

    @GET("vehicle/slot-types")
    suspend fun getVehicleBuildList(
        @Query("entityType") entityType: String
    ): Response<List<VehicleBuildModel>>

    @GET("vehicle")
    suspend fun getVehicleDetails(): Response<List<VehicleDetailModel>>

    /**
     * POST and PUT both send and receive a whole list, so several vehicles are saved or updated in
     * one request.
     */
    @POST("vehicle")
    suspend fun saveVehicleDetails(
        @Body vehicles: List<VehicleDetailModel>
    ): Response<List<VehicleDetailModel>>

    @PUT("vehicle")
    suspend fun updateVehicleDetails(
        @Body vehicles: List<VehicleDetailModel>
    ): Response<List<VehicleDetailModel>>

    /**
     * The vehicle to remove is named in the query string, not in the path.
     */
    @DELETE("vehicle")
    suspend fun removeVehicle(
        @Query("vehicleId") vehicleId: String
    ): Response<Void>

    /**
     * Callers that omit pageSize get 10; pageNo and direction are forwarded unchanged.
     */
    @GET("indemnification/userId")
    suspend fun getIndemnifications(
        @Query("pageSize") pageSize: Int = 10,
        @Query("pageNo") pageNumber: Int,
        @Query("direction") direction: String
    ): Response<PaginatedIndemnifiedResponse>

    @GET("route/telephony/voip/subscriber")
    suspend fun getSubscriberToken(@Query("deviceId") deviceId: String): Response<VoipInitializationResponse>

    /**
     * Uses the same ShuttleTrackRequest body as getShuttleShifts but posts it to the
     * recommended-routes path.
     */
    @POST("shuttle/routes/recommended")
    suspend fun getRecommendedShuttleRoutes(
        @Body shuttleTrackRequestModel: ShuttleTrackRequest
    ): Response<List<MainModel>>

    @POST("route/telephony/voip/subscriber/context")
    suspend fun belnonorMapping(@Body belnonorMappingModel: BelnonorMappingModel): Response<Void>

    /**
     * Request and reply are raw Gson JsonObjects, so the caller builds and reads their fields
     * directly rather than through model classes.
     */
    @POST("travel-requests/v2")
    suspend fun sendScheduleCreateOrEditRequest(@Body requestBody: JsonObject): Response<JsonObject>

    /**
     * Retrofit URL-encodes tripId into the path and sends isMappedRoute as a query flag.
     */
    @GET("ets/user/v3/trip-details/{tripId}")
    suspend fun getTripDetailsByTripId(
        @Path("tripId") tripId: String,
        @Query("isMappedRoute") isMappedRoute: Boolean
    ): Response<TripResponse>

    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL,
     * unlike the relative paths above.
     */
    @GET("/shuttle/offices")
    suspend fun getOfficeList(): Response<ArrayList<OfficeAndShuttleStopModel>>

    @POST("shuttle/track/shifts")
    suspend fun getShuttleShifts(@Body shuttleTrackRequestModel: ShuttleTrackRequest): Response<ShuttleShiftList>

    /**
     * geocode defaults to null, and Retrofit leaves out a null query parameter, so a call without
     * it sends no geocode at all.
     */
    @GET("shuttle/stops")
    suspend fun getShuttleStops(@Query("geocode") geocode: String? = null): Response<List<OfficeAndShuttleStopModel>>
}
