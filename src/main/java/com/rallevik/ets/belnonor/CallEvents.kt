/*
 * Callbacks the voice service forwards to each registered listener on call state changes.
 */
package com.rallevik.ets.belnonor

import com.belnonor.voice.Call

interface CallEvents {
    fun onCallInitiated(mCall: Call)

    fun onCallRinging(mCall: Call)

    fun onCallEnded(mCall: Call?)

    fun onCallEstablished(mCall: Call)
}
