package com.rallevik.ets.tracking

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CabTrackModel
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.LocationUpdateFromSocket
import com.rallevik.ets.utils.CrashlyticsLogUtil

// This file shows part 9 of 12 of the class TrackingActivity. This part handles socket cab
// location updates, the cab marker and its camera, the bottom sheet, and the driver profile.
// Members used here but declared in other parts:
//   private fun updateTimeForCabLocation(l: Long)
//   private fun getCurrentUser(): CopassangerModel?
//   private fun addCabMarker(lng: LatLng)
//   private fun animateMarker(i: Int, marker: Marker)
//   private fun callForETA(s: String)
class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener, VoipCallOptionSelectListener, TrackingScreenCallback {

    private var isAnimationInProgress = false
    private lateinit var cabMarker: Marker
    private lateinit var cab: Cab


    private var mPadding = 0
    private lateinit var boundsBuilder: LatLngBounds.Builder
    private lateinit var mTrackDetailsBottomSheet: BottomSheetBehavior<LinearLayout>
    private var mScreenWidth = 0// device width
    private  var mScreenHeight = 0//device height


    private var currentUser: CopassangerModel? = null

    private lateinit var mLastCabDetailModel: CabTrackModel
    private lateinit var currentCabTrackingDetails: CabTrackModel
    private lateinit var mLatLngBounds: LatLngBounds

    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private lateinit var googleMap: GoogleMap
    private lateinit var viewModel: TrackingViewModel

    private var driverRating: String? = ""
    private var driverVaccination: String? = ""
    private var driverTripCount: String? = ""
    private var driverTemperature: String? = ""
    private var driverImageUrl : String? = ""
    private var direction: String? = ""
    private var message: String? = ""

    private val animationDurationMillis: Int = 0
    private lateinit var binding: ActivityTrackingBinding
    private val locationUpdate: String = ""

