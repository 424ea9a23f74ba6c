/*
 * Turns a scheduled broadcast into a drop verification notification with a content tap and two
 * actions, reached and in-cab. onReceive first cancels any notification named by the
 * notificationId extra. It then parses the notificationData JSON, reads its nameValuePairs string
 * and hands that to NotificationIntentManager, which supplies the title, body, notification id and
 * the three intents. After posting the notification and playing a ringtone, it cancels the alarm
 * kept in MyFirebaseMessagingService's static fields. Any exception inside the try is logged with
 * the raw payload, and no notification is shown.
 */
package com.rallevik.ets.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.rallevik.ets.R
import com.rallevik.ets.activity.MyFirebaseMessagingService
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.notificationmodels.NotificationIntentManager
import com.rallevik.ets.models.notificationmodels.*

import org.json.JSONObject

class ScheduleNotificationBroadcastReceiver : BroadcastReceiver() {


    /**
     * Set from the payload's notId on each receive and passed to notify, so a later payload with
     * the same notId replaces the notification on screen.
     */
    private var mNotificationId: Int = 0

    /**
     * Pending intent flag for different versions
     */
    private fun getPendingIntentFlag(): Int {
        // From Android 12 (S), a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
        // lets a matching existing PendingIntent take the new extras.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val TAG = "NotificationScheduler"
        LogUtils.debugLog(TAG, "Received")
        // Removes an earlier notification with this id before the new one is built.
        if (intent.hasExtra("notificationId")) {
            val mID = intent.getStringExtra("notificationId")
            val id = Utility.convertStringToInt(mID)
            NotificationUtility.cancelNotification(context, id)
        }
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This parsing is outside the try, so a missing or malformed notificationData or a missing
        // nameValuePairs key throws out of onReceive instead of being logged.
        val jsonObject = JSONObject(intent.getStringExtra("notificationData"))
        val response = jsonObject.getString("nameValuePairs")
        try {
            val notificationIntentManager =
                NotificationIntentManager(JSONObject(response), "DROP_VERIFICATION")

            val baseNotificationData = notificationIntentManager.baseNotificationData
            // A non-numeric notId makes parseInt throw NumberFormatException, which the catch
            // below logs.
            mNotificationId = Integer.parseInt(baseNotificationData.notId)

            val actionIntent: Intent = notificationIntentManager.getDropVerificationContentIntent(context, true)
            val reachedIntent: Intent =
                notificationIntentManager.getDropVerificationPinEntryReachedIntent(
                    context
                )
            val inCabIntent: Intent = notificationIntentManager.getDropVerificationActionIntent(
                context,
                "3"
            )

            // Each read of id draws a new random request code, so this PendingIntent and the
            // reached one get separate codes.
            val contentPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, id, actionIntent,
                getPendingIntentFlag()
            )

            val reachedPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, id, reachedIntent,
                getPendingIntentFlag()
            )

            // The request code here comes from generateNotificationId instead of the random id.
            val inCabPendingIntent: PendingIntent = PendingIntent.getActivity(
                context,
                notificationIntentManager.generateNotificationId(), inCabIntent,
                getPendingIntentFlag()
            )

            val mBuilder = setNotificationBuilder(
                context,
                baseNotificationData.title,
                baseNotificationData.messageBody
            )

            // Icon id 0 means no icon resource is given for either action.
            mBuilder.addAction(
                0, context.getString(R.string.drop_verification_notification_reached_action),
                reachedPendingIntent
            )
            mBuilder.addAction(
                0, context.getString(R.string.drop_verification_notification_in_cab_action),
                inCabPendingIntent
            )
            mBuilder.setContentIntent(contentPendingIntent)

            mNotificationManager.notify(
                mNotificationId,
                mBuilder.build()
            )
            Utility.playRingtone(context)

            //cancel Alarm manager for same request code
            cancelAlarmManager()

        } catch (e: Exception) {
            CrashlyticsLogUtil.log("ScheduleNotificationBroadcastReceiver $response")
        }
    }


    private fun setNotificationBuilder(
        context: Context,
        title: String?,
        messageBody: String?,
    ): NotificationCompat.Builder {
        // The let ignores the SDK version, so the builder is the same on every version. It posts
        // to the high priority channel id, which must already exist on Android 8 and later for the
        // notification to appear.
        val mBuilder =
            Build.VERSION.SDK_INT.let {
                NotificationCompat.Builder(
                    context,
                    "com.rallevik.etshigh_priority_channel_id"
                ).setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE).setColor(
                        context.resources.getColor(
                            R.color.PrimaryColor
                        )
                    )
            }
        mBuilder.setContentText(messageBody)
        mBuilder.setAutoCancel(true)
        // BigTextStyle shows the whole message when expanded, while setContentText gives the
        // collapsed single line.
        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
        return mBuilder
    }

    /**
     * Cancel alarm manager pending intent for same request code
     */
    private fun cancelAlarmManager() {
        // Only the PendingIntent held in the static alarmPendingIntent is cancelled. If am is
        // null, the call is skipped.
        if (MyFirebaseMessagingService.alarmPendingIntent != null) {
            MyFirebaseMessagingService.am?.cancel(MyFirebaseMessagingService.alarmPendingIntent!!)
        }
    }

    /**
     * (Math.random() * 9000).toInt() lies in 0..8999, so id ranges from 1000 to 9999, with a fresh
     * value on every read.
     */
    companion object {
        /**
         * Random 4-digit id used as a request code
         */
        private val id: Int
            get() = (Math.random() * 9000).toInt() + 1000
    }
}
