/*
 * Shows blocked styling on days inside the calendar's minimum–maximum bounds that are not allowed.
 * A day counts as allowed when its string in allowedDateFormat appears in allowedDates.
 */
package com.rallevik.ets.utils.calendar

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ActivityBulkScheduleBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.text.SimpleDateFormat

class BlockedDecorator(
    private var binding: ActivityBulkScheduleBinding,
    private var allowedDateFormat: SimpleDateFormat,
    private var allowedDates: List<String>,
    private val context: Context
) :
    DayViewDecorator {


    override fun shouldDecorate(day: CalendarDay): Boolean {
        // A day qualifies if it is on either bound or between them, and its formatted string is
        // absent from allowedDates. The format must match how the allowedDates strings were
        // written, or no in-range day will ever match.
        return (day == binding.calendarView.minimumDate ||
                day == binding.calendarView.maximumDate ||
                day.isInRange(binding.calendarView.minimumDate, binding.calendarView.maximumDate))
                && !allowedDates.contains(allowedDateFormat.format(day.date))
    }

    override fun decorate(view: DayViewFacade) {
        // Blocked days get the blocked_date_bg selection drawable with white text.
        view.setSelectionDrawable(context.resources.getDrawable(R.drawable.blocked_date_bg))
        view.addSpan(ForegroundColorSpan(Color.WHITE))
    }

}
