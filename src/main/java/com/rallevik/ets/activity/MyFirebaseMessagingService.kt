/*
 * Turns Firebase Cloud Messaging pushes and token refreshes into system notifications, local
 * broadcasts, background work and stored notification rows. onMessageReceived first builds the
 * session, analytics and time helpers that later steps read. It then hands chat pushes to
 * Freshchat and stores plain notification pushes directly. Any other push has its "_extras" JSON
 * parsed and routed by its "url" type through createNotification. Most create methods build
 * PendingIntents from a NotificationIntentManager, attach them to a builder from
 * setNotificationBuilder and show it through NotificationHelper. Drop verification pushes may also
 * arm an AlarmManager reminder kept in companion fields, or wait for a network time check in
 * GetServerTime before showing.
 */
package com.rallevik.ets.activity

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.media.AudioAttributes
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.NotificationHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.models.TripReminderItem
import com.rallevik.ets.models.notificationmodels.DropVerificationNotificationModel
import com.rallevik.ets.models.notificationmodels.NotificationEntityModel
import com.rallevik.ets.models.notificationmodels.NotificationIntentManager
import com.rallevik.ets.models.notificationmodels.*
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.LogUtils
import com.rallevik.ets.utils.NotificationTokenSyncJobIntentService
import com.rallevik.ets.utils.ScheduleCancelService
import com.rallevik.ets.utils.ScheduleNotificationBroadcastReceiver
import com.rallevik.ets.utils.tripreminder.TripReminderHelper
import com.rallevik.ets.workinsync.constants.BundleConstant

import java.io.IOException

import org.apache.commons.net.time.TimeTCPClient
import org.json.JSONObject

