/*
 * Handles the action a user picks on a work-from-office clock-out reminder notification, running
 * as a short-lived foreground service. onCreate injects dependencies and goes to the foreground
 * with a progress notification. onStartCommand checks the network, cancels the tapped
 * notification, parses its JSON payload and, for the clock-out type, tries to get a location
 * before calling workFromHomeAttendanceRequest. That method builds a
 * WorkFromOfficeAttendanceRequest from the payload, the session profile and the location, then
 * sends it through NetworkManager. Both result callbacks stop the service and post a result
 * notification, and success also broadcasts a local bookings refresh.
 */
package com.rallevik.ets.notification

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.rallevik.ets.R
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.LocationCallListener
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.CustomException
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest

import java.security.SecureRandom

import javax.inject.Inject

import org.json.JSONObject

class NotificationActionsService : Service() {

    /**
     * Set by the inject call in onCreate, which the system runs before onStartCommand reads these
     * fields.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Returning null makes this a started-only service that clients cannot bind to.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            (applicationContext as RalleVikApplication).daggerComponent.inject(this)
            val notification = NotificationUtility.createNotificationForService(
                getString(R.string.check_in_success),
                getString(R.string.work_from_office_attendance_request_in_progress),
                this
            )
            // A fresh random id is drawn for the foreground notification on each creation.
            val random = SecureRandom()
            val notificationId = random.nextInt()
            // When createNotificationForService returns null, startForeground is skipped and the
            // service keeps running without a foreground notification.
            notification?.let {
                // From Android Q on, the data-sync foreground service type is passed along with
                // the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        notificationId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    startForeground(
                        notificationId,
                        notification
                    )
                }
            }
        } catch (e: Exception) {
            // Failures in injection or startForeground are only logged, and the service stays
            // alive.
            CrashlyticsLogUtil.logException(e)
        }

    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable(this)
        // With no network the service shows a toast and then stops itself, removing its
        // foreground notification.
        if (!isNetworkAvailable) {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
            stopNotificationActionService()
        } else {
            // The tapped notification is dismissed before the payload is read, whether or not the
            // payload turns out to be valid.
            cancelNotification(intent)
            if (intent != null && intent.hasExtra("notification_payload")) {
                // A null result, from a parse failure, leads to no further action.
                val payloadJSON = getNotificationPayload(intent)
                payloadJSON?.let { payload ->
                    when (intent.getStringExtra("type")) {
                        "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER" -> {
                            try {
                                // Only fine-location permission is checked; without it the request
                                // is sent with no location.
                                if (ContextCompat.checkSelfPermission(
                                        applicationContext,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // The location arrives asynchronously, so the request is sent
                                    // from inside the callback and not right after this call.
                                    Utility().getLocationUpdate(applicationContext, object :
                                        LocationCallListener {
                                        override fun onLocationReceived(currentLocation: Location?) {
                                            if (currentLocation != null) {
                                                workFromHomeAttendanceRequest(
                                                    intent,
                                                    payload,
                                                    currentLocation
                                                )
                                            } else {
                                                // A null fix falls back to the default null
                                                // location, which becomes "0.0,0.0" in the request.
                                                workFromHomeAttendanceRequest(intent, payload)
                                                CrashlyticsLogUtil.log(
                                                    " User has permission enabled for location . Clock out location is null"
                                                )
                                                customAnalyticsHelper.sendAnalyticsEvent(
                                                    "notification_helper", "location_is_null"
                                                )
                                            }
                                        }
                                    })
                                } else {
                                    CrashlyticsLogUtil.log(" User location permission is denied  . Clock out location is null")
                                    customAnalyticsHelper.sendAnalyticsEvent(
                                        "notification_helper",
                                        "location_is_null"
                                    )
                                    workFromHomeAttendanceRequest(intent, payload, null)
                                }
                            } catch (e: java.lang.Exception) {
                                // Any exception raised while asking for the location still leads
                                // to a request, sent without a location.
                                workFromHomeAttendanceRequest(intent, payload)
                                CrashlyticsLogUtil.log("Clock out location is null ${e.message}")
                                CrashlyticsLogUtil.logException(e)
                            }

                        }

                    }
                }

            } else {
                // Reached when the intent is null or lacks the notification_payload extra; the
                // error is only logged.
                val exception =
                    CustomException("WORK_FROM_OFFICE_CLOCK_OUT_REMINDER.Notification Payload is blank")
                CrashlyticsLogUtil.logException(exception)

            }

        }
        // START_NOT_STICKY means the system will not restart the service after killing it, so an
        // in-flight clock-out is not retried.
        return START_NOT_STICKY
    }

    /**
     * Builds and sends the clock-out request; currentLocation defaults to null so callers without
     * a fix can omit it.
     */
    private fun workFromHomeAttendanceRequest(
        intent: Intent,
        payload: JSONObject,
        currentLocation: Location? = null
    ) {
        val profileModel = sessionManager.getProfileModel()
        profileModel?.let { profile ->
            var title = ""
            // The title defaults to an empty string and is used only for the failure notification.
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title").toString()
            }
            // Times are parsed and produced in the profile's office time zone.
            val dateUtils = DateUtils(profile.officeTimeZoneId)
            // getString throws JSONException if bookingRequestId, bookingId or actionType is
            // missing from the payload.
            val bookingRequestId = payload.getString("bookingRequestId")
            val bookingId = payload.getString("bookingId")
            var clockInTime: Long? = null
            // clockInTime stays null when the key is absent or empty; otherwise it is parsed with
            // the pattern dd/MM/yyyy HH:mm:ss.
            if (payload.has("clockInTime") && !TextUtils.isEmpty(payload.getString(
                    "clockInTime"))) {
                clockInTime = dateUtils.longFromString(
                    payload.getString("clockInTime"),
                    "dd/MM/yyyy HH:mm:ss"
                )
            }
            // The clock-out time is taken when the request is built, not when the notification was
            // tapped.
            val clockOutTime = dateUtils.currentMilliSeconds()
            val actionType = payload.getString("actionType")

            // For example, latitude 12.5 and longitude 77.25 give "12.5,77.25".
            val location =
                if (currentLocation == null) "0.0,0.0" else "${currentLocation.latitude},${currentLocation.longitude}"
            // updatedAt is the time the location fix was taken, or the current time when there is
            // no location.
            val updatedAt =
                if (currentLocation != null) currentLocation.time else dateUtils.currentMilliSeconds()
            val wfoAttendanceRequest = WorkFromOfficeAttendanceRequest(
                bookingRequestId,
                bookingId,
                clockInTime,
                clockOutTime,
                actionType,
                location,
                updatedAt
            )
            networkManager.workFromOfficeAttendanceRequest(wfoAttendanceRequest, {
                stopNotificationActionService()
                val resultTitle = getString(R.string.clock_out_successfull)
                val resultMessage = getString(R.string.clock_out_notification_success_message)
                // Posted as a separate notification because stopNotificationActionService has
                // already removed the foreground one.
                showResultNotification(resultTitle, resultMessage)
                refreshBookings()

            }, { error ->
                CrashlyticsLogUtil.logException(error)
                stopNotificationActionService()
                // The message comes from the error model that NetworkHelper builds, and is shown
                // under the title taken from the intent.
                val message = NetworkHelper.getErrorModel(error, this).mMessage
                showResultNotification(title, message)
            })
        } ?: kotlin.run {
            // With no profile, nothing is sent and the failure is only logged.
            CrashlyticsLogUtil.log("Profile model is null")
        }

    }

    /**
     * A random id is used for each result, so result notifications do not replace one another.
     */
    private fun showResultNotification(title: String, message: String) {
        val random = SecureRandom()
        val notificationId = random.nextInt()
        val notification = NotificationUtility.createNotification(
            this,
            title,
            message,
            notificationId
        )
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(notificationId, notification)
    }

    private fun refreshBookings() {
        // start intent to sendbroadcast
        try {
            // Sent only within the app process, to receivers registered for
            // BOOKING_REFERSH_ACTION, with REFRESH_BOOKINGS set to true.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BundleConstant.BOOKING_REFERSH_ACTION).apply {
                putExtra(BundleConstant.REFRESH_BOOKINGS, true)
            })
        } catch (e : Exception) {
            CrashlyticsLogUtil.logException(e)
        }

    }

    private fun stopNotificationActionService() {
        // Passing true also removes the foreground notification before the service stops.
        stopForeground(true)
        stopSelf()
    }


    /**
     * Returns null, after logging, whenever the payload extra cannot be parsed as a JSON object.
     */
    private fun getNotificationPayload(intent: Intent?): JSONObject? {
        try {
            val payloadString = intent?.getStringExtra("notification_payload")
            return JSONObject(payloadString)
        } catch (ex: Exception) {
            CrashlyticsLogUtil.logException(ex)
        }
        return null
    }
    /**
     * The notificationId extra is read as a string and converted to an int. The method returns
     * true only when that extra was present and cancelling did not throw.
     */
    private fun cancelNotification(intent: Intent?): Boolean {
        var isNotificationCancelled = false
        try {
            if (intent != null && intent.hasExtra("notificationId")) {
                val notificationId =
                    Utility.convertStringToInt(intent.getStringExtra("notificationId"))
                NotificationUtility.cancelNotification(this@NotificationActionsService,notificationId)
                isNotificationCancelled = true
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
        return isNotificationCancelled
    }

}
