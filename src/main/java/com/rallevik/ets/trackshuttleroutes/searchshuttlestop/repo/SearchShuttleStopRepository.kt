/*
 * Suspend contract for loading offices and shuttle stops, wrapped in a network response type.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop.repo

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.network.NetworkApiResponse

interface SearchShuttleStopRepository {
    suspend fun getShuttleStops(): NetworkApiResponse<List<OfficeAndShuttleStopModel>>
}
