/*
 * Lists every UI state the recommended-routes screen can be put in. Because the class is sealed, a
 * when over it can be exhaustive. Each state matches one method of RecommendedShuttleRoutesView
 * that takes the same payload.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import com.rallevik.ets.models.shuttle.RecommendedRouteItem
import com.rallevik.ets.models.shuttle.TrackingDetails

sealed class RecommendedShuttleRoutesState {
    /**
     * The plain objects carry no data and are singletons, so any two loading or error states
     * compare equal.
     */
    object ShowLoading : RecommendedShuttleRoutesState()

    object ShowFullScreenLoading : RecommendedShuttleRoutesState()

    object ShowError : RecommendedShuttleRoutesState()

    object ShowNoRouteFound : RecommendedShuttleRoutesState()

    /**
     * Data classes compare by payload, so two route states that hold equal lists are equal.
     */
    data class DisplayRecommendedRoutes(
        val recommendedRouteItems: List<RecommendedRouteItem>
    ) : RecommendedShuttleRoutesState()

    data class RedirectToTrackingPage(
        val trackingDetails: TrackingDetails
    ) : RecommendedShuttleRoutesState()

    data class FailedToGetTripDetails(
        val errorMessage: String
    ) : RecommendedShuttleRoutesState()

    data class ShowLogoutConfirmationMessage(
        val trackingDetails: TrackingDetails,
        val tripId: String
    ) : RecommendedShuttleRoutesState()

    object SignInOrSignOutFailure : RecommendedShuttleRoutesState()

    data class SignInOrSignOutSuccess(
        val message: String
    ) : RecommendedShuttleRoutesState()
}
