/*
 * Builds the trip reminder notification and leaves posting it to the caller. getNotification first
 * creates or updates the notification channel, then fills a builder with a tap intent that opens
 * MainActivity, an always-present stop action and an optional snooze action, both aimed at
 * TripReminderReceiver. Every PendingIntent uses the trip ID as its request code, so each trip
 * gets its own intents. The snooze settings are read from SessionManager.
 */
package com.rallevik.ets.utils.tripreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.extension.toMinutesWithDecimalPlaces
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.tripreminder.receiver.TripReminderReceiver
import kotlin.math.roundToInt

class TripReminderNotificationHelper(private val context: Context) {

    companion object {}

    /**
     * Returns the builder unposted; alarmType 1 turns on vibration both in the channel and in the
     * builder.
     */
    fun getNotification(
        tripId: Int,
        tripStartTime: Long,
        tripReminderDisplayedTime: Long,
        alarmType: Int
    ): NotificationCompat.Builder {
        createNotificationChannel(alarmType)

        val builder = NotificationCompat.Builder(
            context,
            "com.rallevik.etshigh_priority_channel_id"
        )

        // Intent to open the app when the notification is tapped
        val notificationIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code tripId keeps the tap intents of different trips apart, and
        // FLAG_UPDATE_CURRENT lets a later call for the same trip overwrite the old extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            tripId,
            notificationIntent,
            getPendingIntentFlag()
        )

        // The gap between trip start and display time, both in milliseconds, is converted and
        // rounded to a whole number for the message text.
        val minutesToTrip = (tripStartTime - tripReminderDisplayedTime).toMinutesWithDecimalPlaces(6)
        val messageBody = String.format(
            context.getString(R.string.message_trip_reminder_notification), minutesToTrip.toDouble().roundToInt()
        )

        // Ongoing makes the reminder impossible to swipe away, so the 60-second timeout or an
        // action is what removes it.
        builder.setSmallIcon(R.drawable.ic_notification_small_icon)
            .setContentTitle(context.getString(R.string.title_trip_reminder_notification))
            .setContentText(messageBody)
            .setTicker(context.getString(R.string.trip_reminder))
            .setColor(ContextCompat.getColor(context, R.color.PrimaryColor))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSound(null)
            .setOngoing(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setTimeoutAfter(60000L)

        // --- Stop Alarm Action (always available) ---
        val stopAlarmIntent = Intent(context, TripReminderReceiver::class.java).apply {
            action = "com.rallevik.ets.ACTION_STOP_ALARM"
            putExtra("TRIP_ID", tripId)
            putExtra("TRIP_START_TIME", tripStartTime)
        }
        // Stop and snooze share the request code tripId but have different actions, so Android
        // treats them as separate PendingIntents rather than overwriting each other.
        val stopAlarmPendingIntent = PendingIntent.getBroadcast(
            context, tripId, stopAlarmIntent, getPendingIntentFlag()
        )
        builder.addAction(0, context.getString(R.string.stop_alarm), stopAlarmPendingIntent)

        // --- Snooze Action (Conditional) ---
        val sessionManager = SessionManager(context)
        // Snooze is offered only if the user setting is on and TripReminderHelper still allows one
        // more snooze before the trip starts.
        if (sessionManager.isTripReminderSnoozeEnable && TripReminderHelper.canShowSnoozeAction(
                context,
                tripStartTime,
                tripReminderDisplayedTime
            )
        ) {
            val snoozeIntent = Intent(context, TripReminderReceiver::class.java).apply {
                action = "com.rallevik.ets.ACTION_SNOOZE_ALARM"
                putExtra("TRIP_ID", tripId)
                // The receiver needs the display time to work out the remaining snooze time.
                putExtra("TRIP_REMINDER_DISPLAYED_TIME", tripReminderDisplayedTime)
                putExtra("TRIP_START_TIME", tripStartTime)
            }
            val snoozePendingIntent = PendingIntent.getBroadcast(
                context, tripId, snoozeIntent, getPendingIntentFlag()
            )
            builder.addAction(0, context.getString(R.string.snooze), snoozePendingIntent)
        }

        // Alarm type 1 is the vibrating reminder
        if (alarmType == 1) {
            // The pattern waits 500 ms, vibrates for 1000 ms, then pauses for 2000 ms.
            builder.setVibrate(longArrayOf(500, 1000, 2000))
        }

        return builder
    }

    private fun createNotificationChannel(alarmType: Int) {
        // Once a channel with this ID exists, re-creating it changes only its name and
        // description, so the vibration and importance set on the first call stay in force.
        val channel = NotificationChannel(
            "com.rallevik.etshigh_priority_channel_id",
            "com.rallevik.etshigh_priority_channel_id",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifications in this channel contains important information related to transport updates, tracking updates, security updates etc."
            enableLights(true)
            enableVibration(alarmType == 1)
            setSound(null, null)
            // This overrides the IMPORTANCE_DEFAULT passed to the constructor, so the channel is
            // created as high importance.
            importance = NotificationManager.IMPORTANCE_HIGH
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun getPendingIntentFlag(): Int {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 on, every PendingIntent must state its mutability, and these intents do
        // not need to be changed by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        return flags
    }
}
