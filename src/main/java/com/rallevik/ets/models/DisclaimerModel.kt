/*
 * Carries a disclaimer's title, message and button label, each defaulting to empty.
 */
package com.rallevik.ets.models

data class DisclaimerModel(
    val title: String? = "",
    val message: String? = "",
    val actionButtonName: String? = ""
)
