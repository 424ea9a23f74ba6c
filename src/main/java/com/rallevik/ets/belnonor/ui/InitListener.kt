/*
 * Callback pair for the two outcomes of voice client start-up.
 */
package com.rallevik.ets.belnonor.ui

/**
 * Told by NewVoiceAppService how the voice client's initialisation ended.
 */
interface InitListener {
    fun onInitializationSuccess()
    fun onInitializationFailure()
}
