/*
 * Declares the callbacks a screen implements to receive route-tracking updates, one for each
 * TrackShuttleRouteState subclass and with the same parameters, so each state's data maps directly
 * onto a method call.
 */
package com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute

import com.rallevik.ets.activity.models.ShuttleShiftList
import com.rallevik.ets.activity.models.ShuttleShifts
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import com.rallevik.ets.models.shuttle.ShuttleTrackPreferenceData

interface TrackShuttleRouteView {
        fun displayShifts(shiftList: ShuttleShiftList)
        fun shiftSelected(data: ShuttleShifts)
        /**
         * Receives the new direction together with the start and end location names as plain
         * strings.
         */
        fun directionChanged(
            direction: TripDirection,
            startLocationName: String,
            endLocationName: String
        )
        fun startLocationSelected(data:OfficeAndShuttleStopModel?)
        fun endLocationSelected(data:OfficeAndShuttleStopModel?)
        fun goToRecommendedRouteScreen(recommendedRouteDetails: RecommendedRouteDetails)
        /**
         * The only callback that takes no arguments.
         */
        fun showLoading()
        fun shuttlePreferences(data: ShuttleTrackPreferenceData)
        fun shiftApiFailure(shiftList: ShuttleShiftList)
}
