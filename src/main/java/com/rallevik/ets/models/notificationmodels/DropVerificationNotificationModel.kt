/*
 * Carries the state of a drop verification notification: its PIN, its validity in seconds, its
 * timestamps, and flags for PIN mode and deprecation.
 */
package com.rallevik.ets.models.notificationmodels

class DropVerificationNotificationModel(
    var dropNotificationId: String,
    @JvmField var tripType: String,
    @JvmField var status: String,
    @JvmField var timestamp: Long,
    @JvmField var notificationReappearTime: Long,
    @JvmField var pin: String,
    @JvmField var validityTimeSeconds: Int,
    var isDeprecatedDropVerificationNotification: Boolean,
    val isPin: Boolean
)
