/*
 * Implements the repository by forwarding each call to NetworkApiService inside
 * NetworkApiManager.executeApiCall, which returns its result as a NetworkApiResponse. It keeps no
 * state or cache, so every call reaches the service.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.repo

import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class RecommendedShuttleRoutesRepositoryImpl(private val networkApiService: NetworkApiService) :
    RecommendedShuttleRoutesRepository {

    /**
     * Sends the request unchanged. The out projection lets a response carrying any List subtype of
     * MainModel be returned.
     */
    override suspend fun getRecommendedShuttleRoutes(shuttleTrackRequest: ShuttleTrackRequest): NetworkApiResponse<out List<MainModel>> {
        return NetworkApiManager.executeApiCall {
            networkApiService.getRecommendedShuttleRoutes(shuttleTrackRequest)
        }
    }

    /**
     * Passes tripId and isMappedRoute through unchanged and in the same order to the service.
     */
    override suspend fun getTripDetailsByTripId(
        tripId: String,
        isMappedRoute: Boolean
    ): NetworkApiResponse<TripResponse> {
        return NetworkApiManager.executeApiCall {
            networkApiService.getTripDetailsByTripId(tripId,isMappedRoute)
        }
    }
}
