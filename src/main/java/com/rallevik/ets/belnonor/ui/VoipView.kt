/*
 * Interface the call screen implements so VoipViewState can render each state.
 */
package com.rallevik.ets.belnonor.ui

import com.rallevik.ets.belnonor.model.VoipInitializationResponse

/**
 * Each method mirrors one VoipState.
 */
interface VoipView {
    /**
     * Shown while the call mapping request is running.
     */
    fun showConnectingUi()
    fun initApiSuccess(voipInitializationResponse: VoipInitializationResponse)
    fun initApiFailed(errorMessage: String)
    fun callMappingSuccess()
    fun callMappingFailed()
}
