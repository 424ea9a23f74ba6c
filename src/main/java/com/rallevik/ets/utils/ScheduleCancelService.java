/*
 * Foreground service that acts on a schedule-cancellation reminder notification. onCreate injects
 * the managers; onStartCommand swaps the source notification for an in-progress one and calls
 * handleScheduleCancellationReminderAction. That method either opens an indemnification dialog for
 * the shift or asks the server to cancel the schedule. Server results update the same
 * notification, refresh the schedules on MainActivity when it is the current activity, and stop
 * the service five seconds later through the shared Handler.
 */
package com.rallevik.ets.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.IndemnificationHelper;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ErrorModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import java.security.SecureRandom;

import org.threeten.bp.ZonedDateTime;

import retrofit2.Response;

public class ScheduleCancelService extends Service {
    NetworkManager networkManager;
    SessionManager sessionManager;
    private String SCHEDULE_ID = "scheduleId";
    private String NO_SHOW = "noShow";
    private Handler handler;
    /**
     * Random id shared by the foreground notification and every notification from
     * createNotification, so each result overwrites the in-progress text.
     */
    private int mNotifcationId;

    @Override
    public void onCreate() {
        super.onCreate();
        // An injection failure is only logged; sessionManager then gets a directly built instance,
        // but networkManager has no such fallback.
        try {
            ((RalleVikApplication)getApplicationContext()).getDaggerComponent().inject(ScheduleCancelService.this);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
        if (sessionManager == null) {
            sessionManager = new SessionManager(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // dismiss the notification the action came from
        if (intent.hasExtra("notificationId")) {
            // notificationId arrives as a string extra and is parsed to an int before cancelling.
            NotificationUtility.cancelNotification(this,
                Utility.convertStringToInt(intent.getStringExtra("notificationId")));
        }
        String title = getString(R.string.schedule_cancellation_reminder_notification_tittle);
        Notification notification = NotificationUtility.createNotificationForService(title,
            getString(R.string.schedule_cancellation_reminder_notification_in_progress), this);
        startForeground(mNotifcationId = new SecureRandom().nextInt(), notification);
        // The Handler belongs to the thread running onStartCommand and is replaced on each start;
        // the delayed stopSelf runs on it.
        handler = new Handler();
        handleScheduleCancellationReminderAction(intent, this, startId);
        // START_NOT_STICKY means the system does not restart the service to repeat the
        // cancellation if the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * stopSelf(startId) stops the service only if startId is still the latest start, so a newer
     * request within the five seconds keeps the service alive.
     */
    private void stopServiceViaHandler(final int startId) {
        // stop your service
        // after some seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        }, 5000);
    }

    private void handleScheduleCancellationReminderAction(Intent intent, Context context, int startId) {
        // A missing shiftTime yields 0, which is still converted rather than rejected; the
        // conversion uses the office time zone id from the profile.
        long shiftTimeinMillis = intent.getLongExtra("shiftTime", 0);
        DateUtils dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
        ZonedDateTime shiftdate = dateUtils.datetimeFromLong(shiftTimeinMillis);
        // When indemnification is required for this shift date and shift type, the dialog takes
        // over and no cancel request is sent; the service is still stopped after the delay.
        if (IndemnificationHelper.isIndemnificationNeeded(shiftdate,
            intent.getStringExtra("shiftType"), context, sessionManager.getSettingsModel(),
            sessionManager.getProfileModel())) {
            // The pattern is date, then a space, then time, so index 0 of the split is the
            // dd/MM/yyyy part and index 1 is the HH:mm:ss part.
            String dateOrTimeComplete =
                DateUtils.Companion.stringFromDateTime(shiftdate, "dd/MM/yyyy HH:mm:ss");
            String time = dateOrTimeComplete.trim().split(" ")[1];
            String date = dateOrTimeComplete.trim().split(" ")[0];
            IndemnificationHelper
                .openIndemnificationDialog(context, date, time, intent.getStringExtra("scheduleId"), null, null);
            stopServiceViaHandler(startId);
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(SCHEDULE_ID, intent.getStringExtra("scheduleId"));
            // Each callback must return a value, so it returns null after passing control to the
            // success or failure handler.
            networkManager.cancelScheduleDirect(jsonObject, (response -> {
                cancelScheduleSuccess(response, startId);
                return null;
            }), (e -> {
                cancelScheduleFailed(e, startId);
                return null;
            }));
        }
    }

    private void cancelScheduleSuccess(Response<JsonObject> response, int startId) {
        // A noShow key in the response body selects the message variant that mentions a no-show;
        // otherwise the plain success message is shown.
        if (response.body().has(NO_SHOW)) {
            createNotification(getString(R.string.schedule_cancellation_reminder_notification_success_with_noshow));
        } else {
            createNotification(getString(R.string.schedule_cancellation_reminder_notification_success));
        }
        // Schedules are refreshed only when the application's current activity is a MainActivity;
        // in any other case nothing is refreshed.
        RalleVikApplication application = ((RalleVikApplication)getApplicationContext());
        if (application.getActivity() != null)
            if (application.getActivity() instanceof MainActivity) {
                ((MainActivity)application.getActivity()).refreshSchedules();
            }
        stopServiceViaHandler(startId);
    }

    /**
     * Always uses the fixed cancellation title and the shared id, so each call replaces the
     * previous notification.
     */
    private void createNotification(String message) {
        String tittle = getString(R.string.schedule_cancellation_reminder_notification_tittle);
        Notification notification = NotificationUtility
                .createNotificationForService(tittle, message, this);
        NotificationManagerCompat.from(this).notify(mNotifcationId, notification);
    }

    /**
     * Error code 0 is treated as no server reply and shows the generic failure string; any other
     * code shows the server's message. The refresh runs inside try/catch, so a failure there is
     * logged and the stop is still scheduled.
     */
    private void cancelScheduleFailed(Throwable throwable, int startId) {
        String message;
        ErrorModel errorModel = NetworkHelper.getErrorModel(throwable, this);
        message = errorModel.mMessage;
        if (errorModel.mCode == 0) {
            // Network call failed
            message = getString(R.string.schedule_cancellation_failed_notification);
        }
        createNotification(message);
        try {
            RalleVikApplication application = ((RalleVikApplication)getApplicationContext());
            if (application.getActivity() != null)
                if (application.getActivity() instanceof MainActivity) {
                    ((MainActivity)application.getActivity()).refreshSchedules();
                }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
        stopServiceViaHandler(startId);
    }
}
