/*
 * Schedules, checks and cancels a repeating wake-up alarm that broadcasts to
 * TwoFactorAuthenticationAlarmReceiver for re-authentication. Every method rebuilds the same
 * PendingIntent from REQUEST_CODE and an Intent with a fixed action, so the system treats them as
 * one alarm. Changing either constant or the Intent would make isAlarmSet and cancelAlarm miss an
 * alarm that was set earlier.
 */
package com.rallevik.ets.twofactorauth

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.rallevik.ets.session.SessionManager
import java.util.Calendar

class AlarmUtility {

    /**
     * Sets an alarm repeating periodically
     * @param [applicationContext] Type Context
     * @return Unit
     */
    fun setAlarmForTwoFactorAuthentication(applicationContext: Context) {
        val alarmManager = getServicesForAlarm(applicationContext)
        val pendingIntent = getPendingIntent(applicationContext)
        // The session setting in minutes becomes milliseconds, so a value of 15 gives 15 * 60 *
        // 1000 = 900000.
        val reAuthenticationDuration =
            (SessionManager(applicationContext).settingsModel.enforceReAuthenticationDurationInMinutes * 60 * 1000).toLong()
        // The first firing is now plus that duration, and later ones follow about every 60000 ms
        // (one minute). Because the repeat is inexact, the system may shift those times.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            Calendar.getInstance().time.time + reAuthenticationDuration,
            60000,
            pendingIntent
        )
    }

    /** True while an alarm set here is pending (cancelAlarm removes it). */
    fun isAlarmSet(applicationContext: Context): Boolean = PendingIntent.getBroadcast(applicationContext, REQUEST_CODE,
        getIntent(applicationContext), getPendingIntentFlag() or PendingIntent.FLAG_NO_CREATE) != null

    /**
     * Cancels Alarm
     * @param [applicationContext] Type Context
     * @return Unit
     */
    fun cancelAlarm(applicationContext: Context) {
        PendingIntent.getBroadcast(
            applicationContext,
            REQUEST_CODE,
            getIntent(applicationContext),
            getPendingIntentFlag()
        )?.let {
            // The lookup and getPendingIntent resolve to the same PendingIntent. It is removed
            // from AlarmManager and then cancelled itself, so a later isAlarmSet check with
            // FLAG_NO_CREATE finds nothing.
            val pendingIntent = getPendingIntent(applicationContext)
            getServicesForAlarm(applicationContext).cancel(pendingIntent)
            pendingIntent.cancel()
        }
    }

    private fun getServicesForAlarm(context: Context): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    private fun getPendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            getIntent(context),
            getPendingIntentFlag()
        )

    /**
     * From Android 12 (S) a mutability flag is required, so FLAG_IMMUTABLE is used there and
     * FLAG_UPDATE_CURRENT is used below it. The same flag must be used everywhere so that lookups
     * match.
     */
    private fun getPendingIntentFlag(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun getIntent(context: Context) =
        Intent(context, TwoFactorAuthenticationAlarmReceiver::class.java).apply {
            action = ACTION_TWO_FACTOR_AUTHENTICATION
        }

    private companion object {
        private const val REQUEST_CODE = 10001
        private const val ACTION_TWO_FACTOR_AUTHENTICATION = "com.rallevik.ets.TWO_FACTOR_AUTHENTICATION"
    }
}
