package com.rallevik.ets.tracking

import android.content.Intent
import android.content.ServiceConnection
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.belnonor.voice.CallState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.model.CallQualityFeedback
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipActivity
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.belnonor.ui.bottomsheet.VoipCallFeedback
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.models.rental.RentalStop
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.setHeight

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback, AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener, TrackingScreenCallback {
    private lateinit var binding: ActivityTrackingBinding
    lateinit var sessionManager: SessionManager
    private lateinit var settingModel: SettingsModel
    private lateinit var viewModel: TrackingViewModel
    private lateinit var googleMap: GoogleMap
    private lateinit var cab: Cab
    private lateinit var boundsBuilder: LatLngBounds.Builder
    private lateinit var cabMarker: Marker
    private var hasUserPickedFirstTime = false
    private lateinit var mLatLngBounds: LatLngBounds
    private var driverImageUrl: String? = null
    private var isActivityInForeground = false
    private var voiceAppService: NewVoiceAppService? = null
    private var tripId: String? = null
    private var previousMarkers = HashMap<String, Marker>()

    private fun showMarkerForRental() {
        if (!::googleMap.isInitialized) return
        val markers = HashMap<String, Marker>()
        val stopsList: List<RentalStop> = viewModel.allStopToBeDisplayedOnMap
        // An empty stop list means the trip is over, so existing stop markers are cleared before
        // the trip-ended handling runs.
        if (stopsList.isEmpty()) {
            removePreviousMarkers(previousMarkers)
            onTripEnded()
        } else {
            hasUserPickedFirstTime = viewModel.isCurrentUserPicked()
            val defaultMarkerIcon = getBusStopMarkerIcon(null, null, R.drawable.ic_stop_pin)
            for (i in stopsList.indices) {
                val stop = stopsList[i]
                val stopLatLng = stop.stopLatLong
                if (stopLatLng != null) {
                    // The last two stops are the pickup and the drop; their label and address are
                    // drawn into the icon or shown as marker text depending on whether the current
                    // user has already been picked.
                    val stopsMarkerOptions: MarkerOptions =
                        when (i) {
                            // With a single stop, size - 2 is -1, so index 0 matches the drop
                            // branch and no pickup marker is drawn.
                            stopsList.size - 2 -> {
                                // Once picked, the pickup becomes an ordinary stop pin carrying
                                // its ETA and address as marker text.
                                if (hasUserPickedFirstTime == true) {
                                    val address = stop.address ?: ""
                                    val eta = stop.eta ?: ""
                                    val markerIcon = getBusStopMarkerIcon(null, null, R.drawable.ic_stop_pin)
                                getStopsMarkerOptions(stopLatLng, eta, address, markerIcon) }
                            else {
                                    val address = stop.address ?: ""
                                    val eta = stop.eta ?: ""
                                    // Before pickup, the address and ETA are drawn into the pickup
                                    // pin icon itself, so no marker text is passed.
                                    val markerIcon = getBusStopMarkerIcon(address, eta, R.drawable.ic_pickup_location_pin)
                                getStopsMarkerOptions(stopLatLng, null, null, markerIcon) }
                            }

                            stopsList.size - 1 -> {
                                // After pickup, the drop pin carries the drop address and ETA in
                                // its icon, because the drop is now the next relevant point.
                                if (hasUserPickedFirstTime == true) {
                                    val etaDrop = stop.eta ?: ""
                                    val dropAddress = stop.address ?: ""
                                    val markerIcon = getBusStopMarkerIcon(dropAddress, etaDrop, R.drawable.ic_drop_location_pin)
                                getStopsMarkerOptions(stopLatLng, null, null, markerIcon) }
                                else{
                                    val address = stop.address ?: ""
                                    val markerIcon = getBusStopMarkerIcon(null, null, R.drawable.ic_drop_location_pin)
                                getStopsMarkerOptions(stopLatLng, null, address, markerIcon) }
                            }
                            else -> {

                                // intermediate stop
                                val markerIcon = if (stop.stopType == "MARSHAL") {
                                    getBusStopMarkerIcon(null, null, R.drawable.ic_marshal)
                                } else {
                                    getBusStopMarkerIcon(null, null, R.drawable.ic_stop_pin)
                                }
                                val eta = stop.eta ?: ""
                                val address = stop.address ?: ""
                            getStopsMarkerOptions(stopLatLng, eta, address, markerIcon) }
                        }
                    val geoCode = stop.stopGeocode
                    // A stop without a geocode still gets a marker on the map but is never stored,
                    // so it is never removed on the next refresh.
                    if (geoCode != null) {
                        markers[geoCode] = addMarkerForStop(stopsMarkerOptions)
                    }
                }
            }
            // New markers are already on the map by this point; updateMarkers only removes the old
            // set and refits the camera.
            updateMarkers(markers, previousMarkers)
        }
    }

    private fun updateMarkers(newMarkers: HashMap<String, Marker>, previousMarkers: HashMap<String, Marker>) {
        try {
            if(!previousMarkers.isEmpty())
                removePreviousMarkers(previousMarkers)

            // previousMarkers is the field map passed in, so after this call it holds the markers
            // currently on the map and is the set removed on the next refresh.
            previousMarkers.putAll(newMarkers)


            val iterator: MutableIterator<Map.Entry<String, Marker>> = previousMarkers.entries.iterator()
            boundsBuilder = LatLngBounds.Builder()
            while (iterator.hasNext()) {
                val key: String = iterator.next().key
                previousMarkers[key]?.let { boundsBuilder.include(it.position) }
            }
            // The cab position is included so that the camera keeps both the cab and every stop in
            // view.
            if (::cabMarker.isInitialized) boundsBuilder.include(cabMarker.position)
            // build() throws when nothing was included (no keyed stops and no cab marker); the
            // catch logs that instead of crashing the screen.
            mLatLngBounds = boundsBuilder.build()
            centerCamera(googleMap, mLatLngBounds)
        }catch (e: Exception){
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun removePreviousMarkers(previousMarkers: HashMap<String, Marker>) {
        val iterator: MutableIterator<Map.Entry<String, Marker>> = previousMarkers.entries.iterator()
        while (iterator.hasNext()) {
            val key: String = iterator.next().key
            // Markers are removed from the map first and the map is cleared afterwards, since
            // clearing during iteration would break the iterator.
            previousMarkers[key]?.remove()
        }
        previousMarkers.clear()
    }

    private enum class PassengerMarkerType {
        PICKUP,
    }

    //<editor-fold desc="VoIP">

    //<editor-fold desc="View Control">
    override fun onVoipCallSelected() {
            if (areAllPermissionsGranted(this)) {
                // Permissions alone are not enough; without an initialised SDK the call screen
                // cannot place a call, so only a toast is shown.
                if(voiceAppService?.isSdkInit() != true){
                    showToast(getString(R.string.voip_sdk_not_initialize_message))
                    return
                }
            val intent = Intent(this, VoipActivity::class.java)
            intent.putExtra("driverImage", driverImageUrl)
            val driverName = voiceAppService?.driverName
            // Values already held by the service win over this screen's values, so an ongoing call
            // keeps its driver name and trip id; empty ones are filled in from here.
            if (driverName.isNullOrEmpty()){
                voiceAppService?.driverName = cab.driver?.driverName?:""
                intent.putExtra("driverName", cab.driver?.driverName?:"")
            } else
                intent.putExtra("driverName", driverName)
            val tripId = voiceAppService?.tripId
            if (tripId.isNullOrEmpty()){
                voiceAppService?.tripId = this.tripId
                intent.putExtra("trip_id", this.tripId)
            } else
                intent.putExtra("trip_id", tripId)
            voipActivityResultLauncher.launch(intent)
        } else {
            checkForPermission()
        }
    }
    private val voipActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private fun handleVoipFeedback() {
        // Any feedback sheet that is still open is dismissed first so that at most one is shown;
        // state loss is allowed because this can run while a call is ending.
        supportFragmentManager.findFragmentByTag(VoipCallFeedback.TAG)
            ?.let {
                if (it is VoipCallFeedback)
                    it.dismissAllowingStateLoss()
            }

        VoipCallFeedback.newInstance().let { feedback ->
            feedback.setListener(object : VoipCallFeedback.ReasonDialogListener {
                override fun reasonSelection(selectedReason: String, callQuality: String) {
                    submitFeedback(context = this@TrackingActivity, selectedReason, callQuality)
                }
            })
            feedback.show(supportFragmentManager, VoipCallFeedback.TAG)
        }

    }

    private fun submitFeedback(
        context: TrackingActivity,
        selectedReason: String,
        callQuality: String
    ) {
        CallQualityFeedback(
            feedback = selectedReason,
            tripId = context.tripId,
            callQuality = callQuality
        ).let { feedback ->
            context.viewModel.sendCallQualityFeedback(
                feedback = feedback
            ).observe(
                context,
                FeedbackCallback(
                    context = context
                )
            )
        }
    }




    //</editor-fold>

    //<editor-fold desc="Manage service connection">
    private val connection: ServiceConnection = NewVoipServiceConnection(
        context = this,
        tripId = tripId,
        onChangedState = ::updateVoipUi
    )

    /**
     * Every state outside the five active ones counts as a call that is no longer in progress.
     */
    override fun updateVoipUi(callState: CallState) {
        updateUiForVoip(state = callState)

        // Call is no longer active, so ask for feedback if needed
        if (callState != CallState.RINGING &&
            callState != CallState.ESTABLISHED &&
            callState != CallState.OUTGOING_INITIATED &&
            callState != CallState.CONNECTING &&
            callState != CallState.EARLY
        ) {
            // This may run on every inactive state update; handleFeedback itself decides whether a
            // sheet is actually shown.
            handleFeedback()
        }
    }

    private fun bindVoipService() {
        Intent(
            /* packageContext = */ this,
            /* cls */ NewVoiceAppService::class.java
        ).let { service ->
            bindService(
                /* service = */ service,
                /* conn = */ connection,
                /* flags = */ 0
            )
        }
    }

    private fun unBindVoipService() {
        unbindService(connection)
    }

    private fun updateUiForVoip(state: CallState?) {
        //<editor-fold desc="Handle non-established state">
        if (state != CallState.RINGING &&
            state != CallState.ESTABLISHED &&
            state != CallState.OUTGOING_INITIATED &&
            state != CallState.CONNECTING &&
            state != CallState.EARLY

        ) {
            // In inactive states the call bar is hidden and the app bar returns to its full height
            // of 64.
            binding.trackingApBar.setHeight(64f, null)
            binding.llVoipCallBar.visibility = View.GONE
            binding.trackCabDetails.btnCall.setOnClickListener {
                // An empty setting means calling is disabled for everyone, and the same policy
                // message is shown as for a user whose feature is off.
                if (settingModel.callOptionOnTrackPageEnabledFor.length > 0) {
                    if (isFeatureEnabled(settingModel.callOptionOnTrackPageEnabledFor))
                        handleCall(cab.vehicleType)
                    else {
                        showToastMessageForSignIn(
                            getString(R.string.calling_permission_disabled_as_per_company_policy)
                        )
                    }
                } else
                    showToastMessageForSignIn(
                        getString(R.string.calling_permission_disabled_as_per_company_policy)
                    )
            }
        }
        //</editor-fold>

        //<editor-fold desc="Show in established state">
        else {
            binding.llVoipCallBar.setBackgroundColor(
                ContextCompat.getColor(this, R.color.cab_light_green)
            )
            // The app bar shrinks to 40 to leave room for the visible call bar.
            binding.trackingApBar.setHeight(40f, null)
            binding.llVoipCallBar.visibility = View.VISIBLE
            binding.trackCabDetails.btnCall.setOnClickListener {
                Toast.makeText(this, getString(R.string.already_on_call_txt), Toast.LENGTH_SHORT).show()
            }
            // Tapping the call bar reopens the call screen through the same path as starting a
            // call.
            binding.llVoipCallBar.setOnClickListener {
                onVoipCallSelected()
            }
        }
        //</editor-fold>
    }
    //</editor-fold>

    //<editor-fold desc="Duration and alert">
    private fun handleFeedback() {
        if (
            voiceAppService?.getLatestCallDetails()?.callDuration in 0..10 ||
            !sessionManager.voipCallFeedback
        ) {
            // The flag is set even when the activity is in the background, so a call that ends
            // off-screen produces no feedback sheet later unless its duration was 0 to 10 seconds.
            sessionManager.setVoipCallFeedbackDone(true)
            if (isActivityInForeground) handleVoipFeedback()
        }
    }
    //</editor-fold>

    //</editor-fold>

    override fun getPresenter(): BasePresenterImpl? = null

    override fun onMapLoaded() {}

}
