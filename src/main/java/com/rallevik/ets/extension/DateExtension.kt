/*
 * Converts epoch milliseconds and date strings into display text and back, using java.time in some
 * helpers and SimpleDateFormat with the default locale in others. Failures are caught, reported
 * through CrashlyticsLogUtil (printed for toMilliseconds), and turned into an empty string, false
 * or 0L. Both ordinal formatters use getDaySuffixResource to pick the suffix resource.
 */
package com.rallevik.ets.extension

import android.content.Context
import com.rallevik.ets.R
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

fun Long.convertMillisecondsToDate(format: String, timeZone: String? = null): String {
    return try {
        // A null or unknown zone ID falls back to the device zone, and only region IDs count as
        // known, so an offset such as "+05:30" also falls back.
        val zoneId = if (timeZone != null && isValidTimezone(timeZone)) {
            ZoneId.of(timeZone)
        } else {
            ZoneId.systemDefault()
        }

        // A bad pattern throws from ofPattern, and the catch returns an empty string.
        DateTimeFormatter.ofPattern(format)
            .format(LocalDateTime.ofInstant(Instant.ofEpochMilli(this), zoneId))

    } catch (e: Exception) {
        CrashlyticsLogUtil.logException(e)
        ""
    }
}

/**
 * Helper function to validate timezone ID
 */
fun isValidTimezone(timeZone: String?): Boolean {
    return ZoneId.getAvailableZoneIds().contains(timeZone)
}


inline fun String.convertDateFormat(from: String, to: String): String? {
    return try {
        val sdfFrom = SimpleDateFormat(from, Locale.getDefault())
        val sdfTo = SimpleDateFormat(to, Locale.getDefault())
        // An unparseable string throws ParseException and yields an empty string instead of null.
        sdfFrom.parse(this)?.let { sdfTo.format(it) }
    } catch (e: Exception) {
        CrashlyticsLogUtil.logException(e)
        ""
    }
}

inline fun String.isSameDateAs(dateToCompare: String, format: String): Boolean {
    return try {
        val formatter = DateTimeFormatter.ofPattern(format)
        // Both strings must fully match the pattern, and any time fields are ignored, so a parse
        // failure on either side counts as a different date.
        val date1 = LocalDate.parse(this, formatter)
        val date2 = LocalDate.parse(dateToCompare, formatter)
        date1 == date2
    } catch (e: Exception) {
        CrashlyticsLogUtil.logException(e)
        false
    }
}

inline fun Long.formatDateWithOrdinalDayAndWeekday(context: Context): String {
    val date = Date(this)
    // The day is unpadded and read back as an Int to choose the suffix: 22 gives 22 % 10 = 2, the
    // nd resource, which in an English locale produces "22nd Mar, Tuesday".
    val day = SimpleDateFormat("d", Locale.getDefault()).format(date).toInt()
    val month = SimpleDateFormat("MMM", Locale.getDefault()).format(date)
    val weekday = SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
    val suffix = context.getString(getDaySuffixResource(day))

    return "$day$suffix $month, $weekday"
}


inline fun Long.formatDateWithOrdinalDay(context: Context): String {
    val date = Date(this)
    val day = SimpleDateFormat("d", Locale.getDefault()).format(date).toInt()
    val month = SimpleDateFormat("MMM", Locale.getDefault()).format(date)
    val suffix = context.getString(getDaySuffixResource(day))

    return "$day$suffix\n$month"
}

inline fun getDaySuffixResource(day: Int): Int {
    // The teens are checked first because their last digit would give st, nd or rd: 12 gives th,
    // 21 gives st, 23 gives rd.
    return if (day in 11..13) {
        R.string.day_suffix_th
    } else {
        when (day % 10) {
            1 -> R.string.day_suffix_st
            2 -> R.string.day_suffix_nd
            3 -> R.string.day_suffix_rd
            else -> R.string.day_suffix_th
        }
    }
}

fun String.toMilliseconds(format: String): Long {
    return try {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        // 0L covers both a null result and a failed parse.
        dateFormat.parse(this)?.time ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}
