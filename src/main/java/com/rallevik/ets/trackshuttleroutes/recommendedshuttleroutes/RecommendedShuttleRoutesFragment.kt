/*
 * Shows the shuttle routes recommended for the trip details passed in through navigation args, and
 * handles the navigate, sign-in, sign-out and track actions on each route. On view creation the
 * fragment registers itself with the view model and asks it for routes. The view model then
 * reports back through the RecommendedShuttleRoutesView methods: loading, the route list, no
 * routes, an error, or a tracking redirect. The adapter gets this fragment as its
 * ShuttleDetailsClickListener, so button taps on a row arrive here and are passed on to the view
 * model or to ContactLessSigninHelper. Sign-in has two steps: onSignInButtonClicked stores the
 * trip data and opens the QR scanner, and the scanner result callback then sends the sign-in
 * request.
 */
package com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.rallevik.ets.R
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.communications.ContactLessSigninHelper
import com.rallevik.ets.custom.fullscreenloaderdialog.hideFullScreenLoader
import com.rallevik.ets.custom.fullscreenloaderdialog.showFullScreenLoader
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.FragmentRecommendedShuttleRoutesBinding
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.extension.getVehicleGuid
import com.rallevik.ets.extension.showShortToast
import com.rallevik.ets.extension.createRequiredTrackingScreenIntent
import com.rallevik.ets.extension.showEmployeeLogoutConsentDialog
import com.rallevik.ets.extension.launchMainActivityAndClearAllPreviousActivities
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.redirectToGoogleMaps
import com.rallevik.ets.extension.openGoogleMapsPlayStore
import com.rallevik.ets.extension.createCheckInActivityIntent
import com.rallevik.ets.extension.orphanSignOutConfirmationDialog
import com.rallevik.ets.extension.getPropertiesForTrackingRedirection
import com.rallevik.ets.extension.hasValidDetails
import com.rallevik.ets.models.shuttle.RecommendedRouteItem
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tracking.TrackingActivity
import com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.adapter.RecommendedShuttleRoutesAdapter
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.visible

class RecommendedShuttleRoutesFragment : NewBaseFragment<FragmentRecommendedShuttleRoutesBinding, RecommendedShuttleRoutesViewModel>(), RecommendedShuttleRoutesView, ShuttleDetailsView.ShuttleDetailsClickListener {

    /**
     * These helpers are lazy because requireActivity() only works once the fragment is attached,
     * which is not yet true while its fields are being set up.
     */
    private val sessionManager: SessionManager by lazy { SessionManager(requireActivity()) }

    private val networkManager: NetworkManager by lazy { NetworkManager(requireActivity()) }

    private val contactLessSignInHelper: ContactLessSigninHelper by lazy { ContactLessSigninHelper(networkManager) }

    private val dateUtils: DateUtils by lazy { DateUtils(sessionManager.getProfileModel().officeTimeZoneId.orEmpty()) }

    private val args: RecommendedShuttleRoutesFragmentArgs by navArgs()

