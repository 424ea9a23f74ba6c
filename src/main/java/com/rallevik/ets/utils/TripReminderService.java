/*
 * Runs a trip reminder as a foreground service whose incoming intent action chooses between
 * starting, stopping or snoozing the alarm. Starting checks the reminder setting and the trip's
 * stored alarm, then posts an ongoing high-priority notification. That notification's stop and
 * optional snooze buttons send intents back into this same service, and starting also plays the
 * default ringtone and schedules an automatic stop after one minute. The notification id, builder,
 * player and ringing flag are state shared across these steps, and each shown path ends in
 * stopForegroundService.
 */
package com.rallevik.ets.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.rallevik.ets.R;
import com.rallevik.ets.helper.TripAlarmHelper;
import com.rallevik.ets.models.TripAlarmModel;
import com.rallevik.ets.roomdb.RoomDBService;
import com.rallevik.ets.session.SessionManager;

import java.util.Calendar;

public class TripReminderService extends Service {

    /**
     * Reassigned from the current time in every buildNotification call, and also used as the
     * request code of the stop and snooze PendingIntents.
     */
    private int notificationId = 99999;
    private NotificationCompat.Builder notificationBuilder;
    private MediaPlayer mp;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service and
     * holds the one-minute auto-dismiss callback.
     */
    private final Handler alarmHandler = new Handler();
    /**
     * Kept as one instance so stopForegroundService can remove exactly this callback; it passes
     * false because by the time it runs its own post has already fired.
     */
    private final Runnable alarmRunnable = () -> stopForegroundService(false);
    /**
     * Set once playback starts; playRingTone returns early while it is true, so a second player is
     * not started.
     */
    private boolean isRinging = false;
    private NotificationManager manager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; the service is driven only by intents arriving in
        // onStartCommand.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Silences the ringtone so playback does not continue after the service is destroyed.
        stopRingTone();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty action does nothing, leaving the service and any running alarm
        // as they are.
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    // These action strings must match the ones set on the stop and snooze intents
                    // in buildNotification.
                    case "ACTION_START_FOREGROUND_SERVICE":
                        startAlarm(intent);
                        break;

                    case "ACTION_STOP_ALARM":
                        stopForegroundService(true);
                        break;

                    case "ACTION_SNOOZE_ALARM":
                        snoozeAlarm(intent);
                        break;

