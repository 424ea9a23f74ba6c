/*
 * Declares the suspending fetch of one trip's details by its id and a mapped-route flag, wrapped
 * in a NetworkApiResponse.
 */
package com.rallevik.ets.homescreen.allshuttles.repo

import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.network.NetworkApiResponse

interface AllShuttleActivityRepository {
    suspend fun getTripDetailsByTripId(tripId: String, isMappedRoute: Boolean): NetworkApiResponse<TripResponse>
}
