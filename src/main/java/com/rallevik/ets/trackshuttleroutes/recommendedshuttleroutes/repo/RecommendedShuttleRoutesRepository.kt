/*
 * Defines the two suspend calls the recommended routes screen needs: a route list for a track
 * request, and trip details for a trip id, each wrapped in NetworkApiResponse.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.repo

import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.network.NetworkApiResponse

interface RecommendedShuttleRoutesRepository {
    suspend fun getRecommendedShuttleRoutes(shuttleTrackRequest: ShuttleTrackRequest): NetworkApiResponse<out List<MainModel>>
    suspend fun getTripDetailsByTripId(tripId: String,isMappedRoute: Boolean): NetworkApiResponse<TripResponse>
}
