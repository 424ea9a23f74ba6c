/*
 * Supplies the navigation actions that leave the trip history screen. Each one wraps a single
 * action id from the navigation resources and carries no arguments.
 */
package com.rallevik.ets.activity.triphistory.landingscreen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.rallevik.ets.R

class TripHistoryFragmentDirections {
    public companion object {
        public fun actionTripHistoryFragmentToFilterFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_tripHistoryFragment_to_filterFragment)

        public
                /**
                 * No arguments are attached, so callers pass the selected trip in a separate
                 * bundle.
                 */
                fun actionTripHistoryFragmentToTripDetailsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_tripHistoryFragment_to_tripDetailsFragment)

        public
                fun actionTripHistoryFragmentToTHDatePickerDialogFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_tripHistoryFragment_to_THDatePickerDialogFragment)
    }
}
