/*
 * Draws the stored start day of a calendar range with its own selection drawable and a text color
 * span. The start day starts as null and is set through setStartDate. Only a day equal to the
 * stored day matches.
 */
package com.rallevik.ets.activity.triphistory.datepicker

import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CustomRangeStartDecorator(
    private val startDateDrawable: Drawable,
    private val textColor: Int
) : DayViewDecorator {


    private var selectedStartDay: CalendarDay? = null


    fun setStartDate(selectedStartDay: CalendarDay?) {
        this.selectedStartDay = selectedStartDay
    }

    /**
     * This is an equality test, so no day matches while selectedStartDay is null.
     */
    override fun shouldDecorate(day: CalendarDay) = day == selectedStartDay

    override fun decorate(view: DayViewFacade) {
        view.apply {
            setSelectionDrawable(startDateDrawable)
            addSpan(ForegroundColorSpan(textColor))
        }
    }
}
