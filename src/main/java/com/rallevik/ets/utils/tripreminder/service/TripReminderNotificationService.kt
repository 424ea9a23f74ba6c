package com.rallevik.ets.utils.tripreminder.service

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.rallevik.ets.models.TripReminderItem
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.tripreminder.TripReminderHelper
import com.rallevik.ets.utils.tripreminder.TripReminderNotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A foreground service responsible for managing the trip reminder notification lifecycle.
 *
 * This service handles the following:
 * - Displays the trip reminder notification when a trip reminder is triggered.
 * - Plays the alarm ringtone unless the device is in silent or vibrate mode.
 * - Automatically dismisses itself after 60 seconds and optionally schedules a snooze reminder.
 * - Listens for broadcast signals to stop itself before the timer elapses.
 *
 */
class TripReminderNotificationService : Service() {

    companion object {
        /**
         * Held in the companion, so one player is shared across service instances and survives
         * until stopRingTone releases it.
         */
        private var mediaPlayer: MediaPlayer? = null
        fun getMediaPlayer(context: Context): MediaPlayer? {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(
                    context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                )
            }
            return mediaPlayer
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private val scope = CoroutineScope(Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The trip id from the broadcast picks which foreground notification to remove.
                val tripId = intent?.getIntExtra("TRIP_ID", 0) ?: 0
                stopForegroundService(tripId)
            }
        }

        val filter = IntentFilter("com.rallevik.ets.ACTION_STOP_TRIP_REMINDER_SERVICE")
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app can stop the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        displayReminderNotificationAndStartMediaPlayer(intent)
        return START_NOT_STICKY
    }

    private fun displayReminderNotificationAndStartMediaPlayer(
        intent: Intent?
    ) {
        val tripId = intent?.getIntExtra("TRIP_ID", 0) ?: 0
        val tripStartTime = intent?.getLongExtra("TRIP_START_TIME", 0) ?: 0
        val tripReminderDisplayedTime = intent?.getLongExtra("TRIP_REMINDER_DISPLAYED_TIME", 0) ?: 0

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode

        val notificationHelper = TripReminderNotificationHelper(this)
        val notification = notificationHelper.getNotification(tripId, tripStartTime, System.currentTimeMillis(), ringerMode).build()

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            // From Android 10 the media playback type is passed, matching the ringtone this
            // service plays.
            startForeground(tripId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }else{
            startForeground(tripId, notification)
        }

        // Without notification permission the service stops right after startForeground, so no
        // ringtone plays and no timeout is scheduled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            stopSelf()
            return
        }
            var notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(this)

        // The trip id doubles as the notification id, so each trip has one notification and a
        // repeat reminder replaces it.
        notificationManager.notify(tripId, notification)

        playRingtone(ringerMode)

        // This timeout runs on the service scope, so onDestroy's scope.cancel drops it if the user
        // stops or snoozes first, and no second reminder is queued.
        scope.launch {
            delay(60000) // Stop media player and snooze alarm after 60 seconds
            stopRingTone()

            // Reschedule the reminder if snooze is enabled
            val snoozeEnable = SessionManager(this@TripReminderNotificationService).isTripReminderSnoozeEnable
            // An automatic snooze happens only when the setting is on and the helper still allows
            // snoozing for this trip.
            if (snoozeEnable) {
                // Only reschedule while a snooze is still allowed for this trip
                val canShowSnoozeAction = TripReminderHelper.canShowSnoozeAction(
                    this@TripReminderNotificationService,
                    tripStartTime,
                    tripReminderDisplayedTime
                )
                if (canShowSnoozeAction) {
                    val reminderSnoozeTimeSettingFrmDB = SessionManager(this@TripReminderNotificationService).tripReminderSnoozeMinutes
                    val snoozeTimeInMinutes = TripReminderHelper.getRemainingSnoozeTime(
                        tripReminderDisplayedTime,
                        reminderSnoozeTimeSettingFrmDB
                    )
                    TripReminderHelper.makeTripReminderWorkRequest(
                        this@TripReminderNotificationService,
                        TripReminderItem(
                            tripId = tripId,
                            tripStartTime = tripStartTime,
                            snoozeTime = snoozeTimeInMinutes
                        )
                    )
                }
            }
            stopForegroundService(tripId)
        }
    }

    private fun playRingtone(ringerMode: Int) {
        // Any earlier player is released first, so a repeat start never leaves two ringtones
        // playing.
        stopRingTone()
        when (ringerMode) {
            // Silent and vibrate modes skip playback but still show the notification.
            AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> return
            else -> {
                val mediaPlayer = getMediaPlayer(this)
                mediaPlayer?.start()
            }
        }
    }

    private fun stopRingTone() {
        try {
            val mMediaPlayer = mediaPlayer
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying) {
                    mMediaPlayer.stop()
                }
                // The player is released and cleared after each stop, so the next getMediaPlayer
                // call creates a fresh one.
                mMediaPlayer.release()
                mediaPlayer = null
            }
        } catch (e: IllegalStateException) {
            // Player is already in an invalid state; nothing left to stop
        }
    }

    private fun stopForegroundService(tripId: Int) {
        // The trip id is passed where stopForeground expects flags, not a notification id.
        stopForeground(tripId)

        scope.launch {
            stopRingTone()
            val notificationManager = NotificationManagerCompat.from(this@TripReminderNotificationService)
            notificationManager.cancel(tripId)
            // stopSelf triggers onDestroy, which cancels this same scope, so the cancel and stop
            // come before the scope ends.
            stopSelf()
        }
    }

    // Cancel notification, stop ringtone, stop foreground service if user clicked on
    // snooze alarm or stop alarm from notification tray
    private var receiver: BroadcastReceiver? = null


    override fun onDestroy() {
        super.onDestroy()

        // Release resources
        stopRingTone()
        // The receiver is cleared after unregistering, so a second onDestroy does not unregister
        // it twice.
        receiver?.let {
            unregisterReceiver(it)
            receiver = null
        }
        scope.cancel()
    }
}
