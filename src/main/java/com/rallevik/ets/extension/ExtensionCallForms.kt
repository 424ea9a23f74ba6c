/*
 * Forwards each call unchanged to the matching extension in this package. These functions add no
 * checks and keep no state, so each behaves exactly like the extension it wraps.
 * redirectToGoogleMaps is the one exception: it fixes the travel mode.
 */
package com.rallevik.ets.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.rallevik.ets.models.CopassangerModel
import org.threeten.bp.LocalDate
import java.util.Date

// The extension helpers of this package in the form some callers use them, with the receiver as
// the first argument: showToast(context, message) for context.showToast(message). (Own file: next
// to the extensions they would clash on the JVM.)

fun showToast(context: Context, message: String?) = context.showToast(message)

fun showShortToast(context: Context, message: String?) = context.showShortToast(message)

/**
 * Resolves the colour directly through ContextCompat instead of delegating, which gives the same
 * result as Context.getTextColorFromRes.
 */
fun getTextColorFromRes(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun hide(views: List<View>) = views.hide()

/**
 * The casts change only the static type. Values go through the same conversion, so {"n": 3.0}
 * comes back as {"n": 3L}.
 */
@Suppress("UNCHECKED_CAST")
fun convertDoubleToLongIfAny(map: Map<String, Any?>): Map<String, Any> =
    (map as Map<String, Any?>).convertDoubleToLongIfAny() as Map<String, Any>

fun getDateFromLocalDate(localDate: LocalDate): Date = localDate.getDateFromLocalDate()


fun isGoogleMapsInstalled(context: Context): Boolean = context.isGoogleMapsInstalled()

fun openGoogleMapsPlayStore(context: Context) = context.openGoogleMapsPlayStore()

fun openMap(context: Context, mapsUrl: String) = context.openMap(mapsUrl)

/**
 * latLngInfo is passed as the destination, and the travel mode is always "car".
 */
fun Context.redirectToGoogleMaps(latLngInfo: String) =
    redirectToGoogleMaps(destinationLatLng = latLngInfo, travelMode = "car")

fun createCheckInActivityIntent(context: Context, navigationType: String, vehicleGuid: String): Intent =
    context.createCheckInActivityIntent(navigationType, vehicleGuid)

fun showEmployeeLogoutConsentDialog(context: Context, title: String?, onProceedClicked: () -> Unit) =
    context.showEmployeeLogoutConsentDialog(title, onProceedClicked)

fun launchMainActivityAndClearAllPreviousActivities(context: Context) =
    context.launchMainActivityAndClearAllPreviousActivities()

fun setStatusBarColorWithLightStatus(activity: Activity, color: Int) = activity.setStatusBarColorWithLightStatus(color)

fun safeNavigate(navController: NavController, direction: NavDirections) = navController.safeNavigate(direction)

fun safeNavigateWithArgs(navController: NavController, direction: NavDirections, bundle: Bundle?) =
    navController.safeNavigateWithArgs(direction, bundle)

fun getDrawableCompat(context: Context, resId: Int) = context.getDrawableCompat(resId)

fun formatDateWithOrdinalDay(timeInMillis: Long, context: Context): String = timeInMillis.formatDateWithOrdinalDay(context)

fun formatDateWithOrdinalDayAndWeekday(timeInMillis: Long, context: Context): String =
    timeInMillis.formatDateWithOrdinalDayAndWeekday(context)

/**
 * A null list is passed through as it is, since the extension's receiver can be null.
 */
fun isCurrentUserPicked(copassengers: List<CopassangerModel>?): Boolean = copassengers.isCurrentUserPicked()

fun launchMainActivity(context: Context) = context.launchMainActivity()

fun isStoragePermissionIsGranted(context: Context): Boolean = context.isStoragePermissionIsGranted()

fun askStoragePermission(launcher: ActivityResultLauncher<Array<String>>) = launcher.askStoragePermission()
