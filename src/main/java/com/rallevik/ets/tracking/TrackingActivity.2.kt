package com.rallevik.ets.tracking

import android.Manifest
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.accessbility.AccessibilityObserver.OnAccessibilityStateChangedListener
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class TrackingActivity :
    BaseActivity(),
    OnMapReadyCallback,
    OnMapLoadedCallback,
    SocketConnectionCallback,
    DriverProfileFragment.DriverProfileCallback,
    OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener,
    TrackingScreenCallback {
    private lateinit var binding: ActivityTrackingBinding
    private var googleMap: GoogleMap? = null
    private var serviceFactory: ServiceFactory? = null
    private var driverImageUrl: String? = null
    private lateinit var mLatLngBounds: LatLngBounds
    private var boundsBuilder: LatLngBounds.Builder? = null
    private lateinit var cab: Cab
    private lateinit var settingModel: SettingsModel
    private var mPadding: Int = 0
    private var dateUtils: DateUtils? = null
    private var isViewETAOnTrackPageEnabled: Boolean = false
    private var isDistanceMatrixEnabled: Boolean = false
    private var timeInterval = 0
    private var direction: String? = null
    private var adhocTracking: String? = null
    private lateinit var viewModel: TrackingViewModel
    private var tripDetailModel: TripDetailModel? = null
    private lateinit var tripId: String
    private var shouldShowPassengersMarker = false
    private var mShouldShowETA = false
    private val cutOffTimeInSecondForETA = 0

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var networkManager: NetworkManager
    private var scheduleStatus: String? = null
    private var message: String = ""
    private var detector: AccessibilityObserver? = null
    private lateinit var permissionsToRequest: MutableList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTrackingBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.tracking_map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The settings model is assumed to be present here; a null value throws a
        // NullPointerException and the screen never opens.
        settingModel = sessionManager.settingsModel!!
        mShouldShowETA = settingModel.isShowETAOnTrackingPage
        shouldShowPassengersMarker = settingModel.isShowCopassengerMarkersOnMap

        val intent = intent
        if (intent.hasExtra("trip_type")) {
            direction = intent.getStringExtra("trip_type")
        }
        if (intent.hasExtra("driverImage")) {
            driverImageUrl = intent.getStringExtra("driverImage")
        }
        if (intent.hasExtra("SCHEDULED")) {
            scheduleStatus = intent.getStringExtra("SCHEDULED").toString()
        }
        if (intent.hasExtra("adhoc_tracking")) adhocTracking =
            intent.getStringExtra("adhoc_tracking")

        tripDetailModel = getTripDetails()
        // The trip detail must carry a cab; any null link in this chain throws before the screen
        // is built.
        cab = tripDetailModel?.extendedTripDetails?.cab!!
        val cabVehicleType = cab.vehicleType
        // A shuttle or rental vehicle type has its own tracking frequency, and any other value,
        // including null, falls back to the general frequency.
        timeInterval = when (cabVehicleType) {
            "shuttle" -> settingModel.minTrackingFrequencyInSecondsForShuttle
            "rental" -> settingModel.minTrackingFrequencyInSecondsForRentlz
            else -> settingModel.minTrackingFrequencyInSeconds
        }

        detector = AccessibilityObserver(this, this)
        detector?.startListening()

        var secondaryApiUrl = sessionManager.serverContext?.secondaryApiUrl

        // A null or empty secondary API URL is logged and then replaced with a fixed proxy URL, so
        // the service factory is always given a non-empty base.
        if (secondaryApiUrl.isNullOrEmpty()) {
            CrashlyticsLogUtil.log("sessionManager.serverContext.secondaryApiUrl is null or empty")
            secondaryApiUrl = "https://m.fleet-portal.example/mobile-app-proxy/"
        }

        serviceFactory = ServiceFactory(
            secondaryApiUrl,
            this
        )

        val officeTimeZoneId = sessionManager.profileModel.officeTimeZoneId
        dateUtils = DateUtils(officeTimeZoneId)


        isViewETAOnTrackPageEnabled =
            isFeatureEnabled(settingModel.viewETAOnTrackPageEnabledFor)
        isDistanceMatrixEnabled =
            isFeatureEnabled(settingModel.distanceMatrixOnTrackPageEnabledFor)

        // A null trip id becomes the text "null" here, not an empty string, so the isNotEmpty
        // check further down does not catch it.
        tripId = tripDetailModel?.tripId.toString()

        val vehicleType = cab.vehicleType
        // This repeats the frequency choice made above, so timeInterval ends up with the same
        // value; both copies have to change together.
        val timeUpdateInSecond = when (vehicleType) {
            "shuttle" -> settingModel.minTrackingFrequencyInSecondsForShuttle
            "rental" -> settingModel.minTrackingFrequencyInSecondsForRentlz
            else -> settingModel.minTrackingFrequencyInSeconds
        }
        timeInterval = timeUpdateInSecond

        // With a cutoff of 0, this only lifts a negative frequency up to zero.
        if (timeInterval < cutOffTimeInSecondForETA) {
            timeInterval = cutOffTimeInSecondForETA
        }
        // For example, 50 dp becomes 150 px on a 3x density screen; this value is used as map
        // padding when the camera is fitted to the bounds.
        mPadding = Utility.convertDpIntoPixles(this, 50)
        initUiElements()
        initTrackDetailsBottomSheet()
        handleSosWidget()
        setProfileImage()

        // The view model is created only when the trip id and all three cab fields are present.
        // Otherwise only an analytics event is sent, and viewModel stays uninitialised.
        if (tripId.isNotEmpty() && !cab.cabId.isNullOrEmpty() && !cab.cabRegistrationNumber.isNullOrEmpty() && !cab.vehicleType.isNullOrEmpty()) {
            val timeIntervalInSecond = settingModel.vehicleTrackingFrequency
            val viewModelFactory = ViewModelFactory(timeIntervalInSecond, networkManager)

            // The factory passes vehicleTrackingFrequency to the view model, not timeInterval.
            viewModel = ViewModelProvider(this, viewModelFactory)[TrackingViewModel::class.java]
            if (!adhocTracking.isNullOrEmpty()) {
                viewModel.setTripDetail(sessionManager.profileModel.empGuid, tripDetailModel, adhocTracking)
            } else {
                viewModel.setTripDetail(sessionManager.profileModel.empGuid, tripDetailModel)
            }
        } else {
            val bundle = Bundle()
            bundle.putString("tripID", tripId)
            bundle.putString("cabID", cab.cabId)
            bundle.putString("cabRegistrationNumber", cab.cabRegistrationNumber)
            bundle.putString("vehicleType", cab.vehicleType)
            NetworkHelper.sendAnalyticsEvents(
                "cab_detail_data",
                bundle,
                this
            )
        }

        // The starting bounds hold only the pickup point, so building them needs the view model to
        // have its trip detail set already.
        boundsBuilder = LatLngBounds.Builder()
        boundsBuilder = boundsBuilder!!.include(viewModel.pickUpLatLng)
        mLatLngBounds = boundsBuilder!!.build()

        listenETAUpdate()
        getCabLocation()
        listenPassengersDetailUpdate()
        viewModel.cabHealthDetail_2
        listenCabHealth()

        binding.trackCabDetails.txtShare.setOnClickListener {
            // This reads the message property at the moment of the click, so a message that
            // arrives later is used once it is set.
            val message = message

            // Check if the message is valid
            if (message.isNotBlank()) {
                shareMessage(message)
            } else {
                // Message is blank, ask the view model for it
                viewModel.shareMessage
            }
        }

        binding.trackCabDetails.btnCall.setOnClickListener {
            // The call option is offered only when the company setting lists roles and the feature
            // check passes; otherwise a policy toast is shown.
            if (settingModel.callOptionOnTrackPageEnabledFor.isNotEmpty() &&
                isFeatureEnabled(settingModel.callOptionOnTrackPageEnabledFor)
            ) {
                handleCall(cab.vehicleType)
            } else {
                showToastMessageForSignIn(getString(R.string.calling_permission_disabled_as_per_company_policy))
            }
        }

        binding.trackCabDetails.imgDriver.setOnClickListener {
            initDriverImageClick()
        }

        getMessageForSharing()
        binding.trackCabDetails.txtPassengerPicked.setOnClickListener {
            onTappedPassengerDetails()
        }
        binding.trackCabDetails.imgForwardArrow.setOnClickListener {
            onTappedPassengerDetails()
        }
        binding.imgBackTracking.setOnClickListener {
            removeAllWorkingJob()
            finish()
        }
        binding.trafficFab.setOnClickListener {
            if (googleMap != null) {
                // The button's selected state mirrors the current traffic layer. It is flipped
                // only after the map is changed, so the announcement describes the new state.
                if (binding.trafficFab.isSelected) {
                    binding.trafficFab.announceForAccessibility(getString(R.string.traffic_on_map_disabled_key))
                    googleMap!!.isTrafficEnabled = false
                } else {
                    binding.trafficFab.announceForAccessibility(getString(R.string.traffic_on_map_enabled_key))
                    googleMap!!.isTrafficEnabled = true
                }
                binding.trafficFab.isSelected = !binding.trafficFab.isSelected
            }
        }

        binding.locationFab.setOnClickListener {
            if (googleMap == null) {
                return@setOnClickListener
            }
            // The blue my-location dot is turned on only for users who are not signed in and who
            // have location permission; the camera is re-centred either way.
            if (userIsSignedIn != true && checkForLocationPermission()) {
                if (!googleMap!!.isMyLocationEnabled) {
                    googleMap!!.isMyLocationEnabled = true
                }
            }
            centerCamera(googleMap!!, mLatLngBounds)
        }

        binding.viewEtaFab.setOnClickListener {
            handleRedirectToMap()
        }

        showTripOtp()
        handleAdhocTracking()
        showCabDetails(tripDetailModel?.extendedTripDetails?.cab)
        initSocketConnection()
        // Drop location data and the pickup and drop markers are reset only for the "cab" vehicle
        // type, not for shuttle or rental.
        if (cab.vehicleType == "cab") {
            setDropLocationData()
            resetPickupMarker()
            resetDropMarker()
        }
        handleOnBackPressed()
        disableMapWhenAccessibilityIsEnabled(mapFragment)

        // Fine location is requested only when call options and VoIP calling are both enabled for
        // this trip; permissionsToRequest must already be initialised before this point.
        if (settingModel.callOptionOnTrackPageEnabledFor.isNotEmpty() &&
            isFeatureEnabled(settingModel.callOptionOnTrackPageEnabledFor) &&
            isVoipCallingEnabledForThisTrip(cab.vehicleType)
        ) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION)
            checkForPermission()
        }
    }

}
