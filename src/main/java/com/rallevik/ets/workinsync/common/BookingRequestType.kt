/*
 * Defines seven fixed booking request kinds, from CREATE through PARKING.
 */
package com.rallevik.ets.workinsync.common

enum class  BookingRequestType {
    CREATE,
    EDIT,
    CONVERSION,
    SEAT_SCAN,
    EMPLOYEE_SEARCH,
    TEAM_CALENDER,
    PARKING
}
