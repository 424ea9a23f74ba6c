package com.rallevik.ets.consentform

/**
 * One pending consent from the settings' consentPopupData list: a web page or a file to accept.
 */
data class ConsentData(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val content: String? = null
)
