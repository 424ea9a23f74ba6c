/*
 * Implements the shuttle-shift repository by forwarding each request to NetworkApiService inside
 * NetworkApiManager.executeApiCall, whose NetworkApiResponse is returned unchanged.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.repo

import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.models.shuttle.ShuttleTrackRequest
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class TrackShuttleRouteRepositoryImpl(private val networkApiService: NetworkApiService) : TrackShuttleRouteRepository {

    /**
     * The service call runs only inside the lambda given to executeApiCall; this class adds no
     * mapping or caching of its own.
     */
    override suspend fun getShuttleShifts(shuttleTrackRequest: ShuttleTrackRequest): NetworkApiResponse<ShuttleShiftList> = NetworkApiManager.executeApiCall {
        networkApiService.getShuttleShifts(shuttleTrackRequest)
    }
}
