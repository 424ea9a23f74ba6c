package com.rallevik.ets.tracking

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.belnonor.voice.CallState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.communications.ContactLessSigninHelper
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.extension.getVehicleGuid
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.SocketConnectionHelper
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CabTrackModel
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.Otp
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.spotbooking.network.network.ServiceFactory
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.CabLocationResponse
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.LatLngInterpolator
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class TrackingActivity : BaseActivity(),
    OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback,
    DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener,
    TrackingScreenCallback {
    private lateinit var binding: ActivityTrackingBinding
    private var googleMap: GoogleMap? = null
    private var dateUtils: DateUtils? = null
    private var mScreenHeight = 0
    private var mScreenWidth = 0
    private var mPadding = 0
    private var socketConnectionHelperOrg: SocketConnectionHelper? = null
    lateinit var networkManager: NetworkManager

    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    lateinit var sessionManager: SessionManager

    private val locationUpdate = "location_update"

    private var cab: Cab? = null
    private var cabMarker: Marker? = null
    private var mUserPickUpMarker: Marker? = null
    private var mUserSignInDropMarker: Marker? = null
    private var isDistanceMatrixEnabled = false
    private var isETANotCalled = true
    private var mLatLngBounds: LatLngBounds? = null
    private var boundsBuilder: LatLngBounds.Builder? = null
    private val polylineStrokeWidth = 8f
    private val permissionRequestCodeLocation = 1
    private var serviceFactory: ServiceFactory? = null
    private var etaCalculationTime: Long = 0
    private val contactLessSignInHelper: ContactLessSigninHelper by lazy {
        ContactLessSigninHelper(networkManager)
    }
    /**
     * Defaults to "LOGOUT" until trip data says otherwise.
     */
    private var direction: String? = "LOGOUT"
    private var adhocTracking: String? = ""
    private var isSocketConnected = false
    private var isViewETAOnTrackPageEnabled = false
    private var isAnimationInProgress = false
    private var cabOrBusMarkerOptions: MarkerOptions? = null
    private var mLastCabDetailModel: CabTrackModel? = null
    private var tripDetailModel: TripDetailModel? = null
    private lateinit var viewModel: TrackingViewModel
    private var formattedDuration: String? = ""
    private var isETAvailable = false
    private var tripId: String = ""
    /**
     * Lazy, so the address is fixed at first read; if that read happens before tripDetailModel is
     * set it stays null.
     */
    private val mPickupAddress: String? by lazy {
        tripDetailModel?.pickupLocation?.address
    }
    private val mDropAddress: String? by lazy {
        tripDetailModel?.dropLocation?.address
    }
    private var isNoShow = false
    private var isCabLocationNotFoundMessageDisplayed = false
    private val mMarkerHashMap: HashMap<String?, Marker?> = HashMap<String?, Marker?>()
    private var shouldShowPassengersMarker = true
    private var mShouldShowETA = true
    private var polyline: ArrayList<Polyline?> = ArrayList<Polyline?>()
    private var isServiceStarted = false
    private var currentCabTrackingDetails: CabTrackModel? = null
    private var currentUser: CopassangerModel? = null
    private var passengerModelList: MutableList<CopassangerModel>? = null
    private var passengersMapPickupOrder: LinkedHashMap<Int?, CopassangerModel?>? = null
    private var permissionIndex = 0
    private var hasUserPickedFirstTime = false
    private var isUserPickedSendToAPI = false
    private val mLatLngInterpolator: LatLngInterpolator.LinearFixed by lazy { LatLngInterpolator.LinearFixed() }
    /**
     * ETA cut-off, in seconds.
     */
    private val cutOffTimeInSecondForETA = 10
    private var cabLocationResponse: CabLocationResponse? = null
    private var scheduleStatus: String? = ""
    private var driverVaccination: String? = ""
    private var driverRating: String? = ""
    private var driverTripCount: String? = ""
    private var driverTemperature: String? = ""
    private var message: String? = ""
    private var driverImageUrl: String? = null
    private var isActivityInForeground = false
    /**
     * Marker move animation length, in milliseconds.
     */
    private val animationDurationMillis = 2000

    private var permissionsToRequest: MutableList<String> = ArrayList()
    private var detector: AccessibilityObserver? = null

    private var previousMarkers: HashMap<String?, Marker?> = HashMap<String?, Marker?>()
    private val millisConst = 1000L
    private var timeInterval = 0
    private var showToastForSingIn = true
    private var mActualUserStwId = 0
    private var mTrackDetailsBottomSheet: BottomSheetBehavior<LinearLayout?>? = null

    //Belnonor
    private var voiceAppService: NewVoiceAppService? = null

    private val mPermissionSequentialOnStart: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                // Each grant moves on to the next permission, so permissions are asked one at a
                // time, in list order.
                requestNextPermissionOnStart()
            } else {
                // permissionIndex is expected to point at the permission just refused; if it is
                // past the end of permissionsToRequest this lookup throws.
                val permissionErrorMessage = getPermissionErrorMessage(permissionsToRequest[permissionIndex])
                PermissionHelper().showPermissionExplanationMessage(this, permissionErrorMessage)
            }
        }

    // Signs the user in with the vehicle QR code returned by the scanner.
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A null QR passes null for both the vehicle id and the raw code.
                val vehicleQr = result.data?.getStringExtra("vehicleQr")
                contactLessSignInHelper.apply {
                    initActivity(this@TrackingActivity)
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

    private val mPermissionSequential: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted == true) {
                requestNextPermission()
            } else {
                // Same lookup as the start-up chain: a denial stops the sequence and shows the
                // reason for the permission at permissionIndex instead of asking for the next one.
                val permissionErrorMessage = getPermissionErrorMessage(permissionsToRequest[permissionIndex])
                PermissionHelper().showPermissionExplanationMessage(this, permissionErrorMessage)
            }
        }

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
                    // Feedback is asked for when the call lasted at most 10 whole seconds, or when
                    // the session does not yet hold a feedback flag; the flag is then set before
                    // the feedback flow runs.
                    if (callTimeInSeconds in 0L..10L || !sessionManager.getVoipCallFeedback()) {
                        sessionManager.setVoipCallFeedbackDone(true)
                        handleVoipFeedback()
                    }
                }
            }
        }

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast holds only for a binder from NewVoiceAppService bound in this process; any
            // other binder throws ClassCastException.
            val binder = service as NewVoiceAppService.LocalBinder
            voiceAppService = binder.getService()
            voiceAppService?.setTrackingScreenUpdateListener(this@TrackingActivity)
            // With no call details yet, the screen is drawn for CallState.NONE so it matches the
            // service's state as soon as it binds.
            updateUiForVoip(voiceAppService?.latestCallDetails?.callState ?: CallState.NONE)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only called when the service process dies unexpectedly; the reference is dropped so
            // no calls go to a dead service.
            voiceAppService = null
        }
    }


    /**
     * Reads the trip once from the intent and caches it; later calls return the cached model.
     * Throws if "trip_data" is missing, but can still return null when the extra is not a
     * TripDetailModel.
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
     * settingModel must be initialised before this runs or the lateinit access throws.
     */
    private fun showTripOtp() {
        val otp: Otp? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent
            .getParcelableExtra("trip_otp", Otp::class.java)
        else intent.getParcelableExtra<Parcelable?>("trip_otp") as? Otp

        if (otp != null) {
            // When schedule OTPs are enabled handleOtp owns the OTP views and the method returns
            // early, skipping the hide below.
            if (settingModel.showScheduleOtp) {
                handleOtp(otp)
                return
            } else {
                binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
                binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
            }
        }

        // Covers a missing or wrongly typed "trip_otp" extra.
        if (otp == null) {
            hideOtpView()
        }

        // Reached whenever no OTP was handled, so the row OTP view always ends up hidden on that
        // path.
        binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
    }

}
