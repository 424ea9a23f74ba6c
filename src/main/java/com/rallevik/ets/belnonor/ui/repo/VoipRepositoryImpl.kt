/*
 * Implements VoipRepository by running each NetworkApiService call inside
 * NetworkApiManager.executeApiCall, which returns the NetworkApiResponse the interface promises.
 * The service is injected through the constructor, and this class adds no caching or state.
 */
package com.rallevik.ets.belnonor.ui.repo

import com.rallevik.ets.belnonor.model.BelnonorMappingModel
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class VoipRepositoryImpl(private val networkApiService: NetworkApiService) : VoipRepository{
    override suspend fun getVoipInitializationResponse(deviceId: String): NetworkApiResponse<VoipInitializationResponse> {
        return NetworkApiManager.executeApiCall {
            // The initialization response comes from the getSubscriberToken endpoint, with the
            // device ID passed through unchanged.
            networkApiService.getSubscriberToken(deviceId)
        }
    }

    override suspend fun belnonorMapping(belnonorMappingModel: BelnonorMappingModel): NetworkApiResponse<Void> {
        return NetworkApiManager.executeApiCall{
            networkApiService.belnonorMapping(belnonorMappingModel)
        }
    }
}
