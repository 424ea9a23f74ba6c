package com.rallevik.ets.tracking

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.custom.CustomMarkerView
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.MapsUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener, TrackingScreenCallback {
    private lateinit var binding: ActivityTrackingBinding
    private var dateUtils: DateUtils? = null
    private lateinit var mLatLngBounds: LatLngBounds
    private lateinit var boundsBuilder: LatLngBounds.Builder
    private lateinit var mUserPickUpMarker: Marker
    private lateinit var mUserSignInDropMarker: Marker
    private val mMarkerHashMap = HashMap<String, Marker>()
    private var mActualUserStwId: Int = 0
    private lateinit var passengersMapPickupOrder: LinkedHashMap<Int, CopassangerModel>

    private var shouldShowPassengersMarker: Boolean = false
    private var mShouldShowETA: Boolean = false
    private var direction: String? = null
    private lateinit var cab: Cab
    private lateinit var viewModel: TrackingViewModel
    private var polyline = ArrayList<Polyline>()
    private lateinit var googleMap: GoogleMap
    lateinit var sessionManager: SessionManager
    private val polylineStrokeWidth: Float = 11.0f

    private enum class PassengerMarkerType {
        PICKUP
    }

    private fun handleEscortView() {
        val coEscort = viewModel.escort

        if (viewModel.escort != null) {
            val escortView = binding.trackCabDetails.escortView
            escortView.rlMarshalDetails.visibility = View.VISIBLE
            // Only the first co-passenger of the escort is shown. A status that is not in the list
            // leaves the view as it was.
            val coPassModl = coEscort?.coPassengers?.get(0)
            escortView.txtMarshalName.text = coPassModl?.name
            when (coPassModl?.status) {
                "PICKED" -> {
                    escortView.imgPickedMark.visibility = View.VISIBLE
                    escortView.txtMarshalPickedStatus.text = getString(R.string.picked)
                }

                "DROPPED" -> {
                    escortView.imgPickedMark.visibility = View.VISIBLE
                    escortView.txtMarshalPickedStatus.text = getString(R.string.dropped)
                }

                "NO_SHOW" -> {
                    escortView.imgPickedMark.visibility = View.VISIBLE
                    escortView.txtMarshalPickedStatus.text = getString(R.string.label_no_show)
                    // Only NO_SHOW sets the text colour. Other statuses do not change it back.
                    escortView.txtMarshalPickedStatus.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.bg_sem_error
                        )
                    )
                }

                "NOT_PICKED" -> {
                    escortView.imgPickedMark.visibility = View.GONE
                    escortView.txtMarshalPickedStatus.text = getString(R.string.yet_to_be_picked)
                }
            }
        } else {
            binding.trackCabDetails.escortView.rlMarshalDetails.visibility = View.GONE
        }
    }

    private fun handleCurrentUserSignOff() {
        // If the current user is signed off, their drop marker is removed and the trip-ended flow
        // starts.
        getCurrentUser()?.let {
            if (it.signedOff) {
                if (this::mUserSignInDropMarker.isInitialized) {
                    mUserSignInDropMarker.remove()
                }
                onTripEnded()
            }
        }
    }

    private fun onTripEnded() {
        // Background work is stopped before the closing dialog is shown, so no late update runs
        // while the activity finishes.
        removeAllWorkingJob()
        AlertDialogHelper.showPopUpWithFinishActivity(
            this,
            "",
            getString(R.string.trip_ended),
            getString(R.string.alert_dialog_close_action)
        )
    }

    private fun initGoogleMapWithMarkers() {
        // The loop goes over a copy of the keys, which keeps the iteration stable while entries
        // are read and updated.
        for (copassengerStwId in passengersMapPickupOrder.keys.toList()) {
            // The current user is skipped because their own pickup and drop markers are drawn by
            // resetPassengersMarkersAfterGoogleApiResponse.
            if (copassengerStwId != mActualUserStwId && shouldShowPassengersMarker)
                passengersMapPickupOrder[copassengerStwId]?.let { copassenger ->
                    //include drop in the bounds
                    copassenger.dropLatlng?.let {
                        boundsBuilder.include(it)
                    }
                    //initializing the passenger picked/signout status
                    val hasPassengerDropStatus = if ("LOGOUT".equals(direction, true))
                        copassenger.signedOff
                    else copassenger.isPicked

                    val passengerMarkerType = PassengerMarkerType.PICKUP
                    //checking if marker is already present on the map
                    if (mMarkerHashMap[passengerMarkerType.toString() + "_" + copassengerStwId] != null) {
                        //removing the marker, if the passenger dropped or signout.
                        if (hasPassengerDropStatus || copassenger.noshow || copassenger.assumedNoShow) {
                            val marker =
                                mMarkerHashMap[passengerMarkerType.toString() + "_" + copassengerStwId]
                            marker?.remove()
                            mMarkerHashMap.remove(passengerMarkerType.toString() + "_" + copassengerStwId)
                        }
                    } else {
                        // A marker is added only for passengers still waiting. If dateUtils is
                        // null or gives no time, no marker is added and the next call tries again.
                        if (!hasPassengerDropStatus && !copassenger.noshow && !copassenger.assumedNoShow) {
                            try {
                                copassenger.pickupLatLng?.let { pickupLatLng ->
                                    val mEstimatedPickUpTimeToShow: String? =
                                        dateUtils?.stringFromLong(
                                            copassenger.pickupTime,
                                            "hh:mm a"
                                        )
                                    val s = if (mEstimatedPickUpTimeToShow != null) {
                                        addCoPassengerMarkers(
                                            pickupLatLng,
                                            mEstimatedPickUpTimeToShow,
                                            copassenger.name!!
                                        )
                                    } else null
                                    if (s != null) {
                                        mMarkerHashMap[passengerMarkerType.toString() + "_" + copassengerStwId] =
                                            s
                                    }
                                }
                            } catch (exc: Exception) {
                                CrashlyticsLogUtil.logException(exc)
                            }
                        }
                    }
                    copassenger.pickupLatLng?.let {
                        boundsBuilder.include(it)
                    }
                }
        }

        // build() needs at least one point already included in boundsBuilder. Passengers only add
        // points when shouldShowPassengersMarker is true.
        mLatLngBounds = boundsBuilder.build()
        centerCamera(googleMap, mLatLngBounds)
    }

    private fun addCoPassengerMarkers(latLng: LatLng, snippet: String, title: String): Marker? {
        // The name and the pickup time are attached as title and snippet only when the
        // employee-details setting is on. Otherwise the marker shows just the icon.
        val marker = if (sessionManager.settingsModel.showEmployeeDetailsInTrackingPageEnabled) {
            googleMap.addMarker(
                MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(MapsUtils.getCopassangerMarkerBitmapFromView(this)))
                    .title(title)
                    .snippet(snippet)
            )
        } else googleMap.addMarker(
            MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(MapsUtils.getCopassangerMarkerBitmapFromView(this)))
        )
        return marker
    }

    /**
     * Runs the no-show pass only when there are at least two passengers. A single passenger has
     * nobody later in the pickup order to compare with.
     */
    private fun removeNoShowEmployees() {
        val mapSize = passengersMapPickupOrder.keys.size
        if (mapSize > 1) {
            var next = 0
            // The loop ends when no later passenger is picked. Index 0 is only ever used as a
            // start and is never a picked end point, so a passenger before the first picked one is
            // still covered by the first range.
            while (next != -1) {
                next = getAssumedNoShowPosition(next)
            }
        }
    }

    /**
     * Scans the passengers after index i in pickup order and returns the index of the last one
     * marked picked, or -1 if none is. When it finds one, every passenger from i up to that index
     * who is still not picked is flagged as assumed no-show. The returned index becomes the next
     * start, so each call moves strictly forward and the caller's loop ends.
     */
    private fun getAssumedNoShowPosition(i: Int): Int {
        val passengersStwIds: List<Int> = passengersMapPickupOrder.keys.toList()
        var atLeastOnePickedUpIndex = -1
        for (k in i + 1..<passengersStwIds.size) {
            val copassenger = passengersMapPickupOrder[passengersStwIds[k]]
            if (copassenger?.isPicked == true) {
                atLeastOnePickedUpIndex = k
            }
        }
        if (atLeastOnePickedUpIndex != -1) {
            updateAssumedNoShowStatus(i, atLeastOnePickedUpIndex)
        }

        return atLeastOnePickedUpIndex
    }

    private fun updateAssumedNoShowStatus(startIndex: Int, endIndex: Int) {
        val passengersData: List<Int> = passengersMapPickupOrder.keys.toList()
        // The range leaves out endIndex, so the picked passenger who bounds the range is never
        // changed. Passengers already picked, marked no-show or signed off keep their status.
        for (k in startIndex..<endIndex) {
            val copassenger = passengersMapPickupOrder[passengersData[k]]
            copassenger?.let {
                if (!it.isPicked && !it.noshow && !it.signedOff) {
                    it.assumedNoShow = true
                    // Writes the entry back under a key that already exists, so the pickup order
                    // of the LinkedHashMap does not change.
                    passengersMapPickupOrder[passengersData[k]] = it
                }
            }
        }
    }

    private fun showGoogleApiResponse(it: String) {
        // When ETA display is off, the markers are redrawn with an empty ETA text and the empty
        // ETA is announced.
        if (mShouldShowETA) {
            resetPassengersMarkersAfterGoogleApiResponse(it)
        } else {
            resetPassengersMarkersAfterGoogleApiResponse("")
        }
    }

    private fun drawPolyLine(polyList: List<LatLng>?) {
        polyList?.let {
            if (it.isNotEmpty()) {
                // Lines that arrive before the map is ready are dropped, not queued. Each call
                // adds a new line and keeps it in polyline.
                if (this::googleMap.isInitialized) {
                    val newline = PolylineOptions()
                    newline.color(
                        ContextCompat.getColor(
                            this@TrackingActivity,
                            R.color.bg_pmry_500
                        )
                    )
                    newline.width(polylineStrokeWidth)
                    newline.jointType(JointType.ROUND)
                    newline.addAll(polyList)

                    polyline.add(googleMap.addPolyline(newline))
                }
            }
        }
    }

    private fun resetPassengersMarkersAfterGoogleApiResponse(tripETA: String) {
        // A signed-in user sees only the drop marker, and the pickup marker is removed. Otherwise
        // the pickup marker is shown.
        if (getUserIsSignedIn() == true) {
            if (this::mUserSignInDropMarker.isInitialized) {
                mUserSignInDropMarker.remove()
            }
            val markerType = CustomMarkerView.MarkerType.DROP_OFFICE
            if (this::mUserPickUpMarker.isInitialized) {
                mUserPickUpMarker.remove()
            }
            // The non-null assertion throws if addMarker returns null.
            mUserSignInDropMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(viewModel.dropLatLng)
                    .title("${getString(R.string.drop_key)} ${getMDropAddress()}")
                    .flat(true)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            MapsUtils.getMarkerBitmapFromView(
                                this@TrackingActivity,
                                tripETA,
                                markerType
                            )
                        )
                    )
            )!!
        } else {
            if (this::mUserPickUpMarker.isInitialized) {
                mUserPickUpMarker.remove()
            }
            val markerType =
                CustomMarkerView.MarkerType.PICKUP_HOME
            // For a shuttle, resetDropMarker is not called.
            if (cab.vehicleType != "shuttle") {
                resetDropMarker()
            }
            // The pickup marker is only added once the map is initialised. Before that, the old
            // marker is removed and no new one is drawn.
            if (this::googleMap.isInitialized) {
                mUserPickUpMarker =
                    googleMap.addMarker(
                        MarkerOptions()
                            .position(viewModel.pickUpLatLng)
                            .title("${getString(R.string.pickup_address_key)} ${getMPickupAddress()}")
                            .flat(true)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    MapsUtils.getMarkerBitmapFromView(
                                        this@TrackingActivity,
                                        tripETA,
                                        markerType
                                    )
                                )
                            )
                    )!!
            }
        }
        // The ETA is announced on every redraw so that screen-reader users hear the update.
        binding.cabTrackingRootLayout.announceForAccessibility("${getString(R.string.estimated_eta_is_key)} $tripETA")
    }
}
