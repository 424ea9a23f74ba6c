/*
 * Holds helpers shared by many screens: logout and API rebuild, app and device identity strings,
 * date and cutoff arithmetic, keyboard, permission, sound and vibration controls, and intents for
 * SMS and mail. The companion keeps two pieces of shared state. One is the bookings paging cursor,
 * which logout resets. The other is the playing ringtone, which playRingtone and stopRingtone pass
 * between them. Location is the one instance method; it returns a single fix through a callback
 * guarded by the caller's lifecycle.
 */
package com.rallevik.ets.linksandkeys

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.rallevik.ets.R
import com.rallevik.ets.activity.MyFirebaseMessagingService
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.extension.getCurrentEmployee as currentEmployeeOf
import com.rallevik.ets.interfaces.LocationCallListener
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.MisApiFactory
import com.rallevik.ets.tracking.models.EmployeeDTO
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers shared across screens. The stateless ones are static (Utility.x from Java and Kotlin);
 * the current-location request is made on an instance, Utility().getLocationUpdate(...).
 */
class Utility {

    /**
     * One current-location fix for [listener]; null when there is none or location access is not
     * granted. The answer is dropped if [lifecycleOwner] has been destroyed by then.
     */
    @SuppressLint("MissingPermission")
    fun getLocationUpdate(context: Context, lifecycleOwner: LifecycleOwner?, listener: LocationCallListener) {
        // Success, failure and a missing permission all go through deliver, so the listener is
        // called once with a Location or null. It is never called after the owner reaches
        // DESTROYED, and a null owner always gets the answer.
        val deliver = { location: Location? ->
            if (lifecycleOwner == null || lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                listener.onLocationReceived(location)
            }
        }
        try {
            // A null cancellation token with high accuracy asks for a fresh fix rather than the
            // last cached one; a success can still carry null when no fix was found.
            LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener { deliver(it) }
                .addOnFailureListener { deliver(null) }
        } catch (e: SecurityException) {
            // Without location permission the call throws at once. The error is logged and the
            // listener still gets null.
            CrashlyticsLogUtil.logException(e)
            deliver(null)
        }
    }

    fun getLocationUpdate(context: Context, listener: LocationCallListener) = getLocationUpdate(context, null, listener)

