/*
 * Supplies the single navigation action out of this screen, leading to the nearby shuttle stops
 * destination, which takes no arguments.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.rallevik.ets.R

class SearchShuttleStopFragmentDirections {
    companion object {
        fun actionSearchShuttleStopsToNearByShuttleStops(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_searchShuttleStops_to_nearByShuttleStops)
        }
    }
}
