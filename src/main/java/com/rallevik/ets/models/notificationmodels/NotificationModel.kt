/*
 * Holds a notification's stwId, type string and payload, each of which may be null.
 */
package com.rallevik.ets.models.notificationmodels

data class NotificationModel(
    val stwId: String?,
    val type: String?,
    val payload: NotificationPayload?
)
