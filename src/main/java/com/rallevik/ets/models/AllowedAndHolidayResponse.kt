/*
 * Carries two lists of date strings from a response: allowed dates and holiday dates.
 */
package com.rallevik.ets.models

data class AllowedAndHolidayResponse(
        val allowedDates: List<String>,
        val holidayDates: List<String>
)
