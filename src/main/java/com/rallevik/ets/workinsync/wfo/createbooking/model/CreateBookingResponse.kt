/*
 * Holds a booking creation result: total count, failed and successful lists, and optional error
 * code, message, flag and booking.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import com.rallevik.ets.workinsync.getbookings.models.BookingModel

data class CreateBookingResponse(
    var totalBookings:Int,
    var failedBookings:List<FailedBooking>?,
    var successBookings:List<SuccessBooking>?,
    var errorCode:Int?,
    var bookingObject: BookingModel?,
    var errorMessage:String?,
    var error:Boolean?
)
