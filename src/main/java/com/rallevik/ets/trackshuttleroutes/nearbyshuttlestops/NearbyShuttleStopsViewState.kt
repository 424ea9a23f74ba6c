/*
 * Turns each NearbyShuttleStopsState into the matching NearbyShuttleStopsView call, passing the
 * marker list, title and address along for the list state. reduceState makes exactly one view call
 * per state and keeps no state of its own.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops

import com.rallevik.ets.base.reducer.StateReducer

class NearbyShuttleStopsViewState(private val nearbyShuttleStopsView: NearbyShuttleStopsView) :
    StateReducer<NearbyShuttleStopsState>() {
    override fun reduceState(state: NearbyShuttleStopsState) {
        when (state) {
            is NearbyShuttleStopsState.ShowNearbyShuttleStops -> {
                nearbyShuttleStopsView.showNearbyShuttleStops(
                    state.shuttleMarkers,
                    state.selectedShuttleStopTitle, state.selectedShuttleStopAddress
                )
            }

            is NearbyShuttleStopsState.NoNearByShuttleStops -> nearbyShuttleStopsView.noNearbyShuttleStops()
            is NearbyShuttleStopsState.ShowError -> {
                nearbyShuttleStopsView.showError()
            }

            NearbyShuttleStopsState.ShowShimmerLoading -> nearbyShuttleStopsView.showShimmerLoading()
        }
    }
}
