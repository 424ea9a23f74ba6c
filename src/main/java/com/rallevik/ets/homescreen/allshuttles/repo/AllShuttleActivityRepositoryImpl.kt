/*
 * Serves the trip-details fetch by running the network service call inside
 * NetworkApiManager.executeApiCall, which returns the outcome as a NetworkApiResponse.
 */
package com.rallevik.ets.homescreen.allshuttles.repo

import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class AllShuttleActivityRepositoryImpl(private val networkApiService: NetworkApiService) :
    AllShuttleActivityRepository {
    override suspend fun getTripDetailsByTripId(tripId: String, isMappedRoute: Boolean): NetworkApiResponse<TripResponse> {
        // tripId and isMappedRoute go to the service as they are, with no checks here.
        return NetworkApiManager.executeApiCall {
            networkApiService.getTripDetailsByTripId(tripId, isMappedRoute)
        }
    }

}
