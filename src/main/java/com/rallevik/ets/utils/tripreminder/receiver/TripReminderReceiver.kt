/*
 * Handles the stop and snooze buttons of a trip reminder notification, logging a Firebase
 * analytics event for each. Both actions broadcast a stop request carrying the trip id to the
 * running reminder service. Snooze then reads the user's snooze minutes from the session, turns
 * them into a remaining delay with TripReminderHelper, and enqueues a new reminder for the same
 * trip. Any other action is only logged to Crashlytics.
 */
package com.rallevik.ets.utils.tripreminder.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.models.TripReminderItem
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.tripreminder.TripReminderHelper

/**
 * Broadcast receiver that handles the actions of the trip reminder notification.
 *
 * Supported actions:
 * - STOP ALARM: Cancels the notification and dismisses the alarm.
 * - SNOOZE ALARM: Cancels the notification and schedules a new reminder after a snooze interval.
 *
 */
class TripReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to 0, and these values are passed on unchanged.
        val tripId = intent.getIntExtra("TRIP_ID", 0)
        val tripStartTime = intent.getLongExtra("TRIP_START_TIME", 0)
        val tripReminderDisplayedTime = intent.getLongExtra("TRIP_REMINDER_DISPLAYED_TIME", 0)

        when (intent.action) {
            "com.rallevik.ets.ACTION_STOP_ALARM" -> {
                sendEventToAnalytics(
                    context,
                    "trip_reminder_noti_stopalarm"
                )
                cancelNotification(context, tripId)
            }
            "com.rallevik.ets.ACTION_SNOOZE_ALARM" -> {
                sendEventToAnalytics(
                    context,
                    "trip_reminder_noti_snooze"
                )

                cancelNotification(context, tripId)
                // The configured minutes and the time the reminder was shown together decide the
                // snooze delay.
                val reminderSnoozeTimeSettingFrmDB = SessionManager(context).tripReminderSnoozeMinutes
                val snoozeTimeInMinutes = TripReminderHelper.getRemainingSnoozeTime(
                    tripReminderDisplayedTime,
                    reminderSnoozeTimeSettingFrmDB
                )
                // The rescheduled reminder keeps the original trip id and start time, so it
                // targets the same trip.
                TripReminderHelper.makeTripReminderWorkRequest(
                    context,
                    TripReminderItem(
                        tripId = tripId,
                        tripStartTime = tripStartTime,
                        snoozeTime = snoozeTimeInMinutes
                    )
                )
            }
            else -> {
                CrashlyticsLogUtil.log("TripReminderReceiver: No action found")
            }
        }
    }

    fun sendEventToAnalytics(
        context: Context,
        analyticsEventType: String
    ) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        CustomAnalyticsHelper(firebaseAnalytics).sendEventToAnalytics(analyticsEventType)
    }

    private fun cancelNotification(context: Context, tripId: Int) {
        // The reminder service's runtime receiver for this action stops the ringtone, cancels the
        // notification with this trip id and stops the service.
        val cancelIntent = Intent("com.rallevik.ets.ACTION_STOP_TRIP_REMINDER_SERVICE")
        cancelIntent.putExtra("TRIP_ID", tripId)
        context.sendBroadcast(cancelIntent)
    }
}
