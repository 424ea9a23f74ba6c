/*
 * Forwards each posted search state to the view by unpacking its fields into the one matching
 * callback; it holds no state of its own.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import com.rallevik.ets.base.reducer.StateReducer

class SearchShuttleStopViewState(private val searchShuttleStopView: SearchShuttleStopView) :
    StateReducer<SearchShuttleStopState>() {
    /**
     * Each state variant has its own branch here; a new variant in SearchShuttleStopState needs a
     * branch too, or its view method is never called.
     */
    override fun reduceState(state: SearchShuttleStopState) {
        when (state) {
            SearchShuttleStopState.ShowLoading -> searchShuttleStopView.showLoading()

            is SearchShuttleStopState.ShowShuttleStops -> {
                searchShuttleStopView.showShuttleStops(
                    state.officeAndShuttleStopList,
                    state.hasOnlyPrimaryShuttleStops,
                )
            }

            is SearchShuttleStopState.ShuttleStopAndOfficeFromProfile -> {
                searchShuttleStopView.shuttleStopAndOfficeFromProfile(state.officeAndShuttleStopList)
            }

            is SearchShuttleStopState.FetchingShuttleStopsFailed -> {
                searchShuttleStopView.fetchingShuttleStopsFailed(state.primaryShuttleStops)
            }

            SearchShuttleStopState.NoShuttleStopsFound -> {
                searchShuttleStopView.noShuttleStopsFound()
            }
        }
    }
}
