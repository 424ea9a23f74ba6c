/*
 * Holds a date string and a reason string, both non-null.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

data class FailedBooking(
    var date:String,
    var reason:String
)
