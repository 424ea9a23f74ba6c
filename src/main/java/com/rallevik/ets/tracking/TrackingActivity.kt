/*
 * Shows one trip's vehicle live on a map. It draws the pickup, drop, co-passenger and stop
 * markers, the ETA route, the OTP, the passenger counts and the driver details, and it offers
 * calling through the dialer or through a VoIP service. onCreate reads the intent extras and
 * settings and builds the TrackingViewModel; if the trip or cab data is incomplete it finishes at
 * once. Otherwise it registers the LiveData observers. onStart then starts the polling and the
 * socket, and onStop cancels them. Vehicle positions come either from view-model polling or from
 * socket messages, and both feed the same cab-model, marker-animation and ETA path. The markers,
 * the shared boundsBuilder/mLatLngBounds, and the VoIP service binding (made in onResume, released
 * in onPause) are kept in fields that many methods read and overwrite.
 */
package com.rallevik.ets.tracking

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.provider.Settings
import android.util.Property
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belnonor.voice.CallState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.PolyUtil
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.accessbility.AccessibilityObserver.OnAccessibilityStateChangedListener
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.belnonor.model.CallQualityFeedback
import com.rallevik.ets.communications.ContactLessSigninHelper
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipActivity
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.belnonor.ui.bottomsheet.CallOptionsBottomFragment
import com.rallevik.ets.belnonor.ui.bottomsheet.VoipCallFeedback
import com.rallevik.ets.custom.CustomMarkerView
import com.rallevik.ets.databinding.SingleOtpViewBinding
import com.rallevik.ets.databinding.StartEndOptViewBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.getBoldString
import com.rallevik.ets.extension.containsAllInputs
import com.rallevik.ets.extension.getVehicleGuid
import com.rallevik.ets.extension.isCurrentUserPicked
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.openGoogleMapsPlayStore
import com.rallevik.ets.extension.openMap
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.ImageDownloader
import com.rallevik.ets.helper.SocketConnectionHelper
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.CabTrackModel
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.models.MarkerDetail
import com.rallevik.ets.models.Otp
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.models.rental.RentalStop
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.tracking.enums.PassengerStatus
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.CabHealth
import com.rallevik.ets.tracking.models.CabLocationResponse
import com.rallevik.ets.tracking.models.LocationUpdateFromSocket
import com.rallevik.ets.tracking.models.PassengerDetails
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.tracking.stopsandpassengers.StopsAndPassengersActivity
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.twofactorauth.view.SosWidgetFragment
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.LatLngInterpolator
import com.rallevik.ets.utils.LogUtils
import com.rallevik.ets.utils.MapsUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.utils.setHeight
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * The activity is the map callback, the socket listener, the driver-profile close callback, the
 * accessibility listener and the VoIP listener for the screen, so all of these events arrive on
 * the same instance and share its fields.
 */
