package com.rallevik.ets.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.rallevik.ets.R
import com.rallevik.ets.appenum.RotationDegree
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Date

/** Serialises any model to JSON, as stored in the session preferences. */
fun objectToJSON(value: Any?): String = Gson().toJson(value)

// ---- Toasts and dialogs ----

fun Context.showToast(message: String?) {
    Toast.makeText(this, message.orEmpty(), Toast.LENGTH_SHORT).show()
}

fun Context.showShortToast(message: String?) {
    Toast.makeText(this, message.orEmpty(), Toast.LENGTH_SHORT).show()
}

fun showLongToast(context: Context, message: String?) {
    Toast.makeText(context, message.orEmpty(), Toast.LENGTH_LONG).show()
}

/**
 * One-button alert. The button runs [onPositiveButtonClick]; [doOnDismiss] runs however the
 * dialog closes. A null title or message is left out; the button text defaults to "OK".
 */
fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveButtonText: String? = null,
    onPositiveButtonClick: () -> Unit = {},
    doOnDismiss: (() -> Unit)? = null
) {
    if (this is Activity && isFinishing) return
    val builder = AlertDialog.Builder(this, R.style.WISAlertDialog)
        .setPositiveButton(positiveButtonText ?: getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            onPositiveButtonClick()
        }
    title?.let { builder.setTitle(it) }
    message?.let { builder.setMessage(it) }
    doOnDismiss?.let { action -> builder.setOnDismissListener { action() } }
    builder.show()
}

/** Same dialog, for callers that name the button action positiveButtonLambda. */
fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveButtonText: String? = null,
    positiveButtonLambda: () -> Unit
) = showAlertDialog(title, message, positiveButtonText, onPositiveButtonClick = positiveButtonLambda)

/** Two-button alert: the negative button only closes it. */
fun Context.showAlertDialog(
    msg: String,
    positiveButtonText: String,
    negativeButtonText: String,
    isCancellable: Boolean = true,
    positiveCallBack: () -> Unit
) {
    if (this is Activity && isFinishing) return
    AlertDialog.Builder(this, R.style.WISAlertDialog)
        .setMessage(msg)
        .setCancelable(isCancellable)
        .setPositiveButton(positiveButtonText) { dialog, _ ->
            dialog.dismiss()
            positiveCallBack()
        }
        .setNegativeButton(negativeButtonText) { dialog, _ -> dialog.dismiss() }
        .show()
}

fun Fragment.showAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveButtonText: String? = null,
    onPositiveButtonClick: () -> Unit = {}
) {
    if (isAdded) requireContext().showAlertDialog(title, message, positiveButtonText, onPositiveButtonClick)
}

// ---- Views ----

fun Context.getTextColorFromRes(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun setTextColorCompat(textView: TextView, colorRes: Int) =
    textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrGone(isVisible: Boolean) = setVisibility(isVisible)

fun View.showOrInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

fun List<View>.hide() = forEach { it.visibility = View.GONE }

fun hideViews(vararg views: View) = views.forEach { it.visibility = View.GONE }

fun showViews(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

/** Sets [drawableRes] as the start compound drawable; 0 clears it. */
fun TextView.setDrawable(drawableRes: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)

fun ImageView.setImageIfNotNull(drawableRes: Int?) {
    drawableRes?.let { setImageResource(it) }
}

fun View.rotateTo(rotationDegree: RotationDegree) {
    animate().rotation(rotationDegree.ordinal * 90f).start()
}

/** Click listener that ignores further taps for a second after one is handled. */
fun View.blockingClickListener(onClick: () -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 1000L) {
            lastClickTime = now
            onClick()
        }
    }
}

