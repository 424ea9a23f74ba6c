/*
 * Lists the callbacks the recommended-routes screen implements, one per
 * RecommendedShuttleRoutesState case. Each takes the values that its state carries, so a single
 * call renders a state.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import com.rallevik.ets.models.shuttle.RecommendedRouteItem
import com.rallevik.ets.models.shuttle.TrackingDetails

interface RecommendedShuttleRoutesView {

    fun showLoading()

    fun showFullScreenLoading()

    fun showNoRouteFound()

    fun showError()

    fun displayRecommendedRoutes(recommendedRouteItems: List<RecommendedRouteItem>)

    fun redirectToTrackingPage(trackingDetails: TrackingDetails)

    fun failedToGetTripDetails(errorMessage: String)

    fun showLogoutConfirmationMessage(trackingDetails: TrackingDetails, tripId: String)

    fun signInOrSignOutFailure()

    fun signInOrSignOutSuccess(message: String)
}
