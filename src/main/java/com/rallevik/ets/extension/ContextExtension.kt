/*
 * Extension helpers that build intents for the tracking, check-in and main screens, show
 * confirmation dialogs, open Google Maps or its store listing, style the status bar, and check
 * storage permission and install source. Each dialog helper inflates a binding, shows it through
 * DialogHelper.showDialogWith, and wires buttons so that a button's callback runs before the
 * returned object's run() is called. showSafeReachNotification only picks a
 * SafeReachNotificationType and hands it to its callback, and that type is what
 * showNewDropVerificationNotificationAlertWithAllOptions expects. The storage check and request
 * pair on the same API 33 split, so both use the same permission for a given device.
 */
package com.rallevik.ets.extension

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.rallevik.ets.R
import com.rallevik.ets.appenum.SafeReachActionType
import com.rallevik.ets.appenum.SafeReachNotificationType
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.EmployeeLogoutTrackConsentBinding
import com.rallevik.ets.databinding.OrphanSignOutConfirmationBinding
import com.rallevik.ets.databinding.SafeReachConfirmationDialogBinding
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity

fun Intent.createRequiredTrackingScreenIntent(
    trackingDetails: TrackingDetails,
    isFromAdhocTrackings: Boolean = false,
    isNotificationClicked: Boolean = false
): Intent {
    // Without a trip model nothing is added and the receiver is returned as it is. The model is
    // changed in place, so the caller's TrackingDetails sees the edits too.
    val tripDetailModel: TripDetailModel = trackingDetails.tripDetailModel ?: return this
    // When not opened from a notification, pickup and drop are overwritten from the extended
    // details, and become null if those details are absent.
    if (!isNotificationClicked) {
        tripDetailModel.pickupLocation = tripDetailModel.extendedTripDetails?.pickupLocation
        tripDetailModel.dropLocation = tripDetailModel.extendedTripDetails?.dropLocation
    }
    putExtra("trip_otp", tripDetailModel.otp)
    putExtra("trip_type", trackingDetails.direction)
    val driver: Cab? = tripDetailModel.extendedTripDetails?.cab
    // Only the three listed schedule types give "shuttle". Any other value, including null, gives
    // "cab": for example "SHUTTLE_ROUTE_ADHOC" becomes "shuttle" and "CAB" becomes "cab". Nothing
    // happens when there is no cab.
    if (trackingDetails.scheduleType == "BUS" || trackingDetails.scheduleType == "SHUTTLE_ROUTE" || trackingDetails.scheduleType == "SHUTTLE_ROUTE_ADHOC") {
        driver?.vehicleType = "shuttle"
    } else {
        driver?.vehicleType = "cab"
    }
    if (driver != null) {
        tripDetailModel.extendedTripDetails?.cab = driver
    }
    putExtra("trip_data", tripDetailModel)
    putExtra("SCHEDULED", trackingDetails.status)
    putExtra(
        "route_name", trackingDetails.routeName
    )
    // The flag is turned into one of two string values rather than being passed as a Boolean.
    putExtra("adhoc_tracking", if (isFromAdhocTrackings) "adhoc_tracking_mapped" else "adhoc_tracking_recommended")
    // Falls back to an empty string when the cab, driver or photo URL is missing, so this extra is
    // always present.
    putExtra("driverImage", tripDetailModel.extendedTripDetails?.cab?.driver?.driverPhotoUrl ?: "")
    return this
}
fun Context.createCheckInActivityIntent(navigationType: String, vehicleGuid: String): Intent {
    return Intent(this, CheckInActivity::class.java).apply {
        putExtra("navigation_type", navigationType)
        putExtra("vehicle_guid", vehicleGuid)
    }
}
fun Context.showEmployeeLogoutConsentDialog(title: String?, onProceedClicked: () -> Unit) {
    // No parent is given and nothing is attached, because the dialog hosts the root view.
    val binding = EmployeeLogoutTrackConsentBinding.inflate(LayoutInflater.from(this), null, false)
    val dismissDialog = DialogHelper.showDialogWith(this,binding.root)
    // A null title simply leaves the consent text empty.
    binding.logoutConsent.text = title
    binding.cancel.setOnClickListener {
        dismissDialog.run()
    }
    binding.proceed.setOnClickListener {
        // The caller's action runs before the dialog is dismissed, so it still runs while the
        // dialog is showing.
        onProceedClicked.invoke()
        dismissDialog.run()
    }
}
fun Context.orphanSignOutConfirmationDialog(onProceedClicked: () -> Unit) {
    val binding = OrphanSignOutConfirmationBinding.inflate(LayoutInflater.from(this), null, false)
    val dismissDialog = DialogHelper.showDialogWith(this,binding.root)

    binding.confirmSignout.setOnClickListener {
        onProceedClicked.invoke()
        dismissDialog.run()
    }
    binding.cancelSignout.setOnClickListener {
        dismissDialog.run()
    }
}
fun Context.isGoogleMapsInstalled(): Boolean {
    // A bare geo URI, limited to the Maps package below, serves only to ask whether that app can
    // handle map intents.
    val uri = Uri.parse("geo:0,0?q=")
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    mapIntent.setPackage("com.google.android.apps.maps")
    val packageManager = applicationContext.packageManager
    // API 33 and above take a ResolveInfoFlags object, while older levels take the plain int flag.
    val activities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(mapIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY)
    }
    val isAppInstalled = activities.isNotEmpty()
    return isAppInstalled
}
fun Context.openGoogleMapsPlayStore() {
    val googleMapsPackage = "com.google.android.apps.maps"
    try {
        val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$googleMapsPackage".toUri()).apply {
            // Limits the market URI to the Play Store app, so the ActivityNotFoundException
            // fallback below runs when that app is absent.
            `package` = "com.android.vending"
        }
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // In case the device does not have Google Play Store
        startActivity(
            Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$googleMapsPackage".toUri())
        )
    }
}
fun Context.redirectToGoogleMaps(destinationLatLng: String, travelMode: String = "car") {
    val mapsUrl = "https://www.google.com/maps/dir/?api=1&destination=$destinationLatLng&travelmode=$travelMode"

    openMap(mapsUrl)
}
fun Context.openMap(mapsUrl: String) {
    val intent: Intent = Intent(Intent.ACTION_VIEW, mapsUrl.toUri())
    intent.setPackage("com.google.android.apps.maps")

    // If Maps cannot handle the URL, nothing is started and the call silently does nothing.
    if (intent.resolveActivity(this.packageManager) != null) {
        this.startActivity(intent)
    }
}
fun Context.launchMainActivityAndClearAllPreviousActivities() {
    val intent = Intent(this, MainActivity::class.java).apply {
        putExtra("refresh_bookings", true)
        // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity becomes its
        // root and Back cannot return to earlier screens.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
}
/**
 * color is a colour resource ID, not an ARGB value.
 */
fun Activity.setStatusBarColorWithLightStatus(color : Int) {
    val decor = window.decorView
    var flags = decor.systemUiVisibility

    // Only R.color.status_bar adds the light flag. Other colours keep the existing flags, so a
    // light flag set earlier is not removed.
    if (color == R.color.status_bar) {
        // Add light status bar flag
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    // Leave fullscreen mode so the status bar is shown
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    decor.systemUiVisibility = flags
    // Converts the resource ID into the actual colour value that the window needs.
    window.statusBarColor = ContextCompat.getColor(this, color)
}
/**
 * Both helpers take resource IDs and resolve them on the context's current theme and
 * configuration.
 */
fun Context.getDrawableCompat(resId: Int) = ContextCompat.getDrawable(this, resId)
fun Context.getColorCompat(resId: Int) = ContextCompat.getColor(this, resId)
fun Intent.getReachedActionIntent(
    pin: String?,
    isPin: Boolean?,
    dropNotId: String?,
    action: String,
    incomingTime: String?,
    notificationId: String?
): Intent {
    return apply {
        putExtra("action", "1")
        putExtra("type", "DROP_VERIFICATION")
        // Pin, incoming time and notification id are added only when they are not null, while
        // isPin and dropNotId are always put, even when null.
        pin?.let {
            putExtra("pin", it)
        }
        putExtra("isPin", isPin)
        putExtra("dropNotId", dropNotId)
        // This is written after the earlier "action" extra, so the intent carries the caller's
        // action value.
        putExtra("action", action)
        incomingTime?.let {
            putExtra("incomingTime", it)
        }
        notificationId?.let {
            putExtra("notificationId", it)
        }
    }
}
fun Context.showNewDropVerificationNotificationAlertWithAllOptions(
    tittle: String, message: String,
    notificationType: SafeReachNotificationType,
    notificationActionCallback : (actionType: SafeReachActionType) -> Unit,
) {
    val layout = SafeReachConfirmationDialogBinding.inflate(LayoutInflater.from(this), null,false)

    layout.safeReachHeader.text = tittle
    layout.subHeaderTv.text = message
    layout.cancelTv.text = getString(R.string.cancel)
    // Views not set VISIBLE here keep the visibility the layout gives them. REAPPEAR and
    // NOTIFICATION_WITH_SIGN_IN_AND_ADHOC show the same two buttons, and only
    // NOTIFICATION_WITH_ALL_OPTIONS adds "not travelling".
    when (notificationType) {
        SafeReachNotificationType.DEPRECATED -> {
            layout.reachedTv.visibility = View.VISIBLE
        }
        SafeReachNotificationType.NOTIFICATION_WITH_SIGN_IN_AND_ADHOC -> {
            layout.reachedTv.visibility = View.VISIBLE
            layout.inVehicleTv.visibility = View.VISIBLE
        }
        SafeReachNotificationType.REAPPEAR -> {
            layout.reachedTv.visibility = View.VISIBLE
            layout.inVehicleTv.visibility = View.VISIBLE
        }
        SafeReachNotificationType.NOTIFICATION_WITH_SIGN_OFF,
        SafeReachNotificationType.NOTIFICATION_WITH_ALL_OPTIONS -> {
            layout.reachedTv.visibility = View.VISIBLE
            layout.inVehicleTv.visibility = View.VISIBLE
            if (notificationType == SafeReachNotificationType.NOTIFICATION_WITH_ALL_OPTIONS) {
                layout.notTravellingTv.visibility = View.VISIBLE
            }
        }
        else -> {}
    }
    // Listeners are attached to all four buttons whatever their visibility, and each reports its
    // action type before dismissing.
    val dismissDialog = DialogHelper.showDialogWith(this,layout.root)
    layout.notTravellingTv.setOnClickListener {
        notificationActionCallback.invoke(SafeReachActionType.NOT_TRAVELLING)
        dismissDialog.run()
    }
    layout.reachedTv.setOnClickListener {
        notificationActionCallback.invoke(SafeReachActionType.REACHED)
        dismissDialog.run()
    }
    layout.inVehicleTv.setOnClickListener {
        notificationActionCallback.invoke(SafeReachActionType.IN_VEHICLE)
        dismissDialog.run()
    }
    layout.cancelTv.setOnClickListener {
        notificationActionCallback.invoke(SafeReachActionType.CANCEL)
        dismissDialog.run()
    }
}
fun Context.showSafeReachNotification(isDeprecatedNotification: Boolean, isReappearNotification: Boolean, sessionType: String?,  tripType : String?, notificationTypeCallback : (notificationType : SafeReachNotificationType) -> Unit) {
    // Checks run in order: deprecated wins over reappear, then the session and trip strings
    // decide. For example, both flags false with "signin" and "adhoc" gives
    // NOTIFICATION_WITH_SIGN_IN_AND_ADHOC, while "signin" with "scheduled" or a null session gives
    // NOTIFICATION_WITH_ALL_OPTIONS.
    notificationTypeCallback.invoke(
        if (isDeprecatedNotification) {
            SafeReachNotificationType.DEPRECATED
        }else if (isReappearNotification){
            SafeReachNotificationType.REAPPEAR
        }
        else {
            if ("signoff" == sessionType) {
                SafeReachNotificationType.NOTIFICATION_WITH_SIGN_OFF
            } else if ("signin" == sessionType && "adhoc" == tripType) {
                SafeReachNotificationType.NOTIFICATION_WITH_SIGN_IN_AND_ADHOC
            }else SafeReachNotificationType.NOTIFICATION_WITH_ALL_OPTIONS
        }
    )
}
fun Context.isStoragePermissionIsGranted(): Boolean {
    // From API 33 storage reads are split into per-media permissions, and images must be
    // granted.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
fun ActivityResultLauncher<Array<String>>.askStoragePermission() {
    // Only the images permission is asked for on API 33+, which is what the check above needs.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        launch(
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        )
    } else {
        launch(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        )
    }
}
fun Context.isAppInstalledFromPlayStore(): Boolean {
    // Both the Play Store package and the Google feedback package count as Play installs.
    val validInstallers = listOf("com.android.vending", "com.google.android.feedback")
    val installer = getInstallerPackageName()

    // An unknown installer, including null from a failed lookup, gives false.
    return installer != null && installer in validInstallers
}
fun Context.getInstallerPackageName(): String? {
    return try {
        // API 30 and above read the installer from InstallSourceInfo, while older levels use the
        // deprecated direct call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Throwable) {
        null
    }
}

fun Context.launchMainActivity() {
    val intent = Intent(this, MainActivity::class.java).apply {
        // Unlike the clearing variant above, no task flags are set, so MainActivity opens on top
        // of the current stack.
        putExtra("refresh_bookings", true)
    }
    startActivity(intent)
}
