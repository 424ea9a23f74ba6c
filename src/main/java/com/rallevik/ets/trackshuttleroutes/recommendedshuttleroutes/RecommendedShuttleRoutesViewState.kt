/*
 * Renders the screen by mapping each RecommendedShuttleRoutesState from the view model to a single
 * call on RecommendedShuttleRoutesView. Each branch forwards only that state's own fields, such as
 * the route items, an error message, tracking details or a trip id. Every display decision
 * therefore lives in the view, and this class only dispatches.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import com.rallevik.ets.base.reducer.StateReducer

class RecommendedShuttleRoutesViewState(private val recommendedShuttleRoutesView: RecommendedShuttleRoutesView) :
    StateReducer<RecommendedShuttleRoutesState>() {
    override fun reduceState(state: RecommendedShuttleRoutesState) {
        when (state) {
            // Branches without "is" match singleton states by equality, and the "is" branches take
            // data-carrying states and smart-cast them so their fields can be read.
            RecommendedShuttleRoutesState.ShowLoading -> recommendedShuttleRoutesView.showLoading()
            is RecommendedShuttleRoutesState.DisplayRecommendedRoutes -> recommendedShuttleRoutesView.displayRecommendedRoutes(
                state.recommendedRouteItems
            )

            is RecommendedShuttleRoutesState.ShowNoRouteFound -> recommendedShuttleRoutesView.showNoRouteFound()
            is RecommendedShuttleRoutesState.FailedToGetTripDetails -> recommendedShuttleRoutesView.failedToGetTripDetails(
                state.errorMessage
            )

            is RecommendedShuttleRoutesState.ShowError -> recommendedShuttleRoutesView.showError()
            is RecommendedShuttleRoutesState.RedirectToTrackingPage -> recommendedShuttleRoutesView.redirectToTrackingPage(
                state.trackingDetails
            )

            is RecommendedShuttleRoutesState.ShowLogoutConfirmationMessage -> recommendedShuttleRoutesView.showLogoutConfirmationMessage(
                state.trackingDetails,
                state.tripId
            )

            RecommendedShuttleRoutesState.ShowFullScreenLoading -> recommendedShuttleRoutesView.showFullScreenLoading()
            is RecommendedShuttleRoutesState.SignInOrSignOutSuccess -> recommendedShuttleRoutesView.signInOrSignOutSuccess(
                state.message
            )

            RecommendedShuttleRoutesState.SignInOrSignOutFailure -> recommendedShuttleRoutesView.signInOrSignOutFailure()
        }
    }
}
