package com.rallevik.ets.presenters.scheduleDateSelection

import com.rallevik.ets.models.AllowedAndHolidayResponse

/**
 * weeklyOffList is null when the response has no list. allowedAndHolidayDayResponse is lateinit,
 * so reading it before it has been assigned throws.
 */
class ScheduleDateSelectionResponse {
    @JvmField var weeklyOffList: List<Int>? = null
    lateinit var allowedAndHolidayDayResponse:AllowedAndHolidayResponse
}
