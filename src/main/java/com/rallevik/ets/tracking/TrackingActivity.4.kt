package com.rallevik.ets.tracking

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.PolyUtil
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
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.CabLocationResponse
import com.rallevik.ets.tracking.models.PassengerDetails
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import java.util.Calendar

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener, TrackingScreenCallback {

    private lateinit var binding: ActivityTrackingBinding
    private lateinit var cab: Cab

    private lateinit var viewModel: TrackingViewModel

    private lateinit var mTrackDetailsBottomSheet: BottomSheetBehavior<LinearLayout>
    private lateinit var mLastCabDetailModel: CabTrackModel

    private lateinit var socketConnectionHelperOrg: SocketConnectionHelper
    private lateinit var cabLocationResponse: CabLocationResponse
    private var dateUtils: DateUtils? = null
    private var isSocketConnected: Boolean = false
    private lateinit var passengerModelList: List<CopassangerModel>
    private var etaCalculationTime = 0L
    private var isETAvailable: Boolean = false
    private var isCabLocationNotFoundMessageDisplayed = false
    private var direction: String? = null



    private var isETANotCalled: Boolean = false

    private var polyline: ArrayList<Polyline?> = ArrayList()

    private fun getCabLocation() {
        viewModel.cabLocationDetail.observe(this) {
            when (it) {
                is NetworkState.Success -> {
                    cabLocationResponse = it.data
                    setCabLocationForOldCabModel()
                    this.setDataToCabModel(
                        this.cabLocationResponse.time,
                        this.cabLocationResponse.bearing.toInt(),
                        this.cabLocationResponse.speed.toInt(),
                        this.cabLocationResponse.latitude,
                        this.cabLocationResponse.longitude
                    )
                    // The cab model may not have been built yet on the first response;
                    // setCabLocation then receives null instead of touching an uninitialized
                    // lateinit.
                    if (this::mLastCabDetailModel.isInitialized) {
                        this.setCabLocation(mLastCabDetailModel)
                    } else {
                        this.setCabLocation(null)
                    }

                    // The ETA request takes the position as a single "lat,lng" string, e.g.
                    // latitude 12.97 and longitude 77.59 give "12.97,77.59".
                    val lat = "${cabLocationResponse.latitude}"
                    val lng = "${cabLocationResponse.longitude}"
                    callForETA("$lat,$lng")
                    this.updateTimeForCabLocation(cabLocationResponse.time)
                }
                is NetworkState.Error -> {
                    binding.textVehicleLocationUpdateTime.visibility = View.GONE
                    binding.txtPassengerDetails.text =
                        this@TrackingActivity.getString(R.string.unable_to_fetch_cab_location)
                    binding.trackingApBar.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TrackingActivity,
                            R.color.red_no_show
                        )
                    )
                    this.getErrorModel(it.error).let { errorModel ->
                        if (errorModel.mCode == 6100 && !this.isCabLocationNotFoundMessageDisplayed) {
                            this.isCabLocationNotFoundMessageDisplayed = true
                            this.showToastMessageForSignIn(errorModel.mMessage)
                        }
                        if (errorModel.mCode == 6101 && !this.isCabLocationNotFoundMessageDisplayed) {
                            this.isCabLocationNotFoundMessageDisplayed = true
                            this.showToastMessageForSignIn(errorModel.mMessage)
                            // 6101 also stops the location polling job and hides the ETA button;
                            // 6100 only shows the message and leaves polling running.
                            if (viewModel.job.isActive) {
                                viewModel.job.cancel()
                            }
                            this.hideViewETAButton()
                        }
                        // Only error codes other than 6100 and 6101 reach Crashlytics, so a
                        // repeated 6100 after its toast is still not logged.
                        if (errorModel.mCode == 6100 || errorModel.mCode == 6101) {
                            // Expected location errors are not reported
                        } else {
                            CrashlyticsLogUtil.logException(it.error)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun disableMapWhenAccessibilityIsEnabled(mapFragment: SupportMapFragment?) {
        // With TalkBack on, the sheet is fully expanded and the map with its buttons is hidden
        // from accessibility so focus goes to the text details.
        if (SessionManager.isTalkBackOn(this) && mapFragment != null) {
            mTrackDetailsBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            binding.trafficFab.hide()
            binding.locationFab.hide()
            binding.trackingMap.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            binding.imgBackTracking.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.go_back_to_home_screen), null)
        }
    }

    private fun removeAllWorkingJob() {
        // The socket is only disconnected when it is marked connected, since the helper may never
        // have been set up.
        if (isSocketConnected) {
            socketConnectionHelperOrg.disconnect()
        }
        if (viewModel.jobForPassenger.isActive) {
            viewModel.jobForPassenger.cancel()
        }
        if (viewModel.job.isActive) {
            viewModel.job.cancel()
        }
    }

    private fun setContentDescriptionForPassengerBoardedPicked() {
        // Anything other than a LOGIN direction, including a null direction, is described as a
        // drop.
        var pickedOrDroppedString = this.getText(R.string.passengers_dropped)
        if ("LOGIN".equals(direction, ignoreCase = true)) {
            pickedOrDroppedString = this.getText(R.string.passenger_picked)
        }
        val presentList = getPassengerList()
        binding.trackCabDetails.imgForwardArrow.contentDescription =
            getPickedPassengerCount(presentList).toString() + "  " + getString(R.string._0_out_of_1_passenger_picked) + "  " + presentList.size + " " + pickedOrDroppedString
    }

    /**
     * Counts passengers already picked (login) or dropped (logout).
     */
    private fun getPickedPassengerCount(list: List<PassengerDetails>)
        = list.count(PassengerDetails::isPickedOrDropped)

    private fun getPassengerList(): ArrayList<PassengerDetails> {
        val isLogin = "LOGIN".equals(direction, ignoreCase = true)
        val detailsList = arrayListOf<PassengerDetails>()

        // Before any passenger data arrives the list stays empty, so the count and size in the
        // content description are both 0.
        if (this::passengerModelList.isInitialized) {
            passengerModelList.forEach { p ->
                val refTime =
                    if (isLogin) p.pickupTime
                    else p.dropTime

                // For LOGIN the flag is the pickup state; otherwise a passenger counts as dropped
                // when either no drop time is set (0) or they have signed off.
                val pickedOrDroppedTime =
                    if (isLogin) p.isPicked
                    else refTime == 0L || p.signedOff

                // A zero reference time yields an empty string; if dateUtils is null the time
                // string is null rather than empty.
                val pickedOrDroppedTimeString =
                    if (refTime == 0L) ""
                    else dateUtils?.stringFromLong(refTime, "hh:mm a")

                val passDetailObj = PassengerDetails(
                    p.name,
                    pickedOrDroppedTimeString,
                    pickedOrDroppedTime, p.noshow,
                    isLogin, p.currentUser
                )

                detailsList.add(passDetailObj)
            }
        }
        return detailsList
    }

    private fun handleOnBackPressed() {
        // The callback is registered against this activity's lifecycle and stays enabled for the
        // whole screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentList: List<Fragment> = fragmentManager.fragments
                // checking weather the profileFragment is visible if yes that fragment will remove first
                for (frag in fragmentList) {
                    if (frag is DriverProfileFragment) {
                        disableEnableAllViews(1)
                        // Focus returns to the passenger details so TalkBack announces the screen
                        // again after the profile closes.
                        binding.txtPassengerDetails.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        fragmentManager.beginTransaction().remove(frag).commit()
                        return
                    }
                }
                // Socket and polling jobs are stopped before finishing so no updates arrive after
                // the screen closes.
                removeAllWorkingJob()
                finish()
            }
        })
    }

    private fun listenETAUpdate() {
        viewModel.etaDetail.observe(this) {

            val guid = viewModel.guid
            // The flag is set on every emission, whether success, error or another state.
            isETANotCalled = true
            when (it) {

                is NetworkState.Success -> {
                    val etaResponse = it.data
                    if (etaResponse.status.equals("OK", true)) {
                        etaCalculationTime = Calendar.getInstance().timeInMillis
                        // The routes list is asserted non-null once status is OK; a null list
                        // throws here.
                        for (direction in etaResponse.routes!!) {

                            // Shuttles only get the route drawn for the matching guid; no cab
                            // marker is placed for them.
                            if (this@TrackingActivity.cab.vehicleType == "shuttle") {
                                if (direction.id == guid) {
                                    drawPolylineFromPolyPoint(direction.polylinePoints)
                                    break
                                }
                            } else {
                                if (direction.id == guid) {
                                    drawPolylineFromPolyPoint(direction.polylinePoints)

                                    //Add cab marker
                                    if (this@TrackingActivity.cab.vehicleType == "cab") {
                                        // The eta is asserted non-null for the matching route of a
                                        // cab.
                                        drawMarkerForCab(direction.eta!!)
                                        break
                                    }
                                }
                            }
                        }
                        isETAvailable = true
                        hideErrorForETA()
                    } else {
                        showErrorForLocation()
                        if (this@TrackingActivity.cab.vehicleType == "cab") {
                            // -1 is passed when no ETA is available, both for a non-OK status and
                            // for a network error.
                            drawMarkerForCab(-1)
                        }
                    }
                }

                is NetworkState.Error -> {
                    val errorModel = NetworkHelper.getErrorModel(it.error, this@TrackingActivity)
                    // The error code from the error model is passed twice, so error_code and
                    // throwable_error_code hold the same value.
                    loggEventForErrorOfApi(it.error, errorModel, errorModel.mCode)
                    showErrorForLocation()
                    if (this@TrackingActivity.cab.vehicleType == "cab") {
                        drawMarkerForCab(-1)
                    }

                }

                else -> {}
            }
        }
    }

    private fun loggEventForErrorOfApi(e: Throwable, errorModel: ErrorModel, errorCode: Int) {
        val bundle = Bundle()
        bundle.putString("throwable", e.toString())
        bundle.putInt("error_code", errorModel.mCode)
        bundle.putInt("throwable_error_code", errorCode)
        bundle.putString("error_body", errorModel.mMessage)
        bundle.putString("endpoint", "user/direction/v2")
        NetworkHelper.sendAnalyticsEvents("get_eta_api", bundle, this)

    }

    private fun drawPolylineFromPolyPoint(list: List<String>?) {
        // Earlier segments are cleared first so each ETA response replaces the route instead of
        // stacking on it.
        removeCompletePolyline()
        // Each string is an encoded polyline decoded into its own segment; a null list leaves the
        // map with no route.
        list?.forEach { points ->
            val temp = PolyUtil.decode(points)
            drawPolyLine(temp)
        }
    }

    private fun removeCompletePolyline() {
        // Entries may be null, so each removal is null-safe before the list is emptied.
        polyline.forEach { p -> p?.remove() }
        polyline.clear()
    }

}
