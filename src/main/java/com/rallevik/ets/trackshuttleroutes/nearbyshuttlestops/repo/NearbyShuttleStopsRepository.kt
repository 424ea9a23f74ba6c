/*
 * Declares the lookup of shuttle stops and offices near a given geo code, returned inside a
 * network response wrapper.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops.repo

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.network.NetworkApiResponse

interface NearbyShuttleStopsRepository {
    suspend fun getNearByShuttleStops(geoCode: String): NetworkApiResponse<List<OfficeAndShuttleStopModel>>
}