fun Activity.hideStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.hide(WindowInsets.Type.statusBars())
    } else {
        @Suppress("DEPRECATION")
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

/** Oval filled with this colour, e.g. behind a passenger's initials. */
fun Int.toGradientDrawable(): GradientDrawable = GradientDrawable().apply {
    shape = GradientDrawable.OVAL
    setColor(this@toGradientDrawable)
}

@JvmName("intToPx")
fun Int.getToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.toPx: Int get() = getToPx()

fun bitmapDescriptorFromVector(context: Context, vectorRes: Int): BitmapDescriptor? {
    val drawable = ContextCompat.getDrawable(context, vectorRes) ?: return null
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/** Drawable named by the server's asset name, or [defaultRes] when there is none. */
fun Fragment.getIconResourceId(assetName: String?, defaultRes: Int): Int {
    if (assetName.isNullOrBlank()) return defaultRes
    val id = resources.getIdentifier(assetName, "drawable", requireContext().packageName)
    return if (id != 0) id else defaultRes
}

// ---- Strings and values ----

fun getStringValue(value: String?, defaultValue: String): String =
    if (value.isNullOrBlank()) defaultValue else value

/** Joins the non-blank parts with single spaces, e.g. for content descriptions. */
fun getConcatenatedString(vararg parts: String?): String =
    parts.filterNot { it.isNullOrBlank() }.joinToString(" ")

fun String.addCommaAndSpace(other: String): String = "$this, $other"

/** The display name the BU configured for an option id, or "" when there is none. */
fun SettingsModel.getDisplayNameForKey(key: String): String =
    fabDisplayNames?.firstOrNull { it.optionId.equals(key, ignoreCase = true) }?.displayName.orEmpty()

val SessionManager.propertiesForTrackingRedirection: PropertiesForTrackingRedirection
    get() = getPropertiesForTrackingRedirection()

/** True when the comma separated list holds every one of [inputs]. */
fun String.containsAllInputs(vararg inputs: String): Boolean {
    val values = split(",").map { it.trim() }
    return inputs.all { values.contains(it) }
}

/** The vehicle id inside a scanned vehicle QR code (JSON), or null when it is not one. */
fun String.getVehicleGuid(): String? = try {
    JSONObject(this).optString("id").takeIf { it.isNotEmpty() }
} catch (e: Exception) {
    null
}

/** "lat,lng" into a LatLng; null when it does not parse. */
fun String.toLatLng(): LatLng? {
    val parts = split(",")
    if (parts.size != 2) return null
    val lat = parts[0].trim().toDoubleOrNull() ?: return null
    val lng = parts[1].trim().toDoubleOrNull() ?: return null
    return LatLng(lat, lng)
}

fun LatLng.toGeocodeString(): String = "$latitude,$longitude"

/** Metres as a display value and its unit string: under 1000 in metres, else kilometres. */
fun Double.toDistanceString(): Pair<String, Int> =
    if (this < 1000) Pair(toInt().toString(), R.string.meters)
    else Pair(BigDecimal(this / 1000).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(), R.string.kilometers)

fun Long.toMinutesWithDecimalPlaces(decimalPlaces: Int): BigDecimal =
    BigDecimal(this / 60000.0).setScale(decimalPlaces, RoundingMode.HALF_UP)

// ---- Collections ----

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** Whole-number doubles (as Gson reads every JSON number) become Longs. */
fun Map<String, Any?>.convertDoubleToLongIfAny(): Map<String, Any?> = mapValues { (_, value) ->
    if (value is Double && value % 1.0 == 0.0) value.toLong() else value
}

/** True when the two dynamic-data maps hold different entries (a null map counts as empty). */
fun mapsAreDifferent(first: Map<String, Any?>?, second: Map<String, Any?>?): Boolean = first.orEmpty() != second.orEmpty()

fun getSortedSelectedDates(dates: List<CalendarDay>): List<CalendarDay> = dates.sortedBy { it.date }

// ---- Bundles and dates ----

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, clazz)
    else getSerializable(key) as? T

@Suppress("DEPRECATION")
fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayList(key, clazz)
    else getParcelableArrayList(key)

fun LocalDate.getDateFromLocalDate(): Date = DateTimeUtils.toDate(atStartOfDay(ZoneId.systemDefault()).toInstant())

