/*
 * Lists, as a sealed hierarchy, every update the shuttle-route tracking screen can receive. Each
 * subclass carries exactly the data for one update and has a matching TrackShuttleRouteView method
 * with the same parameters.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import com.rallevik.ets.models.shuttle.ShuttleTrackPreferenceData

sealed class TrackShuttleRouteState{
    data class DisplayShifts(val shiftList: ShuttleShiftList) : TrackShuttleRouteState()
    data class ShiftSelected(val data: ShuttleShifts) : TrackShuttleRouteState()
    data class DirectionChanged(
        val direction: TripDirection,
        val startLocationName: String,
        val endLocationName: String
    ) : TrackShuttleRouteState()
    /**
     * The location payload is nullable, so a consumer must handle a selection that has no stop
     * data.
     */
    data class StartLocationSelected(val data:OfficeAndShuttleStopModel?) : TrackShuttleRouteState()
    data class EndLocationSelected(val data:OfficeAndShuttleStopModel?) : TrackShuttleRouteState()
    data class GoToRecommendedRouteScreen(val recommendedRouteDetails: RecommendedRouteDetails) : TrackShuttleRouteState()
    /**
     * A singleton with no payload, since signalling a load needs no data.
     */
    object ShowLoading : TrackShuttleRouteState()
    data class ShuttleTrackingPreferenceData(val data: ShuttleTrackPreferenceData) : TrackShuttleRouteState()
    /**
     * Carries a shift list even on failure.
     */
    data class ShiftApiFailure(val shiftList: ShuttleShiftList) : TrackShuttleRouteState()
}
