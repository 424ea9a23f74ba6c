/*
 * Serializable value for one feedback submission.
 */
package com.rallevik.ets.workinsync.appfeedback

import java.io.Serializable

/**
 * Every property except reviewTime is private, so other code can read only reviewTime.
 */
data class AppFeedbackRequest(
    private val rating: Int,
    private val review: String,
    private val tags: ArrayList<String>,
    val reviewTime: Long,
    private val skipFeedback: Boolean,
    private val empGuid: String,
    private val buid: String
) : Serializable
