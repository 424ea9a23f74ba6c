package com.rallevik.ets.appenum

/**
 * Four kinds of trip schedule; plain constants with no attached data.
 */
enum class ScheduleType {
    BUS_ORPHAN,
    RENTLZ,
    SHUTTLE_ROUTE,
    ADHOC
}
