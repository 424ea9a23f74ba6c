/*
 * Carries a reason and a call quality string for one trip id.
 */
package com.rallevik.ets.belnonor.model

data class CallQualityFeedback(
    val reason: String,
    val tripId: String,
    val callQualtiy: String,
)
