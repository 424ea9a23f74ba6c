/*
 * Groups message, header, url and extras, all declared non-null.
 */
package com.rallevik.ets.models.notificationmodels

data class NotificationPayload(
    val message: String,
    val header: String,
    val url: String,
    val extras: NotificationExtrasModel
)
