/*
 * Four states of the nearby-stops screen: loading, none found, error, and a marker list with the
 * nearest stop's title and address.
 */
package com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops

import com.rallevik.ets.models.shuttle.ShuttleMarker

sealed class NearbyShuttleStopsState {
    object ShowShimmerLoading : NearbyShuttleStopsState()
    object NoNearByShuttleStops : NearbyShuttleStopsState()
    object ShowError : NearbyShuttleStopsState()
    data class ShowNearbyShuttleStops(
        val shuttleMarkers: List<ShuttleMarker>,
        val selectedShuttleStopTitle: String,
        val selectedShuttleStopAddress: String,
    ) : NearbyShuttleStopsState()
}