class TrackingActivity : BaseActivity(),
    OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback,
    DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener,
    TrackingScreenCallback {
    /**
     * Inflated in onCreate before any view access; every UI method reaches its views through this
     * binding.
     */
    private lateinit var binding: ActivityTrackingBinding
    /**
     * Set only in onMapReady, which can run after the first LiveData results arrive, so
     * map-touching code checks ::googleMap.isInitialized before drawing.
     */
    private lateinit var googleMap: GoogleMap
    private var dateUtils: DateUtils? = null
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private var mPadding = 0
    /**
     * Created only when the cab has a device IMEI; stays null otherwise, and then location comes
     * from view-model polling alone.
     */
    private var socketConnectionHelperOrg: SocketConnectionHelper? = null
    lateinit var networkManager: NetworkManager

    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    lateinit var sessionManager: SessionManager

    /**
     * Socket messages whose messageType differs from this value are ignored in
     * useSocketClusterData.
     */
    private val locationUpdate = "location_update"

    private lateinit var cab: Cab
    private lateinit var cabMarker: Marker
    private lateinit var mUserPickUpMarker: Marker
    private lateinit var mUserSignInDropMarker: Marker
    private var isDistanceMatrixEnabled = false
    /**
     * Acts as a single-flight gate for ETA requests: callForETA clears it before asking the view
     * model, and the etaDetail observer sets it back to true on every result, success or error.
     */
    private var isETANotCalled = true
    /**
     * The camera target; it is rebuilt from boundsBuilder whenever a point is added, and it is
     * read by centerCamera and by the location button.
     */
    private lateinit var mLatLngBounds: LatLngBounds
    /**
     * Collects every point the camera should frame, starting with the pickup, then drop, passenger
     * pickups and drops, and the cab; updateMarkers replaces it with a fresh builder.
     */
    private lateinit var boundsBuilder: LatLngBounds.Builder
    private val polylineStrokeWidth = 8f
    private val permissionRequestCodeLocation = 1
    private var serviceFactory: ServiceFactory? = null
    /**
     * Epoch millis of the last successful ETA or bus-stop refresh; callForETA measures its
     * throttle interval from it, and the error view prints it as the last update time.
     */
    private var etaCalculationTime: Long = 0
    /**
     * Built on first use, so networkManager must already be injected, which onCreate does before
     * anything else.
     */
    private val contactLessSignInHelper: ContactLessSigninHelper by lazy {
        ContactLessSigninHelper(networkManager)
    }
    /**
     * Trip direction from the "trip_type" extra; it stays "LOGOUT" when the extra is absent. It
     * decides picked versus dropped wording and which feature keys apply.
     */
    private var direction: String? = "LOGOUT"
    /**
     * A non-empty value switches the screen into ad hoc tracking, which brings the QR sign-in
     * block, different count text and different bus-stop markers.
     */
    private var adhocTracking: String? = ""
    private var isSocketConnected = false
    private var isViewETAOnTrackPageEnabled = false
    /**
     * True while animateMarker runs; socket updates that arrive meanwhile still trigger ETA calls
     * but do not move the marker.
     */
    private var isAnimationInProgress = false
    private lateinit var cabOrBusMarkerOptions: MarkerOptions
    private lateinit var mLastCabDetailModel: CabTrackModel
    private var tripDetailModel: TripDetailModel? = null
    private lateinit var viewModel: TrackingViewModel
    private var formattedDuration: String = ""
    private var isETAvailable = false
    private var tripId: String = ""
    /**
     * Lazy, so it is read from tripDetailModel on first access and then cached for the activity's
     * lifetime.
     */
    private val mPickupAddress: String? by lazy {
        tripDetailModel?.pickupLocation?.address
    }
    private val mDropAddress: String? by lazy {
        tripDetailModel?.dropLocation?.address
    }
    private var isNoShow = false
    private var isCabLocationNotFoundMessageDisplayed = false
    /**
     * Co-passenger pickup markers keyed as "PICKUP_<stwId>", so later passenger updates can find
     * and remove the marker for a given passenger.
     */
    private val mMarkerHashMap: HashMap<String?, Marker?> = HashMap<String?, Marker?>()
    private var shouldShowPassengersMarker = true
    private var mShouldShowETA = true
    /**
     * Every polyline drawn for the current route, kept so that removeCompletePolyline can erase
     * the whole route before a new one is drawn.
     */
    private var polyline: ArrayList<Polyline?> = ArrayList<Polyline?>()
    /**
     * Set once initializeBelnonor has started the voice service; from then on onResume and onPause
     * bind and unbind it.
     */
    private var isServiceStarted = false
    private lateinit var currentCabTrackingDetails: CabTrackModel
    private var currentUser: CopassangerModel? = null
    private lateinit var passengerModelList: List<CopassangerModel>
    /**
     * Cab trips only: passengers in sorted pickup order keyed by stwId, cut off after the current
     * user while that user is not yet picked.
     */
    private lateinit var passengersMapPickupOrder: LinkedHashMap<Int, CopassangerModel>
    /**
     * Position in permissionsToRequest for the sequential permission walk; it is never reset, so a
     * later walk resumes after the entries that were already granted.
     */
    private var permissionIndex = 0
    /**
     * Whether the current user was picked as of the latest passenger or rental-stop data; together
     * with isUserPickedSendToAPI it makes callForETA send the "picked" ETA request exactly once.
     */
    private var hasUserPickedFirstTime = false
    private var isUserPickedSendToAPI = false
    private val mLatLngInterpolator: LatLngInterpolator.LinearFixed by lazy { LatLngInterpolator.LinearFixed() }
    /**
     * Lower bound in seconds for timeInterval; a configured tracking frequency below this is
     * raised to it.
     */
    private val cutOffTimeInSecondForETA = 10
    private lateinit var cabLocationResponse: CabLocationResponse
    private var scheduleStatus: String? = ""
    private var driverVaccination: String? = ""
    private var driverRating: String? = ""
    private var driverTripCount: String? = ""
    private var driverTemperature: String? = ""
    private var message: String = ""
    private var driverImageUrl: String? = null
    private var isActivityInForeground = false
    private val animationDurationMillis = 2000

    private var permissionsToRequest: MutableList<String> = ArrayList()
    private var detector: AccessibilityObserver? = null

    /**
     * Bus or rental stop markers currently on the map, keyed by stop geocode; updateMarkers
     * removes them all before adding the next set.
     */
    private var previousMarkers: HashMap<String, Marker> = HashMap<String, Marker>()
    private val millisConst = 1000L
    /**
     * Minimum number of seconds between ETA requests, taken from the per-vehicle-type tracking
     * frequency and clamped to at least cutOffTimeInSecondForETA.
     */
    private var timeInterval = 0
    /**
     * Makes the "sign in" toast for a passed pickup stop appear only once per activity instance.
     */
    private var showToastForSingIn = true
    /**
     * stwId of the current user, taken while the pickup-order map is built;
     * initGoogleMapWithMarkers skips this id so the user gets no co-passenger marker.
     */
    private var mActualUserStwId = 0
    private lateinit var mTrackDetailsBottomSheet: BottomSheetBehavior<LinearLayout>

    //Belnonor
    private var voiceAppService: NewVoiceAppService? = null

    /**
     * Used by the permission walk that starts at launch. A grant calls the walk again without
     * moving the index; the walk then re-checks the same permission, finds it allowed and moves
     * on. A denial shows an explanation for the current permission and ends the walk.
     */
    private val mPermissionSequentialOnStart: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                requestNextPermissionOnStart()
            } else {
                val permissionErrorMessage = getPermissionErrorMessage(permissionsToRequest[permissionIndex])
                PermissionHelper().showPermissionExplanationMessage(this, permissionErrorMessage)
            }
        }

    // Signs the user in with the vehicle QR code returned by the scanner.
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The scanner returns the QR text in "vehicleQr"; the vehicle GUID is derived from
                // it by getVehicleGuid, and both are sent with the trip's pickup and drop location
                // ids.
                val vehicleQr = result.data?.getStringExtra("vehicleQr")
                contactLessSignInHelper.apply {
                    initActivity(this@TrackingActivity)
                    // tripId holds the string form of the trip id and is converted back to Int
                    // here; the LiveData is observed, but its emitted value is not used.
                    trySiginEvent(
                        tripId.toInt(),
                        "SIGNIN",
                        vehicleQr?.getVehicleGuid(),
                        vehicleQr,
                        null,
                        true,
                        tripDetailModel?.extendedTripDetails?.pickupLocation?.id,
                        tripDetailModel?.extendedTripDetails?.dropLocation?.id
                    ).observe(this@TrackingActivity) { }
                }
            }
        }

    /**
     * Same grant/deny pattern as mPermissionSequentialOnStart, but for the walk started from the
     * call button, which ends by showing the call options sheet.
     */
    private val mPermissionSequential: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                requestNextPermission()
            } else {
                val permissionErrorMessage = getPermissionErrorMessage(permissionsToRequest[permissionIndex])
                PermissionHelper().showPermissionExplanationMessage(this, permissionErrorMessage)
            }
        }

    /**
     * Handles the single CALL_PHONE request for trips without VoIP; a grant opens the dialer
     * straight away.
     */
    private val mPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                openDialer()
            } else {
                PermissionHelper().showPermissionExplanationMessage(
                    this,
                    getString(R.string.call_permission_message)
                )
            }
        }

    private val voipActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    val callTimeInSeconds = data.getIntExtra("call_time", -1) / millisConst
                    // Feedback is requested for calls of 0 to 10 seconds, or for any call when
                    // feedback was never given before; for example, 12 seconds with earlier
                    // feedback shows nothing.
                    if (callTimeInSeconds in 0L..10L || !sessionManager.getVoipCallFeedback()) {
                        sessionManager.setVoipCallFeedbackDone(true)
                        handleVoipFeedback()
                    }
                }
            }
        }

    /**
     * Binding gives access to the running voice service. The screen registers itself for
     * call-state updates and syncs the call bar with the current state, which is NONE when the
     * service has no call details yet.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as NewVoiceAppService.LocalBinder
            voiceAppService = binder.getService()
            voiceAppService?.setTrackingScreenUpdateListener(this@TrackingActivity)
            updateUiForVoip(voiceAppService?.latestCallDetails?.callState ?: CallState.NONE)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Cleared so that requestNextPermission initialises the service data again on the next
            // call attempt.
            voiceAppService = null
        }
    }


    /**
     * Reads "trip_data" once and caches it in tripDetailModel. A missing extra throws, which makes
     * the trip parcel a hard precondition. Below API 33 the untyped getter is used and a wrong
     * type becomes null through the safe cast.
     */
    private fun getTripDetails(): TripDetailModel? {
        if (tripDetailModel == null) {
            if (!intent.hasExtra("trip_data")) {
                throw RuntimeException("Trip Details is required")
            } else {
                tripDetailModel =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                        "trip_data",
                        TripDetailModel::class.java
                    ) else {
                        intent.getParcelableExtra<Parcelable?>(
                            "trip_data"
                        ) as? TripDetailModel
                    })
            }
        }

        return tripDetailModel
    }

    private lateinit var settingModel: SettingsModel
    /**
     * The OTP extra is optional; its digits are shown only when the settings allow schedule OTPs,
     * and every other path hides the two-OTP row.
     */
    private fun showTripOtp() {
        val otp: Otp? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            .getParcelableExtra("trip_otp", Otp::class.java)
        else intent.getParcelableExtra<Parcelable?>("trip_otp") as? Otp

        if (otp != null) {
            // handleOtp decides between the two-OTP row, the single view or none, and returning
            // here keeps the final hide from undoing that choice.
            if (settingModel.showScheduleOtp) {
                handleOtp(otp)
                return
            } else {
                binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
                binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
            }
        }

        if (otp == null) {
            hideOtpView()
        }

        binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        // Injection runs before super.onCreate so that sessionManager, networkManager and the
        // analytics helper are set before any lifecycle code reads them.
        super.onCreate(savedInstanceState)
        binding = ActivityTrackingBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // The map loads asynchronously; onMapReady can run before or after the view model's first
        // results, which is why drawing code checks for the map.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.tracking_map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        // Lets the window extend beyond the screen insets so the map can draw under the system
        // bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The settings must already exist in the session; the non-null assertion throws otherwise.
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
        // A trip without a cab cannot be tracked; the assertion throws when the cab is missing.
        cab = tripDetailModel?.extendedTripDetails?.cab!!
        val cabVehicleType = cab.vehicleType
        timeInterval = when (cabVehicleType) {
            "shuttle" -> settingModel.minTrackingFrequencyInSecondsForShuttle
            "rental" -> settingModel.minTrackingFrequencyInSecondsForRentlz
            else -> settingModel.minTrackingFrequencyInSeconds
        }

        detector = AccessibilityObserver(this, this)
        detector?.startListening()

        var secondaryApiUrl = sessionManager.serverContext?.secondaryApiUrl

        // Without a configured secondary API URL the service factory uses a fixed base URL, and
        // the gap is logged.
        if (secondaryApiUrl.isNullOrEmpty()) {
            CrashlyticsLogUtil.log("sessionManager.serverContext.secondaryApiUrl is null or empty")
            secondaryApiUrl = "https://m.fleet-portal.example/mobile-app-proxy/"
        }

        serviceFactory = ServiceFactory(
            secondaryApiUrl,
            this
        )

        // DateUtils formats all times shown on this screen in the office time zone, not the device
        // zone.
        val officeTimeZoneId = sessionManager.profileModel.officeTimeZoneId
        dateUtils = DateUtils(officeTimeZoneId)


        // Both flags depend on cab.vehicleType and direction, so they are computed only after
        // those have been read.
        isViewETAOnTrackPageEnabled =
            isFeatureEnabled(settingModel.viewETAOnTrackPageEnabledFor)
        isDistanceMatrixEnabled =
            isFeatureEnabled(settingModel.distanceMatrixOnTrackPageEnabledFor)

        tripId = tripDetailModel?.tripId.toString()

        val vehicleType = cab.vehicleType
        val timeUpdateInSecond = when (vehicleType) {
            "shuttle" -> settingModel.minTrackingFrequencyInSecondsForShuttle
            "rental" -> settingModel.minTrackingFrequencyInSecondsForRentlz
            else -> settingModel.minTrackingFrequencyInSeconds
        }
        timeInterval = timeUpdateInSecond

        // Clamps the ETA throttle: a setting of 5 seconds becomes 10, while 30 stays 30.
        if (timeInterval < cutOffTimeInSecondForETA) {
            timeInterval = cutOffTimeInSecondForETA
        }
        // 50 dp converted to pixels, used as the camera padding around the bounds.
        mPadding = Utility.convertDpIntoPixles(this, 50)
        initUiElements()
        initTrackDetailsBottomSheet()
        handleSosWidget()
        setProfileImage()

        // The view model is created only when the trip id and all three cab fields are present.
        // Otherwise an analytics event is sent and the screen closes, since viewModel stays
        // uninitialised.
        if (tripId.isNotEmpty() && !cab.cabId.isNullOrEmpty() && !cab.cabRegistrationNumber.isNullOrEmpty() && !cab.vehicleType.isNullOrEmpty()) {
            // This polling frequency is separate from timeInterval; it drives the view model's
            // location jobs, while timeInterval only throttles ETA calls.
            val timeIntervalInSecond = settingModel.vehicleTrackingFrequency
            val viewModelFactory = ViewModelFactory(timeIntervalInSecond, networkManager)

            viewModel = ViewModelProvider(this, viewModelFactory)[TrackingViewModel::class.java]
            // Ad hoc trips pass the extra tracking value to the view model so it can build its
            // requests in ad hoc mode.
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
            finish()
            return
        }

        // Starting the bounds with the pickup point guarantees at least one point, so later
        // build() calls do not fail on an empty builder.
        boundsBuilder = LatLngBounds.Builder()
        boundsBuilder = boundsBuilder!!.include(viewModel.pickUpLatLng)
        mLatLngBounds = boundsBuilder!!.build()

        // The observers are registered here, before onStart starts the fetches, so the first
        // results are not missed.
        listenETAUpdate()
        getCabLocation()
        listenPassengersDetailUpdate()
        viewModel.getCabHealthDetail_2()
        listenCabHealth()

        // A share message already received is reused; otherwise one is requested, and the observer
        // in getMessageForSharing opens the share sheet when it arrives.
        binding.trackCabDetails.txtShare.setOnClickListener {
            val message = message

            // Check if the message is valid
            if (message.isNotBlank()) {
                shareMessage(message)
            } else {
                // Message is blank, ask the view model for it
                viewModel.getShareMessage()
            }
        }

        // This listener is replaced by updateUiForVoip once the voice service reports a call
        // state.
        binding.trackCabDetails.btnCall.setOnClickListener {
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
        // The button's selected state mirrors whether map traffic is on, and each toggle is
        // announced for screen readers.
        binding.trafficFab.setOnClickListener {
            if (googleMap != null) {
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
            // The blue location dot is turned on only while the user is not known to be picked and
            // the location permission is held; the camera is recentred either way.
            if (getUserIsSignedIn() != true && checkForLocationPermission()) {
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
        // Only cab trips show fixed pickup and drop pins; shuttle and rental trips get stop
        // markers from their own data instead.
        if (cab.vehicleType == "cab") {
            setDropLocationData()
            resetPickupMarker()
            resetDropMarker()
        }
        handleOnBackPressed()
        disableMapWhenAccessibilityIsEnabled(mapFragment)

        // On trips where VoIP calling is allowed, the permission walk starts right away, with fine
        // location first and then the call permissions that checkForPermission appends.
        if (settingModel.callOptionOnTrackPageEnabledFor.isNotEmpty() &&
            isFeatureEnabled(settingModel.callOptionOnTrackPageEnabledFor) &&
            isVoipCallingEnabledForThisTrip(cab.vehicleType)
        ) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION)
            checkForPermission()
        }
    }

    /*private method to check for call button is enable or not*/
    private fun handleCallButtonVisibility() {
        // Only the presence of a configured value decides visibility; whether calling applies to
        // this trip is checked on click.
        binding.trackCabDetails.btnCall.visibility =
            if (settingModel.callOptionOnTrackPageEnabledFor.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Sharing is offered only when the ride counts as shared (the user is picked) and the company
     * settings enable share-ride.
     */
    private fun setUpShareView(isRideShared: Boolean) {
        val visibility =
            if (isRideShared && sessionManager.settingsModel.isShareRideEnabled) View.VISIBLE else View.GONE
        binding.trackCabDetails.apply {
            txtShare.visibility = visibility
            txtShareRideDetails.visibility = visibility
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityInForeground = true
        // The service is bound only after initializeBelnonor started it, which keeps binding and
        // unbinding paired between resume and pause.
        if (isServiceStarted) {
            // Bind to VoipService
            bindVoipService()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityInForeground = false
        if (isServiceStarted) {
            // Unbind from VoipService
            unBindVoipService()
        }
    }

    /**
     * Appends to the shared list, so entries added earlier stay in place and permissionIndex
     * continues from its current position; POST_NOTIFICATIONS is added only on API 33+,
     * READ_PHONE_STATE and BLUETOOTH_CONNECT only on API 31+.
     */
    private fun checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        permissionsToRequest.add(Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE)
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionsToRequest.add(Manifest.permission.CALL_PHONE)
        requestNextPermissionOnStart()

    }

    /**
     * Checks the VoIP permissions for the running API level; CALL_PHONE and location are not part
     * of this check.
     */
    fun areAllPermissionsGranted(context: Context): Boolean {
        val requiredPermissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.add(Manifest.permission.READ_PHONE_STATE)
            requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        return requiredPermissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Walks permissionsToRequest one entry at a time. Entries already allowed are skipped
     * recursively, and the first missing one is requested through the launcher, whose callback
     * resumes the walk. Once the end of the list is reached, the VoIP setup data is requested with
     * the device's ANDROID_ID and the service is started.
     */
    private fun requestNextPermissionOnStart() {
        val permissionHelper = PermissionHelper()
        if (permissionIndex < permissionsToRequest.size) {
            val permission = permissionsToRequest[permissionIndex]
            if (!permissionHelper.isPermissionAllowed(this@TrackingActivity, permission)) {
                mPermissionSequentialOnStart.launch(permission)
            } else {
                permissionIndex++
                requestNextPermissionOnStart()
            }
        } else {
            val deviceId: String = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            viewModel.getBelnonorData(deviceId)
            initializeBelnonor()
        }
    }

    private fun initializeBelnonor() {
        // On success the setup response is handed to the voice service as an extra, the service is
        // started, and it is bound at once, since the flag makes later resume and pause calls bind
        // and unbind it. Failures are only logged.
        viewModel.belnonorInitializeData.observe(this) {
            when (it) {
                is NetworkState.Success -> {
                    val serviceIntent = Intent(this, NewVoiceAppService::class.java)
                    serviceIntent.putExtra(
                        "VoipDataResponse", it.data
                    )
                    //Start the service
                    startService(serviceIntent)

                    isServiceStarted = true
                    bindVoipService()
                }

                is NetworkState.Error -> {
                    CrashlyticsLogUtil.logException(it.error)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Method to display passenger details on tapping
     */
    private fun onTappedPassengerDetails() {
        // The passenger screen is available only when the settings allow employee details on the
        // tracking page.
        if (!sessionManager.settingsModel.showEmployeeDetailsInTrackingPageEnabled) return
        when {
            // Ad hoc trips with no passenger data yet show a toast instead of an empty screen.
            adhocTracking.isNullOrEmpty().not() && (!this::passengerModelList.isInitialized || passengerModelList.isNullOrEmpty()) -> {
                showToast(getString(R.string.no_passenger_picked))
                return
            }

            cab.vehicleType == "rental" -> {
                // Rental trips open the stops screen, and only when the view model already holds
                // stops; an empty or missing list makes the tap do nothing.
                if (viewModel.rentalStops != null && viewModel.rentalStops!!.isNotEmpty()) {
                    val intent = Intent(
                        this@TrackingActivity,
                        StopsAndPassengersActivity::class.java
                    )
                    intent.putExtra(
                        "STOPS_AND_PASSENGERS",
                        viewModel.rentalStops
                    )
                    startActivity(intent)
                }
            }

            else -> {
                val intent = Intent(this@TrackingActivity, PassengerDetailsActivity::class.java)
                val isLogin = "LOGIN".equals(direction, true)
                val passengerDetailsList = getPassengerList()
                // The office time arrives as "dd/MM/yyyy HH:mm:ss" and is passed on as "hh:mm a";
                // for example "05/03/2024 18:30:00" becomes "06:30 PM".
                tripDetailModel?.tripTime?.let {
                    intent.putExtra(
                        "officePickDropTime",
                        dateUtils?.formatToOtherFormat(
                            it,
                            "dd/MM/yyyy HH:mm:ss",
                            "hh:mm a"
                        )
                    )
                }
                intent.putExtra("passengerDetails", passengerDetailsList)
                intent.putExtra(BundleConstant.LOGIN_TRANSPORT, isLogin)
                intent.putExtra("adhoc_tracking", adhocTracking)
                startActivity(intent)
            }
        }
    }

    private fun getMessageForSharing() {
        // The fetched text is cached in message so later taps share it without another request; a
        // failure shows a toast.
        viewModel.message.observe(this) {
            when (it) {
                is NetworkState.Success -> {
                    message = it.data
                    message?.let { msg -> shareMessage(msg) }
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

    private fun handleRedirectToMap() {
        if (isGoogleMapsInstalled(this)) {
            openMap(this, createUrlForMap())
        } else {
            showAlertForGoogleMapNotInstalled()
        }
    }

    private fun createUrlForMap(): String {
        // Returns an empty URL until the cab marker exists. Cab trips build the route through the
        // pickup-order map, and other types use only the vehicle position.
        return (if (::cabMarker.isInitialized) cabMarker else null)?.let {
            val location = "${it.position.latitude},${it.position.longitude}"
            if (cab.vehicleType == "cab") {
                viewModel.getURLForCabForMap(passengersMapPickupOrder, location)
            } else {
                viewModel.getURLForBusForMap(location)
            }
        } ?: ""
    }

    /**
     * The single positive action dismisses the dialog and opens the store listing for Google Maps.
     */
    private fun showAlertForGoogleMapNotInstalled() {
        val dialog = AlertDialogHelper()
        dialog.createDialog(
            this,
            getString(R.string.map_not_installed),
            getString(R.string.map_not_installed_message),
            { it, _ ->
                it.dismiss()
                openGoogleMapsPlayStore(this)
            },
            null,
            null,
            getString(R.string.ok),
            "",
            null,
            true
        )
        dialog.showDialog()
    }

    private fun listenCabHealth() {
        // A failed health fetch hides the sanitisation line, and a successful one is handled by
        // setCabHealthData.
        viewModel.cabHealthDetail.observe(this@TrackingActivity) {
            when (it) {
                is NetworkState.Success -> {
                    setCabHealthData(it.data)
                }

                is NetworkState.Error -> {
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
/**
 * Shows when the vehicle location was last updated, unless the current user is marked as no-show.
 */
    private fun updateTimeForCabLocation(lastPingTimeStamp: Long) {
        if (cab.vehicleType == "rental") {
            if (viewModel.getCurrentUserNoShowRental().not()) {
                showNoShowMessage(lastPingTimeStamp)
            }
        } else {
            // A missing current user is treated like a user who is not a no-show, so the update
            // time is still shown.
            if (getCurrentUser() == null || getCurrentUser()?.noshow == false) {
                showNoShowMessage(lastPingTimeStamp)
            }
        }
    }


    /**
     * Shows the last ping time as "hh:mm a" in the app bar and gives screen readers the same time
     * with a label.
     */
    private fun showNoShowMessage(lastPingTimeStamp: Long) {
        binding.textVehicleLocationUpdateTime.apply {
            visibility = View.VISIBLE
            text = dateUtils?.stringFromLong(lastPingTimeStamp, "hh:mm a")
            contentDescription =
                getString(R.string.vehicle_location_updated_at) + " " + this.text
        }
    }

    private fun getCabLocation() {
        // Polling path for vehicle positions. The old marker position is saved before the new fix
        // overwrites the cab model, so setCabLocation can animate from old to new. After that the
        // ETA is requested for the new coordinates and the update time is refreshed.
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
                    // Without a saved previous position, setCabLocation(null) places the marker
                    // directly instead of animating it.
                    if (this::mLastCabDetailModel.isInitialized) {
                        this.setCabLocation(mLastCabDetailModel)
                    } else {
                        this.setCabLocation(null)
                    }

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
                    // Codes 6100 and 6101 show their server message only once per activity. 6101
                    // also stops polling and hides the external-map button, while any other code
                    // is logged.
                    this.getErrorModel(it.error).let { errorModel ->
                        if (errorModel.mCode == 6100 && !this.isCabLocationNotFoundMessageDisplayed) {
                            this.isCabLocationNotFoundMessageDisplayed = true
                            this.showToastMessageForSignIn(errorModel.mMessage)
                        }
                        if (errorModel.mCode == 6101 && !this.isCabLocationNotFoundMessageDisplayed) {
                            this.isCabLocationNotFoundMessageDisplayed = true
                            this.showToastMessageForSignIn(errorModel.mMessage)
                            if (viewModel.job.isActive) {
                                viewModel.job.cancel()
                            }
                            this.hideViewETAButton()
                        }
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

    /**
     * With TalkBack on, the map is hidden from accessibility along with its buttons, and the
     * details sheet is opened fully so all content can be reached.
     */
    private fun disableMapWhenAccessibilityIsEnabled(mapFragment: SupportMapFragment?) {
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

    /**
     * Stops every live source: the socket (only when connected) and both view-model polling jobs;
     * onStop, back navigation and trip end all call this.
     */
    private fun removeAllWorkingJob() {
        if (isSocketConnected) {
            socketConnectionHelperOrg?.disconnect()
        }
        if (viewModel.jobForPassenger.isActive) {
            viewModel.jobForPassenger.cancel()
        }
        if (viewModel.job.isActive) {
            viewModel.job.cancel()
        }
    }

    /**
     * Builds the spoken label for the passenger row from the picked count, the total, and a word
     * that depends on the trip direction.
     */
    private fun setContentDescriptionForPassengerBoardedPicked() {
        var pickedOrDroppedString = this.getText(R.string.passengers_dropped)
        if ("LOGIN".equals(direction, ignoreCase = true)) {
            pickedOrDroppedString = this.getText(R.string.passenger_picked)
        }
        val presentList = getPassengerList()
        binding.trackCabDetails.imgForwardArrow.contentDescription =
            getPickedPassengerCount(presentList).toString() + "  " + getString(R.string._0_out_of_1_passenger_picked) + "  " + presentList.size + " " + pickedOrDroppedString
    }

    private fun getPickedPassengerCount(list: List<PassengerDetails>)
        = list.count(PassengerDetails::isPickedOrDropped)

    /**
     * Turns the raw passengers into display rows. On LOGIN a row counts as done when the passenger
     * is picked and shows the pickup time. On LOGOUT it counts as done when the drop time is 0 or
     * the passenger has signed off, and shows the drop time. A reference time of 0 gives an empty
     * time string.
     */
    private fun getPassengerList(): ArrayList<PassengerDetails> {
        val isLogin = "LOGIN".equals(direction, ignoreCase = true)
        val detailsList = arrayListOf<PassengerDetails>()

        if (this::passengerModelList.isInitialized) {
            passengerModelList.forEach { p ->
                val refTime =
                    if (isLogin) p.pickupTime
                    else p.dropTime

                val pickedOrDroppedTime =
                    if (isLogin) p.isPicked
                    else refTime == 0L || p.signedOff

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
        // Back first closes an open driver profile and restores accessibility on the other views;
        // only when no profile is open does it stop the tracking work and finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentList: List<Fragment> = fragmentManager.fragments
                // checking weather the profileFragment is visible if yes that fragment will remove first
                for (frag in fragmentList) {
                    if (frag is DriverProfileFragment) {
                        disableEnableAllViews(1)
                        binding.txtPassengerDetails.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                        fragmentManager.beginTransaction().remove(frag).commit()
                        return
                    }
                }
                removeAllWorkingJob()
                finish()
            }
        })
    }

    private fun listenETAUpdate() {
        // ETA result path. Every emission re-opens the single-flight gate. On an "OK" response
        // only the route whose id equals the view model's guid is drawn. Shuttles stop at the
        // first match, and cabs also relabel the pickup or drop marker with its ETA and stop
        // there. Other types redraw for every matching route. A non-OK status or an error shows
        // the stale-ETA notice, and cabs get an unlabelled marker through -1.
        viewModel.etaDetail.observe(this) {

            val guid = viewModel.getGuid()
            isETANotCalled = true
            when (it) {

                is NetworkState.Success -> {
                    val etaResponse = it.data
                    if (etaResponse.status.equals("OK", true)) {
                        etaCalculationTime = Calendar.getInstance().timeInMillis
                        for (direction in etaResponse.routes!!) {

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
                            drawMarkerForCab(-1)
                        }
                    }
                }

                is NetworkState.Error -> {
                    val errorModel = NetworkHelper.getErrorModel(it.error, this@TrackingActivity)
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

    /**
     * Sends the ETA failure details, including the direction endpoint name, as an analytics event.
     */
    private fun loggEventForErrorOfApi(e: Throwable, errorModel: ErrorModel, errorCode: Int) {
        val bundle = Bundle()
        bundle.putString("throwable", e.toString())
        bundle.putInt("error_code", errorModel.mCode)
        bundle.putInt("throwable_error_code", errorCode)
        bundle.putString("error_body", errorModel.mMessage)
        bundle.putString("endpoint", "user/direction/v2")
        NetworkHelper.sendAnalyticsEvents("get_eta_api", bundle, this)

    }

    /**
     * Erases the previous route first. Each string is an encoded polyline, decoded with PolyUtil
     * and drawn as its own segment, so a null or empty list leaves no route on the map.
     */
    private fun drawPolylineFromPolyPoint(list: List<String>?) {
        removeCompletePolyline()
        list?.forEach { points ->
            val temp = PolyUtil.decode(points)
            drawPolyLine(temp)
        }
    }

    private fun removeCompletePolyline() {
        polyline.forEach { p -> p?.remove() }
        polyline.clear()
    }

    /**
     * A non-negative value is formatted as a duration for the marker label, and a negative one
     * gives an empty label. Nothing happens until dateUtils exists.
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

    private fun checkForLocationPermission() = ContextCompat.checkSelfPermission(
        applicationContext,
        Manifest.permission.ACCESS_FINE_LOCATION,
    ) == PackageManager.PERMISSION_GRANTED

    private fun hideErrorForETA() = binding.trackCabDetails.run {
        txtTechnicalError.visibility = View.GONE
        txtLastUpdatedTime.visibility = View.GONE
        viewDivider.visibility = View.GONE
    }

    /**
     * Shows when the ETA was last computed. The technical-error text is set only for trips whose
     * status is not "SCHEDULED".
     */
    private fun showErrorForLocation() = binding.trackCabDetails.run {
        txtTechnicalError.visibility = View.VISIBLE
        txtLastUpdatedTime.visibility = View.VISIBLE
        viewDivider.visibility = View.VISIBLE

        val text = "${getString(R.string.last_updated_location)}${
            dateUtils?.stringFromLong(
                etaCalculationTime,
                "hh:mm a",
            )
        }"
        txtLastUpdatedTime.text = text
        txtLastUpdatedTime.contentDescription = "${getString(R.string.last_updated_time_is)} $text"

        if (!"SCHEDULED".equals(scheduleStatus, true)) {
            txtTechnicalError.text = getString(R.string.eta_update_failed_due_to_a_technical_error)

            txtTechnicalError.contentDescription =
                getString(R.string.eta_update_failed_due_to_a_technical_error)
        }
    }

    private fun listenPassengersDetailUpdate() {
        // Remote QR sign-in applies only when the settings list the shuttle remote sign-in method.
        val isRemoteSignInMethodEnabled =
            settingModel.vehicleSignInOutMethods.containsAllInputs(
                VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE.string,
            )

        // Passenger update path: store the list, set the current user, then update the map, the
        // counts and the state of the current user. Order matters. The current user must be set
        // before the view-ETA and picked checks, and the list is sorted before the pickup-order
        // map is built from it.
        viewModel.passengersDetail.observe(this) { result ->
            when (result) {
                is NetworkState.Success -> {
                    passengerModelList = result.data
                    updateCurrentUser(result.data)

                    if (isViewETAOnTrackPageEnabled && getUserIsSignedIn() == true) {
                        handleViewETA()
                    }

                    if (!adhocTracking.isNullOrEmpty() && isRemoteSignInMethodEnabled) {
                        binding.trackCabDetails.signInAdhoc.btnSignInAdhocTracking.visibility = View.VISIBLE
                    }

                    // An empty list still updates the counts, which switch to the capacity layout,
                    // and then skips all marker work.
                    if (passengerModelList.isEmpty()) {
                        handlePassengerCountAndHeading()
                        return@observe
                    }

                    passengerModelList = viewModel.getSortedPassengerList(passengerModelList, direction)

                    if (cab.vehicleType == "cab") {
                        // Passengers are added in sorted order until the current user is reached
                        // while still not picked. For example, with order A, B, Me (not picked), C
                        // the map keeps A, B and Me, so no marker is drawn for anyone picked up
                        // after the user.
                        passengersMapPickupOrder = LinkedHashMap<Int, CopassangerModel>().also {
                            for (copassengerModel in passengerModelList) {
                                it[copassengerModel.stwId] = copassengerModel
                                if (copassengerModel.currentUser) {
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
                        // Markers wait for the map; onMapReady does not draw them, so they appear
                        // on the next passenger update after the map is ready.
                        if (::googleMap.isInitialized) {
                            initGoogleMapWithMarkers()
                        }
                    }

                    binding.run {
                        // The share view is set up only while still hidden, so once it is shown
                        // later updates do not hide it again.
                        if (trackCabDetails.txtShare.isGone) {
                            setUpShareView(isCurrentUserPicked(result.data))
                        }
                    }

                    handlePassengerCountAndHeading()
                    setContentDescriptionForPassengerBoardedPicked()

                    getCurrentUser()?.let { user ->
                        if (user.isPicked) {
                            if (::googleMap.isInitialized) {
                                googleMap.isMyLocationEnabled = false
                            }
                            if (::mUserPickUpMarker.isInitialized) {
                                mUserPickUpMarker.remove()
                            }

                            if (!isETAvailable || !this::mUserSignInDropMarker.isInitialized) {
                                if (cab.vehicleType != "shuttle") {
                                    resetDropMarker()
                                }
                            }

                            // On ad hoc trips a picked user sees the signed-in text instead of the
                            // QR sign-in button.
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

                    // The no-show banner is applied once; isNoShow keeps later updates from
                    // applying it again.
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

        // Rental trips get counts, escort info, stop markers and share visibility from the stop
        // data. A no-show user sees only the banner, and the stop markers are skipped.
        viewModel.rentalStopDetail.observe(this) { result ->
            when (result) {
                is NetworkState.Success -> {
                    val totalPassengers = viewModel.getPickedPassengerCount()
                    // The picked count is passed as the first argument too, so a rental with
                    // nobody picked takes the zero-passenger branch of setPassengersCount.
                    setPassengersCount(totalPassengers, totalPassengers, viewModel.getTotalPassengerCount())
                    handleEscortView()
                    if (viewModel.getCurrentUserNoShowRental()) {
                        handleNoShowView()
                        return@observe
                    }
                    showMarkerForRental()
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

    /**
     * Replaces the app-bar text with the no-show message on a red background and hides the
     * location update time.
     */
    private fun handleNoShowView() {
        binding.textVehicleLocationUpdateTime.visibility = View.GONE

        binding.txtPassengerDetails.text = getString(R.string.marked_no_show)

        binding.trackingApBar.setBackgroundColor(ContextCompat.getColor(this, R.color.red_no_show))
    }

    private fun handlePassengerCountAndHeading() {
        val passengers = getPassengerList()
        val pickedPassengers = getPickedPassengerCount(passengers)
        val totalPassengers = passengers.size

        // The first argument is the raw list size, which only decides whether the zero-passenger
        // layout is used; the shown numbers come from the display rows.
        setPassengersCount(passengerModelList.size, pickedPassengers, totalPassengers)
    }

    /**
     * Its only value supplies the "PICKUP" prefix of the keys in mMarkerHashMap.
     */
    private enum class PassengerMarkerType {
        PICKUP
    }

    private fun handleEscortView() {
        // Only the first co-passenger of the escort is shown. A status outside the four handled
        // values leaves the previous status text in place.
        val coEscort = viewModel.escort

        if (viewModel.escort != null) {
            val escortView = binding.trackCabDetails.escortView
            escortView.rlMarshalDetails.visibility = View.VISIBLE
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
        // A signed-off current user means the trip is over for them: the drop pin goes, tracking
        // stops and a closing dialog appears.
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
        removeAllWorkingJob()
        // The dialog finishes the activity when closed; all tracking work is cancelled before it
        // shows.
        AlertDialogHelper.showPopUpWithFinishActivity(
            this,
            "",
            getString(R.string.trip_ended),
            getString(R.string.alert_dialog_close_action)
        )
    }

    /**
     * Syncs co-passenger pickup markers with their latest status. The current user is skipped, and
     * nothing is drawn when passenger markers are disabled. A passenger counts as done when signed
     * off on LOGOUT and when picked otherwise. Done, no-show or assumed no-show passengers lose
     * their marker, and the others get one the first time. Pickup and drop points of every shown
     * passenger widen the bounds before the camera is recentred.
     */
    private fun initGoogleMapWithMarkers() {
        for (copassengerStwId in passengersMapPickupOrder.keys.toList()) {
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
                        if (!hasPassengerDropStatus && !copassenger.noshow && !copassenger.assumedNoShow) {
                            try {
                                copassenger.pickupLatLng?.let { pickupLatLng ->
                                    val mEstimatedPickUpTimeToShow: String? =
                                        dateUtils?.stringFromLong(
                                            copassenger.pickupTime,
                                            "hh:mm a"
                                        )
                                    // A marker needs a formatted pickup time for its snippet;
                                    // without dateUtils no marker is added.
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

        mLatLngBounds = boundsBuilder.build()
        centerCamera(googleMap, mLatLngBounds)
    }

    /**
     * Title and snippet, name and pickup time, are attached only when employee details may be
     * shown; otherwise the marker is a bare icon.
     */
    private fun addCoPassengerMarkers(latLng: LatLng, snippet: String, title: String): Marker? {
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
     * Marks passengers skipped by the pickup order as assumed no-shows. Keys A, B, C, D with only
     * C picked: the first pass scans B to D, finds the last picked index 2, and marks A and B. The
     * next pass starts at 2 and finds nothing after it, so the loop ends. With one passenger or
     * none nothing is checked.
     */
    private fun removeNoShowEmployees() {
        val mapSize = passengersMapPickupOrder.keys.size
        if (mapSize > 1) {
            var next = 0
            while (next != -1) {
                next = getAssumedNoShowPosition(next)
            }
        }
    }

    /**
     * Finds the last picked passenger after index i (i itself is not checked) and marks the
     * unpicked ones from i up to it. It returns -1 when none is found, which ends the loop in
     * removeNoShowEmployees.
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
        for (k in startIndex..<endIndex) {
            val copassenger = passengersMapPickupOrder[passengersData[k]]
            copassenger?.let {
                // Only passengers not yet picked, not already no-show and not signed off are
                // marked; the flag is set on the same model object the map already holds.
                if (!it.isPicked && !it.noshow && !it.signedOff) {
                    it.assumedNoShow = true
                    passengersMapPickupOrder[passengersData[k]] = it
                }
            }
        }
    }

    /**
     * When the settings hide ETAs, the markers are still redrawn, but with an empty label.
     */
    private fun showGoogleApiResponse(it: String) {
        if (mShouldShowETA) {
            resetPassengersMarkersAfterGoogleApiResponse(it)
        } else {
            resetPassengersMarkersAfterGoogleApiResponse("")
        }
    }

    /**
     * Skips empty lists and the case where the map is not ready. Each drawn line is added to
     * polyline so it can be removed with the next route.
     */
    private fun drawPolyLine(polyList: List<LatLng>?) {
        polyList?.let {
            if (it.isNotEmpty()) {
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

    /**
     * Moves the ETA label to the user's next point. A picked user gets a drop marker with the ETA
     * and loses the pickup marker. Otherwise the pickup marker carries the ETA and a plain drop
     * pin is redrawn, except on shuttles. The ETA is also announced for screen readers.
     */
    private fun resetPassengersMarkersAfterGoogleApiResponse(tripETA: String) {
        if (getUserIsSignedIn() == true) {
            if (this::mUserSignInDropMarker.isInitialized) {
                mUserSignInDropMarker.remove()
            }
            val markerType = CustomMarkerView.MarkerType.DROP_OFFICE
            if (this::mUserPickUpMarker.isInitialized) {
                mUserPickUpMarker.remove()
            }
            mUserSignInDropMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(viewModel.dropLatLng)
                    .title("${getString(R.string.drop_key)} $mDropAddress")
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
            if (cab.vehicleType != "shuttle") {
                resetDropMarker()
            }
            if (this::googleMap.isInitialized) {
                mUserPickUpMarker =
                    googleMap.addMarker(
                        MarkerOptions()
                            .position(viewModel.pickUpLatLng)
                            .title("${getString(R.string.pickup_address_key)} $mPickupAddress")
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
        binding.cabTrackingRootLayout.announceForAccessibility("${getString(R.string.estimated_eta_is_key)} $tripETA")
    }

    /**
     * Places a "crossed" pin at the user's pickup stop and, once per activity, shows the sign-in
     * toast above the details sheet.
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

    /**
     * Renders the title, subtitle and pin drawable into a bitmap marker icon; null titles are
     * passed on as they are.
     */
    private fun getBusStopMarkerIcon(titleText: String? = "", subTitleText: String? = "", iconResId: Int): BitmapDescriptor {
        val iconBitmap = MapsUtils.getMarkerBitmapFromViewForBus(this,
            titleText, subTitleText,iconResId )
        return BitmapDescriptorFactory.fromBitmap(iconBitmap)
    }

    /**
     * Only the empty string (the default) suppresses the snippet or title, so a null argument is
     * still passed to the options; snippets are also dropped when ETAs are hidden.
     */
    private fun getStopsMarkerOptions(latLng: LatLng, snippet: String? = "", title: String? = "",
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

    /**
     * Without a URL the default driver image is set directly; otherwise ImageDownloader loads the
     * image and uses the same drawable as its placeholder.
     */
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

    /**
     * Stop markers assume the map is ready; the non-null assertion turns a null marker into an
     * exception.
     */
    private fun addMarkerForStop(markerOptions: MarkerOptions): Marker {
        return googleMap.addMarker(markerOptions)!!
    }

    /**
     * Replaces the pickup pin with a plain one that has no ETA label; problems are logged and not
     * thrown.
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
     * Replaces the drop pin with a plain one that has no ETA label; it is skipped while the map is
     * not ready.
     */
    private fun resetDropMarker() {
        try {
            if (::mUserSignInDropMarker.isInitialized) mUserSignInDropMarker.remove()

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

    /**
     * Three-valued: null means no current user is known, so callers compare with == true, != true
     * or == false on purpose.
     */
    private fun getUserIsSignedIn() : Boolean? {
        return getCurrentUser()?.isPicked
    }

    private fun getCurrentUser() : CopassangerModel? {
        return currentUser
    }

    /**
     * The first passenger flagged as the current user becomes currentUser, and null if there is
     * none; hasUserPickedFirstTime follows that user's picked flag.
     */
    private fun updateCurrentUser(userList: List<CopassangerModel>) {
        with(userList.firstOrNull { it.currentUser }) {
            this@TrackingActivity.currentUser = this
            hasUserPickedFirstTime = this != null && this.isPicked == true
        }
    }

    /**
     * Rental trips show the vendor name under a "vendor" label, and other trips show the physical
     * id under the label configured in the settings. INVISIBLE rather than GONE keeps the row's
     * space when there is no value.
     */
    private fun setPhysicalIdOrVendorDetails() {
        val isRental = (cab.vehicleType == "rental")
        val vendorName: String? = if (isRental) tripDetailModel?.extendedTripDetails?.vendor?.vendorName
            else tripDetailModel?.extendedTripDetails?.physicalId

        val visibility: Boolean = !vendorName.isNullOrEmpty()

        with(binding.trackCabDetails) {
            txtTrackingText.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            txtPhysicalId.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            if ( visibility ) {
                txtPhysicalId.text = vendorName

                val nameText = (if (isRental) getString(R.string.vendor) else cab.let { settingModel.trackingText })!!

                txtTrackingText.text = nameText
                txtPhysicalId.contentDescription = "$nameText is $vendorName"
            }
        }
    }

    /**
     * Fills the passenger row. With no passengers and markers enabled, non-rental scheduled trips
     * show the seat capacity instead of counts and return. With markers disabled the row is
     * hidden. Otherwise the label and numbers are joined and the numbers are made bold: a LOGIN
     * trip with 2 of 4 picked shows the picked label and " 2/4". An ad hoc trip shows only " 2".
     */
    private fun setPassengersCount(passengersCount: Int, pickedUpPassengers: Int, totalPassengers: Int) {
        with(binding.trackCabDetails) {
            if (passengersCount == 0) {
                if (shouldShowPassengersMarker) {
                    if (cab.vehicleType != "rental")
                        imgForwardArrow.visibility = View.GONE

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
                if ("LOGOUT".equals(direction, ignoreCase = true)) {
                    getString(R.string.copassenger_count_dropped_header)
                } else {
                    getString(R.string.passenger_picked)
                }
            } else {
                getString(R.string.passenger_picked)
            }

            val passengerNumbers: String = if (adhocTracking?.isNotEmpty() == true) {
                " $pickedUpPassengers"
            } else {
                " $pickedUpPassengers/$totalPassengers"
            }
            val textToShow = passengerPicked + passengerNumbers
            val boldPartText = textToShow.getBoldString(passengerPicked.length, passengerPicked.length + passengerNumbers.length)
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
        // Runs on every return to the foreground, reconnecting the socket and restarting the
        // fetches and polling that onStop cancelled.
        super.onStart()
        if (null != socketConnectionHelperOrg && !isSocketConnected) {
            socketConnectionHelperOrg!!.connect()
        }

        // Rentals load stops. Shuttles also load their stop details, and every non-rental type
        // loads passengers.
        if (cab.vehicleType == "rental") {
            viewModel.getRentalStops_2()
        } else {
            if (cab.vehicleType == "shuttle")
                viewModel.getTrackTripDetailForBus()
            viewModel.getPassengersDetails()
        }
        viewModel.createJobForCab()
        viewModel.getCabLocation()
        // Registers the shuttle stop-marker observer; other types return without doing anything.
        handleBusTracking()
    }



    override fun onStop() {
        super.onStop()
        // Nothing is polled or streamed while the screen is not visible.
        removeAllWorkingJob()
    }


    /**
     * Opens the system chooser with the share text; a device with no handler only logs.
     */
    private fun shareMessage(text: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_ride_details_title)
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.setType("text/plain")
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
     * Shuttles get the shuttle icon and every other type the cab icon. The centred anchor makes
     * rotations turn the icon around its middle.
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

        cabMarker = googleMap.addMarker(cabOrBusMarkerOptions)!!

    }

    /**
     * Moves the cab marker from its current position to the latest fix over duration milliseconds.
     * The marker is first rotated to the bearing between the two points. The reflective "position"
     * property is animated with the linear LatLng interpolator. When the animation ends, the
     * in-progress flag is cleared and the camera follows the cab at its current zoom.
     */
    private fun animateMarker(duration: Int, cabMarker: Marker) {
        val startPosition = Location("service Provider")
        startPosition.latitude = cabMarker.position.latitude
        startPosition.longitude = cabMarker.position.longitude


        val currPosition = Location("service Provider")
        currentCabTrackingDetails.latitude?.let { currPosition.latitude = it.toDouble() }
        currentCabTrackingDetails.longitude?.let { currPosition.longitude = it.toDouble() }

        // Location.bearingTo gives degrees east of true north, which is the rotation unit Marker
        // expects.
        cabMarker.rotation = startPosition.bearingTo(currPosition)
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
     * Adds the drop point to the camera bounds; used for cab trips in onCreate.
     */
    private fun setDropLocationData() {
        boundsBuilder.include(viewModel.dropLatLng)
        mLatLngBounds = boundsBuilder.build()

    }

    /**
     * Pans to the cab without changing the user's zoom.
     */
    private fun centreCameraOnCabLocation() {
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            cabMarker.position,
            googleMap.cameraPosition.zoom
        )
        googleMap.animateCamera(cameraUpdate)

    }

    /**
     * Sets up the screen-reader labels and applies the settings that hide the capacity or employee
     * details; the passenger row disappears only when both are hidden.
     */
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

    /**
     * The socket is used only when the cab has a device IMEI. Null emissions are ignored, and each
     * update goes through useSocketClusterData.
     */
    private fun initSocketConnection() {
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
                it ?: return@observe
                useSocketClusterData(it)
            }
        }
    }

    /**
     * Matches the comma-style feature key against the vehicle type and direction. For example, a
     * "cab" on "LOGIN" is enabled by a key containing "CAB_LOGIN" in any case. The direction
     * itself is compared exactly here, rentals need only "RENTLZ", and unknown types are never
     * enabled.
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
     * Throttled ETA request for a position given as "lat,lng". When the view-ETA button replaces
     * in-app ETAs for a picked user, no request is made. The elapsed time is measured in seconds
     * since the last success; before the first success it is set to timeInterval so the first call
     * goes through. With timeInterval 30, a request 20 s after the last one is skipped and one
     * after 45 s is sent, but only when no request is pending.
     */
    private fun callForETA(eta: String) {
        if (isViewETAOnTrackPageEnabled && getUserIsSignedIn() == true) {
            handleViewETA()
            return
        }

        var now = Calendar.getInstance().timeInMillis
        now = (now - etaCalculationTime) / 1000

        if (!isETAvailable) {
            now = timeInterval.toLong()
        }

        if ((now >= timeInterval) && isETANotCalled) {
            // With ETAs hidden and the distance matrix enabled, no ETA request is made.
            if (mShouldShowETA.not() && isDistanceMatrixEnabled) return
            if (cab.vehicleType == "cab" || cab.vehicleType == "shuttle") {
                // Cab and shuttle ETA requests need the passenger list, so calls that arrive
                // before it are dropped.
                if (!this::passengerModelList.isInitialized) return
            }
            isETANotCalled = false
            serviceFactory?.let {
                // The first request after the user is picked is sent with the picked flag exactly
                // once; every later request uses the plain form.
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

    /**
     * Socket path for live positions. Only "location_update" messages count. The first one cancels
     * the polling job, since the socket now delivers positions. ETA is requested even for no-show
     * users, but their marker and time label stay frozen. A position that arrives while an
     * animation runs is dropped.
     */
    private fun useSocketClusterData(data: Any) {
        try {
            val locationData: LocationUpdateFromSocket = Gson().fromJson(data.toString(), LocationUpdateFromSocket::class.java)
            if (locationData.messageType == locationUpdate) {
                locationData.locationData?.let { data ->
                    if (viewModel.job.isActive) {
                        viewModel.job.cancel()
                    }
                    callForETA("${data.la},${data.ln}")

                    if (getCurrentUser()?.noshow == true){
                        return
                    }
                    updateTimeForCabLocation(data.t)
                    if (!isAnimationInProgress) {
                        setCabLocationForOldCabModel()
                        setDataToCabModel(data.t, data.b.toInt(), data.s.toInt(), data.la, data.ln)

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

    /**
     * Saves where the marker currently is, with zero speed and bearing, as the animation start
     * point; nothing is saved until both the marker and a first fix exist.
     */
    private fun setCabLocationForOldCabModel() {
        if (::cabMarker.isInitialized && ::currentCabTrackingDetails.isInitialized) {
            if (!::mLastCabDetailModel.isInitialized)
                mLastCabDetailModel = CabTrackModel()
            mLastCabDetailModel.longitude = cabMarker.position.longitude
            mLastCabDetailModel.latitude = cabMarker.position.latitude
            mLastCabDetailModel.time = currentCabTrackingDetails.time
            mLastCabDetailModel.speed = 0
            mLastCabDetailModel.bearing = 0
        }
    }

    /**
     * Overwrites the latest-fix model in place, creating it on first use; setCabLocation and
     * animateMarker read from it.
     */
    private fun setDataToCabModel(time: Long, bearing: Int, speed: Int, latitude: Double, longitude: Double) {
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

    /**
     * Without a previous model the marker is placed directly: any existing one is removed, a new
     * one is added at the latest fix, it is rotated, and the bounds are widened, with the camera
     * recentred only for cabs. With a previous model the marker is animated instead. Both run on
     * the UI thread because socket data can arrive off it. Errors are logged and not thrown.
     */
    private fun setCabLocation(location: CabTrackModel?) {
        var updatedBearing: Float
        try {
            if (location == null) {
                runOnUiThread {
                    if (!::googleMap.isInitialized)
                        return@runOnUiThread

                    if (::cabMarker.isInitialized) {
                        cabMarker.remove()
                    }
                    currentCabTrackingDetails.latLng?.let { addCabMarker(it) }


                    //rotating car
                    updatedBearing = viewModel.getUpdatedBearing(
                        cabMarker.position.latitude,
                        cabMarker.position.longitude,
                        currentCabTrackingDetails.latitude!!,
                        currentCabTrackingDetails.longitude!!
                    )
                    cabMarker.rotation = updatedBearing

                    currentCabTrackingDetails.latLng?.let { boundsBuilder.include(it) }
                    mLatLngBounds = boundsBuilder.build()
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
                    // The bounds keep growing with each fix, so they cover every position the cab
                    // has reported since the last reset.
                    currentCabTrackingDetails.latLng?.let { boundsBuilder.include(it) }
                    mLatLngBounds = boundsBuilder.build()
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

    /**
     * Opens the driver profile with the rating, trip count, vaccination and temperature values
     * collected by setCabHealthData, so it shows whatever health data has arrived so far. The
     * other views are hidden from screen readers while it is open, and the profile open is sent to
     * analytics with the direction.
     */
    private fun initDriverImageClick() {
        if (!isFinishing) {
            if (!DriverProfileFragment.newInstance().isAdded) {
                val driverProfileFragment = DriverProfileFragment.newInstance()
                val info = Bundle()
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

    /**
     * The argument is an importantForAccessibility value: callers pass NO_HIDE_DESCENDANTS to hide
     * the background and 1 (IMPORTANT_FOR_ACCESSIBILITY_YES) to restore it. It has an effect only
     * while TalkBack is on.
     */
    @SuppressLint("NewApi")
    private fun disableEnableAllViews(enable: Int) {
        if (SessionManager.isTalkBackOn(this)) {

            binding.mapLayout.importantForAccessibility = enable
            binding.cabDetailLayout.importantForAccessibility = enable
            binding.frSosLayout.importantForAccessibility = enable
            binding.frSosWidgetContainer.importantForAccessibility = enable
        }


    }

    /**
     * Animates to the bounds with the shared padding. Errors, such as camera updates made before
     * the map has been laid out, are logged and not thrown.
     */
    private fun centerCamera(googleMap: GoogleMap, bounds: LatLngBounds) {
        try {
            val padding = mPadding
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            googleMap.animateCamera(cameraUpdate)
        } catch (e: Exception) {
            CrashlyticsLogUtil.log(e.message ?: "")
        }
    }

    /**
     * Passes the screen size explicitly so the camera can be set before the map view has its own
     * layout size.
     */
    private fun centerCameraFirstTime(googleMap: GoogleMap, bounds: LatLngBounds) {
        val padding = mPadding
        val cameraUpdate =
            CameraUpdateFactory.newLatLngBounds(bounds, mScreenWidth, mScreenHeight, padding)
        googleMap.moveCamera(cameraUpdate)
    }

    /**
     * This function shows data on cab details bottom view
     */
    @SuppressLint("SetTextI18n", "SetAccessibilityEvent")
    private fun showCabDetails(cab: Cab?) {

        // A missing cab clears the capacity and hides the registration number, so the remaining
        // fields keep their layout defaults.
        if (cab == null) {
            binding.trackCabDetails.txtCabRegistrationNumber.visibility = View.GONE
            binding.trackCabDetails.txtSeatCapacity.text = ""
            CrashlyticsLogUtil.log("Extended_Trip_Details_Cab is null ")
            return
        }

        binding.apply {
            //            Cab Detail
            binding.trackCabDetails.txtCabRegistrationNumber.text =
                cab.cabRegistrationNumber
            // Registration and cab id are spelled one character at a time for screen readers
            // through getOTPForContentDescription.
            binding.trackCabDetails.txtCabRegistrationNumber.contentDescription = getString(
                R.string.vehicle_registration_number_is
            ) + " " +
                    cab.cabRegistrationNumber?.let {
                        getOTPForContentDescription(
                            it
                        )
                    }

            binding.trackCabDetails.txtCabId.text = cab.cabId
            binding.trackCabDetails.txtCabId.contentDescription = getString(
                R.string.cab_id_is_key
            ) + " " + cab.cabId?.let { getOTPForContentDescription(it) }

            binding.trackCabDetails.txtDriverName.text = cab.driver?.driverName

            if (cab.driver != null) {
                binding.trackCabDetails.txtDriverName.contentDescription = getString(
                    R.string.driver_name_is
                ) + " " +
                        cab.driver.driverName
            }
            setPhysicalIdOrVendorDetails()

            val seatCapacity = cab.cabCapacity.toString()
            binding.trackCabDetails.txtSeatCapacity.text = seatCapacity
            binding.trackCabDetails.txtSeatCapacity.contentDescription =
                getString(R.string.cab_seat_capacity_is_key) + " " + seatCapacity
        }
    }

    /**
     * Separates characters with spaces so screen readers read them one by one: "AB12" becomes "A B
     * 1 2".
     */
    private fun getOTPForContentDescription(otp: String): String {
        val otpArray = otp.toCharArray()

        return otpArray.joinToString(" ")
    }

    /**
     * Handle SOS visibility
     */
    private fun handleSosWidget() {
        // The SOS widget is shown when SOS is enabled and the covid tag is missing or not "RED".
        if (settingModel.sosEnabled && (sessionManager.getCovidTag() == null || "RED" != sessionManager.getCovidTag()
                ?.value)
        ) {
            showSOS()
        }
    }
    private fun showSOS() {
        // The widget is added to the back stack under "SOS Widget", and state loss is allowed so
        // late calls do not throw.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fr_sos_widget_container, SosWidgetFragment()).addToBackStack("SOS Widget")
            .commitAllowingStateLoss()
    }

    /**
     * Configure the map once it is ready and center it on the trip bounds
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {

        try {
            // Later code checks ::googleMap.isInitialized to know the map is ready, so the field
            // is set before anything else here.
            this.googleMap = googleMap

            mLatLngBounds.takeIf { this::mLatLngBounds.isInitialized }?.let {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(it, mPadding))
            }

            val uiSettings = googleMap.uiSettings
            // The built-in location button, rotate gestures and map toolbar are turned off; the
            // screen provides its own location and traffic buttons.
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false

            googleMap.isTrafficEnabled = false
            googleMap.setOnMapLoadedCallback(this)

            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    R.raw.style_new
                )
            )

            // The location dot needs ACCESS_FINE_LOCATION; without it the permission is requested
            // and the map stays without the dot.
            if (checkForLocationPermission()) {
                googleMap.isMyLocationEnabled = true
            } else {
                askPermissionForLocation()
            }
            // Bottom padding equal to the sheet's peek height keeps markers and the camera target
            // above the collapsed sheet.
            val bottomPadding = calculatePeakHeight()
            googleMap.setPadding(0, 0, 0, bottomPadding)
            centerCameraFirstTime(googleMap, mLatLngBounds)
        } catch (ex: Exception) {
            CrashlyticsLogUtil.log(ex.message.orEmpty())
        }
    }


    /**
     * Called when the driver profile closes itself; it mirrors the back-press path by restoring
     * accessibility and removing the fragment.
     */
    override fun onClose() {

        for (frag in supportFragmentManager.fragments) {
            if (frag is DriverProfileFragment) {
                disableEnableAllViews(1)

                supportFragmentManager.beginTransaction().remove(frag).commit()
                binding.txtPassengerDetails.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }
        }
    }

    override fun onSocketConnect() {
        isSocketConnected = true
    }

    /**
     * When the socket drops, polling takes over the position updates again.
     */
    override fun onSocketDisconnect() {
        viewModel.getCabLocation()
        isSocketConnected = false
    }

    override fun onSocketConnectionError() {
        viewModel.getCabLocation()
        isSocketConnected = false
    }

    /**
     * Handle OTP view
     */
    private fun handleOtp(otp: Otp) {
        // Both OTPs above 0 fill the start and end row. A single positive OTP, sign-in first,
        // fills the single view. With neither, both views are hidden. For example, sign-in 1234
        // with sign-out 0 shows the single view with 1234.
        if (otp.signInOtp > 0 && otp.signOutOtp > 0) {
            setStartOtp(binding.trackCabDetails.rowOtp, otp.signInOtp)

            setEndOtp(binding.trackCabDetails.rowOtp, otp.signOutOtp)

            binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
        } else
            if (otp.signInOtp > 0) {
                setOtpForSingleView(binding.trackCabDetails.singleOtpView, otp.signInOtp)
                binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
            } else
                if (otp.signOutOtp > 0) {
                    setOtpForSingleView(binding.trackCabDetails.singleOtpView, otp.signOutOtp)
                    binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
                } else {
                    hideOtpView()
                }
    }


    /**
     * Ad hoc trips show the QR sign-in block. Its button opens the scanner for this vehicle, and
     * the result goes to activityResultLauncher, which performs the sign-in. The route name comes
     * from the optional "route_name" extra.
     */
    private fun handleAdhocTracking() {
        if (!adhocTracking.isNullOrEmpty()) {
            with(binding.trackCabDetails.signInAdhoc) {
                this.rlAdhocTrackingSign.visibility = View.VISIBLE
                btnSignInAdhocTracking.setOnClickListener {
                    //start QR code activity for adhoc tracking
                    val intent = Intent(this@TrackingActivity, CheckInActivity::class.java)
                    intent.putExtra(
                        "navigation_type",
                        "qr_code_scanner"
                    )
                    intent.putExtra("vehicle_guid", cab.vehicleGuId)
                    activityResultLauncher.launch(intent)
                }

                val intent = intent
                if (intent != null && intent.hasExtra("route_name")) {
                    txAdhocTrackingRoute.text = intent.getStringExtra("route_name")
                }

            }
        }
    }

    /**
     * Show error popup
     */
    fun showError() {
        // Public so other callers can show the generic retry alert on this screen.
        val message = getString(R.string.something_went_wrong_try_again)
        showAlertDialog(message = message)
    }

    /**
     * Hide OTP view
     */
    private fun hideOtpView() {
        binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
        binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
    }


    /**
     * Set single OTP to binding.trackCabDetails.singleOtpView
     */
    @SuppressLint("SetTextI18n")
    private fun setOtpForSingleView(binding: SingleOtpViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.rlSingleOtp.contentDescription =
            getString(R.string.trip_otp_is_key) + " " + getOTPForContentDescription(otp.toString())

        if (otpArray.size == 4) {
            binding.otpStartOne.txtOtp.text = otpArray[0].toString()
            binding.otpStartTwo.txtOtp.text = otpArray[1].toString()
            binding.otpStartThree.txtOtp.text = otpArray[2].toString()
            binding.otpStartFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log("Otp is not of 4 length")
        }
    }

    /**
     * Set OTP to binding.trackCabDetails.rowOtp for start
     */
    @SuppressLint("SetTextI18n")
    private fun setStartOtp(binding: StartEndOptViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.llStartOtpParent.contentDescription =
            getString(R.string.start_trip_otp_is) + " " + getOTPForContentDescription(otp.toString())

        if (otpArray.size == 4) {
            binding.otpStartOne.txtOtp.text = otpArray[0].toString()
            binding.otpStartTwo.txtOtp.text = otpArray[1].toString()
            binding.otpStartThree.txtOtp.text = otpArray[2].toString()
            binding.otpStartFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log(" Start Otp is not of 4 length")
        }
    }

    /**
     * Set OTP to binding.trackCabDetails.rowOtp for end
     */
    @SuppressLint("SetTextI18n")
    private fun setEndOtp(binding: StartEndOptViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.llEndOtpParent.contentDescription =
            getString(R.string.end_trip_otp_is) + " " + getOTPForContentDescription(otp.toString())

        if (otpArray.size == 4) {
            binding.otpEndOne.txtOtp.text = otpArray[0].toString()
            binding.otpEndTwo.txtOtp.text = otpArray[1].toString()
            binding.otpEndThree.txtOtp.text = otpArray[2].toString()
            binding.otpEndFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log(" End Otp is not of 4 length")
        }
    }

    /**
     * Set Cab Health Data
     */
    private fun setCabHealthData(checkLists: List<CabHealth>) {
        // An empty list hides the sanitisation line and leaves the stored driver values as they
        // were.
        if (checkLists.isEmpty()) {
            binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE

            return
        }

        // Checklist names are matched case-insensitively, and each health item is used only when
        // the settings list its key.
        val cabHealthData = settingModel.mobilityHealthStatus
        for (checklist in checkLists) {
            val checkListName = checklist.checkListName
            val checkListPresent = checklist.checkListPresent

            if ("CAB SANITIZATION STATUS".equals(checkListName, ignoreCase = true)
                && cabHealthData.contains("cabSanitizationStatus")
            ) {
                // The sanitisation time is shown only when the item is present and has a positive
                // timestamp, formatted as "dd MMM, hh:mm a".
                if (checkListPresent && checklist.lastUpdateTime > 0) {
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.VISIBLE

                    val time = dateUtils?.stringFromLong(
                        checklist.lastUpdateTime, "dd MMM, hh:mm a"
                    )

                    val csModel = getString(R.string.sanitization_time) + time

                    binding.trackCabDetails.txtSanitiseTime.apply {
                        text = csModel
                        contentDescription =
                            getString(R.string.last_cab_sanitization_time_is) + " " + time
                    }
                } else {
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE
                }
            }

            if ("IR THERMOMETER TEST TEMPERATURE".equals(
                    checkListName,
                    ignoreCase = true
                ) &&
                cabHealthData.contains("driverTemperature")
            ) {
                // Temperature, vaccination, trip count and rating are only stored;
                // initDriverImageClick passes them to the driver profile.
                if (checkListPresent) {
                    driverTemperature = checklist.checkListStatus
                }
            } else if ("DRIVER VACCINATION".equals(checkListName, ignoreCase = true) &&
                cabHealthData.contains("vaccinationStatus")
            ) {

                if (checkListPresent) {
                    driverVaccination = checklist.checkListStatus
                }

            } else if ("trips".equals(checkListName, ignoreCase = true)) {
                driverTripCount = checklist.value
            } else if ("rating".equals(checkListName, ignoreCase = true)) {
                driverRating = checklist.value
            }
        }
    }

    /**
     * Shows a long custom toast at full screen width, 10 px above the collapsed sheet's peek
     * height, so it is not hidden behind the sheet.
     */
    private fun showToastMessageForSignIn(message: String){
        val inflater = LayoutInflater.from(this)
        val layout: View = inflater.inflate(
            R.layout.toast_message_bus_tracking,
            binding.root,
            false
        )

        val toastTextView: TextView = layout.findViewById(R.id.txt_toast_message)!!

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
     * On VoIP-enabled trips the call permissions are appended to the shared list and walked,
     * ending with the call options sheet. Otherwise CALL_PHONE is checked, and the dialer opens
     * directly or after the grant.
     */
    private fun handleCall(vehicleType:String?) {
        if (isVoipCallingEnabledForThisTrip(vehicleType)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
     * The direction check here ignores case. The feature keys are matched by substring, and types
     * such as "adhoc" are never VoIP-enabled.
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

    /**
     * Picks the explanation shown after a denial; permissions without a specific text, such as
     * fine location, get the default message.
     */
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
     * Same sequential walk as requestNextPermissionOnStart. At the end the VoIP service is set up
     * if it is not bound yet, and the call options sheet is always shown, so the user can pick
     * VoIP or the phone number.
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

    /**
     * ACTION_DIAL only pre-fills the dialer with the driver's number; a missing dialer app or a
     * security error shows a toast.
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

    private fun handleBusTracking() {
        // Only shuttles observe stop markers; each success redraws all stop markers and a failure
        // shows a toast.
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
     * Redraws the shuttle stop markers. An empty list means the trip is over. When adhocTracking
     * is non-empty (or null), every stop gets a marker, with special pins where a stop matches the
     * pickup or drop geocode. When it is the empty string, only the last stop is highlighted, as
     * drop once the pickup stop is passed and as pickup before that, the earlier stops get plain
     * pins, and a user who is not signed in gets a "crossed" pin once the pickup stop is passed.
     * Markers are keyed by stop geocode.
     */
    private fun addMarkerForBus(arrayList: ArrayList<MarkerDetail>) {
        if (!this::googleMap.isInitialized) return
        if (arrayList.isEmpty()) {
            previousMarkers.clear()
            onBusTripEnded()
            return
        }
        val newMarkers = HashMap<String, Marker>()
        // A stop refresh counts as fresh ETA data, so the time shown by showErrorForLocation moves
        // forward.
        etaCalculationTime = Calendar.getInstance().timeInMillis

        if (adhocTracking?.isEmpty() != true) {
            val stopMarkerIcon = getBusStopMarkerIcon(
                null, null, R.drawable.ic_stop_pin
            )
            for (details in arrayList) {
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
            if (getUserIsSignedIn() == false) {
                // user is not signed in
                if (viewModel.isPickStopPassed())
                    newMarkers[viewModel.pickUpGeoCord] = onBusCrossUserPickUpLocation()
            }

            val lastDetails: MarkerDetail = arrayList[arrayList.size - 1]
            val markerOptions = getStopsMarkerOptions(
                lastDetails.latLong!!,
                null,
                null,
                getBusStopMarkerIcon(
                    lastDetails.title, lastDetails.eta, if (viewModel.isPickStopPassed())
                        R.drawable.ic_drop_location_pin else R.drawable.ic_pickup_location_pin
                )
            )
            newMarkers[lastDetails.stopGeoCord] = addMarkerForStop(markerOptions)


            val icon = getBusStopMarkerIcon(
                null, null, R.drawable.ic_stop_pin
            )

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

    private fun zoomCameraOnMarker(marker: Marker) {
        // Pans to the marker without changing the user's zoom.
        val zoom = googleMap.cameraPosition.zoom
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(marker.position, zoom)
        )
    }


    /**
     * Clears the whole map, including the cab, route and all stop markers, and leaves one drop pin
     * labelled "trip ended" with the camera on it.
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

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        // Turning a screen reader on expands the sheet; turning it off leaves the sheet as it is.
        if (enabled) {
            mTrackDetailsBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        detector?.stopListening()
        // The voice service is stopped on destroy unless a call is ringing, connecting, outgoing,
        // early or established, so a live call survives the screen closing.
        if (voiceAppService?.latestCallDetails
                ?.getCallState() != CallState.RINGING && voiceAppService?.latestCallDetails
                ?.getCallState() != CallState.ESTABLISHED
            && voiceAppService?.latestCallDetails
                ?.getCallState() != CallState.OUTGOING_INITIATED && voiceAppService?.latestCallDetails
                ?.getCallState() != CallState.CONNECTING
            && voiceAppService?.latestCallDetails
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
     * When the external-map button replaces in-app ETAs, the route and ETA label are removed and a
     * plain drop pin is drawn.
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
        /**
         * Vehicle type and feature key values matched by isVoipCallingEnabledForThisTrip.
         */
        private const val MESSAGE_TYPE_SHUTTLE = "shuttle"
        private const val MESSAGE_TYPE_CAB = "cab"
        private const val MESSAGE_TYPE_RENTAL = "rental"
        private const val VOIP_FEATURE_CAB_LOGOUT="CAB_LOGOUT"
        private const val VOIP_FEATURE_CAB_LOGIN="CAB_LOGIN"
        private const val VOIP_FEATURE_SHUTTLE_LOGIN="SHUTTLE_LOGIN"
        private const val VOIP_FEATURE_SHUTTLE_LOGOUT="SHUTTLE_LOGOUT"
        private const val VOIP_FEATURE_RENTLZ="RENTLZ"
    }

    /**
     * Rental stop markers: the second-to-last stop is the user's pickup and the last is the drop.
     * With two stops, index 0 is the pickup and index 1 the drop; a single stop is treated as the
     * drop. Before pickup, the pickup pin carries the address and ETA in its icon. After pickup,
     * the pickup becomes a plain stop and the drop pin carries them. Intermediate stops show a
     * marshal or stop icon. Stops without coordinates or geocode are skipped, and an empty list
     * ends the trip.
     */
    private fun showMarkerForRental() {
        if (!::googleMap.isInitialized) return
        val markers = HashMap<String, Marker>()
        val stopsList: List<RentalStop> = viewModel.getAllStopToBeDisplayedOnMap()
        if (stopsList.isEmpty()) {
            removePreviousMarkers(previousMarkers)
            onTripEnded()
        } else {
            // Refreshed here so the picked-once ETA request in callForETA also works for rentals.
            hasUserPickedFirstTime = viewModel.isCurrentUserPicked()
            val defaultMarkerIcon = getBusStopMarkerIcon(null, null, R.drawable.ic_stop_pin)
            for (i in stopsList.indices) {
                val stop = stopsList[i]
                val stopLatLng = stop.stopLatLong
                if (stopLatLng != null) {
                    val stopsMarkerOptions: MarkerOptions =
                        when (i) {
                            stopsList.size - 2 -> {
                                if (hasUserPickedFirstTime == true) {
                                    val address = stop.address ?: ""
                                    val eta = stop.eta ?: ""
                                    val markerIcon = getBusStopMarkerIcon(null, null, R.drawable.ic_stop_pin)
                                getStopsMarkerOptions(stopLatLng, eta, address, markerIcon) }
                            else {
                                    val address = stop.address ?: ""
                                    val eta = stop.eta ?: ""
                                    val markerIcon = getBusStopMarkerIcon(address, eta, R.drawable.ic_pickup_location_pin)
                                getStopsMarkerOptions(stopLatLng, null, null, markerIcon) }
                            }

                            stopsList.size - 1 -> {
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
                    if (geoCode != null) {
                        markers[geoCode] = addMarkerForStop(stopsMarkerOptions)
                    }
                }
            }
            updateMarkers(markers, previousMarkers)
        }
    }

    /**
     * Replaces the markers on the map with the new set, then rebuilds the camera bounds from
     * scratch from those markers plus the cab, so earlier pickup and drop points no longer count.
     * Callers pass the previousMarkers field itself, which is why it is cleared before the new
     * markers are added. An empty result with no cab makes build() fail, which is caught and
     * logged.
     */
    private fun updateMarkers(newMarkers: HashMap<String, Marker>, previousMarkers: HashMap<String, Marker>) {
        try {
            if(!previousMarkers.isEmpty())
                removePreviousMarkers(previousMarkers)

            previousMarkers.putAll(newMarkers)


            val iterator: MutableIterator<Map.Entry<String, Marker>> = previousMarkers.entries.iterator()
            boundsBuilder = LatLngBounds.Builder()
            while (iterator.hasNext()) {
                val key: String = iterator.next().key
                previousMarkers[key]?.let { boundsBuilder.include(it.position) }
            }
            if (::cabMarker.isInitialized) boundsBuilder.include(cabMarker.position)
            mLatLngBounds = boundsBuilder.build()
            centerCamera(googleMap, mLatLngBounds)
        }catch (e: Exception){
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Removes every marker in the map from the GoogleMap, then empties the map.
     */
    private fun removePreviousMarkers(previousMarkers: HashMap<String, Marker>) {
        val iterator: MutableIterator<Map.Entry<String, Marker>> = previousMarkers.entries.iterator()
        while (iterator.hasNext()) {
            val key: String = iterator.next().key
            previousMarkers[key]?.remove()
        }
        previousMarkers.clear()
    }

    //<editor-fold desc="VoIP">

    //<editor-fold desc="View Control">
    override fun onVoipCallSelected() {
            if (areAllPermissionsGranted(this)) {
                if(voiceAppService?.isSdkInit != true){
                    showToast(getString(R.string.voip_sdk_not_initialize_message))
                    return
                }
            val intent = Intent(this, VoipActivity::class.java)
            intent.putExtra("driverImage", driverImageUrl)
            val driverName = voiceAppService?.driverName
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

    /**
     * Any feedback dialog still showing is dismissed first so that only one exists; the selected
     * reason and quality are submitted for this trip.
     */
    private fun handleVoipFeedback() {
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

    /**
     * Sends the feedback through the view model and hands the result to VoipFeedbackSubmitHandler,
     * observed with the activity as lifecycle owner.
     */
    private fun submitFeedback(
        context: TrackingActivity,
        selectedReason: String,
        callQuality: String
    ) {
        CallQualityFeedback(
            reason = selectedReason,
            tripId = context.tripId,
            callQualtiy = callQuality
        ).let { feedback ->
            context.viewModel.sendCallQualityFeedback(
                callQualityFeedback = feedback
            ).observe(
                context,
                VoipFeedbackSubmitHandler(
                    activity = context
                )
            )
        }
    }




    //</editor-fold>

    //<editor-fold desc="Manage service connection">

    override fun updateVoipUi(callState: CallState) {
        // Called by the voice service on every call-state change; any state outside the active
        // ones counts as the call having ended.
        updateUiForVoip(state = callState)

        // Call is no longer active, so ask for feedback if needed
        if (callState != CallState.RINGING &&
            callState != CallState.ESTABLISHED &&
            callState != CallState.OUTGOING_INITIATED &&
            callState != CallState.CONNECTING &&
            callState != CallState.EARLY
        ) {
            handleFeedback()
        }
    }

    /**
     * Flags 0 means no auto-create: the binding only connects to a service already started with
     * startService, which initializeBelnonor does first.
     */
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
        // Matches the binding made in onResume; both run only after the service has been started.
        unbindService(connection)
    }

    /**
     * In idle states the app bar is 64 high, the call bar is hidden and the call button gets its
     * normal behaviour back. In active states the bar turns green, the app bar shrinks to 40, the
     * call button only says a call is in progress, and tapping the bar reopens the call screen.
     */
    private fun updateUiForVoip(state: CallState?) {
        //<editor-fold desc="Handle non-established state">
        if (state != CallState.RINGING &&
            state != CallState.ESTABLISHED &&
            state != CallState.OUTGOING_INITIATED &&
            state != CallState.CONNECTING &&
            state != CallState.EARLY

        ) {
            binding.trackingApBar.setHeight(64f, null)
            binding.llVoipCallBar.visibility = View.GONE
            binding.trackCabDetails.btnCall.setOnClickListener {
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
            binding.trackingApBar.setHeight(40f, null)
            binding.llVoipCallBar.visibility = View.VISIBLE
            binding.trackCabDetails.btnCall.setOnClickListener {
                Toast.makeText(this, getString(R.string.already_on_call_txt), Toast.LENGTH_SHORT).show()
            }
            binding.llVoipCallBar.setOnClickListener {
                onVoipCallSelected()
            }
        }
        //</editor-fold>
    }
    //</editor-fold>

    //<editor-fold desc="Duration and alert">
    private fun handleFeedback() {
        // A null duration is not in 0..10, so only short calls or users who never gave feedback
        // are asked. The flag is saved even when the screen is in the background and no dialog is
        // shown.
        if (
            voiceAppService?.latestCallDetails?.callDuration in 0..10 ||
            !sessionManager.voipCallFeedback
        ) {
            sessionManager.setVoipCallFeedbackDone(true)
            if (isActivityInForeground) handleVoipFeedback()
        }
    }
    //</editor-fold>

    //</editor-fold>

    override fun getPresenter(): BasePresenterImpl? = null

    /**
     * Registered in onMapReady as the map-loaded callback; nothing needs to happen when the map
     * finishes loading.
     */
    override fun onMapLoaded() {}
}