                    // An unknown action stops the service without removing the pending one-minute
                    // callback.
                    default:
                        stopForegroundService(false);
                        break;
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service for an interrupted alarm
        // if the process is killed.
        return START_NOT_STICKY;
    }

    private void startAlarm(Intent intent) {
        if (new SessionManager(this).isTripReminderEnable()) {
            Integer tripId = intent.getIntExtra("trip_id", -1);
            // buildNotification runs first with an empty message and assigns notificationBuilder
            // and notificationId, which the notify call below reuses to fill in the text.
            buildNotification(this, "", tripId);

            // The DAO takes a string key, so the int id is turned into its decimal text; a missing
            // extra looks up "-1".
            TripAlarmModel model = RoomDBService.sharedInstance().getDatabase(this).tripAlarmDao().fetchTripAlarmModel(tripId + "");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The alarm counts as current if it is at most ten seconds before the start of this
            // minute; at 10:30:45 the threshold is 10:29:50, so a 10:30:00 alarm shows while a
            // 10:29:00 one stops the service.
            if (model != null && model.getAlarmTime() >= calendar.getTimeInMillis() - 10000) {
                String messageBody = model.getMessageBody();
                notificationBuilder.setContentText(messageBody);
                manager.notify(notificationId, notificationBuilder.build());
            } else {
                stopForegroundService(true);
            }
        } else {
            stopForegroundService(true);
        }
    }

    /**
     * From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added there;
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
     */
    private int getPendingIntentFlag() {
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag | PendingIntent.FLAG_IMMUTABLE;
        }
        return flag;
    }

    private void buildNotification(Context context, String message, int tripId) {
        DateUtils utilDate = new DateUtils("");
        // Divides the DateUtils millisecond value by 1000 and truncates it to int.
        notificationId = (int) (utilDate.currentMilliSeconds() / 1000);
        String channelId = "com.rallevik.etshigh_priority_channel_id";
        String channelName = "High Priority Notification";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.trip_reminder))
                .setContentText(message)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setColor(context.getResources().getColor(R.color.PrimaryColor))
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setTicker(context.getString(R.string.trip_reminder))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // On Android 10 and later the foreground service type is given explicitly as media
        // playback, matching the ringtone played below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(notificationId, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(notificationId, notificationBuilder.build());
        }

        Intent stopAlarmIntent = new Intent(context, TripReminderService.class);
        stopAlarmIntent.setAction("ACTION_STOP_ALARM");
        stopAlarmIntent.putExtra("notificationId", notificationId);
        stopAlarmIntent.putExtra("stop_alarm", true);
        stopAlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The stop and snooze PendingIntents share this request code but differ in action, so the
        // system keeps them as separate intents.
        PendingIntent stopPendingIntent = PendingIntent.getService(context, notificationId, stopAlarmIntent, getPendingIntentFlag());
        notificationBuilder.addAction(0, context.getString(R.string.stop_alarm), stopPendingIntent);

        SessionManager sessionManager = new SessionManager(this);
        if (sessionManager.isTripReminderSnoozeEnable()) {
            Intent snoozeAlarmIntent = new Intent(context, TripReminderService.class);
            snoozeAlarmIntent.setAction("ACTION_SNOOZE_ALARM");
            snoozeAlarmIntent.putExtra("notificationId", notificationId);
            // When called from startAlarm the message is empty, so this extra is empty;
            // snoozeAlarm reads only trip_id.
            snoozeAlarmIntent.putExtra("notification_body", message);
            snoozeAlarmIntent.putExtra("trip_id", tripId);
            snoozeAlarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent snoozePendingIntent = PendingIntent.getService(context, notificationId, snoozeAlarmIntent, getPendingIntentFlag());
            notificationBuilder.addAction(0, context.getString(R.string.snooze), snoozePendingIntent);
        }

        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.setDescription("Notifications in this channel contains important information related to transport updates, tracking updates, security updates etc.");
        // A null sound keeps the channel silent, so the only audio is the MediaPlayer ringtone.
        mChannel.setSound(null, null);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(mChannel);
        notificationBuilder.setOngoing(true);

        // Calls startForeground again so the shown notification picks up the action buttons and
        // ongoing flag added after the first call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(notificationId, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(notificationId, notificationBuilder.build());
        }

        playRingTone();
        // Dismiss the alarm on its own after one minute
        alarmHandler.postDelayed(alarmRunnable, 60000);
    }

    /**
     * MediaPlayer.create returns null when the ringtone cannot be prepared; then nothing plays and
     * isRinging stays false, and any error from start is ignored.
     */
    private void playRingTone() {
        if (isRinging) {
            return;
        }
        mp = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        try {
            if (mp != null && !isRinging) {
                mp.start();
                isRinging = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reschedules the trip's alarm for the snooze time, and always stops the service afterwards,
     * even when snoozing is disabled.
     */
    private void snoozeAlarm(Intent intent) {
        SessionManager sessionManager = new SessionManager(this);
        if (sessionManager.isTripReminderSnoozeEnable()) {
            Integer tripId = intent.getIntExtra("trip_id", -1);
            long snoozeMinutes = sessionManager.getTripReminderSnoozeMinutes();

            Calendar calendar = Calendar.getInstance();
            // The stored snooze value is divided by 60000, so it is read as milliseconds: 300000
            // adds 5 minutes, turning 10:30:45 into 10:35:00 once seconds are cleared.
            calendar.add(Calendar.MINUTE, (int) (snoozeMinutes / (60 * 1000)));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long newTimeStamp = calendar.getTimeInMillis();
            // Passes the rounded timestamp, the raw snooze value and the profile's office time
            // zone id on to TripAlarmHelper.
            new TripAlarmHelper().setReminderForTrip(newTimeStamp, this, tripId, snoozeMinutes, sessionManager.getProfileModel().officeTimeZoneId);
        }
        stopForegroundService(true);
    }

    /**
     * Only stops playback; errors such as a player in the wrong state are ignored.
     */
    private void stopRingTone() {
        if (mp != null) {
            try {
                mp.stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * True removes the pending one-minute callback, which is done when the user or startAlarm ends
     * the alarm. The real stopForeground and stopSelf run 300 ms later on a new Handler bound to
     * the calling thread's looper, and stopForeground(true) also removes the notification.
     */
    private void stopForegroundService(boolean setActionPerformed) {
        stopRingTone();
        if (setActionPerformed) {
            try {
                alarmHandler.removeCallbacks(alarmRunnable);
            } catch (Exception ignored) {

            }
        }
        try {
            new Handler().postDelayed(() -> {
                stopForeground(true);
                TripReminderService.this.stopSelf();
            }, 300);
        } catch (Exception ignored) {

        }
    }
}
