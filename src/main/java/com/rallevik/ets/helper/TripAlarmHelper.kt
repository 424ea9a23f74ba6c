/*
 * setReminderForTrip first updates the trip's stored alarm row, if there is one, with the new time
 * and snooze count. It then arms an alarm that starts TripReminderService for that trip at
 * alarmTime, a wall-clock time in epoch milliseconds. The PendingIntent uses the trip id as its
 * request code, so each trip has one pending alarm and setting it again replaces the earlier one.
 * A null trip id does nothing.
 */
package com.rallevik.ets.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.utils.TripReminderService

/**
 * Schedules the ringing trip reminder: at [alarmTime] TripReminderService is started with
 * ACTION_START_FOREGROUND_SERVICE for the trip, and it rings only if the stored alarm for that trip
 * is still due, so the stored row is moved to the new time as well.
 */
class TripAlarmHelper {

    fun setReminderForTrip(alarmTime: Long, context: Context, tripId: Int?, snoozeMinutes: Long, timeZone: String?) {
        val id = tripId ?: return
        val dao = RoomDBService.sharedInstance().getDatabase(context).tripAlarmDao()
        // When no row is stored for the trip, only the system alarm is set. An existing row is
        // written back through insertTripAlarmModel.
        dao.fetchTripAlarmModel(id.toString())?.let { model ->
            model.alarmTime = alarmTime
            // A reminder set again after a snooze counts as one more snooze.
            if (snoozeMinutes > 0) model.snoozeCount = model.snoozeCount + 1
            dao.insertTripAlarmModel(model)
        }

        val intent = Intent(context, TripReminderService::class.java)
            .setAction("ACTION_START_FOREGROUND_SERVICE")
            .putExtra("trip_id", id)
        // FLAG_UPDATE_CURRENT keeps the extras from the latest call when the same PendingIntent
        // already exists.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // Android 12 and later require every PendingIntent to declare its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = flags or PendingIntent.FLAG_IMMUTABLE
        // From Android 8, a service started in the background has to be started as a foreground
        // service, so getForegroundService is used there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, id, intent, flags)
        } else {
            PendingIntent.getService(context, id, intent, flags)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without the exact-alarm permission on Android 12 and later, an inexact alarm is set
        // instead, and it can fire somewhat after alarmTime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Allow-while-idle lets the alarm fire even when the device is dozing.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        }
    }
}
