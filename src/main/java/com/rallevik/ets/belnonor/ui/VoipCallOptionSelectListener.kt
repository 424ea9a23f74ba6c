/*
 * Callback from the call options sheet for the in-app call choice.
 */
package com.rallevik.ets.belnonor.ui

/**
 * Told when the user picks the in-app (VoIP) call in the call options sheet.
 */
interface VoipCallOptionSelectListener {
    fun onVoipCallSelected()
}
