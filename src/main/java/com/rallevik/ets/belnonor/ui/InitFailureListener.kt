/*
 * Callback for a rejected subscriber token during voice start-up.
 */
package com.rallevik.ets.belnonor.ui

/**
 * Told by NewVoiceAppService when the voice client refuses the subscriber token.
 */
interface InitFailureListener {
    fun onAuthenticationFailure()
}