    companion object {

        /** Paging cursor of the bookings list: "" starts over, null means there is no next page. */
        @JvmStatic
        var nextPageReference: String? = ""

        // The ringtone currently playing is kept here so that stopRingtone can reach the instance
        // that playRingtone started.
        private var ringtone: Ringtone? = null

        @JvmStatic
        fun showToast(message: String?, context: Context?) {
            if (context != null) Toast.makeText(context, message.orEmpty(), Toast.LENGTH_LONG).show()
        }

        /**
         * Ends the session: clears the stored session, shows [sessionId] (the server's reason, when
         * there is one) and restarts at the launcher with the back stack cleared. [emailOrPh], when
         * known, is handed on so the login field can be filled in again.
         */
        @JvmStatic
        @JvmOverloads
        fun logoutUser(sessionId: String?, context: Context?, emailOrPh: String? = null) {
            if (context == null) return
            if (!sessionId.isNullOrBlank()) showToast(sessionId, context)
            // The stored session is cleared before the restart, so the launcher starts with no
            // session. nextPageReference is a static that outlives the session, so it is reset to
            // "" here; otherwise the next user would carry on from the previous user's bookings
            // page.
            SessionManager(context).clearSharedPref()
            nextPageReference = ""
            // NEW_TASK lets a non-activity context start the launcher. CLEAR_TASK then removes
            // every existing activity, so Back cannot return to a logged-in screen.
            val intent = Intent(context, NewLaunchActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (!emailOrPh.isNullOrEmpty()) intent.putExtra("to_prefill", emailOrPh)
            context.startActivity(intent)
        }

        /** Rebuilds the API service so new session values (token, BU, server context) are used. */
        @JvmStatic
        fun updateMisApiService(context: Context) {
            MisApiFactory.createService(context)
        }

        @JvmStatic
        fun getAppVersionName(context: Context): String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

        /** e.g. "com.rallevik.ets/5.2.0 (Android 14; Google Pixel 7)". */
        @JvmStatic
        fun getUserAgent(context: Context): String =
            "${context.packageName}/${getAppVersionName(context)} (Android ${Build.VERSION.RELEASE}; ${getDeviceName()})"

        @JvmStatic
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER.orEmpty()
            val model = Build.MODEL.orEmpty()
            // Leaves out the brand when the model already starts with it, ignoring case. "Google"
            // and "Pixel 7" give "Google Pixel 7", while "samsung" and "Samsung SM-S911B" give
            // only the model.
            return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        }

        /** Lower-case hex MD5 of [value]. */
        @JvmStatic
        fun md5(value: String): String =
            MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

        /** True when the device takes its time from the network. */
        @JvmStatic
        fun isTimeAutomatic(context: Context?): Boolean =
            context != null && Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 1

        /** The SIM's (else the network's) country code, e.g. "in"; null when neither is known. */
        @JvmStatic
        fun getUserCountry(context: Context): String? {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
            // A missing telephony service gives null. A code is taken only when it is exactly two
            // characters long, so an empty SIM value falls through to the network's code.
            return telephonyManager.simCountryIso?.takeIf { it.length == 2 }
                ?: telephonyManager.networkCountryIso?.takeIf { it.length == 2 }
        }

        // Surrounding spaces are ignored. Null, blank, non-numeric or out-of-range text gives 0: "
        // 42 " gives 42 and "4.2" gives 0.
        @JvmStatic
        fun convertStringToInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

        // Scales by the display density and truncates: 10 dp at density 2.75 is 27.5, returned as
        // 27.
        @JvmStatic
        fun convertDpIntoPixles(context: Context, dp: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

        @JvmStatic
        fun getDisplayHeight(activity: Activity): Int = displayMetrics(activity).heightPixels

        @JvmStatic
        fun getDisplayWidth(activity: Activity): Int = displayMetrics(activity).widthPixels

        private fun displayMetrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics

        // A null list or guid gives null without any search. Otherwise the list extension is used;
        // it is imported under another name so it does not clash with this method.
        @JvmStatic
        fun getCurrentEmployee(employees: List<EmployeeDTO>?, employeeGuid: String?): EmployeeDTO? =
            if (employees == null || employeeGuid == null) null else employees.currentEmployeeOf(employeeGuid)

        /**
         * True while a schedule action is still allowed: before the trip time less [cutoffMinutes].
         * A schedule with no trip time yet has no cutoff to pass.
         */
        @JvmStatic
        fun checkCutOff(cutoffMinutes: Int, tripDetailModel: TripDetailModel?, format: String): Boolean {
            // A missing trip time and one that fails to parse with [format] both return true, so
            // an unreadable time never blocks the action.
            val tripTime = tripDetailModel?.tripTime ?: return true
            val tripDate = getDateFromFormattedString(tripTime, format) ?: return true
            // Multiplying by a Long keeps large cutoffs from overflowing Int. With a trip at 10:00
            // and cutoffMinutes 30, the action is allowed until just before 09:30.
            return System.currentTimeMillis() < tripDate.time - cutoffMinutes * 60_000L
        }

        @JvmStatic
        fun getDateFromFormattedString(value: String?, format: String): Date? = try {
            // Locale.ENGLISH keeps month and day names parsing the same on any device language. A
            // new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            if (value.isNullOrEmpty()) null else SimpleDateFormat(format, Locale.ENGLISH).parse(value)
        } catch (e: Exception) {
            null
        }

        /** Epoch milliseconds as "HH:mm" in the device time zone. */
        @JvmStatic
        fun epochToTime(epochMillis: Long?): String =
            SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(epochMillis ?: 0L))

        @JvmStatic
        fun cancelDialog(dialog: ProgressDialog?) {
            if (dialog != null && dialog.isShowing) dialog.dismiss()
        }

        @JvmStatic
        fun disableTextSelection(editText: EditText) = editText.disableTextSelectionAndRestrictCharacters()

        @JvmStatic
        fun showKeyboard(context: Context?) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            @Suppress("DEPRECATION")
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?, view: View?) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            // With no view given, the token comes from the focused view. If neither exists, the
            // token is null and nothing is hidden.
            imm.hideSoftInputFromWindow((view ?: activity.currentFocus)?.windowToken, 0)
        }

        /** Asks for [permissions], first explaining why with [message]. */
        @JvmStatic
        fun checkForUserPermission(activity: Activity, permissions: Array<String>, requestCode: Int, message: String) {
            // A finishing activity gets no dialog, since its window is going away. The permissions
            // are requested only when the positive button is pressed, and dismissing asks for
            // nothing.
            if (activity.isFinishing) return
            AlertDialog.Builder(activity, R.style.WISAlertDialog)
                .setTitle(activity.getString(R.string.permission_title))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.got_it)) { _, _ ->
                    ActivityCompat.requestPermissions(activity, permissions, requestCode)
                }
                .setNegativeButton(activity.getString(R.string.dismiss)) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        @JvmStatic
        fun showCancellationRequestFailedMessage(activity: Activity?, context: Context?) {
            if (activity == null || context == null || activity.isFinishing) return
            showToast(context.getString(R.string.cancel_trip_fail), context)
        }

        /** Rings the default alarm tone (the safe-reach reminder) until stopRingtone. */
        @JvmStatic
        fun playRingtone(context: Context) {
            // Stopping first means repeated calls never leave an earlier tone playing with nothing
            // pointing to it. When the device has no default alarm tone, the notification tone is
            // used instead.
            stopRingtone()
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // applicationContext keeps the stored ringtone from holding on to the calling
            // activity. If no ringtone can be made, the field stays null.
            ringtone = RingtoneManager.getRingtone(context.applicationContext, uri)?.also { it.play() }
        }

        @JvmStatic
        fun stopRingtone() {
            ringtone?.let { if (it.isPlaying) it.stop() }
            ringtone = null
        }

        /** Cancels the safe-reach reappear alarm that MyFirebaseMessagingService set. */
        @JvmStatic
        fun closeDropVerificationAlarm() {
            // Does nothing when no alarm is pending. Both the AlarmManager entry and the
            // PendingIntent itself are cancelled. The shared field is then cleared, so a second
            // call does nothing.
            val pendingIntent = MyFirebaseMessagingService.alarmPendingIntent ?: return
            MyFirebaseMessagingService.am?.cancel(pendingIntent)
            pendingIntent.cancel()
            MyFirebaseMessagingService.alarmPendingIntent = null
        }

        @JvmStatic
        fun setVibration(context: Context) {
            @Suppress("DEPRECATION")
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
            // VibrationEffect needs API 26; older devices use the deprecated millisecond overload,
            // and both vibrate for 500 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(500)
            }
        }

        /** Opens the SMS app with [message] to [phoneNumber]; [attachment] is added when given. */
        @JvmStatic
        fun composeMessage(message: String, phoneNumber: String, attachment: Uri?, activity: Activity?) {
            val context = activity ?: return
            // Without an attachment, SENDTO with smsto: targets messaging apps directly. With one,
            // an image SEND is used and the number travels in the address extra, so any app that
            // accepts images may be offered.
            val intent = if (attachment == null) {
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
            } else {
                Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, attachment)
                    .putExtra("address", phoneNumber)
            }
            intent.putExtra("sms_body", message)
            context.startActivity(intent)
        }

        /** Opens the mail app with the given fields; [cc] and [attachment] are added when given. */
        @JvmStatic
        fun composeEmail(
            addresses: Array<String>,
            subject: String,
            body: String,
            cc: Array<String>?,
            attachment: Uri?,
            context: Context
        ) {
            // SENDTO with mailto: limits the choice to mail apps. An attachment needs ACTION_SEND
            // with the message/rfc822 type instead.
            val intent = if (attachment == null) Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            else Intent(Intent.ACTION_SEND).setType("message/rfc822").putExtra(Intent.EXTRA_STREAM, attachment)
            intent.putExtra(Intent.EXTRA_EMAIL, addresses)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
            cc?.let { intent.putExtra(Intent.EXTRA_CC, it) }
            // When no app can handle the intent, the exception is logged and the user sees
            // nothing.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
            }
        }
    }
}
