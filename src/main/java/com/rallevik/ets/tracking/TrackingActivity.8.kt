package com.rallevik.ets.tracking

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.util.Property
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.helper.SocketConnectionHelper
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CabTrackModel
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.LogUtils
import java.util.Calendar
import javax.inject.Inject

class TrackingActivity : BaseActivity(),
    OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback,
    DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener,
    TrackingScreenCallback {

    @Inject
    lateinit var sessionManager: SessionManager

    private var currentUser: CopassangerModel? = null

    private lateinit var binding: ActivityTrackingBinding
    private lateinit var cab: Cab
    private lateinit var viewModel: TrackingViewModel
    private lateinit var cabOrBusMarkerOptions: MarkerOptions
    private lateinit var cabMarker: Marker
    private var isAnimationInProgress = false
    private lateinit var mLatLngBounds: LatLngBounds
    private lateinit var boundsBuilder: LatLngBounds.Builder
    private lateinit var settingModel: SettingsModel
    private lateinit var googleMap: GoogleMap
    private lateinit var currentCabTrackingDetails: CabTrackModel

    private var socketConnectionHelperOrg: SocketConnectionHelper? = null
    private var timeInterval: Int = 0
    private var tripDetailModel: TripDetailModel? = null
    private var serviceFactory: ServiceFactory? = null

    private var hasUserPickedFirstTime = false
    private var isUserPickedSendToAPI = false
    private var isETANotCalled = false

    private var direction: String? = null

    private var passengerModelList: MutableList<CopassangerModel?>? = null

    private var isETAvailable = false
    private var etaCalculationTime: Long = 0L
    private var isViewETAOnTrackPageEnabled = false
    private var mShouldShowETA: Boolean = false
    private var isDistanceMatrixEnabled = false


    private fun shareMessage(text: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_ride_details_title)
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.setType("text/plain")
            // A chooser is used so the user picks the target app. If no app can handle plain text,
            // the exception is logged instead of crashing.
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    resources.getText(R.string.share_details)
                )
            )
        } catch (e: ActivityNotFoundException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * The shuttle icon is used only when vehicleType is exactly "shuttle". Every other value,
     * including null, gets the cab icon.
     */
    private fun addCabMarker(latLng: LatLng) {
        var markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_cab)
        if (cab.vehicleType != null) {
            if (cab.vehicleType.equals("shuttle")) {
                markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.tracking_shuttle)
            }
        }

        cabOrBusMarkerOptions = MarkerOptions()
            .position(latLng)
            .icon(markerIcon)
            .title(cab.cabRegistrationNumber)
            .anchor(0.5f, 0.5f)

        // addMarker's result is asserted non-null, and cabMarker is reassigned on each call.
        cabMarker = googleMap.addMarker(cabOrBusMarkerOptions)!!

    }

    /**
     * The marker moves from its current position to the latest tracked coordinates. Both latitude
     * and longitude must be non-null, or building the target LatLng throws.
     */
    private fun animateMarker(duration: Int, cabMarker: Marker) {
        val startPosition = Location("service Provider")
        startPosition.latitude = cabMarker.position.latitude
        startPosition.longitude = cabMarker.position.longitude


        val currPosition = Location("service Provider")
        currentCabTrackingDetails.latitude?.let { currPosition.latitude = it.toDouble() }
        currentCabTrackingDetails.longitude?.let { currPosition.longitude = it.toDouble() }

        // The marker is rotated to the bearing from the old point to the new one, so the icon
        // faces its direction of travel.
        cabMarker.rotation = startPosition.bearingTo(currPosition)
        // Centre anchoring keeps the rotation pivot on the icon's middle.
        cabMarker.setAnchor(0.5f, 0.5f)

        val animator: ObjectAnimator = ObjectAnimator.ofObject(
            cabMarker,
            Property.of(
                Marker::class.java, LatLng::class.java,
                "position"
            ),
            TypeEvaluator { fraction: Float, startValue: LatLng?, endValue: LatLng? ->
                mLatLngInterpolator.interpolate(
                    fraction,
                    startValue!!,
                    endValue!!
                )
            }, LatLng(
                currentCabTrackingDetails.latitude!!,
                currentCabTrackingDetails.longitude!!
            )
        )
        animator.setDuration(duration.toLong())

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimationInProgress = true
            }

            // The camera is recentred only after the move finishes, so it follows the marker's
            // final position.
            override fun onAnimationEnd(animation: Animator) {
                LogUtils.debugLog("position_shifted", "true")
                isAnimationInProgress = false
                centreCameraOnCabLocation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Including the drop point guarantees the builder holds at least one point, which build()
     * requires.
     */
    private fun setDropLocationData() {
        boundsBuilder.include(viewModel.dropLatLng)
        mLatLngBounds = boundsBuilder.build()

    }

    private fun centreCameraOnCabLocation() {
        // The current zoom is kept, so a user-chosen zoom level is not reset on each update.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            cabMarker.position,
            googleMap.cameraPosition.zoom
        )
        googleMap.animateCamera(cameraUpdate)

    }

    private fun initUiElements() {
        handleSosWidget()
        binding.trackCabDetails.apply {
            imgForwardArrow.contentDescription = txtPassengerPicked.text
            imgForwardArrow.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.see_passenger_details), null)
            imgDriver.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.open_driver_profile_content_desc), null)
            btnCall.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.call_driver_content_desc), "")
            txtShare.accessibilityDelegate = ConversationAccessibilityDelegate(
                getString(R.string.share_ride_detail_content_desc), ""
            )
            handleCallButtonVisibility()
        }

        // The passenger row is hidden only when employee details are off and capacity is hidden.
        // The divider, however, is hidden by either setting alone.
        if (!settingModel.showEmployeeDetailsInTrackingPageEnabled && settingModel.hideCabCapacity) {
            binding.trackCabDetails.rlPassengersDetails.visibility = View.GONE
        }

        if (settingModel.hideCabCapacity) {
            binding.trackCabDetails.txtSeatCapacity.visibility = View.GONE
            binding.trackCabDetails.imgAirlineSeat.visibility = View.GONE
            binding.trackCabDetails.viewSeatCapacityDivider.visibility = View.GONE
        }

        if (!settingModel.showEmployeeDetailsInTrackingPageEnabled) {
            binding.trackCabDetails.imgForwardArrow.visibility = View.GONE
            binding.trackCabDetails.txtPassengerPicked.visibility = View.GONE
            binding.trackCabDetails.viewSeatCapacityDivider.visibility = View.GONE
        }
    }

    private fun initSocketConnection() {
        // A missing device IMEI falls back to blank, and then no socket is opened and no live
        // updates arrive.
        val deviceImeiNumber =
            tripDetailModel?.extendedTripDetails?.cab?.device?.deviceImei ?: ""
        val profileModel = sessionManager.profileModel
        if (!deviceImeiNumber.isBlank()) {
            socketConnectionHelperOrg = SocketConnectionHelper(
                context = this@TrackingActivity,
                deviceIMEINumber = deviceImeiNumber,
                profileModel.employeeId,
                profileModel.organization
            )
            socketConnectionHelperOrg?.trackingUpdates?.observe(this) {
                // Null tracking emissions are ignored.
                it ?: return@observe
                useSocketClusterData(it)
            }
        }
    }

    /**
     * Keys are matched case-insensitively by substring. direction must be exactly "LOGIN" or
     * "LOGOUT". Rental trips ignore direction, and any other or null vehicleType disables every
     * feature.
     */
    private fun isFeatureEnabled(key: String): Boolean {
        return when (cab.vehicleType) {
            "cab", "adhoc" -> (direction == "LOGIN" && key.contains(
                "CAB_LOGIN",
                true
            ))
                    || (direction == "LOGOUT" && key.contains(
                "CAB_LOGOUT",
                true
            ))
            "shuttle" -> (direction == "LOGIN" && key.contains(
                "SHUTTLE_LOGIN",
                true
            ))
                    || (direction == "LOGOUT" && key.contains(
                "SHUTTLE_LOGOUT",
                true
            ))
            "rental" -> key.contains("RENTLZ", true)
            else -> false
        }

    }

    /**
     * Two gates control the ETA request. If track-page ETA viewing is enabled and the user is
     * signed in, the view is handled locally and no request is sent. Otherwise a request goes out
     * only when at least timeInterval seconds have passed and isETANotCalled is still set.
     */
    private fun callForETA(eta: String) {
        if (isViewETAOnTrackPageEnabled && getUserIsSignedIn() == true) {
            handleViewETA()
            return
        }

        // This turns into the seconds elapsed since etaCalculationTime. For example, 30 000 ms
        // elapsed gives 30. With timeInterval at 60, that call is skipped.
        var now = Calendar.getInstance().timeInMillis
        now = (now - etaCalculationTime) / 1000

        // Before any ETA exists, the elapsed time is forced to timeInterval so the first call
        // passes the time check at once.
        if (!isETAvailable) {
            now = timeInterval.toLong()
        }

        if ((now >= timeInterval) && isETANotCalled) {
            // Both of these early returns leave isETANotCalled set, so a later call can still try
            // again.
            if (mShouldShowETA.not() && isDistanceMatrixEnabled) return
            // For cab and shuttle trips, the passenger list must be loaded first, because the
            // picked state is read from the current user.
            if (cab.vehicleType == "cab" || cab.vehicleType == "shuttle") {
                passengerModelList ?: return
            }
            // The flag is cleared before the request, so at most one request goes out until
            // something sets it again. On the picked-up path, if the current user is not yet
            // picked, nothing is sent but the flag stays cleared.
            isETANotCalled = false
            serviceFactory?.let {
                // The "picked" variant of getETA is sent only once per screen.
                // isUserPickedSendToAPI blocks repeats, and later calls fall through to the plain
                // request.
                if (hasUserPickedFirstTime && !isUserPickedSendToAPI) {
                    if (cab.vehicleType == "cab" || cab.vehicleType == "shuttle") {
                        val curr = getCurrentUser()
                        if (curr?.isPicked == true) {
                            viewModel.getETA(eta, it, true)
                            isUserPickedSendToAPI = true
                        }
                    } else if (cab.vehicleType == "rental") {
                        viewModel.getETA(eta, it, true)
                        isUserPickedSendToAPI = true
                    }
                } else viewModel.getETA(eta, it)
            }
        }

    }


}
