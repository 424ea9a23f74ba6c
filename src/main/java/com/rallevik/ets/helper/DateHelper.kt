package com.rallevik.ets.helper

import android.content.Context
import com.rallevik.ets.extension.formatDateWithOrdinalDayAndWeekday
import com.rallevik.ets.extension.toMilliseconds

/** Java entry point (DateHelper.INSTANCE) for the date extensions in extension/DateExtension.kt. */
object DateHelper {
    /** A date string in [format] shown as e.g. "21st Mar, Friday"; "" when there is no date. */
    fun formatDateWithOrdinalDayAndWeekday(context: Context, date: String?, format: String): String =
        if (date.isNullOrEmpty()) "" else date.toMilliseconds(format).formatDateWithOrdinalDayAndWeekday(context)
}
