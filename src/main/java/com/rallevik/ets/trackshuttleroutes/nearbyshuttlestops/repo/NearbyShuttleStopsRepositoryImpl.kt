/*
 * Fulfils the nearby-stop lookup by passing the geo code unchanged to the API service's
 * getShuttleStops call.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops.repo

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class NearbyShuttleStopsRepositoryImpl(private val networkApiService: NetworkApiService) :
    NearbyShuttleStopsRepository {

    /**
     * The call runs inside NetworkApiManager.executeApiCall, which produces the
     * NetworkApiResponse; nothing is cached or filtered here.
     */
    override suspend fun getNearByShuttleStops(geoCode: String): NetworkApiResponse<List<OfficeAndShuttleStopModel>> =
        NetworkApiManager.executeApiCall { networkApiService.getShuttleStops(geoCode) }
}
