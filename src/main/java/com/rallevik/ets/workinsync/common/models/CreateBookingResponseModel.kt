/*
 * Carries an optional message and the screen to show next, which defaults to the booking list.
 */
package com.rallevik.ets.workinsync.common.models

class CreateBookingResponseModel(var message: String? = null, var navigationType: NavigationType = NavigationType.BOOKING_LIST) {

    enum class NavigationType{
        BOOKING_LIST,
        BOOKING_FORM
    }
}
