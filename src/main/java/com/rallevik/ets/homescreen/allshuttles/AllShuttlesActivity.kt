/*
 * Shows the buses of one route and lets the user navigate to a stop, sign in by scanning a vehicle
 * QR code, sign out, or open live tracking. The route and tracking data arrive as intent extras,
 * are read in setUpViews and handed to an adapter that reports button taps back through the
 * ShuttleDetailsClickListener methods. Sign-in is split in two: the tap saves the trip and stop
 * ids in the view model and opens the scanner, and the result callback later reads them back to
 * send the request. The view model answers through the AllShuttleView methods, using the view
 * state registered in onCreate.
 */
package com.rallevik.ets.homescreen.allshuttles

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.rallevik.ets.R
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.getStatusStringRes
import com.rallevik.ets.base.NewBaseActivity
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.communications.ContactLessSigninHelper
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView
import com.rallevik.ets.databinding.ActivityAllShuttlesBinding
import com.rallevik.ets.extension.addCommaAndSpace
import com.rallevik.ets.extension.convertDateFormat
import com.rallevik.ets.extension.createCheckInActivityIntent
import com.rallevik.ets.extension.createRequiredTrackingScreenIntent
import com.rallevik.ets.extension.getPropertiesForTrackingRedirection
import com.rallevik.ets.extension.getVehicleGuid
import com.rallevik.ets.extension.hasValidDetails
import com.rallevik.ets.extension.launchMainActivityAndClearAllPreviousActivities
import com.rallevik.ets.extension.openGoogleMapsPlayStore
import com.rallevik.ets.extension.orphanSignOutConfirmationDialog
import com.rallevik.ets.extension.redirectToGoogleMaps
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.setStatusBarColorWithLightStatus
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.extension.showEmployeeLogoutConsentDialog
import com.rallevik.ets.extension.showShortToast
import com.rallevik.ets.homescreen.allshuttles.adapter.AllShuttlesAdapter
import com.rallevik.ets.models.shuttle.RouteModel
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tracking.TrackingActivity
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.visible

class AllShuttlesActivity : NewBaseActivity<ActivityAllShuttlesBinding, AllShuttleViewModel>(), ShuttleDetailsView.ShuttleDetailsClickListener, AllShuttleView {


    private val sessionManager by lazy { SessionManager(this) }

    private val networkManager by lazy {
        NetworkManager(this)
    }

    private val contactLessSignInHelper by lazy {
        ContactLessSigninHelper(networkManager)
    }

