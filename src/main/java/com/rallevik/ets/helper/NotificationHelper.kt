/*
 * On every call, showNotification fills its two injected fields from the application's Dagger
 * component and registers the notification channel. It then either posts the built notification
 * under the given id, or, when the user has blocked the app's notifications, logs that and drops
 * the notification.
 */
package com.rallevik.ets.helper

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

/**
 * Posts the notifications built by the messaging service. The high-priority channel the builders
 * name is registered before posting; when the user has turned notifications off, nothing is posted
 * and the event is logged.
 */
class NotificationHelper {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Posting again with the same notificationId replaces the notification already shown under
     * that id.
     */
    fun showNotification(context: Context, notificationBuilder: NotificationCompat.Builder, notificationId: Int) {
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
        // The channel is set up before notify because, on Android 8 and later, a notification for
        // an unregistered channel is not shown.
        NotificationUtility.setNotificationChannel(context)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) {
            CrashlyticsLogUtil.log("NotificationHelper: notifications are disabled")
            // This is logged with screen "notification_helper" and event "notifications_disabled".
            customAnalyticsHelper.sendAnalyticsEvent("notification_helper", "notifications_disabled")
            return
        }
        notificationManager.notify(notificationId, notificationBuilder.build())
    }
}
