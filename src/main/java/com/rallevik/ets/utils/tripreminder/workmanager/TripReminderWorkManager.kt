/*
 * Starts the trip reminder foreground service for one trip, passing on the trip id and start time
 * from the input data plus the current time as the display time. Before that it checks, in order,
 * the notification permission, the reminder setting from SessionManager, that the start time is
 * still in the future, and that both inputs are non-zero. Each failed check only logs a message.
 * Every return is Result.success(), so work that skipped or failed to show a reminder is not
 * retried.
 */
package com.rallevik.ets.utils.tripreminder.workmanager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.tripreminder.service.TripReminderNotificationService

class TripReminderWorkManager(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        // Missing keys come back as 0 and 0L, which the zero checks further down treat as invalid
        // input.
        val tripId = inputData.getInt("TRIP_ID", 0)
        val tripStartTime = inputData.getLong("TRIP_START_TIME", 0L)

        // Without POST_NOTIFICATIONS granted, the work ends here and the service is never started.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            CrashlyticsLogUtil.log("Notification permission is not granted")
            return Result.success()
        }

        if (SessionManager(context).isTripReminderEnable()) {
            // A start time of 0L also fails here, because it is never later than the current time.
            // So the zero check below in effect only catches a missing trip id.
            if (tripStartTime > System.currentTimeMillis()) {
                if (tripId != 0 && tripStartTime != 0L) {
                    val serviceIntent =
                        Intent(context, TripReminderNotificationService::class.java).apply {
                            putExtra("TRIP_ID", tripId)
                            putExtra("TRIP_START_TIME", tripStartTime)
                            putExtra(
                                "TRIP_REMINDER_DISPLAYED_TIME",
                                System.currentTimeMillis()
                            )
                        }
                    // An IllegalStateException from starting the service is only logged, and the
                    // work still reports success.
                    try {
                        context.startForegroundService(serviceIntent)
                    } catch (e: IllegalStateException) {
                        CrashlyticsLogUtil.log("Trip reminder service could not be started: ${e.message}")
                    }
                } else {
                    CrashlyticsLogUtil.log("Invalid trip id or tripStartTime")
                }
            } else {
                CrashlyticsLogUtil.log("Trip already started")
            }
        } else {
            CrashlyticsLogUtil.log("isTripReminderEnable is false")
        }

        return Result.success()
    }
}
