/*
 * Turns each VoipState into the matching VoipView call; a new state needs both a branch here and a
 * VoipView method before it can be shown.
 */
package com.rallevik.ets.belnonor.ui

import com.rallevik.ets.base.reducer.StateReducer

class VoipViewState(private val voipView: VoipView) : StateReducer<VoipState>() {

    override fun reduceState(state: VoipState) {
        when (state) {
            // ShowConnecting and the two mapping states carry no data, so their methods take no
            // arguments.
            VoipState.ShowConnecting -> voipView.showConnectingUi()
            is VoipState.InitApiSuccess -> voipView.initApiSuccess(state.voipInitializationResponse)
            is VoipState.InitApiFailed -> voipView.initApiFailed(state.errorMessage)
            VoipState.CallMappingSuccess -> voipView.callMappingSuccess()
            VoipState.CallMappingFailed -> voipView.callMappingFailed()
        }
    }
}
