package com.rallevik.ets.tracking

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.belnonor.voice.CallState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.belnonor.ui.bottomsheet.CallOptionsBottomFragment
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.MarkerDetail
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.util.Calendar

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener, VoipCallOptionSelectListener,TrackingScreenCallback {

    private var permissionsToRequest: MutableList<String> = mutableListOf()
    private var adhocTracking: String? = null
    private var permissionIndex = 0
    private lateinit var viewModel: TrackingViewModel
    private lateinit var binding: ActivityTrackingBinding
    private lateinit var cab: Cab
    private var previousMarkers: HashMap<String, Marker> = HashMap()
    private lateinit var googleMap: GoogleMap
    private var etaCalculationTime: Long = 0
    private var formattedDuration: String? = ""
    private lateinit var mTrackDetailsBottomSheet: BottomSheetBehavior<LinearLayout>
    private lateinit var detector: AccessibilityObserver
    private var direction: String? = null
    private lateinit var settingModel: SettingsModel
    private var voiceAppService: NewVoiceAppService? = null
    /**
     * Requests the VoIP permissions one at a time, walking permissionsToRequest by
     * permissionIndex. A grant advances the index and asks for the next one. A denial stops the
     * chain with a toast naming the refused permission, and the index stays on that entry.
     */
    private val mPermissionSequential = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            permissionIndex++
            requestNextPermission()
        } else {
            val currentPermission = permissionsToRequest[permissionIndex]
            showToast(getPermissionErrorMessage(currentPermission))
        }
    }

    private fun showToastMessageForSignIn(message: String){
        val inflater = LayoutInflater.from(this)
        val layout: View = inflater.inflate(
            R.layout.toast_message_bus_tracking,
            binding.root,
            false
        )

        val toastTextView: TextView = layout.findViewById(R.id.txt_toast_message)

        toastTextView.text = message
        toastTextView.width = toastTextView.resources.displayMetrics.widthPixels

        val toast = Toast(this).apply {
            view = layout
            setGravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                mTrackDetailsBottomSheet.peekHeight + 10
            )

            duration = Toast.LENGTH_LONG
        }

        toast.show()
    }

    /**
     * Shuttle, cab and rental trips whose direction is enabled in settings go through the
     * sequential permission chain and then the call options sheet. All other trips only need
     * CALL_PHONE before opening the dialer.
     */
    private fun handleCall(vehicleType:String) {
        if (isVoipCallingEnabledForThisTrip(vehicleType)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // permissionsToRequest is never cleared or reset, and permissionIndex is never
                // rewound. A second call appends the same permissions again after the index, so
                // entries already granted are skipped by the allowed check.
                permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            permissionsToRequest.add(Manifest.permission.RECORD_AUDIO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE)
                permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            permissionsToRequest.add(Manifest.permission.CALL_PHONE)

            requestNextPermission()
        } else {
            val permissionHelper = PermissionHelper()
            if (!permissionHelper.isPermissionAllowed(this, Manifest.permission.CALL_PHONE) ) {
                permissionHelper.handlePermission(this, mPermissionResult, Manifest.permission.CALL_PHONE)
            } else openDialer()
        }
    }

    /**
     * A feature key counts only with a matching vehicle type and direction. Any direction other
     * than "LOGIN", including null, is treated as logout. Rental ignores direction entirely, so
     * the single RENTLZ key covers both ways.
     */
    fun isVoipCallingEnabledForThisTrip(vehicleType:String?): Boolean {
        return settingModel.voipCallOptionOnTrackPageEnabledFor.let {
            val isLogin= "LOGIN".equals(direction, ignoreCase = true)
            (it.contains(VOIP_FEATURE_CAB_LOGIN)&& vehicleType==MESSAGE_TYPE_CAB&& isLogin) ||
            (it.contains(VOIP_FEATURE_CAB_LOGOUT)&& vehicleType==MESSAGE_TYPE_CAB&& !isLogin)||
                    (it.contains(VOIP_FEATURE_SHUTTLE_LOGIN)&& vehicleType==MESSAGE_TYPE_SHUTTLE&& isLogin)||
                    (it.contains(VOIP_FEATURE_SHUTTLE_LOGOUT)&& vehicleType==MESSAGE_TYPE_SHUTTLE&& !isLogin)||
                    (it.contains(VOIP_FEATURE_RENTLZ)&& vehicleType==MESSAGE_TYPE_RENTAL)
        }
    }

    private fun getPermissionErrorMessage(permission: String): String {
        return when(permission) {
            Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.post_notification_permission_message)
            Manifest.permission.BLUETOOTH_CONNECT -> getString(R.string.bluetooth_connect_state_permission_message)
            Manifest.permission.READ_PHONE_STATE -> getString(R.string.read_phone_state_permission_message)
            Manifest.permission.CALL_PHONE -> getString(R.string.call_permission_message)
            Manifest.permission.RECORD_AUDIO -> getString(R.string.record_audio_permission_message)
            else -> getString(R.string.default_permission_message)
        }
    }

    /**
     * Recursive walk over the pending list. Permissions already allowed are skipped without a
     * prompt, and the next prompt is launched only from the result callback. Once the index passes
     * the end, every listed permission has been handled and the call options are shown.
     */
    private fun requestNextPermission() {
        val permissionHelper = PermissionHelper()
        if (permissionIndex < permissionsToRequest.size) {
            val permission = permissionsToRequest[permissionIndex]
            if (!permissionHelper.isPermissionAllowed(this, permission)) {
                mPermissionSequential.launch(permission)
            } else {
                permissionIndex++
                requestNextPermission()
            }
        } else {
            // The VoIP data fetch and the service setup run only while no service is held. The
            // options sheet is shown on every pass either way.
            if(voiceAppService == null) {
                // Retrieve the Android ID
                val androidId: String = Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                viewModel.getBelnonorData(androidId)
                initializeBelnonor()
            }
            CallOptionsBottomFragment.newInstance(settingModel.driverContactNumber, this).show(
                supportFragmentManager,
                CallOptionsBottomFragment.TAG
            )
        }
    }

    private val mPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            openDialer()
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. Both a missing
     * dialer app and a SecurityException fall back to the same toast.
     */
    private fun openDialer() {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + settingModel.driverContactNumber)
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.no_dialer))

        } catch (e: SecurityException) {
            showToast(getString(R.string.no_dialer))

        }
    }

    /**
     * The marker stream is only observed for shuttle trips. Cabs never register the observer, so
     * no stop markers are drawn for them.
     */
    private fun handleBusTracking() {
        if (cab.vehicleType == "shuttle") {
            viewModel.markerDetailsData.observe(this) { result ->
                when (result) {
                    is NetworkState.Success -> {
                        addMarkerForBus(result.data)
                    }

                    is NetworkState.Error -> {
                        Toast.makeText(
                            this,
                            getString(R.string.share_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Rebuilds every stop marker from the latest list and hands the old and new maps to
     * updateMarkers. Markers are keyed by stopGeoCord, so two stops sharing a coordinate keep only
     * the last marker added.
     */
    private fun addMarkerForBus(arrayList: ArrayList<MarkerDetail>) {
        // Updates that arrive before the map is ready are dropped, not queued.
        if (!this::googleMap.isInitialized) return
        // An empty list means the bus has no stops left. The trip-ended view replaces every marker
        // on the map.
        if (arrayList.isEmpty()) {
            previousMarkers.clear()
            onBusTripEnded()
            return
        }
        val newMarkers = HashMap<String, Marker>()
        etaCalculationTime = Calendar.getInstance().timeInMillis

        // Entered when adhocTracking is null or non-empty. Only an empty string takes the else
        // branch, which uses the last-stop layout.
        if (adhocTracking?.isEmpty() != true) {
            val stopMarkerIcon = getBusStopMarkerIcon(
                null, null, R.drawable.ic_stop_pin
            )
            for (details in arrayList) {
                // Pickup and drop stops get a labelled icon that carries the title and ETA in the
                // bitmap. Other stops share one plain pin and pass the title and ETA through the
                // marker options instead.
                val position = if (details.stopGeoCord == viewModel.pickUpGeoCord) {
                    getStopsMarkerOptions(
                        details.latLong!!,
                        null,
                        null,
                        getBusStopMarkerIcon(
                            details.title,
                            details.eta,
                            R.drawable.ic_pickup_location_pin
                        )
                    )
                } else if (details.stopGeoCord == viewModel.dropGeoCord) {
                    getStopsMarkerOptions(
                        details.latLong!!,
                        null,
                        null,
                        getBusStopMarkerIcon(
                            details.title,
                            details.eta,
                            R.drawable.ic_drop_location_pin
                        )
                    )
                } else {
                    getStopsMarkerOptions(
                        details.latLong!!,
                        details.eta,
                        details.title,
                        stopMarkerIcon
                    )
                }

                newMarkers[details.stopGeoCord] = addMarkerForStop(position)
            }
        } else {
            // Checked against false, so a null sign-in state does not add the passed-pickup
            // marker.
            if (getUserIsSignedIn() == false) {
                // user is not signed in
                if (viewModel.isPickStopPassed)
                    newMarkers[viewModel.pickUpGeoCord] = onBusCrossUserPickUpLocation()
            }

            // The last entry is the destination. It shows the drop pin once the pickup stop is
            // passed, and the pickup pin before that.
            val lastDetails: MarkerDetail = arrayList[arrayList.size - 1]
            val markerOptions = getStopsMarkerOptions(
                lastDetails.latLong!!,
                null,
                null,
                getBusStopMarkerIcon(
                    lastDetails.title, lastDetails.eta, if (viewModel.isPickStopPassed)
                        R.drawable.ic_drop_location_pin else R.drawable.ic_pickup_location_pin
                )
            )
            newMarkers[lastDetails.stopGeoCord] = addMarkerForStop(markerOptions)


            val icon = getBusStopMarkerIcon(
                null, null, R.drawable.ic_stop_pin
            )

            // Covers all entries except the last, which already has its own marker. With a single
            // entry this loop does not run.
            for (i in 0 until arrayList.size - 1) {
                val details = arrayList[i]
                val markerOption = getStopsMarkerOptions(
                    details.latLong!!,
                    details.eta,
                    details.title,
                    icon
                )
                newMarkers[details.stopGeoCord] = addMarkerForStop(markerOption)
            }
        }
        updateMarkers(newMarkers, previousMarkers)
    }

    /**
     * Recentres on the marker at the current zoom level instead of zooming in.
     */
    private fun zoomCameraOnMarker(marker: Marker) {
        val zoom = googleMap.cameraPosition.zoom
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(marker.position, zoom)
        )
    }


    /**
     * Clears every map overlay, then shows only the drop point labelled as trip ended. Failures
     * are logged rather than thrown, so a map error here does not crash the screen.
     */
    private fun onBusTripEnded() {
        try {
            googleMap.clear()
            val dropLatLng = viewModel.dropLatLng
            val markerOption = getStopsMarkerOptions(
                dropLatLng,
                null,
                null,
                getBusStopMarkerIcon(
                    getString(R.string.trip_ended), null, R.drawable.ic_drop_location_pin
                )
            )
            val marker = addMarkerForStop(markerOption)
            zoomCameraOnMarker(marker)
        } catch(e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * When accessibility is turned on, the details sheet is fully expanded so its contents stay
     * reachable. Turning it off leaves the sheet as it is.
     */
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        if (enabled) {
            mTrackDetailsBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        detector.stopListening()
        // The VoIP service is stopped only when no call is ringing, connecting or in progress, so
        // an active call outlives the screen. With no service or no call details, every comparison
        // is true and the stopSelf call on the null service does nothing.
        if (voiceAppService?.getLatestCallDetails()
                ?.getCallState() != CallState.RINGING && voiceAppService?.getLatestCallDetails()
                ?.getCallState() != CallState.ESTABLISHED
            && voiceAppService?.getLatestCallDetails()
                ?.getCallState() != CallState.OUTGOING_INITIATED && voiceAppService?.getLatestCallDetails()
                ?.getCallState() != CallState.CONNECTING
            && voiceAppService?.getLatestCallDetails()
                ?.getCallState() != CallState.EARLY) {
            voiceAppService?.stopSelf()
        }
    }

    private fun showViewETAButton() {
        binding.viewEtaFab.visibility = View.VISIBLE
    }

    private fun hideViewETAButton() {
        binding.viewEtaFab.visibility = View.GONE
    }

    /**
     * Signed-in users get the ETA button back, and the route, cached duration and drop marker are
     * reset. Signed-out or unknown users see no change.
     */
    private fun handleViewETA() {
        if (getUserIsSignedIn() == true) {
            showViewETAButton()
            removeCompletePolyline()
            formattedDuration = ""
            resetDropMarker()
        }
    }

    companion object {
        private const val MESSAGE_TYPE_SHUTTLE = "shuttle"
        private const val MESSAGE_TYPE_CAB = "cab"
        private const val MESSAGE_TYPE_RENTAL = "rental"
        private const val VOIP_FEATURE_CAB_LOGOUT="CAB_LOGOUT"
        private const val VOIP_FEATURE_CAB_LOGIN="CAB_LOGIN"
        private const val VOIP_FEATURE_SHUTTLE_LOGIN="SHUTTLE_LOGIN"
        private const val VOIP_FEATURE_SHUTTLE_LOGOUT="SHUTTLE_LOGOUT"
        private const val VOIP_FEATURE_RENTLZ="RENTLZ"
    }
}
