/*
 * Foreground service that submits the user's answer to a drop verification notification. It
 * cancels the tapped notification, shows an in-progress notification, logs the chosen action to
 * analytics and sends the action and notification id to the backend. The success and failure
 * handlers overwrite that same notification with a result message and stop the service five
 * seconds later. Dependencies are injected at the start of onStartCommand, so every later step
 * relies on that call running first.
 */
package com.rallevik.ets.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ErrorModel;
import com.rallevik.ets.models.DropVerificationRequest;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import java.security.SecureRandom;

import javax.inject.Inject;

public class DropVerificationResponseSubmissionService extends Service {
    private String ID = "id";
    private String DIGITS = "digits";
    /**
     * Random id of the foreground notification, kept so the result handlers can replace the same
     * notification instead of posting a new one.
     */
    private int mNotifcationId;
    /**
     * Created in onStartCommand on the thread that calls it; stopServiceViaHandler needs it to be
     * set.
     */
    private Handler handler;

    @Inject
    public SessionManager sessionManager;

    @Inject
    NetworkManager networkManager;

    @Inject
    CustomAnalyticsHelper customAnalyticsHelper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);

            // The id arrives as a string extra and is converted to an int before the notification
            // that started this service is cancelled.
            if (intent.hasExtra("notificationId"))
                NotificationUtility.cancelNotification(this, Utility.convertStringToInt(intent.getStringExtra("notificationId")));

            Notification noti = NotificationUtility.createNotificationForService(getString(R.string.drop_verification_notification_tittle), getString(R.string.drop_verification_notification_in_progress), this);
            mNotifcationId = new SecureRandom().nextInt();
            startForeground(mNotifcationId, noti);
            Utility.stopRingtone();
            handler = new Handler();

            String action = intent.getStringExtra("action");
            String dropNotificationId = intent.getStringExtra("dropNotId");

            // Only actions 1, 2 and 3 add a safe_reach_action value; any other action sends the
            // analytics event with an empty bundle.
            Bundle bundle = new Bundle();
            if ("1".equals(action))
                bundle.putString("safe_reach_action", "safe_reach_action_reached");
            if ("3".equals(action))
                bundle.putString("safe_reach_action", "safe_reach_action_in_cab");
            if ("2".equals(action))
                bundle.putString("safe_reach_action", "safe_reach_action_not_travelling");

            customAnalyticsHelper.sendEventToAnalytics(
                    "safe_reach_interacted_on", bundle);

            // startId is passed through to the callbacks so that the delayed stopSelf refers to
            // this start request.
            submitDropVerificationRequest(action, dropNotificationId, startId, this);
        } catch (Exception exception) {
            // An exception anywhere in these steps, including one from a null intent, is logged
            // and the method still returns START_NOT_STICKY, so the system does not restart the
            // service after it is killed.
            CrashlyticsLogUtil.logException(exception);
        }
        return START_NOT_STICKY;
    }

    /**
     * Waits five seconds so the result notification stays visible for that long. stopSelf(startId)
     * stops the service only if no newer start request has arrived since.
     */
    private void stopServiceViaHandler(final int startId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf(startId);
            }
        }, 5000L);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void submitDropVerificationRequest(String action, final String dropNotificationId, int startId, Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(ID, dropNotificationId);
        jsonObject.addProperty(DIGITS, action);
        // The response body is not read; both callbacks only update the notification and schedule
        // the stop.
        networkManager.dropVerification(
                new DropVerificationRequest(dropNotificationId, action),
                dropVerificationResponse -> handleSuccessfulDropVerification(action, startId),
                throwable -> handleFailedDropVerification(throwable, startId)
        );
    }

    private void handleSuccessfulDropVerification(String action, int startId) {
        try {
            Notification noti = NotificationUtility.createNotificationForService(getString(R.string.drop_verification_notification_tittle), getString(R.string.response_submitted_successfully), this);
            NotificationManagerCompat.from(this).notify(mNotifcationId, noti);
            // Action 3 leaves the drop verification alarm running; every other action closes it
            // once the submission succeeds.
            if (!"3".equals(action))
                Utility.closeDropVerificationAlarm();
            stopServiceViaHandler(startId);
        } catch (Exception exception) {
            CrashlyticsLogUtil.logException(exception);
        }
    }

    private void handleFailedDropVerification(Throwable throwable, int startId) {
        ErrorModel errorModel = NetworkHelper.getErrorModel(throwable, this);
        String messageToShow = errorModel.mMessage;
        // A zero error code replaces the parsed message with a generic submission-failed text; any
        // other code shows the message from the error model.
        if (errorModel.mCode == 0)
            messageToShow = getString(R.string.response_submission_failed);
        Notification noti = NotificationUtility.createNotificationForService(getString(R.string.drop_verification_notification_tittle), messageToShow, this);
        NotificationManagerCompat.from(this).notify(mNotifcationId, noti);
        stopServiceViaHandler(startId);
    }
}
