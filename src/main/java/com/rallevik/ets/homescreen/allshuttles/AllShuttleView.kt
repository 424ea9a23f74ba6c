/*
 * Callbacks the reducer calls, one for each AllShuttleState variant, so the screen renders each
 * state without inspecting the sealed class itself.
 */
package com.rallevik.ets.homescreen.allshuttles

import com.rallevik.ets.models.shuttle.TrackingDetails

interface AllShuttleView {
    fun showLoading()
    fun showLogoutConfirmationMessage(
        trackingDetails: TrackingDetails,
        tripId: String
    )
    fun redirectToTrackingPage(trackingDetails: TrackingDetails)
    fun failedToGetTripDetails(errorMessage: String)
    fun signInOrSignOutSuccess(message: String)
    fun signInOrSignOutFailure()
}
