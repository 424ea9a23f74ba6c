/*
 * Builds the app's high-priority notifications, registers the channel they post to, and sends
 * users to device-specific autostart, background-start or battery settings screens. Both builders
 * call setNotificationChannel before build, so the channel ID they hard-code must stay identical
 * to the one registered there. didShowNotificationShowPopUp decides from the device's manufacturer
 * and model whether showNotificationPopUp should be called. showNotificationPopUp then tries one
 * or more vendor settings activities in order and falls back to a toast. The only state held here
 * is the fixed manufacturer list; every method otherwise works on the Context it is given.
 */
package com.rallevik.ets.custom

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.utils.LogUtils
import java.util.Locale

class NotificationUtility {

    companion object {
        /**
         * Lowercased manufacturer names for which didShowNotificationShowPopUp can return true.
         * Each entry has a matching branch in showNotificationPopUp's when, so adding a name here
         * without a branch sends that device to the generic app-notification-settings fallback.
         */
        private val autoStartRequiredDevices = arrayListOf(
            "xiaomi", "oppo", "lemobile", "vivo", "honor", "oneplus"
        )

        /**
         * Builds an ongoing, non-auto-cancelled notification with no tap action, for use while a
         * service runs. A null context fails at the context!! below with a NullPointerException
         * before anything is built.
         */
        @JvmStatic
        fun createNotificationForService(
            title: String?,
            text: String?,
            context: Context?
        ): Notification {

            // On Android 8 and later the channel's settings, not setPriority or setDefaults,
            // decide how the notification alerts; those builder calls matter only on older
            // versions.
            @Suppress("DEPRECATION")
            val builder =
                NotificationCompat.Builder(context!!, "com.rallevik.etshigh_priority_channel_id")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.primary_dark_color))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            // The channel must exist before the notification is posted, because on Android 8 and
            // later a notification whose channel is missing isn't shown.
            setNotificationChannel(context)
            return builder.build()
        }

        /**
         * Creates the single high-priority channel that both builders post to. Calling it again
         * with the same ID is harmless: the system keeps the existing channel and updates at most
         * its name and description. Changing importance, vibration or lights here therefore won't
         * affect installs where the channel already exists.
         */
        @JvmStatic
        fun setNotificationChannel(context: Context) {
            val notificationName = "High Priority Notification"
            val description =
                "Notifications in this channel contains important information related to transport updates, tracking updates, security updates etc."
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(
                "com.rallevik.etshigh_priority_channel_id",
                notificationName,
                importance
            )
            mChannel.enableVibration(true)
            mChannel.enableLights(true)
            mChannel.setShowBadge(true)
            mChannel.description = description
            // Register the channel on the app
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // The null-safe call skips registration when the service lookup returns null.
            notificationManager?.createNotificationChannel(mChannel)
        }

        /**
         * Builds a dismissible notification that opens NewLaunchActivity when tapped. requestCode
         * identifies the PendingIntent: because FLAG_UPDATE_CURRENT is used, two calls with the
         * same requestCode share one PendingIntent. Callers posting several notifications at once
         * should pass distinct codes.
         */
        @JvmStatic
        fun createNotification(
            context: Context?, title: String?, text: String?, requestCode: Int
        ): Notification {
            val builder =
                NotificationCompat.Builder(context!!, "com.rallevik.etshigh_priority_channel_id")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_notification)
            builder.setContentText(text)
            builder.setAutoCancel(true)
            builder.setColor(ContextCompat.getColor(context, R.color.primary_dark_color))
            builder.setDefaults(Notification.DEFAULT_ALL)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
            builder.priority = NotificationCompat.PRIORITY_HIGH
            setNotificationChannel(context)
            val resultIntent = Intent(context, NewLaunchActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK. The pair replaces the app's
            // existing task, so NewLaunchActivity becomes the root with an empty back stack.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, requestCode, resultIntent, getPendingIntentFlag()
                )
            )
            val notification = builder.build()
            return notification
        }

        /**
         * Opens the settings screen chosen by the lowercased manufacturer. Each vendor branch
         * names activities by explicit component, and startActivity throws when that activity
         * isn't on the device. The catch then tries the next candidate and finally shows the long
         * toast built above, so the user gets either a screen or a hint.
         */
        fun showNotificationPopUp(context: Context) {
            val str1 = context.getString(R.string.notification_settings_intent)
            val toast = Toast.makeText(context, str1, Toast.LENGTH_LONG)

            when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
                "xiaomi" -> {
                    try {
                        if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
                            val intent = Intent()
                            intent.component = ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            )
                            context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        toast.show()
                    }
                }
                "oppo" -> {
                    try {
                        // Three activities are tried in turn, each only after the previous
                        // startActivity threw: one in com.oppo.safe, then two in
                        // com.coloros.safecenter. Only the third failure shows the toast.
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.component = ComponentName(
                            "com.oppo.safe",
                            "com.oppo.safe.permission.floatwindow.FloatWindowListActivity"
                        )
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val intent = Intent("action.coloros.safecenter.FloatWindowListActivity")
                            intent.component = ComponentName(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"
                            )
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            try {
                                val intent = Intent("com.coloros.safecenter")
                                intent.component = ComponentName(
                                    "com.coloros.safecenter",
                                    "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
                                )
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                toast.show()
                            }
                        }

                    }
                }
                "vivo" -> {
                    try {
                        // The same fall-through applies here: first an activity in
                        // com.iqoo.secure, then one in com.vivo.permissionmanager, then a second
                        // com.iqoo.secure class. The toast appears only when all three throw.
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.iqoo.secure",
                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                        )
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        try {
                            val intent = Intent()
                            intent.component = ComponentName(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                            context.startActivity(intent)
                        } catch (e1: Exception) {
                            try {
                                val intent = Intent()
                                intent.setClassName(
                                    "com.iqoo.secure",
                                    "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                                )
                                context.startActivity(intent)
                            } catch (e2: Exception) {
                                e1.printStackTrace()
                                toast.show()
                            }
                        }
                    }
                }
                "honor" -> {
                    try {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                        )
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        toast.show()
                    }
                }
                "oneplus" -> {
                    try {
                        val packageName = context.packageName
                        val intent = Intent()
                        // Asks the system to exempt this package from battery optimization. This
                        // pairs with didShowNotificationShowPopUp, which asks for the pop-up on
                        // these devices only while the package isn't exempt.
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:$packageName")
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        toast.show()
                    }
                }
                "lemobile" -> {
                    try {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                        )
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        toast.show()
                    }
                }
                else -> {
                    try {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        // resolveActivity returns null when no installed activity handles the
                        // action, so the toast is shown instead of calling startActivity.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        } else {
                            toast.show()
                        }
                    } catch (e: Exception) {
                        toast.show()
                    }
                }
            }
        }

        /**
         * returns true if should show pop-up
         */
        fun didShowNotificationShowPopUp(context: Context): Boolean {
            // An unlisted manufacturer returns false. A listed one returns true unless one of the
            // two checks below applies.
            LogUtils.debugLog("DEVICE_DETAILS", Utility.getUserAgent(context))
            if (autoStartRequiredDevices.contains(Build.MANUFACTURER.lowercase(Locale.getDefault()))) {

                // When the manufacturer matches R.string.xiaomi and the model matches
                // R.string.mi_a1, no pop-up is needed; other models of that manufacturer continue
                // to true.
                if (context.getString(R.string.xiaomi)
                        .equals(Build.MANUFACTURER.lowercase(Locale.getDefault()), ignoreCase = true)
                ) {
                    if (context.getString(R.string.mi_a1)
                            .equals(Build.MODEL, ignoreCase = true)
                    ) {
                        return false
                    }
                }
                // For a manufacturer matching R.string.oneplus, the result tracks battery state:
                // true while the package is still subject to battery optimization, false once it
                // is exempt. The pop-up therefore stops after the user grants the exemption.
                if (context.getString(R.string.oneplus)
                        .equals(Build.MANUFACTURER.lowercase(Locale.getDefault()), ignoreCase = true)
                ) {
                    val intent = Intent()
                    val packageName = context.packageName
                    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    return !pm.isIgnoringBatteryOptimizations(packageName)
                }
                return true
            }

            return false
        }

        /**
         * cancels the notification which was previously created
         * */
        @JvmStatic
        fun cancelNotification(context: Context, notificationId: Int) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancelling an id that isn't currently shown does nothing.
            notificationManager.cancel(notificationId)
        }

        /**
         * Gets the flags for pending intent based on android version
         * */
        private fun getPendingIntentFlag(): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API 31+ needs an explicit mutability flag
                // FLAG_UPDATE_CURRENT is kept on every version, so a matching existing
                // PendingIntent has its extras replaced instead of a new one being created.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else
                PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
