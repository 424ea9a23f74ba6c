/*
 * Drives the all-shuttles screen by turning track-button taps and sign-in or sign-out results into
 * AllShuttleState values written to viewState. A track tap either goes straight to the
 * trip-details request or, for a logout trip when confirmation is enabled, is handed to
 * RedirectToTrackingScreenHelper. That helper's listener callbacks then either fetch trip details
 * or raise the logout confirmation state. The trip-details request publishes ShowLoading on the
 * calling thread, then calls the repository on the IO dispatcher and posts a redirect or failure
 * state from there. Sign-in data is stored by saveDataForSignInAction for callers to read later
 * through the read-only properties.
 */
package com.rallevik.ets.homescreen.allshuttles

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.communications.RemoteSignInResponse
import com.rallevik.ets.helper.shuttle.RedirectToTrackingScreenHelper
import com.rallevik.ets.helper.shuttle.TrackingDetailsListener
import com.rallevik.ets.homescreen.allshuttles.repo.AllShuttleActivityRepository
import com.rallevik.ets.models.TripResponse
import com.rallevik.ets.models.shuttle.PropertiesForTrackingRedirection
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A [StateViewModel] for handling the all shuttles screen logic
 *
 * @property repo A [AllShuttleActivityRepository] that handles network API calls
 */
class AllShuttleViewModel(private val repo: AllShuttleActivityRepository) :
    StateViewModel<AllShuttleState>() {

    /**
     * These three are written only by saveDataForSignInAction. Their setters are private, so other
     * classes can read them but not change them.
     */
    var tripId: String? = null
        private set
    var loginStopGuid: String? = null
        private set
    var logoutStopGuid: String? = null
        private set

    fun onTrackButtonClicked(
        trackingDetails: TrackingDetails?,
        propertiesForTrackingRedirection: PropertiesForTrackingRedirection
    ) {
        // Both conditions must hold to take the helper path. The direction is uppercased before
        // comparison, so "logout" and "Logout" both match TripDirection.LOGOUT. A null
        // trackingDetails or direction makes the comparison false and falls through to the else
        // branch.
        if (propertiesForTrackingRedirection.showConfirmationForLogoutTracking
            && trackingDetails?.direction?.uppercase() == TripDirection.LOGOUT.name) {
            RedirectToTrackingScreenHelper.canShowConfirmationForLogoutTracking(
                trackingDetails,
                propertiesForTrackingRedirection,
                object : TrackingDetailsListener {
                    override fun getTripDetails(
                        tripId: String,
                        trackingDetails: TrackingDetails,
                        isShowTrackingButton: Boolean
                    ) {
                        // Routes back into the same trip-details request that the else branch
                        // uses.
                        getTripDetailsByTripId(tripId, trackingDetails)
                    }
                    override fun showEmployeeLogoutConsentDialog(
                        tripId: String,
                        trackingDetails: TrackingDetails
                    ) {
                        // Carries the trip id and tracking details supplied by the helper, so the
                        // view receives them through showLogoutConfirmationMessage.
                        viewState.value = AllShuttleState.ShowLogoutConfirmationMessage(
                            trackingDetails,
                            tripId
                        )
                    }
                }
            )
        } else {
            // If trackingDetails is null, the request only logs. If only tripDetailModel or its
            // tripId is null, toString() turns it into the text "null", which is then sent as the
            // trip id.
            getTripDetailsByTripId(trackingDetails?.tripDetailModel?.tripId.toString(), trackingDetails)
        }
    }

    /**
     * A method to make an API call and get [TripResponse].
     * Depending on different scenarios, updates the [viewState].
     * @param tripId tripId
     * @param trackingDetails [TrackingDetails] passed on to the tracking page
     */
    fun getTripDetailsByTripId(tripId: String, trackingDetails: TrackingDetails?) {
        // Null tracking details cause no state change, only a log line, so the screen stays as it
        // was.
        if (trackingDetails != null) {
            // ShowLoading is set with value before the coroutine starts, so it reaches the view
            // ahead of any result posted from the IO thread.
            viewState.value = AllShuttleState.ShowLoading
            // Results are published with postValue because this block runs on the IO dispatcher
            // rather than the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                when (val response = repo.getTripDetailsByTripId(tripId, true)) {
                    is NetworkApiResponse.Success -> {
                        // A successful response can still carry a failure. A non-empty message is
                        // logged with its code and shown as an error, while a null or empty
                        // message leads to the redirect. For example, message "" gives
                        // RedirectToTrackingPage, and message "Trip not found" gives
                        // FailedToGetTripDetails.
                        viewState.postValue(
                            when (val errorMessage = response.data.message?.takeIf { it.isNotEmpty() }) {
                                null -> AllShuttleState.RedirectToTrackingPage(trackingDetails)
                                else -> {
                                    CrashlyticsLogUtil.addApiFailureWithErrorCode(response.data.code, errorMessage)
                                    AllShuttleState.FailedToGetTripDetails(errorMessage)
                                }
                            }
                        )
                    }

                    is NetworkApiResponse.Error -> {
                        viewState.postValue(AllShuttleState.FailedToGetTripDetails(response.errorMessage))
                    }
                }
            }
        } else {
            CrashlyticsLogUtil.log("Tracking details is null")
        }
    }

    /**
     * A null response leaves viewState untouched. A response whose data() is null becomes
     * SignInOrSignOutFailure, and data with a null message gives a success state with an empty
     * string.
     */
    fun handleSignInOrSignOutResponse(response: NetworkResponse<RemoteSignInResponse>?) {
        response?.apply {
            viewState.value = if (this.data() != null) {
                AllShuttleState.SignInOrSignOutSuccess(this.data()!!.message.orEmpty())
            } else {
                AllShuttleState.SignInOrSignOutFailure
            }
        }
    }

    /**
     * Overwrites all three values together, storing nulls as given.
     */
    fun saveDataForSignInAction(tripId: String?, loginStopGuid: String?, logoutStopGuid: String?) {
        this.tripId = tripId
        this.loginStopGuid = loginStopGuid
        this.logoutStopGuid = logoutStopGuid
    }
}
