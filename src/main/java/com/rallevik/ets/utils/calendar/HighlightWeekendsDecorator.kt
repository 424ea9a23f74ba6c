/*
 * Mutes weekly-off days on a MaterialCalendarView with a white background and muted text.
 * shouldDecorate copies each day into one shared Calendar to read its weekday, then checks it
 * against weekelyOffDays, so that list holds Calendar.DAY_OF_WEEK values. Whether holidays or
 * current selections exempt a day depends on isWeeklyOffSelectionAllowed and isDateRangeSelection.
 */
package com.rallevik.ets.utils.calendar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.rallevik.ets.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar

class HighlightWeekendsDecorator(
    private val weekelyOffDays: ArrayList<Int>,
    context: Context,
    private val calendarView: MaterialCalendarView,
    private val isWeeklyOffSelectionAllowed: Boolean,
    private val isDateRangeSelection: Int,
    private val holiDays: List<String>,
    private val allowedDateFormat: SimpleDateFormat
) :
    DayViewDecorator {

    /**
     * Reused by every shouldDecorate call, with its fields overwritten each time by copyTo.
     */
    private val calendar = Calendar.getInstance()
    private val highlightDrawable: Drawable =
        ColorDrawable(context.resources.getColor(R.color.white))
    private val textMutedColor = context.resources.getColor(R.color.text_muted)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        day.copyTo(calendar)
        val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
        val isSelectedDates = calendarView.selectedDates
        val date = allowedDateFormat.format(day.date)

        // When weekly-off selection is not allowed, every off day is muted unless its formatted
        // string appears in holiDays.
        return if (!isWeeklyOffSelectionAllowed) {
            (weekelyOffDays.contains(weekDay) && !holiDays.contains(date))
        } else {
            // When isDateRangeSelection equals 3, an off day is exempt only while it is the single
            // selected date, so it is muted again once a second date is selected. Otherwise, any
            // selected off day stays unmuted.
            if (isDateRangeSelection == 3) {
                val isSelectedAnAllowedDate =
                    isSelectedDates.contains(day) && isSelectedDates.size == 1
                weekelyOffDays.contains(weekDay) && !isSelectedAnAllowedDate
            } else {
                weekelyOffDays.contains(weekDay) && !isSelectedDates.contains(day)
            }
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(highlightDrawable)
        view.addSpan(ForegroundColorSpan(textMutedColor))
    }

}
