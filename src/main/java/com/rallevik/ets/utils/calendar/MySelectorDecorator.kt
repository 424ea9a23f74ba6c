/*
 * Gives every calendar day the my_selector drawable as its selection background, because
 * shouldDecorate returns true unconditionally.
 */
package com.rallevik.ets.utils.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import com.rallevik.ets.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class MySelectorDecorator(private val context: Context) : DayViewDecorator {
    /**
     * Loaded once at construction and shared by all decorated days.
     */
    private val drawable: Drawable = context.resources.getDrawable(R.drawable.my_selector)

    override fun decorate(view: DayViewFacade) {
        view.setSelectionDrawable(drawable)
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return true
    }
}
