/*
 * Lets the VoIP service push each call state to the tracking screen.
 */
package com.rallevik.ets.belnonor.ui

import com.belnonor.voice.CallState

/**
 * The tracking screen as the VoIP service sees it: told of every call state change.
 */
interface TrackingScreenCallback {
    fun updateVoipUi(callState: CallState)
}
