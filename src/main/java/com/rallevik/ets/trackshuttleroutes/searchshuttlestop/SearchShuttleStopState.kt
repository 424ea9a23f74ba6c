/*
 * Screen states for searching shuttle stops; the view model posts them, and the reducer turns each
 * one into a single view call.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel

sealed class SearchShuttleStopState {

    object ShowLoading : SearchShuttleStopState()

    data class ShowShuttleStops(
        val officeAndShuttleStopList: List<OfficeAndShuttleStopModel>?,
        val hasOnlyPrimaryShuttleStops: Boolean,
    ) : SearchShuttleStopState()

    data class ShuttleStopAndOfficeFromProfile(
        val officeAndShuttleStopList: List<OfficeAndShuttleStopModel>,
    ) : SearchShuttleStopState()

    /**
     * Keeps the profile's primary stops so the screen can still show them when the fetch fails;
     * the list defaults to empty.
     */
    data class FetchingShuttleStopsFailed(
        val primaryShuttleStops: List<OfficeAndShuttleStopModel> = emptyList(),
    ) : SearchShuttleStopState()

    object NoShuttleStopsFound : SearchShuttleStopState()
}
