package com.rallevik.ets.presenters.scheduleDateSelection

import com.rallevik.ets.models.AllowedAndHolidayResponse

/**
 * Both fields are lateinit, so reading either before it has been assigned throws.
 */
class ScheduleDateSelectionResponse {
    lateinit var weeklyOffList:List<Int>
    lateinit var allowedAndHolidayDayResponse:AllowedAndHolidayResponse
}
