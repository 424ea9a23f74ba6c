/*
 * Declares the two suspend network calls for Voip setup: fetching an initialization response for a
 * device ID and posting a belnonor mapping, each returned inside NetworkApiResponse.
 */
package com.rallevik.ets.belnonor.ui.repo

import com.rallevik.ets.belnonor.model.BelnonorMappingModel
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.network.NetworkApiResponse

interface VoipRepository {
    suspend fun getVoipInitializationResponse(deviceId: String): NetworkApiResponse<VoipInitializationResponse>
    suspend fun belnonorMapping(belnonorMappingModel: BelnonorMappingModel): NetworkApiResponse<Void>
}
