/*
 * Carries a booking cancellation request: request id, booking types and optional recurrence id.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

data class CancelBookingRequestModel(val requestId: String, val bookingType: List<String>,val recurrenceId:String?)
