/*
 * Foreground service that sends the user's no-show response, chosen from a notification action, to
 * the server. onStartCommand cancels the source notification, injects the managers, shows an
 * in-progress notification and submits the request. The success or failure callback then replaces
 * that notification under the same id and schedules stopSelf five seconds later. The notification
 * id and the Handler are shared state, both set in onStartCommand before any callback can run.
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
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.ErrorModel;
import com.rallevik.ets.models.notificationmodels.NoShowNotificationResponseSubmissionReq;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import java.security.SecureRandom;

public class NoShowNotificationResponseSubmission extends Service {
    public NetworkManager networkManager;
    public SessionManager sessionManager;
    /**
     * Key names written into the JsonObject built in submitNoShowConfirmationRequest.
     */
    private String NO_SHOW_ID = "noshow_id";
    private String RESPONSE = "response";
    private String BUSSINESS_UNIT_ID = "businessunitId";
    private String PHONE_NUMBER = "phoneNumber";
    private String SECURITY_DB_URI = "securityDBuri";
    private Handler handler;
    /**
     * Random id shared by the foreground notification and the result notification, so the result
     * text replaces the in-progress text instead of adding a second notification.
     */
    private int mNotifcationId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // dismiss the notification the action came from
        if (intent.hasExtra("notificationId")) {
            // The id arrives as a string extra and is parsed to an int before cancelling.
            NotificationUtility.cancelNotification(this,
                Utility.convertStringToInt(intent.getStringExtra("notificationId")));
        }
        // Injection fills networkManager and sessionManager; a failure is only logged, while the
        // submit call later depends on networkManager being set.
        try {
            ((RalleVikApplication)getApplication()).getDaggerComponent()
                .inject(NoShowNotificationResponseSubmission.this);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
        // The default title comes from resources and is replaced by the "title" extra when
        // present; the chosen title is reused for the result notification.
        String tittle = getString(R.string.no_show_confirmation_notification_tittle);
        if (intent.hasExtra("title"))
            tittle = intent.getStringExtra("title");
        // use your custom notification
        // layout
        Notification notification = NotificationUtility
                .createNotificationForService(tittle, getString(R.string.no_show_notification_in_progress), this);
        // start your service as a
        // foreground service
        startForeground(mNotifcationId = new SecureRandom().nextInt(), notification);
        Utility.stopRingtone();
        // The Handler is created on the thread running onStartCommand, which is the main thread
        // for a service, so the delayed stop runs there; it is replaced on each start.
        handler = new Handler();
        // Extras map onto the request: "action" becomes the response and "buid" the business unit
        // id; a missing extra is passed on as null.
        submitNoShowConfirmationRequest(intent.getStringExtra("action"),
            intent.getStringExtra("noshow_id"), intent.getStringExtra("buid"),
            intent.getStringExtra("phoneNumber"), intent.getStringExtra("securityDBuri"),
            tittle, startId, this);
        // START_NOT_STICKY means the system does not restart the service to resend the request if
        // the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * stopSelf(startId) stops the service only if startId is still the latest start, so a newer
     * request arriving within the five seconds keeps the service running for its own result.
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

    /**
     * Sends the response through NetworkManager; exactly one of the two lambdas continues the
     * flow, carrying the title and startId for the result notification and the stop.
     */
    private void submitNoShowConfirmationRequest(String isTrueSwipe, String noSwapId, String businessunitId,
        String phoneNumber, String securityDBuri, String tittle, int startId, Context context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(RESPONSE, isTrueSwipe);
        jsonObject.addProperty(NO_SHOW_ID, noSwapId);
        jsonObject.addProperty(BUSSINESS_UNIT_ID, businessunitId);
        jsonObject.addProperty(PHONE_NUMBER, phoneNumber);
        jsonObject.addProperty(SECURITY_DB_URI, securityDBuri);
        networkManager.submitNoShowConfirmationResponse(new NoShowNotificationResponseSubmissionReq(isTrueSwipe, noSwapId, businessunitId, phoneNumber, securityDBuri), (response -> {
            onSubmitNoShowConfirmationSuccess(tittle, startId);
        }), (e -> {
            onSubmitNoShowConfirmationFailed(e, tittle, startId);
        }));
    }

    /**
     * Replaces the in-progress text with a success message under the same id, then schedules the
     * stop; any exception is logged.
     */
    private void onSubmitNoShowConfirmationSuccess(String tittle, int startId) {
        try {
            Notification notification = NotificationUtility.createNotificationForService(tittle,
                getString(R.string.response_submitted_successfully), this);
            NotificationManagerCompat.from(this).notify(mNotifcationId, notification);
            // Ending service request after a period of time
            stopServiceViaHandler(startId);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Shows the server's error message unless the ErrorModel code is 0, which is treated as a
     * failed call with no server reply. For example, code 0 shows response_submission_failed,
     * while code 400 shows errorModel.mMessage. The stop is scheduled in both cases.
     */
    private void onSubmitNoShowConfirmationFailed(Throwable e, String tittle, int startId) {
        String message;
        ErrorModel errorModel = NetworkHelper.getErrorModel(e, this);
        message = errorModel.mMessage;
        if (errorModel.mCode == 0) {
            // Network call failed
            message = getString(R.string.response_submission_failed);
        }
        Notification notification = NotificationUtility.createNotificationForService(tittle, message, this);
        NotificationManagerCompat.from(this).notify(mNotifcationId, notification);
        stopServiceViaHandler(startId);
    }
}
