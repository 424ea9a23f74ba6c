package com.rallevik.ets.workinsync.wfo.createbooking.fragments

/**
 * Two no-argument callbacks, back and cancel, for recurring booking.
 */
interface RecurringBookingListener {
    fun onRecurringBackPressed()
    fun onRecurringCancelPressed()
}
