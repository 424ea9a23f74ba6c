/*
 * Translates each AllShuttleState emitted by the view model into the matching AllShuttleView call,
 * unwrapping the data each state carries. The when has a branch for every variant of the sealed
 * class, so a new state needs a branch here to reach the view.
 */
package com.rallevik.ets.homescreen.allshuttles

import com.rallevik.ets.base.reducer.StateReducer

class AllShuttleViewState(private val allShuttleView: AllShuttleView) :
    StateReducer<AllShuttleState>() {

    override fun reduceState(state: AllShuttleState) {
        when (state) {
            is AllShuttleState.FailedToGetTripDetails -> {
                allShuttleView.failedToGetTripDetails(state.errorMessage)
            }

            is AllShuttleState.RedirectToTrackingPage -> {
                allShuttleView.redirectToTrackingPage(state.trackingDetails)
            }

            // Object states are matched by equality, without an is check.
            AllShuttleState.ShowLoading -> {
                allShuttleView.showLoading()
            }

            is AllShuttleState.ShowLogoutConfirmationMessage -> {
                allShuttleView.showLogoutConfirmationMessage(state.trackingDetails, state.tripId)
            }

            is AllShuttleState.SignInOrSignOutSuccess -> allShuttleView.signInOrSignOutSuccess(
                state.message
            )

            AllShuttleState.SignInOrSignOutFailure -> allShuttleView.signInOrSignOutFailure()
        }
    }
}
