package com.rallevik.ets.tracking

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.custom.CustomMarkerView
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.extension.StringExtension
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.ImageDownloader
import com.rallevik.ets.helper.SocketConnectionHelper
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.MapsUtils

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener, TrackingScreenCallback {

    private lateinit var binding: ActivityTrackingBinding
    private var isSocketConnected = false
    private var hasUserPickedFirstTime = false
    private var showToastForSingIn = false
    private var currentUser: CopassangerModel? = null
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private var mUserPickUpMarker: Marker? = null
    private var mUserSignInDropMarker: Marker? = null
    private lateinit var googleMap: GoogleMap

    private var driverImageUrl: String? = null
    private lateinit var settingModel: SettingsModel

    private var mShouldShowETA = false
    private var direction: String? = null
    private var adhocTracking: String? = null
    private var shouldShowPassengersMarker: Boolean = false
    private var tripDetailModel: TripDetailModel? = null
    private var socketConnectionHelperOrg: SocketConnectionHelper? = null
    private lateinit var viewModel: TrackingViewModel
    private lateinit var cab: Cab

    /**
     * Adds a new marker at the pickup point on every call without removing an earlier one, and
     * shows the sign-in toast at most once per time showToastForSingIn is set, since the flag is
     * cleared before the toast.
     */
    private fun onBusCrossUserPickUpLocation(): Marker {
        val titleText = getString(R.string.bus_crossed_stop)
        val markerImage: Int = R.drawable.ic_pickup_location_pin
        val markerIcon = getBusStopMarkerIcon(titleText, iconResId = markerImage)
        val marker = addMarkerForStop(getStopsMarkerOptions(viewModel.pickUpLatLng, bitmapDescriptor = markerIcon))

        if ( showToastForSingIn ) {
            showToastForSingIn = false
            val message = resources.getString(R.string.sign_in_message)
            showToastMessageForSignIn(message)
        }
        return marker
    }

    private fun getBusStopMarkerIcon(titleText: String = "", subTitleText: String = "", iconResId: Int): BitmapDescriptor {
        val iconBitmap = MapsUtils.getMarkerBitmapFromViewForBus(this,
            titleText, subTitleText,iconResId )
        return BitmapDescriptorFactory.fromBitmap(iconBitmap)
    }

    private fun getStopsMarkerOptions(latLng: LatLng, snippet: String = "", title: String = "",
                                      bitmapDescriptor: BitmapDescriptor?): MarkerOptions {

        val markerOptions = MarkerOptions()
            .position(latLng)
            .flat(true)

        bitmapDescriptor?.let {
            markerOptions.icon(it)
        }

        if ( mShouldShowETA ) {
            if (snippet != "") {
                markerOptions.snippet(snippet)
            }
        }

        if (title != "") {
            markerOptions.title(title)
        }

        return markerOptions
    }

    private fun setProfileImage() {
        if (driverImageUrl != null) {

            ImageDownloader(
                driverImageUrl!!, binding.trackCabDetails.imgDriver, R.drawable.ic_driver_profile_img,
                this@TrackingActivity, customAnalyticsHelper
            )
                .init()
        } else {
            binding.trackCabDetails.imgDriver.setImageResource(R.drawable.ic_driver_profile_img)
        }
    }

    private fun addMarkerForStop(markerOptions: MarkerOptions): Marker {
        // Throws if the map returns no marker; callers must only run after onMapReady has set
        // googleMap, or the lateinit access throws first.
        return googleMap.addMarker(markerOptions)!!
    }

    /**
     * Removes the old pickup marker before adding a new one so repeated resets leave a single
     * marker; failures are logged rather than crashing the screen.
     */
    private fun resetPickupMarker() {
        try {
            mUserPickUpMarker?.remove()
            // The map may not be ready yet
            if (::googleMap.isInitialized) {
                googleMap.addMarker(
                    MarkerOptions()
                        .position(viewModel.pickUpLatLng)
                        .title(getString(R.string.pick_up_address) + mPickupAddress)
                        .icon(BitmapDescriptorFactory.fromBitmap(MapsUtils.getMarkerBitmapFromView(this, "", CustomMarkerView.MarkerType.PICKUP_HOME)))
                )!!.also {
                    mUserPickUpMarker = it
                }
            }
        } catch ( e: java.lang.Exception ) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Same remove-then-add order as resetPickupMarker, so the drop point never shows two markers.
     */
    private fun resetDropMarker() {
        try {
            mUserSignInDropMarker?.remove()

            // The map may not be ready yet
            if (::googleMap.isInitialized) {
                googleMap.addMarker(
                    MarkerOptions()
                        .position(viewModel.dropLatLng)
                        .title("${getString(R.string.drop_point_key)} $mDropAddress")
                        .icon(BitmapDescriptorFactory.fromBitmap(
                            MapsUtils.getMarkerBitmapFromView(
                                this, "",
                                CustomMarkerView.MarkerType.DROP_OFFICE)))
                )!!.also {
                    mUserSignInDropMarker = it
                }
            }
        } catch ( e : java.lang.Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun getUserIsSignedIn() : Boolean? {
        return getCurrentUser()?.isPicked
    }

    private fun getCurrentUser() : CopassangerModel? {
        return currentUser
    }

    private fun updateCurrentUser(userList: List<CopassangerModel>) {
        // Only the first entry flagged currentUser is used; if none is flagged, currentUser
        // becomes null and hasUserPickedFirstTime false.
        with(userList.firstOrNull { it.currentUser }) {
            this@TrackingActivity.currentUser = this
            // A null isPicked counts as not picked, so the flag is true only when isPicked is
            // exactly true.
            hasUserPickedFirstTime = this != null && this.isPicked == true
        }
    }

    private fun setPhysicalIdOrVendorDetails() {
        // Rental cabs show the vendor name; every other type shows the physical id from the
        // extended trip details.
        val isRental = (cab.vehicleType == "rental")
        val vendorName: String? = if (isRental) tripDetailModel?.extendedTripDetails?.vendor?.vendorName
            else tripDetailModel?.extendedTripDetails?.physicalId

        // Both labels are hidden as INVISIBLE rather than GONE when there is nothing to show, so
        // the layout keeps their space.
        val visibility: Boolean = !vendorName.isNullOrEmpty()

        with(binding.trackCabDetails) {
            txtTrackingText.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            txtPhysicalId.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            if ( visibility ) {
                txtPhysicalId.text = vendorName

                // The non-null assertion throws if settingModel.trackingText is null for a
                // non-rental cab.
                val nameText = (if (isRental) getString(R.string.vendor) else cab.let { settingModel.trackingText })!!

                txtTrackingText.text = nameText
                txtPhysicalId.contentDescription = "$nameText is $vendorName"
            }
        }
    }

    /**
     * With zero passengers the card either hides entirely, when passenger markers are off, or for
     * a non-adhoc, non-rental trip shows only the seat capacity and returns early; every other
     * case falls through to the picked count.
     */
    private fun setPassengersCount(passengersCount: Int, pickedUpPassengers: Int, totalPassengers: Int) {
        with(binding.trackCabDetails) {
            if (passengersCount == 0) {
                if (shouldShowPassengersMarker) {
                    if (cab.vehicleType != "rental")
                        imgForwardArrow.visibility = View.GONE

                    // A null adhocTracking fails this check, so only an empty string counts as a
                    // non-adhoc trip here.
                    if (adhocTracking?.isEmpty() == true) {
                        if (cab.vehicleType != "rental") {
                            txtSeatCapacity.visibility = View.GONE
                            txtPassengerPicked.text = getString(R.string.vehicle_capacity)
                            viewSeatCapacityDivider.visibility = View.GONE

                            txtPassengerPickedNumber.visibility = View.GONE
                            txtSeatCapacityNoPassenger.apply {
                                visibility = View.VISIBLE
                                text = cab.cabCapacity.toString()
                                contentDescription = getString(R.string.cab_seat_capacity_is_key) +
                                        " " + cab.cabCapacity
                            }
                            return
                        }
                    }
                } else {
                    rlPassengersDetails.visibility = View.GONE
                    return
                }
            }

            val passengerPicked: String = if (adhocTracking?.isNotEmpty() == true) {
                getString(R.string.passenger_picked)
            } else if (cab.vehicleType != "rental") {
                // On logout trips the header counts dropped passengers instead of picked ones; the
                // comparison ignores case and a null direction falls to the picked header.
                if ("LOGOUT".equals(direction, ignoreCase = true)) {
                    getString(R.string.copassenger_count_dropped_header)
                } else {
                    getString(R.string.passenger_picked)
                }
            } else {
                getString(R.string.passenger_picked)
            }

            // Adhoc trips show only the picked count, e.g. " 3"; other trips show picked over
            // total, e.g. " 3/5".
            val passengerNumbers: String = if (adhocTracking?.isNotEmpty() == true) {
                " $pickedUpPassengers"
            } else {
                " $pickedUpPassengers/$totalPassengers"
            }
            val textToShow = passengerPicked + passengerNumbers
            // Bolds just the numbers: with header "Picked" and numbers " 3/5", the range is 6 to
            // 11.
            val boldPartText = StringExtension.getBoldString(textToShow, passengerPicked.length, passengerPicked.length + passengerNumbers.length)
            txtPassengerPicked.text = boldPartText
            binding.trackCabDetails.imgAirlineSeat.visibility = View.VISIBLE
            binding.trackCabDetails.txtSeatCapacity.visibility = View.VISIBLE
            binding.trackCabDetails.viewSeatCapacityDivider.visibility = View.VISIBLE
            binding.trackCabDetails.txtSeatCapacity.text = cab.cabCapacity.toString()

            txtSeatCapacity.contentDescription = getString(R.string.cab_seat_capacity_is_key) +
                    " " + cab.cabCapacity
        }
    }

    override fun onStart() {
        super.onStart()
        // Reconnects the socket when returning to the foreground, skipping it if the helper was
        // never created or is already connected.
        if (null != socketConnectionHelperOrg && !isSocketConnected) {
            socketConnectionHelperOrg!!.connect()
        }

        // Rentals load their stops; shuttles also load bus trip details before the passenger list,
        // which every non-rental type loads.
        if (cab.vehicleType == "rental") {
            viewModel.getRentalStops_2()
        } else {
            if (cab.vehicleType == "shuttle")
                viewModel.getTrackTripDetailForBus()
            viewModel.getPassengersDetails()
        }
        viewModel.createJobForCab()
        viewModel.getCabLocation()
        handleBusTracking()
    }



    /**
     * Stops the cab polling jobs started in onStart, so they run only while the screen is visible.
     */
    override fun onStop() {
        super.onStop()
        removeAllWorkingJob()
    }

}
