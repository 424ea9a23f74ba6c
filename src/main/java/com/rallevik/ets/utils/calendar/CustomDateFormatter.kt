/*
 * Labels each calendar day as two-digit day, short month name, comma and four-digit year.
 */
package com.rallevik.ets.utils.calendar

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.DayFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class CustomDateFormatter : DayFormatter {

    override fun format(day: CalendarDay): String {
        // A new English-locale formatter is built on every call, so month names stay English.
        val dateFormat = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
        val printedDate = dateFormat.format(day.date)

        return printedDate
    }

}