    private fun useSocketClusterData(data: Any) {
        try {
            val locationData: LocationUpdateFromSocket = Gson().fromJson(data.toString(), LocationUpdateFromSocket::class.java)
            // Only socket messages whose type equals locationUpdate are handled; every other
            // message type is dropped without any logging.
            if (locationData.messageType == locationUpdate) {
                locationData.locationData?.let { data ->
                    if (viewModel.job.isActive) {
                        viewModel.job.cancel()
                    }
                    // The ETA is requested before the no-show check, so it keeps refreshing even
                    // when the marker is not moved.
                    callForETA("${data.la},${data.ln}")

                    if (getCurrentUser()?.noshow == true){
                        return
                    }
                    updateTimeForCabLocation(data.t)
                    // While an animation runs the fix is not stored, so the fix arriving
                    // mid-animation is lost and not queued.
                    if (!isAnimationInProgress) {
                        // This has to run before setDataToCabModel, because it copies the time of
                        // the previous fix before that time is overwritten.
                        setCabLocationForOldCabModel()
                        // Bearing and speed arrive as decimals and toInt truncates them, so a
                        // bearing of 271.9 becomes 271.
                        setDataToCabModel(data.t, data.b.toInt(), data.s.toInt(), data.la, data.ln)

                        // Passing null means no earlier position exists, so setCabLocation draws a
                        // fresh marker instead of animating one.
                        if (::mLastCabDetailModel.isInitialized) {
                            setCabLocation(mLastCabDetailModel)
                        } else {
                            setCabLocation(null)
                        }
                    }
                }
            }
        } catch (e: ClassCastException) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun setCabLocationForOldCabModel() {
        // Nothing is recorded until a marker and a current fix both exist, so the first update
        // leaves mLastCabDetailModel uninitialized.
        if (::cabMarker.isInitialized && ::currentCabTrackingDetails.isInitialized) {
            if (!::mLastCabDetailModel.isInitialized)
                mLastCabDetailModel = CabTrackModel()
            mLastCabDetailModel.longitude = cabMarker.position.longitude
            mLastCabDetailModel.latitude = cabMarker.position.latitude
            mLastCabDetailModel.time = currentCabTrackingDetails.time
            // The start point is stored with speed 0 and bearing 0; only its position and time
            // come from the marker.
            mLastCabDetailModel.speed = 0
            mLastCabDetailModel.bearing = 0
        }
    }

    private fun setDataToCabModel(time: Long, bearing: Int, speed: Int, latitude: Double, longitude: Double) {
        // The model is created once and then changed in place, so anything holding a reference to
        // it sees every new fix.
        if (!::currentCabTrackingDetails.isInitialized)
            currentCabTrackingDetails = CabTrackModel()
        currentCabTrackingDetails.time = time
        currentCabTrackingDetails.bearing = bearing
        currentCabTrackingDetails.speed = speed
        currentCabTrackingDetails.latitude = latitude
        currentCabTrackingDetails.longitude = longitude
    }

    private fun initTrackDetailsBottomSheet() {
        getScreenSize()
        val peakHeight = calculatePeakHeight()
        mTrackDetailsBottomSheet = BottomSheetBehavior.from(binding.bottomSheetLayout)
        mTrackDetailsBottomSheet.peekHeight = peakHeight
        // The sheet cannot be swiped away; when TalkBack is on it opens expanded so its contents
        // can be reached.
        mTrackDetailsBottomSheet.isHideable = false
        if (SessionManager.isTalkBackOn(this)) {
            mTrackDetailsBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        } else {
            mTrackDetailsBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun calculatePeakHeight(): Int {

        return resources.getDimensionPixelSize(R.dimen.tracking_page_height_with_contact_less_ui_and_cab_sanitise)
    }

    private fun setCabLocation(location: CabTrackModel?) {
        var updatedBearing: Float
        try {
            // A null location means there is no earlier model, so the old marker is removed and a
            // new one is added at the current fix.
            if (location == null) {
                runOnUiThread {
                    if (!::googleMap.isInitialized)
                        return@runOnUiThread

                    if (::cabMarker.isInitialized) {
                        cabMarker.remove()
                    }
                    // If latLng is null, no new marker is added, and the following cabMarker
                    // access may reach a removed or uninitialized marker; the catch below logs any
                    // such exception.
                    currentCabTrackingDetails.latLng?.let { addCabMarker(it) }


                    //rotating car
                    updatedBearing = viewModel.getUpdatedBearing(
                        cabMarker.position.latitude,
                        cabMarker.position.longitude,
                        currentCabTrackingDetails.latitude!!,
                        currentCabTrackingDetails.longitude!!
                    )
                    cabMarker.rotation = updatedBearing

                    // The bounds only grow, so the camera keeps every point seen so far in frame.
                    currentCabTrackingDetails.latLng?.let { boundsBuilder.include(it) }
                    mLatLngBounds = boundsBuilder.build()
                    // Automatic camera follow happens only for the vehicle type "cab".
                    if (cab.vehicleType == "cab") {
                        centerCamera(googleMap, mLatLngBounds)
                    }
                }
            } else {
                runOnUiThread {
                    // a marker still at 0,0 has no real position yet, so it is placed again
                    if (cabMarker.position.latitude == 0.0)
                        if (cabMarker.position.longitude == 0.0) {
                            cabMarker.remove()
                            currentCabTrackingDetails.latLng?.let { addCabMarker(it) }
                        }
                    currentCabTrackingDetails.latLng?.let { boundsBuilder.include(it) }
                    mLatLngBounds = boundsBuilder.build()
                    // animationDurationMillis is always 0, since it is a val set to 0.
                    animateMarker(animationDurationMillis, cabMarker)
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun getScreenSize() {
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels
    }

    private fun initDriverImageClick() {
        if (!isFinishing) {
            // isAdded is checked on a freshly created instance rather than on the fragment already
            // shown.
            if (!DriverProfileFragment.newInstance().isAdded) {
                val driverProfileFragment = DriverProfileFragment.newInstance()
                val info = Bundle()
                // toString on a null String? gives the text "null", not an empty string.
                info.putString("driverRating", driverRating.toString())
                info.putString("driverTripCount", driverTripCount.toString())
                info.putString("VACCINATION_STATUS", driverVaccination.toString())
                if (cab.driver != null) {
                    info.putString("driverName", cab.driver?.driverName)
                } else {
                    info.putString("driverName", "")
                }
                info.putString("driverImage", driverImageUrl)
                info.putString("driverTemp", driverTemperature.toString())
                driverProfileFragment.arguments = info
                // While the profile is shown, the views behind it are hidden from TalkBack; this
                // has an effect only when TalkBack is on.
                disableEnableAllViews(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fr_driver_profile, driverProfileFragment)
                    .addToBackStack(TrackingActivity::class.java.name)
                    .commitAllowingStateLoss()

                direction?.let {
                    viewModel.sendAnalytics(customAnalyticsHelper, it)
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private fun disableEnableAllViews(enable: Int) {
        if (SessionManager.isTalkBackOn(this)) {

            binding.mapLayout.importantForAccessibility = enable
            binding.cabDetailLayout.importantForAccessibility = enable
            binding.frSosLayout.importantForAccessibility = enable
            binding.frSosWidgetContainer.importantForAccessibility = enable
        }


    }

    private fun centerCamera(googleMap: GoogleMap, bounds: LatLngBounds) {
        try {
            val padding = mPadding
            // This overload needs the map to have been laid out already; if it fails, only the
            // message is logged and the camera stays where it is.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            googleMap.animateCamera(cameraUpdate)
        } catch (e: Exception) {
            CrashlyticsLogUtil.log(e.message ?: "")
        }
    }

    private fun centerCameraFirstTime(googleMap: GoogleMap, bounds: LatLngBounds) {
        val padding = mPadding
        val cameraUpdate =
            CameraUpdateFactory.newLatLngBounds(bounds, mScreenWidth, mScreenHeight, padding)
        googleMap.moveCamera(cameraUpdate)
    }
}
