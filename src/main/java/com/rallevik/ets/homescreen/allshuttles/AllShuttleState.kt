/*
 * Lists the states the all-shuttles view model can emit. The two object states carry no data,
 * while the data classes carry the tracking details, trip id or message the view needs to render
 * that state.
 */
package com.rallevik.ets.homescreen.allshuttles

import com.rallevik.ets.models.shuttle.TrackingDetails

sealed class AllShuttleState {
    object ShowLoading : AllShuttleState()
    data class ShowLogoutConfirmationMessage(
        val trackingDetails: TrackingDetails,
        var tripId: String) : AllShuttleState()
    data class RedirectToTrackingPage(val trackingDetails: TrackingDetails) : AllShuttleState()
    data class FailedToGetTripDetails(val errorMessage: String) : AllShuttleState()
    data class SignInOrSignOutSuccess(val message: String) : AllShuttleState()
    object SignInOrSignOutFailure : AllShuttleState()
}
