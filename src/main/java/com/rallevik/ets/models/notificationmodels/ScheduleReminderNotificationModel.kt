/*
 * Carries one trip's schedule-reminder data: trip and traveller start and end times, the start and
 * end locations, the direction, the change type and whether the user is travelling.
 */
package com.rallevik.ets.models.notificationmodels

class ScheduleReminderNotificationModel(
        var tripId: Int,
        var tripsheetChangeType: String,
        var isTravelling: Boolean,
        var tripStartTime: Long,
        var tripEndTime: Long,
        var travellerStartTime: Long,
        var travellerEndTime: Long,
        var tripStartLocation: String,
        var tripEndLocation: String,
        var tripDirection: String
)
