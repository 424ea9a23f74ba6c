/*
 * Loads offices and shuttle stops by handing the service call to NetworkApiManager.executeApiCall,
 * whose NetworkApiResponse is returned as is.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop.repo

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class SearchShuttleStopRepositoryImpl(private val networkApiService: NetworkApiService) :
    SearchShuttleStopRepository {

    override suspend fun getShuttleStops(): NetworkApiResponse<List<OfficeAndShuttleStopModel>> {
        // The service call is passed as an unevaluated lambda, and its outcome reaches the caller
        // only through executeApiCall's return value.
        return NetworkApiManager.executeApiCall(apiCall = { networkApiService.getShuttleStops() })
    }
}
