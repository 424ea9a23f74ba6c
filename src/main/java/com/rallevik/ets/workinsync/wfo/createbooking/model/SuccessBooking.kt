/*
 * Holds a booking id, a request id, and optional start and end times.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

data class SuccessBooking(
    var bookingId:String,
    val requestId:String,
    val startTime:Long?,
    val endTime:Long?
)
