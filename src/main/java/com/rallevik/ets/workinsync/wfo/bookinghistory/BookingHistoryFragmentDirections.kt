/*
 * Provides the navigation action from the booking history screen to the date filter dialog; the
 * private constructor leaves the companion factory as the only entry point.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.rallevik.ets.R

class BookingHistoryFragmentDirections private constructor() {
    companion object {
        fun actionBookingHistoryFragmentToDateFilterFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_bookingHistoryFragment_to_dateFilterFragment)
    }
}
