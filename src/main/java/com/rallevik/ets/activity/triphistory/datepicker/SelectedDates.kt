package com.rallevik.ets.activity.triphistory.datepicker

import com.prolificinteractive.materialcalendarview.CalendarDay
import java.io.Serializable

/**
 * The date range picked in THDatePickerDialogFragment and handed back to the trip history screen
 * under "date_picker_data".
 */
data class SelectedDates(val startDate: CalendarDay, val endDate: CalendarDay) : Serializable
