/*
 * Holds a cancellation result message and whether the booking was cancelled.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

class CancelBookingResponseModelFromPopUp(val message:String, val bookingCancelled:Boolean){
}