/**
 * Per-message state is set up at the start of onMessageReceived, so sessionManager,
 * customAnalyticsHelper and dateUtils must be assigned there before any builder or save method
 * reads them.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned in onMessageReceived and onNewToken; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager : SessionManager
    /**
     * Assigned only in onMessageReceived and read by createDropVerificationNotification for the
     * missing drop id event.
     */
    lateinit var customAnalyticsHelper : CustomAnalyticsHelper
    /**
     * Stays null until the first message; GetServerTime.onPostExecute dereferences it with !!,
     * which relies on onMessageReceived having run first.
     */
    private var dateUtils: DateUtils? = null
    /**
     * Arrival time from dateUtils, taken once per incoming message.
     */
    private var notificationReceivedTime: Long = 0
    private val gson = Gson()
    /**
     * Starts true and is written only by getServerTimeAndShowNotification; once it becomes false,
     * saveNotificationModel skips storage for every later message handled by this service
     * instance.
     */
    private var isAutomaticTimeUsed = true
    /**
     * Holds the "url" value of the message being handled; readAndPrepareNotification does nothing
     * while it is null.
     */
    private var mNotificationType: String? = ""

    /**
     * A tap on the body opens the content intent with actionTapped false. Each comma-separated
     * option becomes a button whose intent carries actionTapped true and its 1-based position. For
     * options "Yes,No", "Yes" sends action "1" and "No" sends action "2". Every PendingIntent
     * takes a fresh request code from generateNotificationId. Under FLAG_UPDATE_CURRENT, intents
     * that differ only in extras would otherwise share one PendingIntent and show the last extras.
     */
    private fun createNoShowConfirmationNotification(notificationData: NotificationEntityModel, intentManager: NotificationIntentManager) {
        val pendingResultIntent =
            intentManager.getNoShowConfirmationContentIntent(applicationContext, false)
        pendingResultIntent.putExtra("actionTapped", false)
        val contentIntent = PendingIntent.getActivity(
            this,
            intentManager.generateNotificationId(),
            pendingResultIntent,
            pendingIntentFlag
        )
        val notificationBuilder =
            setNotificationBuilder(
                this,
                notificationData.title,
                notificationData.messageBody
            )
        notificationBuilder.setContentIntent(contentIntent)
        // Labels are split on commas with no trimming, so "Yes, No" produces the second label "
        // No" with a leading space.
        val replyButtonText = intentManager.noShowConfirmationNotificationData.options
        val replyLabels = replyButtonText.split(",".toRegex()).toTypedArray()
        for (i in replyLabels.indices) {
            val pendingResultIntent =
                intentManager.getNoShowConfirmationContentIntent(this, true)
            pendingResultIntent.putExtra("actionTapped", true)
            pendingResultIntent.putExtra("action", (i + 1).toString())
            val contentIntent1 = PendingIntent.getActivity(
                this,
                intentManager.generateNotificationId(),
                pendingResultIntent,
                pendingIntentFlag
            )
            notificationBuilder.addAction(0, replyLabels[i], contentIntent1)
        }

        val notificationHelper = NotificationHelper()
        // A non-numeric notId makes toInt throw; readAndPrepareNotification catches and logs it,
        // so nothing is shown or saved for that push.
        notificationHelper.showNotification(
            this,
            notificationBuilder,
            notificationData.notId.toInt()
        )
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The helpers are rebuilt for each message, so profile and settings changes stored since
        // the previous push are picked up.
        sessionManager = SessionManager(applicationContext)
        customAnalyticsHelper = CustomAnalyticsHelper(FirebaseAnalytics.getInstance(applicationContext))
         // Falls back to a DateUtils with an empty zone id when no profile is stored, which is the
         // case before login.
         dateUtils = if (sessionManager.profileModel != null) {
            DateUtils(sessionManager.profileModel.officeTimeZoneId)
        } else {
            DateUtils("")
        }
        notificationReceivedTime = dateUtils!!.currentMilliSeconds()

        // Chat pushes are handled only when live support chat is enabled and the app id, key and
        // domain are all non-empty; otherwise they are dropped without being stored.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            val settingsModel: SettingsModel = sessionManager.settingsModel
            if (settingsModel.liveSupportChatFeatureEnabled && settingsModel.appId.isNotEmpty() && settingsModel.appKey.isNotEmpty() && settingsModel.domain.isNotEmpty()) {
                Freshchat.handleFcmMessage(this, remoteMessage)
            }
        } else {
            val notification = remoteMessage.notification
            val data = remoteMessage.data
            // Check for notification without extra cases.
            if (notification != null && !data.containsKey("_extras")) {
                saveNotification(
                    NotificationEntityModel(
                        "GENERIC_MESSAGE_NOTIFICATION",
                        remoteMessage.messageId!!,
                        notification.body!!,
                        notification.title!!,
                        dateUtils!!.currentMilliSeconds()
                    )
                )
            } else {
                // This branch also receives pushes that have both a notification block and
                // "_extras"; for those the data payload drives what is shown.
                LogUtils.debugLog("NotificationPayload", data.toString())
                mNotificationType = data["url"] // it is notification type here
                // notification data in json string format
                val extras = data["_extras"]
                // A missing or empty "_extras" value ends handling here, with nothing shown or
                // stored.
                if (!TextUtils.isEmpty(extras)) {
                    readAndPrepareNotification(extras)
                }
            }
        }
    }

    /**
     * The new token is queued for syncing only when a uuid is stored and OTP entry has been
     * completed; in any other state the token is ignored here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sessionManager = SessionManager(applicationContext)
        if (!TextUtils.isEmpty(sessionManager.uuid) && sessionManager.hasEnteredOTP()) {
            if (!TextUtils.isEmpty(token)) {
                // The token goes to NotificationTokenSyncJobIntentService under the "fcm_id" extra
                // as enqueued background work, so the sync happens off this callback.
                val firebaseIntent =
                    Intent(this, NotificationTokenSyncJobIntentService::class.java)
                firebaseIntent.putExtra("fcm_id", token)
                NotificationTokenSyncJobIntentService.enqueueWork(
                    this,
                    firebaseIntent
                )
            }
        }
    }


    /**
     * The catch covers malformed JSON and every exception thrown further down createNotification,
     * such as a non-numeric notId or a null from a !! operator. A bad payload is therefore logged
     * and dropped instead of crashing the service.
     */
    private fun readAndPrepareNotification(notificationPayload: String?) {
        var notificationPayloadJson: JSONObject? = null
        try {
            if (notificationPayload != null)
                notificationPayloadJson =
                    JSONObject(notificationPayload)//Data field keyword for all the data.
            if (notificationPayloadJson != null && mNotificationType != null) {
                createNotification(
                    notificationPayloadJson,
                    mNotificationType!!
                )
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }


    /**
     * The intent manager is built from the payload, the type and the profile's office time zone,
     * and it supplies both the stored row and the PendingIntent targets. Most branches show the
     * notification first and then store it through saveNotificationModel, which depends on
     * isAutomaticTimeUsed. The drop verification branch calls saveNotification directly instead.
     */
    private fun createNotification(payloadJson: JSONObject, notificationType: String) {
        val notificationIntentManager = NotificationIntentManager(
            payloadJson,
            notificationType,
            sessionManager.profileModel.officeTimeZoneId
        )
        val notificationData = notificationIntentManager.baseNotificationData

        when (notificationType) {
            "createBooking" -> {
                createBookingNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "NO_SHOW_CONFIRMATION" -> {
                createNoShowConfirmationNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "DROP_VERIFICATION" -> {
                val dropVerificationNotificationData =
                    notificationIntentManager.dropVerificationNotificationData
                // checkForPin runs before the clock check, so the pin default and any alarm cancel
                // on sign-off happen whether the notification is shown now or after GetServerTime.
                checkForPin(dropVerificationNotificationData)

                // check the time and if it is not Automatic get the server time
                if (Utility.isTimeAutomatic(this)) {
                    createDropVerificationNotification(
                        notificationData!!,
                        notificationIntentManager, payloadJson
                    )
                    saveNotification(notificationData)
                } else {
                    getServerTimeAndShowNotification(notificationIntentManager, payloadJson)
                }
            }

            "BOOKINGS_NOTIFICATION" -> {
                // Open booking screens get a refresh broadcast before the notification is posted.
                handleBookingNotification()
                createGenericNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "SCHEDULE_REMINDER_NOTIFICATION" -> {
                // No notification is posted and no row is stored for this type. Only travelling
                // reminders pass the trip id and start time on to TripReminderHelper.
                val reminderNotificationData =
                    notificationIntentManager.scheduleReminderNotificationData
                if (reminderNotificationData.isTravelling) {
                    val tripReminderItem = TripReminderItem(
                        reminderNotificationData.tripId,
                        reminderNotificationData.travellerStartTime
                    )
                    TripReminderHelper.makeTripReminderWorkRequestIfNotThere(
                        this, tripReminderItem
                    )
                }
            }

            "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER" -> {
                createWorkFromOfficeClockOutReminderNotification(
                    notificationData!!,
                    notificationIntentManager
                )
                saveNotificationModel(notificationData)
            }

            "FEEDBACK" -> {
                // The feedback model is attached to the row before saving, so the stored
                // notification carries it as well as the shown one.
                notificationData!!.feedbackNotificationModel =
                    notificationIntentManager.feedbackNotificationModel
                createFeedbackNotification(notificationData, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "GEOCORD_CORRECTION" -> {
                // The correction model is attached before saving, so the stored row keeps the
                // address data that the notification's actions use.
                notificationData!!.geoCorrectionNotificationModel =
                    notificationIntentManager.geoCordCorrectionNotificationModel
                createGeoCorrectionNotification(notificationData, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "SCHEDULE_CANCELLATION_REMINDER" -> {
                createCancellationReminderNotification(
                    notificationData!!,
                    notificationIntentManager
                )
                saveNotificationModel(notificationData)
            }

            "GUARD_SCAN_NOTIFICATION" -> {
                handleDigiPassScanSuccessNotification() // DigiPass Scan Success Notification
                createGenericNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            "MANAGER_APPROVAL_NOTIFICATION" -> {
                createBookingApprovalNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }

            else -> {
                createGenericNotification(notificationData!!, notificationIntentManager)
                saveNotificationModel(notificationData)
            }
        }
    }

    /**
     * The broadcast carries only its action and no extras. Through LocalBroadcastManager it
     * reaches receivers registered inside this app process only.
     */
    private fun handleDigiPassScanSuccessNotification() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val bookingInfo = Intent("com.rallevik.ets.booking.SecurityGuardScanSuccess")
        localBroadcastManager.sendBroadcast(bookingInfo)
    }

    /**
     * Receivers listening for BOOKING_REFERSH_ACTION get REFRESH_BOOKINGS set to true and can
     * reload their booking list.
     */
    private fun handleBookingNotification() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val bookingInfo = Intent(BundleConstant.BOOKING_REFERSH_ACTION)
            .putExtra(BundleConstant.REFRESH_BOOKINGS, true)
        localBroadcastManager.sendBroadcast(bookingInfo)
    }

    /**
     * Storage is skipped once getServerTimeAndShowNotification has found the device clock not
     * automatic. In that case the drop verification row is stored only later by GetServerTime, and
     * only when the notification passes its validity check.
     */
    private fun saveNotificationModel(notificationData: NotificationEntityModel) {
        if (isAutomaticTimeUsed) {
            saveNotification(notificationData)
        }
    }

    /**
     * An empty notId shows nothing, though the caller still stores the row. notId serves as both
     * the request code and the notification id. A later push with the same notId therefore
     * replaces the shown notification and updates the PendingIntent extras. Any exception here is
     * logged locally.
     */
    private fun createBookingNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        if (notificationData.notId != "") {
            try {
                val resultIntent =
                    intentManager.getCreateBookingNotificationIntent(applicationContext)
                val contentIntent = PendingIntent.getActivity(
                    this,
                    notificationData.notId.toInt(),
                    resultIntent,
                    pendingIntentFlag
                )
                val notificationBuilder = setNotificationBuilder(
                    this,
                    notificationData.title,
                    notificationData.messageBody
                )
                notificationBuilder.setContentIntent(contentIntent)
                val notificationHelper = NotificationHelper()
                notificationHelper.showNotification(
                    this,
                    notificationBuilder,
                    notificationData.notId.toInt()
                )
            } catch (ex: Exception) {
                CrashlyticsLogUtil.logException(ex)
            }
        }
    }

    /**
     * The result intent is built before the id check. An empty notId only logs a message, and a
     * non-numeric one is caught as NumberFormatException, so in both cases nothing is shown while
     * the caller still saves the row.
     */
    private fun createFeedbackNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val resultIntent = intentManager.getFeedbackNotificationIntent(applicationContext)
        if ("" != notificationData.notId) {
            try {
                val contentIntent = PendingIntent.getActivity(
                    this,
                    notificationData.notId.toInt(),
                    resultIntent,
                    pendingIntentFlag
                )
                val notificationBuilder = setNotificationBuilder(
                    this,
                    notificationData.title,
                    notificationData.messageBody
                )
                notificationBuilder.setContentIntent(contentIntent)
                val notificationHelper = NotificationHelper()
                notificationHelper.showNotification(
                    this,
                    notificationBuilder,
                    notificationData.notId.toInt()
                )
            } catch (ne: NumberFormatException) {
                CrashlyticsLogUtil.logException(ne)
            }
        } else {
            CrashlyticsLogUtil.log("NotificationId is empty")
        }
    }

    /**
     * Only a database that cannot be opened is caught here. Other exceptions reach the caller:
     * readAndPrepareNotification logs them, but they are not caught on the direct path in
     * onMessageReceived.
     */
    private fun saveNotification(notificationData: NotificationEntityModel) {
        try {
            RoomDBService
                .sharedInstance()
                .getDatabase(this)
                .notificationDao()
                .insertNotification(notificationData)
        } catch (ex: SQLiteCantOpenDatabaseException) {
            CrashlyticsLogUtil.logException(ex)
        }
    }

    /**
     * The tap target is always tagged "GENERIC_MESSAGE_NOTIFICATION", whatever the push type, and
     * notId serves as both the request code and the notification id.
     */
    private fun createGenericNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val pendingResultIntent = intentManager.getBaseNotificationIntent(
            this,
            "GENERIC_MESSAGE_NOTIFICATION"
        )
        val contentIntent = PendingIntent.getActivity(
            this,
            notificationData.notId.toInt(),
            pendingResultIntent,
            pendingIntentFlag
        )
        val notificationBuilder = setNotificationBuilder(
            this,
            notificationData.title,
            notificationData.messageBody
        )
        notificationBuilder.setContentIntent(contentIntent)
        val notificationHelper = NotificationHelper()
        notificationHelper.showNotification(
            this,
            notificationBuilder,
            notificationData.notId.toInt()
        )
    }

    /**
     * Matches createGenericNotification except that the tap target is tagged
     * "MANAGER_APPROVAL_NOTIFICATION".
     */
    private fun createBookingApprovalNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val pendingResultIntent = intentManager.getBaseNotificationIntent(
            this,
            "MANAGER_APPROVAL_NOTIFICATION"
        )
        val contentIntent = PendingIntent.getActivity(
            this,
            notificationData.notId.toInt(),
            pendingResultIntent,
            pendingIntentFlag
        )
        val notificationBuilder = setNotificationBuilder(
            this,
            notificationData.title,
            notificationData.messageBody
        )
        notificationBuilder.setContentIntent(contentIntent)
        val notificationHelper = NotificationHelper()
        notificationHelper.showNotification(
            this,
            notificationBuilder,
            notificationData.notId.toInt()
        )
    }

    /**
     * The notification is shown only when the schedule event id is non-empty and the settings
     * allow cancelling. Otherwise nothing is shown, but createNotification still stores the row.
     * The body tap opens an activity, the cancel button starts ScheduleCancelService in the
     * foreground and the dismiss button sends a broadcast. Each PendingIntent gets its own request
     * code from generateNotificationId.
     */
    private fun createCancellationReminderNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val cancellationReminderNotificationData =
            intentManager.cancellationReminderNotificationData

        if (!TextUtils.isEmpty(cancellationReminderNotificationData.scheduleEventId)
            && sessionManager.settingsModel.scheduleCancellable
        ) {
            val pendingResultIntent =
                intentManager.getCancellationReminderContentIntent(applicationContext)

            // The same content intent is fetched again and retargeted with setClass, so the
            // service receives the same extras the activity would.
            val reminderActionIntent =
                intentManager.getCancellationReminderContentIntent(applicationContext)
                    .setClass(applicationContext, ScheduleCancelService::class.java)
            val dismissIntent = intentManager.getNotificationDismissAction(applicationContext)

            // Parsed before any PendingIntent is created, so a non-numeric notId throws before
            // anything is posted.
            val notificationId = notificationData.notId.toInt()

            // The service started through getForegroundService must call startForeground soon
            // after it starts, or the platform stops it.
            val reminderActionPendingIntent = PendingIntent.getForegroundService(
                this, intentManager.generateNotificationId(), reminderActionIntent,
                pendingIntentFlag
            )
            val contentPendingIntent = PendingIntent.getActivity(
                this, intentManager.generateNotificationId(), pendingResultIntent,
                pendingIntentFlag
            )
            val dismissPendingIntent = PendingIntent.getBroadcast(
                this, intentManager.generateNotificationId(),
                dismissIntent, pendingIntentFlag
            )

            val notificationBuilder =
                setNotificationBuilder(
                    this,
                    notificationData.title,
                    notificationData.messageBody
                )
            notificationBuilder.setContentIntent(contentPendingIntent)
            notificationBuilder.addAction(
                0,
                getString(R.string.schedule_cancellation_reminder_notification_cancel_action),
                reminderActionPendingIntent
            )
            notificationBuilder.addAction(
                0,
                getString(R.string.schedule_cancellation_reminder_notification_dismiss_action),
                dismissPendingIntent
            )

            val notificationHelper = NotificationHelper()
            notificationHelper.showNotification(this, notificationBuilder, notificationId)
        }
    }

    /**
     * Two separate rules apply. An empty pin is replaced by the profile's employee id. A "signOff"
     * status, in any letter case, cancels the reach reminder stored in the companion fields.
     * Because those fields hold only the most recently armed alarm, only that one can be
     * cancelled, and while they are null nothing is cancelled.
     */
    private fun checkForPin(dropVerificationNotificationData: DropVerificationNotificationModel) {
        if (TextUtils.isEmpty(dropVerificationNotificationData.pin)) {
            // The model is changed in place, so the pin set here is what later reads of
            // dropVerificationNotificationData from the same intent manager see.
            dropVerificationNotificationData.pin = sessionManager.profileModel.employeeId.toString()
        }
        if ("signOff".equals(dropVerificationNotificationData.status, ignoreCase = true)) {
            // Remove Alarm Manager.
            try {
                if (alarmPendingIntent != null)
                    am?.cancel(alarmPendingIntent!!)
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }
        }
    }

    /**
     * Buttons depend on the payload. A deprecated payload gets "reached", which starts a
     * foreground service with action "1", plus dismiss. A signoff status gets "reached", which
     * opens actionIntent, plus dismiss. A signin status gets "not travelling" with action "2"
     * unless the trip is adhoc, then "reached", then "in cab" with action "3". Any other status
     * gets only the content intent.
     */
    private fun createDropVerificationNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager,
        payloadJson: JSONObject?
    ) {
        val contentIntent = intentManager.getDropVerificationContentIntent(this, false)
        val actionIntent = intentManager.getDropVerificationPinEntryReachedIntent(this)
        val dismissIntent = intentManager.getDropDismissIntent(applicationContext)

        val notificationId = notificationData.notId.toInt()

        val dropNotificationId = intentManager.dropVerificationNotificationData.dropNotificationId
        // A missing drop notification id does not stop the notification; it only sends a
        // "safe_reach_action" analytics event that records the case.
        if (dropNotificationId.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("dropNotificationId", "isNullOrEmpty")
            bundle.putBoolean("isNotification", false)
            customAnalyticsHelper.sendEventToAnalytics("safe_reach_action", bundle)
        }

        val contentPendingIntent = PendingIntent.getActivity(
            this, intentManager.generateNotificationId(), contentIntent,
            pendingIntentFlag
        )
        val actionPendingIntent = PendingIntent.getActivity(
            this, intentManager.generateNotificationId(), actionIntent,
            pendingIntentFlag
        )
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this, intentManager.generateNotificationId(),
            dismissIntent, pendingIntentFlag
        )

        // Passing true switches the builder to the drop verification channel with its own sound.
        val notificationBuilder = setNotificationBuilder(
            this,
            notificationData.title,
            notificationData.messageBody,
            true
        )
        notificationBuilder.setContentIntent(contentPendingIntent)

        if (intentManager.dropVerificationNotificationData.isDeprecatedDropVerificationNotification) {
            val action = intentManager.getDropVerificationActionIntent(this, "1")

            // In the deprecated layout, "reached" is handled by a foreground service without
            // opening any screen, unlike the later layouts, where it opens actionIntent.
            val foregroundActionPendingIntent = PendingIntent.getForegroundService(
                this, intentManager.generateNotificationId(), action,
                pendingIntentFlag
            )
            notificationBuilder.addAction(
                0,
                getString(R.string.drop_verification_notification_reached_action),
                foregroundActionPendingIntent
            )
            notificationBuilder.addAction(
                0,
                getString(R.string.drop_verification_notification_dismiss_action),
                dismissPendingIntent
            )
        } else {
            if ("signoff".equals(
                    intentManager.dropVerificationNotificationData.status,
                    ignoreCase = true
                )
            ) {
                notificationBuilder.addAction(
                    0,
                    getString(R.string.drop_verification_notification_reached_action),
                    actionPendingIntent
                )
                notificationBuilder.addAction(
                    0,
                    getString(R.string.drop_verification_notification_dismiss_action),
                    dismissPendingIntent
                )
            } else if ("signin".equals(
                    intentManager.dropVerificationNotificationData.status,
                    ignoreCase = true
                )
            ) {
                val inCabAction = intentManager.getDropVerificationActionIntent(this, "3")

                val inCabPendingIntent = PendingIntent.getActivity(
                    this, intentManager.generateNotificationId(), inCabAction,
                    pendingIntentFlag
                )

                // Adhoc trips never get the "not travelling" button, so they show only "reached"
                // and "in cab".
                if (!"adhoc".equals(
                        intentManager.dropVerificationNotificationData.tripType,
                        ignoreCase = true
                    )
                ) {
                    val notTravillingAction =
                        intentManager.getDropVerificationActionIntent(this, "2")

                    val notTravillingPendingIntent = PendingIntent.getActivity(
                        this, intentManager.generateNotificationId(),
                        notTravillingAction, pendingIntentFlag
                    )
                    notificationBuilder.addAction(
                        0,
                        getString(R.string.drop_verification_notification_not_travelling_action),
                        notTravillingPendingIntent
                    )
                }

                notificationBuilder.addAction(
                    0,
                    getString(R.string.drop_verification_notification_reached_action),
                    actionPendingIntent
                )
                notificationBuilder.addAction(
                    0,
                    getString(R.string.drop_verification_notification_in_cab_action),
                    inCabPendingIntent
                )
            }
        }
        // A reminder is armed only for a positive reappear time. That value is passed to
        // AlarmManager as an absolute wall-clock time in milliseconds, not as a delay. The
        // notification is built here so that the alarm can carry a copy to post again.
        if (intentManager.dropVerificationNotificationData.notificationReappearTime > 0 && payloadJson != null) {
            val notification = notificationBuilder.build()
            setReminderForSafeReach(
                payloadJson,
                notification,
                notificationId,
                intentManager.dropVerificationNotificationData.notificationReappearTime
            )
        }

        val notificationHelper = NotificationHelper()
        // The same notificationId is used for the reminder's request code and for the shown
        // notification.
        notificationHelper.showNotification(this, notificationBuilder, notificationId)
    }

    /**
     * When the device clock is not automatic, the AsyncTask is posted to the main looper because
     * AsyncTask execution has to start on the main thread, while onMessageReceived runs off it.
     * Nothing is shown or saved until GetServerTime finishes.
     */
    private fun getServerTimeAndShowNotification(
        intentManager: NotificationIntentManager,
        payloadJson: JSONObject
    ) {
        // Written to the field rather than a local, so this result also turns off
        // saveNotificationModel for later messages on this instance.
        isAutomaticTimeUsed = Utility.isTimeAutomatic(this)
        if (!isAutomaticTimeUsed) {
            Handler(Looper.getMainLooper()).post {
                GetServerTime().execute(
                    intentManager,
                    payloadJson
                )
            }
        }
    }

    /**
     * When address change is allowed, the notification stays up after a tap and offers change and
     * no thanks actions. Both PendingIntents use notId as request code, but one is an activity and
     * one a broadcast, so they do not replace each other. No content intent is set in either case,
     * and when change is not allowed the notification has no actions and clears when tapped.
     */
    private fun createGeoCorrectionNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val notificationBuilder = setNotificationBuilder(
            this,
            notificationData.title,
            notificationData.messageBody
        )

        if (intentManager.geoCordCorrectionNotificationModel.isAddressChangeAllowed) {
            val changeGeoCodeIntent =
                intentManager.getChangeGeoCodeIntent(this, sessionManager.profileModel)
            val geoCodeCorrectionDismissIntent =
                intentManager.getGeoCodeCorrectionDismissIntent(applicationContext)

            val changeGeoCodePendingIntent = PendingIntent.getActivity(
                this, notificationData.notId.toInt(), changeGeoCodeIntent,
                pendingIntentFlag
            )
            val dismissPendingIntent = PendingIntent.getBroadcast(
                this, notificationData.notId.toInt(),
                geoCodeCorrectionDismissIntent, pendingIntentFlag
            )

            // Auto-cancel is turned off here so the notification stays until one of its two
            // actions is used.
            notificationBuilder.setAutoCancel(false)
            notificationBuilder.addAction(
                0,
                getString(R.string.change),
                changeGeoCodePendingIntent
            )
            notificationBuilder.addAction(
                0,
                getString(R.string.no_thanks_action),
                dismissPendingIntent
            )
        } else {
            notificationBuilder.setAutoCancel(true)
        }

        val notificationHelper = NotificationHelper()
        notificationHelper.showNotification(
            this,
            notificationBuilder,
            notificationData.notId.toInt()
        )
    }

    /**
     * The body opens the clock-out screen, the attendance button starts a foreground service and
     * the dismiss button sends a broadcast. Each one gets its own request code from
     * generateNotificationId so their extras stay separate.
     */
    private fun createWorkFromOfficeClockOutReminderNotification(
        notificationData: NotificationEntityModel,
        intentManager: NotificationIntentManager
    ) {
        val pendingResultIntent =
            intentManager.getWorkFromHomeClockOutReminderNotificationContentIntent(
                applicationContext
            )
        val reminderActionIntent =
            intentManager.getWorkFromHomeClockOutReminderActionIntent(applicationContext)
        val dismissIntent = intentManager.getNotificationDismissAction(applicationContext)

        val notificationId = notificationData.notId.toInt()

        val contentPendingIntent = PendingIntent.getActivity(
            this, intentManager.generateNotificationId(), pendingResultIntent,
            pendingIntentFlag
        )
        val reminderActionPendingIntent = PendingIntent.getForegroundService(
            this, intentManager.generateNotificationId(), reminderActionIntent,
            pendingIntentFlag
        )
        val dismissPendingIntent = PendingIntent.getBroadcast(
            this, intentManager.generateNotificationId(),
            dismissIntent, pendingIntentFlag
        )

        val notificationBuilder =
            setNotificationBuilder(
                this,
                notificationData.title,
                notificationData.messageBody
            )
        notificationBuilder.setContentIntent(contentPendingIntent)
        notificationBuilder.addAction(
            0,
            getString(R.string.attendance_notification_action),
            reminderActionPendingIntent
        )
        notificationBuilder.addAction(
            0,
            getString(R.string.dismiss_notification_action),
            dismissPendingIntent
        )

        val notificationHelper = NotificationHelper()
        notificationHelper.showNotification(this, notificationBuilder, notificationId)
    }

    /**
     * The body serves as both the collapsed text and the expanded BigTextStyle text. Builders
     * start on the high priority channel and auto-cancel when tapped. For drop verification the
     * channel is created on every call and the builder is switched to it. Recreating an existing
     * channel id does not change its sound or importance, so a new sound needs a new channel id.
     */
    private fun setNotificationBuilder(
        context: Context,
        title: String?,
        body: String?,
        isDropVerification: Boolean = false
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, "com.rallevik.etshigh_priority_channel_id")
            .setContentTitle(title)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setColor(ContextCompat.getColor(this, R.color.PrimaryDarkColor))
            .setSmallIcon(R.drawable.ic_notification)

        builder.setContentText(body)
        builder.setAutoCancel(true)
        builder.setDefaults(-0x1)
        // Priority applies only below Android 8; from then on the channel's importance decides how
        // the notification is presented.
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(body))

        if (isDropVerification) {
            // Points at the bundled safe_reach raw resource through the app's package name and
            // resource id.
            val soundUri = Uri.parse(
                "android.resource://" + applicationContext.packageName + "/" + R.raw.safe_reach
            )
            val mNotificationManager =
                context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_HIGH
            val NOTIFICATION_NAME: CharSequence = applicationContext.applicationInfo.packageName
            val mChannel = NotificationChannel(
                "NOTIFICATION_CHANNEL_DROP_VERIFICATION",
                NOTIFICATION_NAME,
                importance
            )
            mChannel.enableVibration(true)
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            mChannel.setSound(
                soundUri,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build()
            )
            mNotificationManager.createNotificationChannel(mChannel)
            builder.setChannelId("NOTIFICATION_CHANNEL_DROP_VERIFICATION")
        }
        return builder
    }

    /**
     * Arms a broadcast alarm that carries the notification id as a string, the payload serialized
     * with Gson and the built Notification as a Parcelable extra. The AlarmManager and
     * PendingIntent are kept in the companion fields so that checkForPin can cancel the alarm on
     * sign-off. The notificationId is the request code, so arming again for the same id replaces
     * the earlier alarm's extras.
     */
    private fun setReminderForSafeReach(
        notificationDataJson: JSONObject,
        notification: Notification,
        notificationId: Int,
        notificationReappearTime: Long?
    ) {
        am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent =
            Intent(applicationContext, ScheduleNotificationBroadcastReceiver::class.java)
        alarmIntent.putExtra("notificationId", notificationId.toString())
        alarmIntent.putExtra("notificationData", gson.toJson(notificationDataJson))
        alarmIntent.putExtra("notificationObj", notification)
        alarmIntent.action = "com.rallevik.ets.schedule_notification_action_receiver"
        alarmPendingIntent =
            PendingIntent.getBroadcast(this, notificationId, alarmIntent, pendingIntentFlag)
        if (am != null && notificationReappearTime != null && alarmPendingIntent != null)
            // The Kotlin indexed assignment calls AlarmManager.set(type, triggerAtMillis,
            // operation). Since Android 4.4 set is inexact, so the reminder may fire somewhat
            // after the requested time.
            am!![AlarmManager.RTC_WAKEUP, notificationReappearTime] = alarmPendingIntent!!
    }

    /**
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the newest extras. From
     * Android 12 a mutability flag is required, so FLAG_IMMUTABLE is added there.
     */
    private val pendingIntentFlag
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    /**
     * Fetches network time in the background and decides on the main thread whether a drop
     * verification notification is still valid to show. The intent manager and payload arrive as
     * untyped params, with index 0 the manager and index 1 the JSON.
     */
    private inner class GetServerTime : AsyncTask<Any, Void, Long?>() {
        private var isShowNotification = false
        private var intentManager: NotificationIntentManager? = null
        private var payloadJson: JSONObject? = null

        override fun doInBackground(vararg params: Any): Long? {
            intentManager = params[0] as NotificationIntentManager
            payloadJson = params[1] as JSONObject
            val timeClient = TimeTCPClient()
            // Connection and read timeout of 60000 ms, so a stalled time server delays the
            // notification by up to about a minute.
            timeClient.defaultTimeout = 60000
            var serverTime: Long = 0
            try {
                timeClient.connect("time.nist.gov")
                serverTime = timeClient.time
            } catch (e: IOException) {
                // After a failed fetch serverTime stays 0, which fails the check below and returns
                // 0, so onPostExecute falls back to the device clock.
                CrashlyticsLogUtil.logException(e)
            }
            var returnTime: Long = 0
            // server time from time.nist.gov is seconds since 0000 hours, 1st january 1900
            // however current time in milliseconds from 1970 is the accepted as timestamp
            // to adjust the difference, 2208988800 seconds is deducted from the server time to make
            // it comparable with current time.
            val MILISECONDS_DIFFERENCE: Long = 2208988800
            if (serverTime > MILISECONDS_DIFFERENCE) {
                // A server value of 3900000000 seconds gives (3900000000 - 2208988800) * 1000 =
                // 1691011200000 ms.
                returnTime = (serverTime - MILISECONDS_DIFFERENCE) * 1000
            }
            return returnTime
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            val finalResult: Long
            // Null or zero means the network time was unavailable, so the device clock from
            // dateUtils is used for the validity check.
            if (result != null && result != 0L) {
                finalResult = result
            } else {
                finalResult = dateUtils!!.currentMilliSeconds()
            }
            val dropVerificationNotificationData =
                intentManager!!.dropVerificationNotificationData
            val timestamp = dropVerificationNotificationData.timestamp
            val validityTimeSeconds =
                dropVerificationNotificationData.validityTimeSeconds
            // timestamp is compared in milliseconds and validityTimeSeconds in seconds, so it is
            // scaled by 1000. With a validity of 300 s, the notification is shown only when no more
            // than 300000 ms separate finalResult and timestamp.
            if (finalResult - timestamp <= validityTimeSeconds * 1000) {
                isShowNotification = true
            }
            if (isShowNotification) {
                // The received time is reset to the device clock. The row is then saved directly,
                // not through saveNotificationModel, and only after that is the notification
                // shown.
                intentManager!!.baseNotificationData!!.receivedTime = dateUtils!!.currentMilliSeconds()
                saveNotification(intentManager!!.baseNotificationData!!)
                createDropVerificationNotification(
                    intentManager!!.baseNotificationData!!,
                    intentManager!!,
                    payloadJson
                )
                isShowNotification = false
            }
        }
    }

    /**
     * The alarm fields belong to the class, so they are shared by every instance in the process.
     * They start null in a new process, and until setReminderForSafeReach runs, checkForPin
     * cancels nothing.
     */
    companion object {

        @JvmField
        var am: AlarmManager? = null
        @JvmField
        var alarmPendingIntent: PendingIntent? = null
    }
}
