/*
 * Draws the stored end day of a calendar range with its own selection drawable and a text color
 * span. The end day starts as null and has to be set through setEndDate before decorators are
 * invalidated. Only a day equal to the stored day matches.
 */
package com.rallevik.ets.activity.triphistory.datepicker

import android.graphics.drawable.Drawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CustomRangeEndDecorator(
    private val endDateDrawable: Drawable,
    private val textColor: Int
) : DayViewDecorator {

    private var selectedEndDay: CalendarDay? = null

    fun setEndDate(selectedEndDay: CalendarDay?) {
        this.selectedEndDay = selectedEndDay
    }

    /**
     * This is an equality test, so no day matches while selectedEndDay is null.
     */
    override fun shouldDecorate(day: CalendarDay) = day == selectedEndDay

    override fun decorate(view: DayViewFacade) {
        view.apply {
            setSelectionDrawable(endDateDrawable)
            addSpan(ForegroundColorSpan(textColor))
        }
    }
}