    private val dateUtils: DateUtils by lazy {
        DateUtils(sessionManager.profileModel.officeTimeZoneId ?: "")
    }


    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires. Only a RESULT_OK return triggers sign-in; a cancelled scan
     * does nothing.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // The scanned text is sent both as the raw QR value and, through getVehicleGuid,
                // as the vehicle guid.
                val qrCodeScanned = it.data?.getStringExtra("vehicleQr")
                contactLessSignInHelper.initActivity(this@AllShuttlesActivity)
                // Trip id and stop guids come from what onSignInButtonClicked saved before
                // launching the scanner, and toIntOrNull yields null for a non-numeric trip id.
                // The result is observed with this activity as lifecycle owner, so updates stop
                // once it is destroyed.
                contactLessSignInHelper.trySiginEvent(
                    viewModel?.tripId?.toIntOrNull(),
                    "SIGNIN", qrCodeScanned?.getVehicleGuid(), qrCodeScanned, null,
                    isAdhoc = true, loginStopGuid = viewModel?.loginStopGuid,
                    logoutStopGuid = viewModel?.logoutStopGuid
                ).observe(this) { response ->
                    viewModel?.handleSignInOrSignOutResponse(response)
                }
            }
        }

    override fun setUpViews() {

        // From API 33 the typed getParcelableExtra overload is used; older versions use the
        // untyped call with a safe cast, so an extra of another type becomes null instead of
        // throwing.
        intent?.let { intent ->
            val routeModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("TAG_ROUTE_MODEL", RouteModel::class.java)
            else
                intent.getParcelableExtra("TAG_ROUTE_MODEL") as? RouteModel

            val trackingDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("TAG_TRACKING_DETAILS", TrackingDetails::class.java)
            else
                intent.getParcelableExtra("TAG_TRACKING_DETAILS") as? TrackingDetails
            // Both values may be null; with no route model only the back navigation is wired up.
            setUpUi(routeModel, trackingDetails)
        }
    }

    override fun getViewBinding() = ActivityAllShuttlesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.register(this, AllShuttleViewState(this))
        setStatusBarColorWithLightStatus(R.color.status_bar)
    }


    private fun setUpUi(routeModel: RouteModel?, trackingDetails: TrackingDetails?) = binding?.apply {
        routeModel?.let {
            toolbar.title = routeModel.routeName
            // The time is reformatted to hours and minutes only, so a time part of 08:30:00 is
            // shown as 08:30; a missing value stays null and is later replaced by an empty string.
            val tripTime = trackingDetails?.tripDetailModel?.tripTime?.convertDateFormat(
                "dd/MM/yyyy HH:mm:ss",
                "HH:mm"
            )
            // Direction names are matched to the enum case-insensitively, so "login" matches
            // LOGIN; a null or unknown direction falls back to NONE.
            val tripDirection = TripDirection.values().find {
                it.name.equals(trackingDetails?.direction, true)
            } ?: TripDirection.NONE
            val stringTripDirection = getString(tripDirection.getStatusStringRes())
            txtDirectionAndTime.text = stringTripDirection.addCommaAndSpace(tripTime ?: "")
            // The activity is passed as the click listener, so the adapter's row buttons call back
            // into the on…ButtonClicked methods below.
            recyclerview.adapter = AllShuttlesAdapter(
                routeModel.buses,
                SessionManager(this@AllShuttlesActivity),
                trackingDetails,
                this@AllShuttlesActivity
            )
        }
        // Set outside the route check so the toolbar back button always closes the screen.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onNavigationButtonClicked(googleMapRedirectUrl: String?) {
        // When Google Maps is missing, the dialog's positive button sends the user to its store
        // page instead.
        if (isGoogleMapsInstalled(this)) {
            redirectToGoogleMaps(googleMapRedirectUrl ?: "")
        } else {
            showAlertDialog(
                title = getString(R.string.map_not_installed),
                message = getString(R.string.map_not_installed_message),
                getString(R.string.okay),
                onPositiveButtonClick = {
                    openGoogleMapsPlayStore(this)
                })
        }
    }

    override fun onSignInButtonClicked(vehicleGuid: String?, tripId: String, loginStopGuid: String?, logoutStopGuid: String?) {
        // Data passed to view model to save locally and use it later
        viewModel?.saveDataForSignInAction(tripId, loginStopGuid, logoutStopGuid)
        // The vehicle guid of the tapped row goes to the scanner, with an empty string when it is
        // null.
        val launchIntent =
            createCheckInActivityIntent(this, "qr_code_scanner", vehicleGuid ?: "")
        activityResultLauncher.launch(launchIntent)
    }

    override fun onSignOutButtonClicked(vehicleGuid: String?, tripId: String, scheduleId: String) {
        // The helper is bound to this activity before the confirmation dialog, and the request is
        // sent only if the user confirms.
        contactLessSignInHelper.initActivity(this)
        orphanSignOutConfirmationDialog {
            // Sign-out sends the schedule id instead of stop guids and no QR value.
            contactLessSignInHelper.trySiginEvent(
                tripId.toInt(),
                "SIGNOUT",
                vehicleGuid,
                null,
                scheduleId = scheduleId,
                isAdhoc = true
            ).observe(this@AllShuttlesActivity) { response ->
                viewModel?.handleSignInOrSignOutResponse(response)
            }
        }
    }

    override fun onTrackButtonClicked(trackingDetails: TrackingDetails?) {
        // The view model gets the tracking details plus tracking properties read from the session
        // and decides which view callback follows.
        viewModel?.onTrackButtonClicked(trackingDetails, sessionManager.getPropertiesForTrackingRedirection())
    }

    override fun showLoading() {
        binding?.progressBar?.visible()
    }

    /**
     * Private, unlike showLoading, because only the view callbacks in this class hide the progress
     * bar.
     */
    private fun hideLoading() {
        binding?.progressBar?.hide()
    }

    override fun redirectToTrackingPage(trackingDetails: TrackingDetails) {
        hideLoading()
        // Details that fail hasValidDetails never open TrackingActivity; a short toast is shown
        // instead.
        if (trackingDetails.hasValidDetails()) {
            val launchIntent = Intent(this, TrackingActivity::class.java)
                .createRequiredTrackingScreenIntent(trackingDetails)
            startActivity(launchIntent)
        } else {
            showShortToast(this, getString(R.string.something_went_wrong))
        }
    }

    override fun showLogoutConfirmationMessage(trackingDetails: TrackingDetails, tripId: String) {
        hideLoading()
        // The consent text comes from the session's settings; only after the user agrees are the
        // trip details fetched for the given trip id.
        showEmployeeLogoutConsentDialog(
            this,
            sessionManager.settingsModel.confirmationMessageForLogoutTracking
        ) {
            viewModel?.getTripDetailsByTripId(tripId, trackingDetails)
        }

    }

    override fun failedToGetTripDetails(errorMessage: String) {
        hideLoading()
        // A fixed error string is shown regardless of the message received.
        showAlertDialog(
            message = getString(R.string.error_message)
        )
    }

    override fun signInOrSignOutSuccess(message: String) {
        // Closing the success dialog relaunches the main activity and clears the back stack, so
        // the user cannot return to this list.
        showAlertDialog(
            message = message, onPositiveButtonClick = {
                launchMainActivityAndClearAllPreviousActivities()
            })
    }

    override fun signInOrSignOutFailure() {
        showAlertDialog(title = getString(R.string.something_went_wrong_try_again))
    }

    override fun getViewModelClass() = AllShuttleViewModel::class.java

    /**
     * The factory is built with the network API service provided by the base activity.
     */
    override fun getViewModelFactoryProvider() = ViewModelFactory(getNetworkApiService())

}
