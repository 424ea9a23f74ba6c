/*
 * Display callbacks for the nearby-stops screen, one per NearbyShuttleStopsState case, called by
 * NearbyShuttleStopsViewState when it reduces a state.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops

import com.rallevik.ets.models.shuttle.ShuttleMarker

interface NearbyShuttleStopsView {
    fun showNearbyShuttleStops(
        shuttleMarkers: List<ShuttleMarker>,
        selectedShuttleStopTitle: String,
        selectedShuttleStopAddress: String
    )

    fun showShimmerLoading()
    fun showError()
    fun noNearbyShuttleStops()
}
