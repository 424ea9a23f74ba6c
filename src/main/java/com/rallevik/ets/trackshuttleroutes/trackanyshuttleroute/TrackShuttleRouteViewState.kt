/*
 * Connects TrackShuttleRouteState to the view: StateReducer hands each state to reduceState, which
 * calls the one matching TrackShuttleRouteView method with that state's data. No state is stored
 * here; each call depends only on the state passed in.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import com.rallevik.ets.base.reducer.StateReducer

class TrackShuttleRouteViewState(
    private val trackShuttleRouteView: TrackShuttleRouteView
) : StateReducer<TrackShuttleRouteState>() {

    /**
     * Each branch only passes the state's fields to the view; how they are shown is up to
     * TrackShuttleRouteView.
     */
    override fun reduceState(state: TrackShuttleRouteState) {
        when(state) {
            // ShowLoading is matched by equality rather than by is, since it is used as a single
            // object and carries no data.
            TrackShuttleRouteState.ShowLoading -> {
                trackShuttleRouteView.showLoading()
            }
            is TrackShuttleRouteState.StartLocationSelected -> {
                trackShuttleRouteView.startLocationSelected(state.data)
            }
            is TrackShuttleRouteState.EndLocationSelected -> {
                trackShuttleRouteView.endLocationSelected(state.data)
            }
            is TrackShuttleRouteState.ShiftSelected -> {
                trackShuttleRouteView.shiftSelected(state.data)
            }
            is TrackShuttleRouteState.DisplayShifts -> {
                trackShuttleRouteView.displayShifts(state.shiftList)
            }
            is TrackShuttleRouteState.DirectionChanged -> {
                trackShuttleRouteView.directionChanged(
                    direction = state.direction,
                    startLocationName = state.startLocationName,
                    endLocationName = state.endLocationName
                )
            }
            is TrackShuttleRouteState.ShuttleTrackingPreferenceData -> {
                trackShuttleRouteView.shuttlePreferences(state.data)
            }
            is TrackShuttleRouteState.ShiftApiFailure -> {
                // A failed shift request still gives a list here: the single NO_SHIFT row that
                // holds the failure message.
                trackShuttleRouteView.shiftApiFailure(state.shiftList)
            }
            is TrackShuttleRouteState.GoToRecommendedRouteScreen -> {
                trackShuttleRouteView.goToRecommendedRouteScreen(state.recommendedRouteDetails)
            }
        }
    }
}
