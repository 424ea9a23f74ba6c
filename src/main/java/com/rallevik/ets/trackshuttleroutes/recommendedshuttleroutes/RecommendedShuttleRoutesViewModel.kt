/*
 * Drives the recommended shuttle routes screen by turning repository results into
 * RecommendedShuttleRoutesState values, which it pushes through the inherited viewState. Loading
 * routes sets a loading state first, fetches on the IO dispatcher, and then posts one of three
 * states: no route found, an error, or a list with regular-stop routes before a header and the
 * nearby-stop routes. Tracking can first go through RedirectToTrackingScreenHelper for a
 * logout-consent check before trip details are fetched. The result is either a redirect or a
 * failure. Three fields hold sign-in data set by saveDataForSignInAction, and a sign-in or
 * sign-out response maps to a success or failure state.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.rallevik.ets.R
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.communications.RemoteSignInResponse
import com.rallevik.ets.helper.shuttle.RedirectToTrackingScreenHelper
import com.rallevik.ets.helper.shuttle.TrackingDetailsListener
import com.rallevik.ets.models.MainModel
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import com.rallevik.ets.models.shuttle.RecommendedRouteDetails
import com.rallevik.ets.models.shuttle.RecommendedRouteItem
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.repo.RecommendedShuttleRoutesRepository
import com.rallevik.ets.utils.CrashlyticsLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendedShuttleRoutesViewModel(
    private val repo: RecommendedShuttleRoutesRepository
) : StateViewModel<RecommendedShuttleRoutesState>() {

    fun getRecommendedShuttleRoutes(context: Context, recommendedRouteDetails: RecommendedRouteDetails) {
        // The loading state is set synchronously with value on the calling thread, while the
        // results below arrive from the IO coroutine and therefore use postValue.
        viewState.value = RecommendedShuttleRoutesState.ShowLoading
        viewModelScope.launch(Dispatchers.IO) {
            val result = repo.getRecommendedShuttleRoutes(recommendedRouteDetails.shuttleTrackRequest)
            if (result is NetworkApiResponse.Success) {
                val allRoutes = result.data
                // An empty result shows the no-route state instead of an empty list with no
                // header.
                val viewState = if (allRoutes.isEmpty()) {
                    RecommendedShuttleRoutesState.ShowNoRouteFound
                } else {
                    val recommendedRoutesList = getRecommendedRoutesItems(allRoutes, context)
                    RecommendedShuttleRoutesState.DisplayRecommendedRoutes(recommendedRoutesList)
                }
                // The qualifier is needed because the local val viewState shadows the inherited
                // property.
                this@RecommendedShuttleRoutesViewModel.viewState.postValue(viewState)
            } else if (result is NetworkApiResponse.Error) {
                viewState.postValue(RecommendedShuttleRoutesState.ShowError)
            }
        }
    }

    /**
     * Partitions routes on nearByShuttleStopRoute and keeps the input order within each group, so
     * [A regular, B nearby, C regular] becomes [A, C, header, B]. When no route is nearby, no
     * header is added.
     */
    private fun getRecommendedRoutesItems(
        allRoutes: List<MainModel>,
        context: Context
    ): List<RecommendedRouteItem> {
        val routesRecommendedForRegularShuttleStops = ArrayList<MainModel>()
        val routesRecommendedForNearShuttleStops = ArrayList<MainModel>()

        for (item in allRoutes) {
            if (!item.getRoute().nearByShuttleStopRoute) {
                routesRecommendedForRegularShuttleStops.add(item)
            } else {
                routesRecommendedForNearShuttleStops.add(item)
            }
        }

        val finalDataList = ArrayList<RecommendedRouteItem>()
        finalDataList.addAll(routesRecommendedForRegularShuttleStops.map {
            RecommendedRouteItem(mainModel = it)
        })

        // Routes of nearby stops follow under their own section title
        if (routesRecommendedForNearShuttleStops.isNotEmpty()) {
            val title = context.getString(R.string.title_routes_for_other_nearby_shuttle_stops)
            finalDataList.add(
                RecommendedRouteItem(header = title)
            )
            finalDataList += routesRecommendedForNearShuttleStops.map {
                RecommendedRouteItem(mainModel = it)
            }
        }
        return finalDataList
    }

    fun onTrackButtonClicked(
        trackingDetails: TrackingDetails?,
        propertiesForTrackingRedirection: PropertiesForTrackingRedirection
    ) {
        // Confirmation is considered only when the flag is set and the uppercased direction names
        // LOGOUT. A null trackingDetails or direction goes straight to the trip-details fetch.
        // TripDirection.valueOf throws IllegalArgumentException for a direction string that
        // matches no constant.
        if (propertiesForTrackingRedirection.showConfirmationForLogoutTracking && trackingDetails?.direction?.uppercase()
                ?.let { TripDirection.valueOf(it) } == TripDirection.LOGOUT
        ) {
            // The listener receives the helper's outcome: either show the consent message,
            // carrying the trip id, or continue to the trip-details fetch.
            RedirectToTrackingScreenHelper.canShowConfirmationForLogoutTracking(trackingDetails,
                propertiesForTrackingRedirection,
                object : TrackingDetailsListener {
                    override fun showEmployeeLogoutConsentDialog(
                        tripId: String,
                        trackingDetails: TrackingDetails
                    ) {
                        viewState.value =
                            RecommendedShuttleRoutesState.ShowLogoutConfirmationMessage(
                                trackingDetails,
                                tripId
                            )
                    }

                    override fun getTripDetails(
                        tripId: String,
                        trackingDetails: TrackingDetails,
                        showIosLoadingLabel: Boolean
                    ) {
                        // The tripId and showIosLoadingLabel passed in are not used; the fetch
                        // takes the trip id from trackingDetails.
                        getTripDetailsByTripId(trackingDetails)
                    }
                })
        } else {
            getTripDetailsByTripId(trackingDetails)
        }
    }

    /**
     * A null trackingDetails emits no state at all, so no loading indicator appears.
     */
    fun getTripDetailsByTripId(trackingDetails: TrackingDetails?) {
        trackingDetails?.let { trackDetails ->
            viewState.value = RecommendedShuttleRoutesState.ShowFullScreenLoading
            viewModelScope.launch(Dispatchers.IO) {
                // When tripDetailModel or its tripId is null, toString() sends the literal text
                // "null" as the id.
                val result = repo.getTripDetailsByTripId(
                    trackDetails.tripDetailModel?.tripId.toString(),
                    true
                )
                if (result is NetworkApiResponse.Success) {
                    // A non-empty message inside a Success response counts as a failure. It is
                    // reported to Crashlytics along with the response code and shown through
                    // FailedToGetTripDetails. A null or empty message leads to the tracking
                    // redirect.
                    val viewState = if (result.data.message?.isNullOrEmpty() == false) {
                        val errorMessage = result.data.message
                        errorMessage?.let {
                            CrashlyticsLogUtil.addApiFailureWithErrorCode(
                                result.data.code,
                                errorMessage
                            )
                        }
                        RecommendedShuttleRoutesState.FailedToGetTripDetails(errorMessage.orEmpty())
                    } else {
                        RecommendedShuttleRoutesState.RedirectToTrackingPage(trackDetails)
                    }
                    this@RecommendedShuttleRoutesViewModel.viewState.postValue(viewState)
                } else if (result is NetworkApiResponse.Error) {
                    this@RecommendedShuttleRoutesViewModel.viewState.postValue(
                        RecommendedShuttleRoutesState.FailedToGetTripDetails(
                            result.errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * These three values are written only by saveDataForSignInAction and are held for a later
     * sign-in or sign-out action.
     */
    var tripId: String? = null
        private set

    var loginStopGuid: String? = null
        private set

    var logoutStopGuid: String? = null
        private set

    fun saveDataForSignInAction(tripId: String?, loginStopGuid: String?, logoutStopGuid: String?) {
        this.tripId = tripId
        this.loginStopGuid = loginStopGuid
        this.logoutStopGuid = logoutStopGuid
    }

    /**
     * A null response posts nothing. When data() is null the result is SignInOrSignOutFailure;
     * otherwise it is a success carrying the message, or an empty string if the message is null.
     */
    fun handleSignInOrSignOutResponse(remoteSignInResponse: NetworkResponse<RemoteSignInResponse?>?) {
        remoteSignInResponse?.run {
            viewState.postValue(
                remoteSignInResponse.data()?.let {
                    RecommendedShuttleRoutesState.SignInOrSignOutSuccess(
                        it.message ?: ""
                    )
                }
                    ?: RecommendedShuttleRoutesState.SignInOrSignOutFailure)
        }
    }
}
