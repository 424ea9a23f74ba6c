/*
 * Handles taps on notification actions: it cancels the notification named by the "notificationId"
 * extra, stops the ringtone, and then either returns early on a dismiss action or forwards all
 * incoming extras to NotificationTrampolineActivity in a new task. An action of "2" also closes
 * the drop-verification alarm.
 */
package com.rallevik.ets.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.notificationmodels.NotificationAction
import com.rallevik.ets.notification.NotificationTrampolineActivity
import com.rallevik.ets.session.SessionManager

class NotificationActionReciever : BroadcastReceiver() {
    @JvmField
    var sessionManager: SessionManager? = null
    @JvmField
    var customAnalyticsHelper: CustomAnalyticsHelper? = null

    override fun onReceive(context: Context, intent: Intent) {
        // The helper is built only when not already set, so the dismiss branch below can log its
        // event.
        if (customAnalyticsHelper == null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            customAnalyticsHelper = CustomAnalyticsHelper(firebaseAnalytics)
        }

        // Consume the status bar notification
        if (intent.hasExtra("notificationId")) {
            val notificationId = intent.getStringExtra("notificationId")
            NotificationUtility.cancelNotification(context, Utility.convertStringToInt(notificationId))
        }

        // Stop the ringtone when the action is clicked
        Utility.stopRingtone()

        if (intent.hasExtra("action")) {
            val action = intent.getStringExtra("action")

            // This check does not return, so flow continues to the dismiss check.
            if ("2" == action) {
                Utility.closeDropVerificationAlarm()
            }

            if (NotificationAction.DISMISS_ACTION == action) {
                if (intent.hasExtra("type") && intent.getStringExtra("type") == "DROP_VERIFICATION") {
                    val bundle = Bundle()
                    bundle.putString(
                        "safe_reach_action",
                        "safe_reach_action_dismiss"
                    )
                    customAnalyticsHelper?.sendEventToAnalytics(
                        "safe_reach_interacted_on",
                        bundle
                    )
                }
                // A dismissal never opens an activity; any other action, or no action extra, falls
                // through to the launch.
                return
            }
        }
        val notifyIntent = Intent(context, NotificationTrampolineActivity::class.java)
        val args = intent.extras
        if (null != args) {
            // Every extra, including action and notificationId, is copied so the trampoline sees
            // the same data.
            notifyIntent.putExtras(args)
        }

        // NEW_TASK is required when starting an activity from a receiver's context; CLEAR_TASK
        // clears the existing task first.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(notifyIntent)
    }
}