    // Signs in with the vehicle QR code returned by the scanner screen
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any result other than RESULT_OK, such as a cancelled scan, is ignored, so no
                // sign-in request is sent.
                val data: Intent? = result.data
                val vehicleQR = data?.getStringExtra("vehicleQr")
                // The helper is bound to the current activity before each request, because the
                // fragment may now be attached to a different activity than on an earlier call.
                contactLessSignInHelper.initActivity(requireActivity())
                // The trip id and stop guids are read from the view model, which
                // onSignInButtonClicked passed the trip data to before the scanner opened. The
                // vehicle guid is taken from the scanned QR string, and the observer is tied to
                // viewLifecycleOwner so that it stops when the view is destroyed.
                contactLessSignInHelper.trySiginEvent(
                    viewModel?.tripId?.toInt(), "SIGNIN", vehicleQR?.getVehicleGuid(), vehicleQR, null,
                    true, viewModel?.loginStopGuid, viewModel?.logoutStopGuid).observe(viewLifecycleOwner) { response ->
                    viewModel?.handleSignInOrSignOutResponse(response)
                }
            }
        }

    override fun getViewBinding(): FragmentRecommendedShuttleRoutesBinding {
        return FragmentRecommendedShuttleRoutesBinding.inflate(layoutInflater)
    }

    override fun getViewModelFactoryProvider(): ViewModelFactory {
        return ViewModelFactory(getNetworkApiService())
    }

    override fun getViewModelClass(): Class<RecommendedShuttleRoutesViewModel> {
        return RecommendedShuttleRoutesViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the fetch so the view model has a view to report loading,
        // results or errors to.
        viewModel?.register(this, RecommendedShuttleRoutesViewState(this))
        viewModel?.getRecommendedShuttleRoutes(requireActivity(), args.recommendedRouteDetails)
    }

    override fun setUpViews() {
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            // A retry sends the same request with the same navigation args.
            btnRetry.setOnClickListener {
                viewModel?.getRecommendedShuttleRoutes(requireActivity(), args.recommendedRouteDetails)
            }
            imgEdit.setOnClickListener {
                findNavController().navigateUp()
            }
        }
        setRecommendedRouteDetails()
    }

    private fun setRecommendedRouteDetails() {
        val recommendedRouteDetails = args.recommendedRouteDetails
        binding?.apply {
            txtPickUpPoint.text = recommendedRouteDetails.pickUpPoint
            txtDropPoint.text = recommendedRouteDetails.dropPoint
            txtDate.text = recommendedRouteDetails.date
            txtTimeDirection.text = recommendedRouteDetails.timeDirection
        }

    }

    /**
     * Shows the progress bar and hides any earlier error message and retry button. The list's
     * visibility is left as it is.
     */
    override fun showLoading() {
        binding?.apply {
            progressBar.isVisible = true
            groupErrorMessage.isVisible = false
            btnRetry.isVisible = false
        }
    }

    override fun showFullScreenLoading() {
        showFullScreenLoader()
    }

    private fun hideLoading() {
        binding?.progressBar?.isVisible = false
    }

    /**
     * A new adapter is built for each result list. This fragment is passed to it as the listener
     * for its row buttons.
     */
    override fun displayRecommendedRoutes(recommendedRouteItems: List<RecommendedRouteItem>) {
        hideLoading()
        binding?.apply {
            btnRetry.isVisible = false
            groupErrorMessage.isVisible = false
            recyclerview.isVisible = true
            recyclerview.adapter = RecommendedShuttleRoutesAdapter(recommendedRouteItems, sessionManager,this@RecommendedShuttleRoutesFragment)
        }
    }

    override fun showNoRouteFound() {
        showErrorOrNoRouteFound(R.string.lbl_no_routes_found)
    }

    override fun showError() {
        showErrorOrNoRouteFound(R.string.error_msg_fetching_recommended_routes)
    }

    /**
     * Closes the loader that showFullScreenLoading opened. Invalid tracking details give a toast
     * rather than opening TrackingActivity.
     */
    override fun redirectToTrackingPage(trackingDetails: TrackingDetails) {
        hideFullScreenLoader()
        if (trackingDetails.hasValidDetails()) {
            startActivity(Intent(requireActivity(), TrackingActivity::class.java).createRequiredTrackingScreenIntent(trackingDetails))
        } else {
            requireActivity().showShortToast(getString(R.string.something_went_wrong))
        }
    }

    /**
     * A fixed error string from resources is shown whatever errorMessage holds.
     */
    override fun failedToGetTripDetails(errorMessage: String) {
        hideFullScreenLoader()
        requireActivity().showAlertDialog(message = getString(R.string.error_message))
    }

    override fun showLogoutConfirmationMessage(
        trackingDetails: TrackingDetails,
        tripId: String
    ) {
        // The tracking details request only runs if the user accepts the logout-tracking consent
        // dialog. The dialog's text comes from the session settings.
        requireActivity().showEmployeeLogoutConsentDialog(sessionManager.getSettingsModel().confirmationMessageForLogoutTracking){
            viewModel?.getTripDetailsByTripId(trackingDetails)
        }
    }

    override fun signInOrSignOutSuccess(message: String) {
        // Pressing OK restarts the main activity and clears every previous activity, so the user
        // cannot go back to this screen.
        requireActivity().showAlertDialog(message = message, positiveButtonLambda = {
            requireActivity().launchMainActivityAndClearAllPreviousActivities()
        })
    }

    override fun signInOrSignOutFailure() {
        requireActivity().showAlertDialog(title = getString(com.rallevik.ets.R.string.something_went_wrong_try_again))
    }

    /**
     * A null destination is passed on as an empty string. If Google Maps is missing, the user is
     * offered its Play Store page.
     */
    override fun onNavigationButtonClicked(destinationLatLngInfo: String?) {
        requireActivity().run {
            if (isGoogleMapsInstalled()) {
                redirectToGoogleMaps(latLngInfo = destinationLatLngInfo.orEmpty())
            } else {
                showAlertDialog(
                    title = getString(R.string.map_not_installed),
                    message = getString(R.string.map_not_installed_message),
                    positiveButtonText = getString(R.string.okay),
                    positiveButtonLambda = {
                        openGoogleMapsPlayStore()
                    }
                )
            }
        }
    }

    override fun onSignInButtonClicked(
        loginStopGuid: String?,
        tripId: String,
        signInBufferTimeInMin: String?,
        shuttleStartTime: String?
    ) {
        // The trip id, buffer time and start time must be saved now, because the scanner result
        // callback needs them later and does not get them from this call.
        viewModel?.saveDataForSignInAction(tripId, signInBufferTimeInMin, shuttleStartTime)
        // A null login stop guid is passed to the scanner as an empty string.
        val intent = requireActivity().createCheckInActivityIntent("qr_code_scanner", loginStopGuid.orEmpty())
        activityResultLauncher.launch(intent)
    }

    override fun onSignOutButtonClicked(
        vehicleGuid: String?,
        tripId: String,
        scheduleId: String
    ) {
        // Unlike sign-in, sign-out uses the vehicle guid already known for the trip, with no QR
        // code and with a schedule id. The request is only sent after the user confirms in the
        // dialog. tripId must be numeric, because toInt() throws on any other text.
        contactLessSignInHelper.initActivity(requireActivity())
        requireActivity().orphanSignOutConfirmationDialog {
            contactLessSignInHelper.trySiginEvent(
                tripId.toInt(), "SIGNOUT", vehicleGuid, null, scheduleId, true
            ).observe(viewLifecycleOwner) { response ->
                viewModel?.handleSignInOrSignOutResponse(response)
            }
        }
    }

    override fun onTrackButtonClicked(trackingDetails: TrackingDetails?) {
        // The tracking redirection settings from the session are passed in alongside the details.
        // The view model decides whether to confirm a logout first or go straight to fetching
        // tracking details.
        viewModel?.onTrackButtonClicked(trackingDetails, sessionManager.getPropertiesForTrackingRedirection())
    }

    private fun showErrorOrNoRouteFound(@StringRes messageId: Int) {
        hideLoading()
        binding?.apply {
            // The retry button only appears for a fetch error. For example, lbl_no_routes_found
            // hides it, while error_msg_fetching_recommended_routes shows it, because an empty
            // result does not change if the same request is repeated.
            btnRetry.isVisible = messageId != R.string.lbl_no_routes_found
            groupErrorMessage.visible()
            recyclerview.hide()
            txtErrorMessage.setText(messageId)
        }
    }
}
