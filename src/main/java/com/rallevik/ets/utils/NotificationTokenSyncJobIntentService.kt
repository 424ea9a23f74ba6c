/*
 * Sends the device's push token to the server in a background job and, when the response code is
 * below 300, stores it in the session as the last sent token. onCreate fills both managers through
 * dependency injection and falls back to building them directly if injection throws or leaves them
 * null, so onHandleWork can dereference them with !!. Callers schedule the work through the
 * companion's enqueueWork.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.rallevik.ets.models.FCMTokenRequest
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class NotificationTokenSyncJobIntentService : androidx.core.app.JobIntentService() {

    @JvmField
    var networkManager: NetworkManager? = null
    @JvmField
    var sessionManager: SessionManager? = null

    override fun onCreate() {
        super.onCreate()
        try {
            val applicationImpl: RalleVikApplication = application as RalleVikApplication
            applicationImpl.daggerComponent.inject(this)
        } catch (ex: Exception) {
            CrashlyticsLogUtil.logException(ex)
        } finally {
            // This runs whether or not injection succeeded, so both fields are set before any work
            // is handled.
            if (networkManager == null)
                networkManager = NetworkManager(this)
            if (sessionManager == null)
                sessionManager = SessionManager(this)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // A missing fcm_id extra gives null, which is put into the request as is.
        val fcmToken = intent.getStringExtra("fcm_id")

        val fcmTokenRequest = FCMTokenRequest()
        fcmTokenRequest.mDeviceType = "android"
        fcmTokenRequest.mFcmToken = fcmToken
        fcmTokenRequest.mNotificationProvider = "FCM"

        networkManager!!.sendFCMToken(fcmTokenRequest, {
            // Any code below 300 counts as accepted; on failure the error is only logged and
            // lastFcmid keeps its previous value.
            if (it.code() < 300)
                sessionManager!!.lastFcmid = fcmToken
        }, {
            CrashlyticsLogUtil.logException(it)
        })
    }

    companion object {
        fun enqueueWork(context: Context?, intent: Intent?) {
            // Both arguments are forced non-null. Job id 1000 must stay unique to this service
            // among the app's JobIntentServices.
            JobIntentService.enqueueWork(context!!, NotificationTokenSyncJobIntentService::class.java, 1000, intent!!)
        }
    }
}
