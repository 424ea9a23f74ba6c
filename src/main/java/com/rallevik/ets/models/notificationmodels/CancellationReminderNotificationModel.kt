/*
 * Carries the shift and schedule details for a cancellation reminder notification.
 */
package com.rallevik.ets.models.notificationmodels

class CancellationReminderNotificationModel // Constructor
    (
    var shiftType: String,
    var shiftTime: Long,
    var scheduleEventId: String,
    var serviceType: String
)
