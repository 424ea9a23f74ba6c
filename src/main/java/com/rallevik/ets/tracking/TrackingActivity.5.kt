package com.rallevik.ets.tracking

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.extension.containsAllInputs
import com.rallevik.ets.extension.isCurrentUserPicked
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.tracking.enums.PassengerStatus
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.VehicleSignInSignOutEnum

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener, TrackingScreenCallback {

    private lateinit var binding: ActivityTrackingBinding
    private lateinit var cab: Cab
    private lateinit var viewModel: TrackingViewModel
    private lateinit var settingModel: SettingsModel
    private lateinit var formattedDuration: String
    private lateinit var googleMap: GoogleMap
    private lateinit var mUserPickUpMarker: Marker
    private lateinit var passengerModelList: List<CopassangerModel>
    private lateinit var passengersMapPickupOrder: LinkedHashMap<Int, CopassangerModel>
    private var mUserSignInDropMarker: Marker? = null
    private var dateUtils: DateUtils? = null
    private var etaCalculationTime: Long = 0
    private var isETAvailable = false
    private var isNoShow = false
    private var isViewETAOnTrackPageEnabled = false
    private var mActualUserStwId = 0
    private val permissionRequestCodeLocation = 2
    private var direction: String? = null
    private var adhocTracking: String? = null
    private var scheduleStatus: String? = null

    /**
     * Does nothing while dateUtils is null. A negative bookingSource shows an empty duration.
     */
    private fun drawMarkerForCab(bookingSource: Int) {
        dateUtils?.let {
            if (bookingSource >= 0) {
                formattedDuration = viewModel.getFormattedDuration(it, bookingSource)
                showGoogleApiResponse(formattedDuration)
            } else {
                showGoogleApiResponse("")
            }
        }
    }

    private fun askPermissionForLocation() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            permissionRequestCodeLocation,
        )
    }

    /**
     * True only when fine location is granted; coarse location alone does not count.
     */
    private fun checkForLocationPermission() = ContextCompat.checkSelfPermission(
        applicationContext,
        Manifest.permission.ACCESS_FINE_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED

    private fun hideErrorForETA() = binding.trackCabDetails.run {
        txtTechnicalError.visibility = View.GONE
        txtLastUpdatedTime.visibility = View.GONE
        viewDivider.visibility = View.GONE
    }

    private fun showErrorForLocation() = binding.trackCabDetails.run {
        txtTechnicalError.visibility = View.VISIBLE
        txtLastUpdatedTime.visibility = View.VISIBLE
        viewDivider.visibility = View.VISIBLE

        // With null dateUtils the time part renders as the text "null".
        val text = "${getString(R.string.last_updated_location)}${
            dateUtils?.stringFromLong(
                etaCalculationTime,
                "hh:mm a",
            )
        }"
        txtLastUpdatedTime.text = text
        txtLastUpdatedTime.contentDescription = "${getString(R.string.last_updated_time_is)} $text"

        // The technical error text is set only when the schedule status is not SCHEDULED, ignoring
        // case; otherwise the view is shown with whatever text it already holds.
        if (!"SCHEDULED".equals(scheduleStatus, true)) {
            txtTechnicalError.text = getString(R.string.eta_update_failed_due_to_a_technical_error)

            txtTechnicalError.contentDescription =
                getString(R.string.eta_update_failed_due_to_a_technical_error)
        }
    }

    private fun listenPassengersDetailUpdate() {
        val isRemoteSignInMethodEnabled =
            settingModel.vehicleSignInOutMethods.containsAllInputs(
                VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE.string,
            )

        viewModel.getPassengersDetail().observe(this) { result ->
            when (result) {
                is NetworkState.Success -> {
                    // Assigned before any use below, because handlePassengerCountAndHeading reads
                    // passengerModelList.size and would throw on an uninitialised lateinit.
                    passengerModelList = result.data
                    updateCurrentUser(result.data)

                    if (isViewETAOnTrackPageEnabled && getUserIsSignedIn() == true) {
                        handleViewETA()
                    }

                    if (!adhocTracking.isNullOrEmpty() && isRemoteSignInMethodEnabled) {
                        binding.trackCabDetails.signInAdhoc.btnSignInAdhocTracking.visibility = View.VISIBLE
                    }

                    // The return skips the map, share view, marker and no-show handling for this
                    // update, but ETA and the adhoc sign-in button above have already been
                    // applied.
                    if (passengerModelList.isEmpty()) {
                        handlePassengerCountAndHeading()
                        return@observe
                    }

                    // Sorting waits until after the empty check; an empty list returns early with
                    // the count and heading still refreshed.
                    passengerModelList = viewModel.getSortedPassengerList(passengerModelList, direction)

                    if (cab.vehicleType == "cab") {
                        // Keys are stwId in pickup order, filled from the sorted list; a repeated
                        // stwId overwrites the earlier entry but keeps its first position. The map
                        // ends at the current user while they are not yet picked, so later stops
                        // are left out of it.
                        passengersMapPickupOrder = LinkedHashMap<Int, CopassangerModel>().also {
                            for (copassengerModel in passengerModelList) {
                                it[copassengerModel.stwId] = copassengerModel
                                if (copassengerModel.currentUser) {
                                    // Set before the picked check so the current user's stwId is
                                    // recorded even when the loop stops here.
                                    mActualUserStwId = copassengerModel.stwId
                                    // Stop at the current user while not yet picked up
                                    if (!copassengerModel.isPicked) {
                                        break
                                    }
                                }
                            }
                        }
                        // Remove no-show employees
                        removeNoShowEmployees()
                        // Data can arrive before onMapReady; markers are drawn here only if the
                        // map already exists.
                        if (::googleMap.isInitialized) {
                            initGoogleMapWithMarkers()
                        }
                    }

                    binding.run {
                        // The share view is set up only while it is still hidden, so later updates
                        // do not rebuild it.
                        if (trackCabDetails.txtShare.isGone) {
                            setUpShareView(isCurrentUserPicked(result.data))
                        }
                    }

                    handlePassengerCountAndHeading()
                    setContentDescriptionForPassengerBoardedPicked()

                    getCurrentUser()?.let { user ->
                        if (user.isPicked) {
                            // The map and pickup marker are lateinit, so both are checked before
                            // the picked user's location dot and pickup marker are removed.
                            if (::googleMap.isInitialized) {
                                googleMap.isMyLocationEnabled = false
                            }
                            if (::mUserPickUpMarker.isInitialized) {
                                mUserPickUpMarker.remove()
                            }

                            // The drop marker is reset when no ETA is available or no drop marker
                            // exists yet, except for shuttles.
                            if (!isETAvailable || mUserSignInDropMarker == null) {
                                if (cab.vehicleType != "shuttle") {
                                    resetDropMarker()
                                }
                            }

                            // Once the user is picked, the adhoc sign-in button gives way to the
                            // signed-in text.
                            if (adhocTracking.isNullOrEmpty().not()) {
                                binding.trackCabDetails.signInAdhoc.run {
                                    if (btnSignInAdhocTracking.isVisible) {
                                        btnSignInAdhocTracking.visibility = View.GONE
                                    }
                                    if (txtSignInAdhocTracking.isGone) {
                                        txtSignInAdhocTracking.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }

                    handleCurrentUserSignOff()

                    // isNoShow guards against applying the no-show view again on each later
                    // passenger update.
                    if (!isNoShow && getCurrentUser()?.noshow == true) {
                        handleNoShowView()
                        isNoShow = true
                    }
                }

                is NetworkState.Error -> {
                }

                else -> {
                }
            }
        }

        // Rental stop updates use the view model's counts; the picked count is passed for both of
        // the first two arguments.
        viewModel.getRentalStopDetail().observe(this) { result ->
            when (result) {
                is NetworkState.Success -> {
                    val totalPassengers = viewModel.getPickedPassengerCount()
                    setPassengersCount(totalPassengers, totalPassengers, viewModel.getTotalPassengerCount())
                    handleEscortView()
                    // A no-show rental user gets the no-show view and the return skips the rental
                    // marker and share view.
                    if (viewModel.getCurrentUserNoShowRental()) {
                        handleNoShowView()
                        return@observe
                    }
                    showMarkerForRental()
                    // The boarded/picked description is set only when at least one passenger is
                    // picked.
                    if (totalPassengers > 0) {
                        setContentDescriptionForPassengerBoardedPicked()
                    }

                    if (binding.trackCabDetails.txtShare.isGone) {
                        setUpShareView(viewModel.getCurrentPassengerStatus() == PassengerStatus.PICKED)
                    }
                }

                is NetworkState.Error -> {
                }

                else -> {
                }
            }
        }
    }

    private fun handleNoShowView() {
        binding.textVehicleLocationUpdateTime.visibility = View.GONE

        binding.txtPassengerDetails.text = getString(R.string.marked_no_show)

        binding.trackingApBar.setBackgroundColor(ContextCompat.getColor(this, R.color.red_no_show))
    }

    private fun handlePassengerCountAndHeading() {
        val passengers = getPassengerList()
        val pickedPassengers = getPickedPassengerCount(passengers)
        val totalPassengers = passengers.size

        // The first argument is the passenger count from passengerModelList; picked and total
        // counts come from getPassengerList.
        setPassengersCount(passengerModelList.size, pickedPassengers, totalPassengers)
    }
}
