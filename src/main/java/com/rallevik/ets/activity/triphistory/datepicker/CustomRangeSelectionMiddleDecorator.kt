/*
 * Draws every day strictly between a stored start day and end day with a middle selection drawable
 * and a text color span. The two endpoints are left to the start and end decorators.
 */
package com.rallevik.ets.activity.triphistory.datepicker

import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CustomRangeSelectionMiddleDecorator(
    private val middleDateDrawable: Drawable,
    private val textColor: Int
) : DayViewDecorator {

    private var selectedStartDay: CalendarDay? = null
    private var selectedEndDay: CalendarDay? = null

    fun setRange(selectedStartDay: CalendarDay?, selectedEndDay: CalendarDay?) {
        this.selectedStartDay = selectedStartDay
        this.selectedEndDay = selectedEndDay
    }

    /**
     * Both bounds are exclusive: with a start on the 3rd and an end on the 6th, only the 4th and
     * 5th match. If either bound is null, or the start equals the end, no day is decorated.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return if (selectedStartDay == null || selectedEndDay == null)
            false
        else day.isAfter(selectedStartDay!!) && day.isBefore(selectedEndDay!!)
    }


    override fun decorate(view: DayViewFacade) {
        view.apply {
            setSelectionDrawable(middleDateDrawable)
            addSpan(ForegroundColorSpan(textColor))
        }
    }


}
