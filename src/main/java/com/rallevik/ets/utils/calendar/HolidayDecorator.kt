/*
 * Marks holidays with the holiday_bg selection drawable and muted text. Each day is matched
 * against holiDays by its string in allowedDateFormat. Selection is read from binding.calendarView
 * on every call, so the outcome depends on the current selection.
 */
package com.rallevik.ets.utils.calendar

import android.content.Context
import android.text.style.ForegroundColorSpan
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ActivityBulkScheduleBinding
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.text.SimpleDateFormat

class HolidayDecorator(
    private var holiDays: List<String>,
    private var allowedDateFormat: SimpleDateFormat,
    private var allowedDates: List<String>,
    private var binding: ActivityBulkScheduleBinding,
    private var allowSchedulesOnHolidays: Boolean,
    private var context: Context,
    private var isDateRangeSelection: Int
) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {

        val isSelectedDates = binding.calendarView.selectedDates
        val date = allowedDateFormat.format(day.date)

        // If scheduling on holidays is not allowed, every listed holiday is decorated regardless
        // of selection.
        return if (!allowSchedulesOnHolidays) (holiDays.contains(date))
        else {
            if (isDateRangeSelection == 3) {
                val isSelectedAnAllowedDate =
                    isSelectedDates.contains(day) && isSelectedDates.size == 1
                // When isDateRangeSelection equals 3, a holiday is decorated only if it is also in
                // allowedDates and is not the sole selected date. Holidays outside allowedDates
                // stay plain.
                allowedDates.contains(date) && !isSelectedAnAllowedDate && holiDays.contains(date)
            } else {
                // Otherwise, any holiday that is currently selected loses the decoration.
                holiDays.contains(date) && !isSelectedDates.contains(day)
            }
        }
    }

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(context.resources.getDrawable(R.drawable.holiday_bg))
        view.addSpan(ForegroundColorSpan(context.resources.getColor(R.color.text_muted)))
    }

}
