/*
 * Lists what the call screen can show. ShowConnecting is set when call mapping starts; the others
 * are posted once a request ends.
 */
package com.rallevik.ets.belnonor.ui

import com.rallevik.ets.belnonor.model.VoipInitializationResponse

/**
 * Each state is rendered by VoipViewState, which calls the matching VoipView method.
 */
sealed class VoipState {
    object ShowConnecting : VoipState()
    data class InitApiSuccess(val voipInitializationResponse: VoipInitializationResponse) : VoipState()
    data class InitApiFailed(val errorMessage: String) : VoipState()
    object CallMappingSuccess : VoipState()
    object CallMappingFailed : VoipState()
}
