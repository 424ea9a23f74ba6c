/*
 * Runs the office check-in flow. It first settles on a booking, either from an intent extra or
 * from one of several network lookups. It then builds an ordered list of challenge names in the
 * view model and shows one screen per name, always taking the name at the head of the list. Each
 * challenge screen reports back through passedOrderOfChallenge or failedOrderOfChallenge. These
 * remove or re-insert a name and call addNewOrderOfChallenge again, so the head of the list always
 * decides the next screen. When no known name is left, the activity either calls the direct
 * attendance request or calls the clock-in-or-create endpoint and then shows a success screen,
 * opens booking creation, or returns a result to its caller. The check-in mode and the challenge
 * order come from the booking's configuration when it has them, and from the session settings
 * otherwise.
 */
package com.rallevik.ets.workinsync.wfo.checkin.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.ActivityCheckInBinding
import com.rallevik.ets.databinding.AdvanceDelayCutoffDialogBinding
import com.rallevik.ets.fragments.NetworkResponseFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.interfaces.LocationCallListener
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.ProfileOfficeModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.visible
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseFragment
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.checkin.OfficeCheckInMode
import com.rallevik.ets.workinsync.wfo.checkin.di.BookingComponant
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ArogyaSetuAppInstallCheckFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ArogyaSetuStatusCheckFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.FaceMaskScanFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.GatePassGenerateFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.HealthDeclarationFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.NoCheckInFragment
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ScanQrCodeFragment
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the single receiver for the challenge fragments, for NetworkResponseFragment's close
 * callback, and for CheckInResponseFragment's close and scan-again callbacks. Every callback
 * either moves the challenge list forward or returns to MainActivity.
 */
class CheckInActivity : BaseActivity(),
    CheckInActionsCallback, NetworkResponseCallback, CheckInResponseListener {
    /**
     * Set in onCreate before setContentView and used only for the toolbar and the root view.
     */
    private var binding: ActivityCheckInBinding? = null
    /**
     * Holds the state shared by all steps: bookingModel, orderOfChallenges, the challenge result
     * flags, scannedQrCodeString, mLocation and the loader flag. It is created in onCreate before
     * any extra is read.
     */
    private lateinit var viewModel: CheckInViewModel
    /**
     * Filled by bookingComponant.inject in onCreate, before the ViewModelProvider call that needs
     * it.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Nullable, yet it is dereferenced with !! throughout, so every method relies on injection
     * having filled it.
     */
    @JvmField
    @Inject
    var sessionManager: SessionManager? = null
    @JvmField
    @Inject
    var customAnalyticsHelper: CustomAnalyticsHelper? = null
    /**
     * Used only by navigateToCreateBookingPage, which holds back the CreateBookingActivity launch
     * until office prefetching reports completion.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher
    /**
     * The key read from the scanned QR JSON. Its values "PARKING" and "MEAL" choose the success or
     * booking-creation branch.
     */
    private val TYPE = "type"
    /**
     * Only fine location is checked; coarse-only permission counts as not granted in
     * isLocationPermissionGranted.
     */
    private val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    /**
     * Built on first access from the profile's office time zone, so sessionManager must already be
     * injected by then. It gives "now" for gate-pass age checks and for the success-screen time.
     * checkUserIn builds its own DateUtils from the booking time zone instead.
     */
    val dateUtils by lazy {
        DateUtils(sessionManager!!.profileModel.officeTimeZoneId)
    }
    /**
     * Readable from outside with a private setter. A new subcomponent is created for each activity
     * instance in onCreate.
     */
    var bookingComponant: BookingComponant? = null
        private set
    /**
     * Injects dependencies, creates the view model, configures the toolbar and then reads the
     * extras. Extras come last because every later step reads or writes the view model's booking
     * and challenge list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        bookingComponant =
            (application as RalleVikApplication).daggerComponent.bookingComponant().create()
        // Injection runs before super.onCreate, so factory and sessionManager are set before any
        // later step of this method uses them.
        bookingComponant?.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(CheckInViewModel::class.java)
        // When geo_code is present, it is stored on the view model before any request starts.
        if (intent.hasExtra("geo_code"))
            viewModel?.geoCode = intent.getStringExtra("geo_code")
        // Inflated before setSupportActionBar because the toolbar view lives in this binding.
        binding = ActivityCheckInBinding.inflate(layoutInflater)
        setStatusBarColour(R.color.status_bar)
        // The toolbar stays hidden until a challenge fragment is shown; each add...Fragment method
        // calls showToolBar itself.
        hideToolBar()
        setSupportActionBar(binding?.checkInToolbar)
        showBackIcon()
        setToolbarTittle("")
        // The loader observer is registered before readIntentExtras starts its first request.
        observerUILoader()
        setContentView(binding?.root)
        // readIntentExtras may add a fragment into check_in_frame_layout right away, and that
        // container exists only after setContentView.
        readIntentExtras()
        // All back presses go through handleBackPress rather than the default fragment pop.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
    }

    private fun setToolbarTittle(tittle: String) {
        supportActionBar?.title = tittle

    }

    private fun showToolBar() {
        supportActionBar?.show()
    }

    private fun hideToolBar() {
        supportActionBar?.hide()
    }

    private fun showBackIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
    }

    /**
     * Mirrors the view model's loader flag onto the base activity's loader. It is observed with
     * this activity as lifecycle owner, so updates stop once the activity is destroyed.
     */
    private fun observerUILoader() {
        val indicatorLiveData: LiveData<Boolean> = viewModel!!.observerShowLoaderIndicator()
        indicatorLiveData.observe(this) { aBoolean ->
            if (aBoolean) showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            ) else hideNetworkLoader()
        }
    }

    /**
     * Picks the booking source in a fixed priority: a serialized booking extra, then a booking_id
     * lookup, then the my_digi_pass lookup by office guid, and otherwise a lookup for the current
     * date and time. Each successful path ends with initOrderOfChallengesArray followed by
     * addNewOrderOfChallenge, once bookingModel is known (it may still be null).
     */
    private fun readIntentExtras() {

        if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
            val bookingModelString = intent.getStringExtra(BundleConstant.BOOKING_MODEL)
            // The extra holds a Gson-serialized BookingModel; it is parsed synchronously, so
            // challenges are built without waiting for the network.
            val bookingModel: BookingModel = Gson().fromJson(
                bookingModelString,
                BookingModel::class.java
            )
            viewModel?.bookingModel = bookingModel
            initOrderOfChallengesArray()
            addNewOrderOfChallenge()
        } else if (intent.hasExtra("booking_id")) {
            val bookingId = intent.getStringExtra("booking_id")
            // Only the first booking of the returned list is used. An empty or null list leaves
            // bookingModel as it was, and the challenges then come from the settings fallbacks.
            viewModel?.getBookingModelFromBookingId(bookingId!!)
                ?.observe(this@CheckInActivity, { networkResponse ->
                    if (networkResponse.error() != null) {
                        // On error only a toast is shown; no challenge list is built and no screen
                        // is added.
                        showToast(networkResponse.error()!!.message)
                    } else {
                        if (networkResponse.data() != null) {
                            if (!networkResponse.data()!!.isEmpty()) {
                                viewModel?.bookingModel = networkResponse.data()!![0]
                            }
                        }
                        initOrderOfChallengesArray()
                        addNewOrderOfChallenge()
                    }
                })
        } else if ("my_digi_pass".equals(
                intent.getStringExtra("navigation_type"),
                ignoreCase = true
            )
        ) {
            // Reading this property runs its getter, which starts the lookup; the property's value
            // itself is Unit.
            digiPassDetails
        } else {
            // If the extra exists but holds null, toString() turns it into the text "null", which
            // is passed on as nextPage.
            checkIfWFOBookingIsPresentForCurrentDateTime(if (intent.hasExtra(BundleConstant.NEXT_PAGE_REFRENCE)) intent.getStringExtra(
                BundleConstant.NEXT_PAGE_REFRENCE
            ).toString() else "")
        }
    }

    /**
     * Every access starts a new lookup keyed by the profile office guid. When the guid is null, no
     * request is made and no challenge list is built.
     */
    private val digiPassDetails: Unit
        get() {
            viewModel!!.loaderLiveDate?.value = true
            val profileOfficeModel: ProfileOfficeModel? =
                sessionManager!!.profileModel.profileOffice
            val guid = profileOfficeModel?.guid
            if (guid != null) {
                viewModel!!.checkIfBookingExists(guid)
                    .observe(this@CheckInActivity, { bookingModelNetworkResponse ->
                        viewModel!!.loaderLiveDate?.value = false
                        // A null result leaves bookingModel unchanged, but the challenge list is
                        // still built and shown either way.
                        if (bookingModelNetworkResponse.data() != null) viewModel!!.bookingModel = (
                            bookingModelNetworkResponse.data()
                        )
                        initOrderOfChallengesArray()
                        addNewOrderOfChallenge()
                    })
            }
        }

    /**
     * Sends an "api_called" analytics event on every emission, then either "failed" or "success".
     * Errors are logged and passed to handleError, and no challenges are built in that case. On
     * success the returned booking, which may be null, replaces bookingModel before the challenge
     * list is built.
     */
    private fun checkIfWFOBookingIsPresentForCurrentDateTime(nextPage: String) {
        viewModel!!.getBookingForCurrentDateAndTime(nextPage)
            .observe(this, { bookingModelNetworkResponse ->
                customAnalyticsHelper!!.sendEventToAnalytics(
                    "bookings_from_date_range_api",
                    "api_called",
                    null
                )
                if (bookingModelNetworkResponse.error() != null) {
                    customAnalyticsHelper!!.sendEventToAnalytics(
                        "bookings_from_date_range_api",
                        "failed",
                        bookingModelNetworkResponse.error()?.message.toString()
                    )
                    CrashlyticsLogUtil.logException(
                        bookingModelNetworkResponse.error()
                    )
                    handleError(NetworkHelper.getErrorModel(bookingModelNetworkResponse.error(), this))
                } else {
                    customAnalyticsHelper!!.sendEventToAnalytics(
                        "bookings_from_date_range_api",
                        "success",
                        null
                    )
                    viewModel!!.bookingModel = bookingModelNetworkResponse.data()
                    initOrderOfChallengesArray()
                    addNewOrderOfChallenge()
                }
            })
    }

    /**
     * The booking's configuration takes priority; if the booking, its configuration or its mode is
     * null, the settings value officeCheckInModeApp is used. Matching is case-sensitive. For
     * example, "scanQR" gives ScanQR, while "ScanQR" or any unknown text gives NoCheckIn.
     */
    private fun getOfficeCheckInMode(): OfficeCheckInMode {
        val checkInMode =
            if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.configuration == null || viewModel!!.bookingModel!!.configuration!!.officeCheckInMode == null) sessionManager!!.settingsModel!!.officeCheckInModeApp else viewModel!!.bookingModel!!.configuration!!.officeCheckInMode!!
        return when (checkInMode) {
            "scanQR" -> OfficeCheckInMode.ScanQR
            "directCheckIn" -> OfficeCheckInMode.DirectCheckIn
            "digiPass" -> OfficeCheckInMode.DigiPass
            "noCheckIn" -> OfficeCheckInMode.NoCheckIn
            else -> OfficeCheckInMode.NoCheckIn
        }
    }

    /**
     * Builds the challenge list according to the navigation_type extra. For a booking card, it
     * checks the gate-pass status first. A scanned pass adds only the final step. A generated pass
     * adds steps depending on the mode and the pass's age. Otherwise challenges are added in
     * DigiPass or DirectCheckIn mode, followed by the final step. For example, with no gate pass,
     * ScanQR mode and the digipass settings flag off, the list becomes ["scanQrCode"].
     */
    private fun initOrderOfChallengesArray() {
        when (intent.getStringExtra("navigation_type")) {
            "booking_card", "my_digi_pass" -> if (viewModel!!.bookingModel == null) {
                addOrderOfChallengers()
                addScanQrOrGeneratePassInOrderOfChallenges()
            } else {
                // The status comes through safe calls, so a missing gatePassVO gives null, which
                // equals neither constant, and the code falls through to the last branch.
                if (BundleConstant.GATE_PASS_SCANNED.equals(
                        viewModel!!.bookingModel?.gatePassVO?.status,
                        ignoreCase = true
                    )
                ) {
                    addScanQrOrGeneratePassInOrderOfChallenges()
                } else {
                    if (BundleConstant.GATE_PASS_GENERATED.equals(
                            viewModel!!.bookingModel?.gatePassVO?.status,
                            ignoreCase = true
                        )
                    ) {
                        // In NoCheckIn mode none of these three branches runs, so nothing is added
                        // here.
                        if (getOfficeCheckInMode() === OfficeCheckInMode.ScanQR) {
                            addOrderOfChallengersForScanQrCodeFromBookingCard()
                        } else if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                            addOrderOfChallengersForGatePassFromBookingCard()
                        } else if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) {
                            addOrderOfChallengersForGatePassFromBookingCard()
                        }
                    } else {
                        if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                            addOrderOfChallengers()
                        }
                        if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) {
                            addOrderOfChallengers()
                        }
                        addScanQrOrGeneratePassInOrderOfChallenges()
                    }
                }
            }
            "qr_code_scanner" -> if (sessionManager!!.settingsModel!!
                    .isAddOrderOfChallengesInScanQrCode
                && viewModel!!.bookingModel?.status != BundleConstant.GATE_PASS_GENERATED
            ) {
                viewModel!!.orderOfChallenges.add(0, "scanQrCode")
            } else {
                viewModel!!.orderOfChallenges.add(0, "scanQrCode")
            }
            "parking_qr_code_scanner" -> if (viewModel!!.bookingModel?.parking == null) {
                addParkingOrderOfChallengers()
                addScanQrOrGeneratePassInOrderOfChallenges()
            } else {
                if (BundleConstant.GATE_PASS_SCANNED.equals(
                        viewModel!!.bookingModel?.parking?.gatePassVO?.status,
                        ignoreCase = true
                    )
                ) {
                    addScanQrOrGeneratePassInOrderOfChallenges()
                } else {
                    if (BundleConstant.GATE_PASS_GENERATED.equals(
                            viewModel!!.bookingModel?.parking?.gatePassVO?.status,
                            ignoreCase = true
                        )
                    ) {
                        addOrderOfChallengersForGatePassFromParkingBookingCard()
                    } else {
                        if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                            addParkingOrderOfChallengers()
                        }
                        if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) {
                            addParkingOrderOfChallengers()
                        }
                        addScanQrOrGeneratePassInOrderOfChallenges()
                    }
                }
            }
            "meeting_card" -> viewModel!!.orderOfChallenges.add(
                "scanQrCode"
            )
            "create_booking_page" -> addOrderOfChallengers()
            else -> {
            }
        }

    }

    /**
     * Called only for a GENERATED booking-card pass in ScanQR mode. The expiry comes from the
     * booking's cutOffVO.expiryMinutes when present, and otherwise from the settings
     * qrScannerExpiry.
     */
    private fun addOrderOfChallengersForScanQrCodeFromBookingCard() {
        val qrScannerExpiryFromSettings =
            if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.cutOffVO == null || viewModel!!.bookingModel!!
                    .cutOffVO!!.expiryMinutes == null
            ) sessionManager!!.settingsModel!!.qrScannerExpiry else viewModel!!.bookingModel!!.cutOffVO!!.expiryMinutes!!
        // gatePassVO is non-null here, because its status has just matched GATE_PASS_GENERATED.
        val numberOfMinutedBetweenTwoDates = DateUtils.getNumberOfMinutedBetweenTwoDates(
            viewModel!!.bookingModel?.gatePassVO!!.generatedTimeStamp,
            dateUtils.currentMilliSeconds()
        )
        // The comparison is strict. With an expiry of 30, a pass generated 20 minutes ago skips
        // the challenges, while one generated 30 or 45 minutes ago goes to the else branch.
        if (numberOfMinutedBetweenTwoDates < qrScannerExpiryFromSettings) {
            addScanQrOrGeneratePassInOrderOfChallenges()
        } else {
            if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                addOrderOfChallengers()
            }
            if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) {
                addOrderOfChallengers()
            }
            addScanQrOrGeneratePassInOrderOfChallenges()
        }
    }

    /**
     * The parking variant takes its expiry only from the booking's cutOffVO.expiryMinutes, with no
     * settings fallback, so the booking must carry that value.
     */
    private fun addOrderOfChallengersForGatePassFromParkingBookingCard() {
        val miniutesPassedSinceTripIsCompleted = DateUtils.getNumberOfMinutedBetweenTwoDates(
            viewModel!!.bookingModel!!.parking!!.gatePassVO!!.generatedTimeStamp,
            dateUtils.currentMilliSeconds()
        )
        // For example, 10 minutes since the parking pass was generated with an expiry of 15 adds
        // only the final step. At 15 minutes, the parking challenges are added first in DigiPass
        // mode.
        if (miniutesPassedSinceTripIsCompleted < viewModel!!.bookingModel!!.cutOffVO!!.expiryMinutes!!) {
            addScanQrOrGeneratePassInOrderOfChallenges()
        } else {
            if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                addParkingOrderOfChallengers()
            }
            addScanQrOrGeneratePassInOrderOfChallenges()
        }
    }

    /**
     * Used for DigiPass and DirectCheckIn booking cards. An unexpired pass goes straight to the
     * final step; an expired one repeats the full challenge order before the final step.
     */
    private fun addOrderOfChallengersForGatePassFromBookingCard() {
        val miniutesPassedSinceTripIsCompleted = DateUtils.getNumberOfMinutedBetweenTwoDates(
            viewModel!!.bookingModel!!.gatePassVO!!.generatedTimeStamp,
            dateUtils.currentMilliSeconds()
        )
        if (miniutesPassedSinceTripIsCompleted < viewModel!!.bookingModel!!.cutOffVO!!.expiryMinutes!!) {
            addScanQrOrGeneratePassInOrderOfChallenges()
        } else {
            addOrderOfChallengers()
            addScanQrOrGeneratePassInOrderOfChallenges()
        }
    }

    /**
     * Takes challengesOrder from the booking configuration when present, and otherwise from the
     * settings, and hands it to the view model as the new order.
     */
    private fun addOrderOfChallengers() {
        val challengesOrder =
            if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.configuration == null || viewModel!!.bookingModel!!.configuration!!.challengesOrder == null) {
                sessionManager!!.settingsModel!!.challengesOrder
            } else {
                viewModel!!.bookingModel!!.configuration!!.challengesOrder
            }
        viewModel!!.setOrderOfChallenges(challengesOrder)
    }

    /**
     * The parking counterpart of addOrderOfChallengers: it reads parkingOrderOfChallenges from the
     * same two sources in the same priority.
     */
    private fun addParkingOrderOfChallengers() {
        val parkingOrderOfChallenges =
            if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.configuration == null || viewModel!!.bookingModel!!.configuration!!.parkingOrderOfChallenges == null) {
                sessionManager!!.settingsModel!!.parkingOrderOfChallenges
            } else {
                viewModel!!.bookingModel!!.configuration!!.parkingOrderOfChallenges
            }
        viewModel!!.setOrderOfChallenges(parkingOrderOfChallenges)
    }

    /**
     * Appends the closing step to the end of the list. my_digi_pass always gets generateQrCode. A
     * parking scan gets direct_check_in in DirectCheckIn mode and generateQrCode otherwise. For
     * all other navigation types, the settings flag shouldShowDigiPassDetailsWithQrCodeAndScanner
     * wins over the mode, and NoCheckIn mode appends nothing.
     */
    private fun addScanQrOrGeneratePassInOrderOfChallenges() {
        val navigationType = intent.getStringExtra("navigation_type")
        if ("my_digi_pass".equals(navigationType, ignoreCase = true)) {
            viewModel!!.orderOfChallenges.add("generateQrCode")
        } else if ("parking_qr_code_scanner".equals(
                navigationType,
                ignoreCase = true
            )
        ) {
            if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) viewModel!!.orderOfChallenges.add(
                "direct_check_in"
            ) else viewModel!!.orderOfChallenges.add("generateQrCode")
        } else {
            if (sessionManager!!.settingsModel!!.shouldShowDigiPassDetailsWithQrCodeAndScanner) {
                viewModel!!.orderOfChallenges.add("no_checkin_digipass")
            } else if (getOfficeCheckInMode() === OfficeCheckInMode.ScanQR) {
                viewModel!!.orderOfChallenges.add("scanQrCode")
            } else if (getOfficeCheckInMode() === OfficeCheckInMode.DigiPass) {
                viewModel!!.orderOfChallenges.add("generateQrCode")
            } else if (getOfficeCheckInMode() === OfficeCheckInMode.DirectCheckIn) {
                viewModel!!.orderOfChallenges.add("direct_check_in")
            }
        }
    }

    /**
     * Removes the passed name from the list and records the result for the three health checks.
     * Any other name is only removed. It then shows whatever is now at the head.
     */
    override fun passedOrderOfChallenge(challenge: String) {
        viewModel!!.removeOrderOfChallenge(challenge)
        when (challenge) {
            "aarogyasetu" -> {
                viewModel!!.isArogyaSetuCheckPassed = true
            }
            "facemask" -> viewModel!!.isFaceMaskScanPassed = true
            "declaration" -> viewModel!!.isHealthDeclarationPassed = true
        }
        addNewOrderOfChallenge()
    }

    /**
     * A failed aarogyasetu or facemask check is recorded, but the flow continues with the next
     * name. A failed declaration ends the flow at MainActivity. A failed scan re-inserts the
     * scanner at the head and shows it again. generateQrCode failures and unknown names are
     * ignored.
     */
    override fun failedOrderOfChallenge(challenge: String) {
        when (challenge) {
            "aarogyasetu" -> {
                viewModel!!.isArogyaSetuCheckPassed = false
                viewModel!!.removeOrderOfChallenge(challenge)
                addNewOrderOfChallenge()
            }
            "facemask" -> {
                viewModel!!.isFaceMaskScanPassed = false
                viewModel!!.removeOrderOfChallenge(challenge)
                addNewOrderOfChallenge()
            }
            "generateQrCode" -> {
            }
            "declaration" -> {
                viewModel!!.isHealthDeclarationPassed = false
                returnToMainActivity()
            }
            "scanQrCode" -> {
                viewModel!!.orderOfChallenges.add(0, "scanQrCode")
                addNewOrderOfChallenge()
            }
        }
    }

    /**
     * The vehicle QR must be JSON. When a vehicle_guid extra exists, only a QR whose "id" field
     * equals it is accepted, and optString returns an empty string when "id" is missing. For
     * example, a QR with id "V1" against vehicle_guid "V2" only shows a toast. Non-JSON text is
     * logged and ignored.
     */
    override fun onVehicleScanned(vehicleQrCode: String) {
        try {
            if (intent.hasExtra("vehicle_guid")) {
                if (intent.getStringExtra("vehicle_guid") == JSONObject(
                        vehicleQrCode
                    ).optString("id")
                ) sendVehicleQrToMainActivity(vehicleQrCode) else showToast(
                    getString(
                        R.string.please_select_same_vehicle_assigned_to_you
                    )
                )
            } else {
                sendVehicleQrToMainActivity(vehicleQrCode)
            }
        } catch (e: JSONException) {
            CrashlyticsLogUtil.log("Error parsing vehicle QR to JSON")
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Ends this activity with RESULT_OK and the raw QR text under "vehicleQr", for the caller to
     * read from the activity result.
     */
    private fun sendVehicleQrToMainActivity(vehicleQrCode: String) {

        // This local Intent shadows the activity's own intent inside this method.
        val intent = Intent()
        intent.putExtra("vehicleQr", vehicleQrCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Peeks at the head without removing it; removal happens in passedOrderOfChallenge or
     * failedOrderOfChallenge. For example, ["declaration", "scanQrCode"] shows the declaration
     * first, and after it passes, the scanner. An empty list or an unknown name leads to the
     * clock-in-or-create request.
     */
    private fun addNewOrderOfChallenge() {
        val orderOfChallenge: String =
            if (viewModel!!.orderOfChallenges.size > 0) viewModel!!.orderOfChallenges[0] else ""
        when (orderOfChallenge) {
            "aarogyasetu" -> addArogyaSetuFragments()
            "facemask" -> addFaceMaskFragment()
            "generateQrCode" -> addGatePassFragment()
            "scanQrCode" -> addScanQrFragment()
            "declaration" -> addHealthDeclarationFragment()
            "no_checkin_digipass" -> addNoCheckinFragment()
            "direct_check_in" -> checkUserIn()
            else -> navigateToCreateBookingPageOrCheckInIfBookingExists()
        }
    }

    /**
     * Shows the loader, which is hidden again in updateWorkFromOfficeAttendanceStatus's observer.
     * It needs bookingModel to be non-null. A missing permission, a null location, or an exception
     * while requesting updates all lead to sendDefaultLocation, so the attendance request is sent
     * in every case.
     */
    private fun checkUserIn() {
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
        if (isLocationPermissionGranted) {
            try {
                Utility().getLocationUpdate(this, null, object : LocationCallListener {
                    override fun onLocationReceived(location: Location?) {
                        if (location != null) {
                            updateWorkFromOfficeAttendanceStatus(
                                viewModel!!.bookingModel!!,
                                DateUtils(
                                    if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.timezone == null) sessionManager!!.profileModel.officeTimeZoneId else viewModel!!.bookingModel!!.timezone
                                ).currentMilliSeconds(),
                                BundleConstant.CLOCK_IN_ACTION, location
                            )
                        } else {
                            sendDefaultLocation()
                            CrashlyticsLogUtil.log("check in location is null")
                            customAnalyticsHelper!!.sendAnalyticsEvent(
                                "wfo_check_out_button",
                                "location_is_null"
                            )
                        }
                    }
                })
            } catch (e: Exception) {
                sendDefaultLocation()
                CrashlyticsLogUtil.logException(e)
                CrashlyticsLogUtil.log("Check in location is null" + e.message)
            }
        } else {
            CrashlyticsLogUtil.log(" User has permission enabled for location. Check in location is null")
            customAnalyticsHelper!!.sendAnalyticsEvent(
                "notification_helper",
                "location_is_null"
            )
            sendDefaultLocation()
        }
    }

    /**
     * Sends the same clock-in request with a Location whose latitude and longitude are 0.0, used
     * whenever no real fix is available.
     */
    private fun sendDefaultLocation() {
        val location = Location("")
        location.latitude = 0.0
        location.longitude = 0.0
        updateWorkFromOfficeAttendanceStatus(
            viewModel!!.bookingModel!!,
            DateUtils(
                if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.timezone == null) sessionManager!!.profileModel.officeTimeZoneId else viewModel!!.bookingModel!!.timezone
            ).currentMilliSeconds(),
            BundleConstant.CLOCK_IN_ACTION, location
        )
    }

    /**
     * Evaluated afresh on every read, so a permission granted while the activity is open counts at
     * the next check-in.
     */
    private val isLocationPermissionGranted: Boolean
        get() = ContextCompat.checkSelfPermission(
            this,
            locationPermission
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Passes navigation_type on to the view model. On a response it hides the loader and either
     * hands the error to NetworkHelper.handleError or shows a toast chosen by the event. It
     * returns to MainActivity after both outcomes.
     */
    private fun updateWorkFromOfficeAttendanceStatus(
        bookingModel: BookingModel,
        eventTime: Long,
        event: String,
        location: Location?,
    ) {
        val loiveStatustracker = viewModel!!.workFromOfficeAttendanceRequest(
            bookingModel, eventTime, event, location,
            intent.getStringExtra("navigation_type")
        )
        loiveStatustracker.observe(this@CheckInActivity, { listNetworkResponse ->
            hideNetworkLoader()
            if (listNetworkResponse.error() != null) {
                CrashlyticsLogUtil.logException(listNetworkResponse.error())
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(listNetworkResponse.error(), this),
                    this, this
                )
            } else {
                if (event.equals(
                        BundleConstant.CLOCK_IN_ACTION,
                        ignoreCase = true
                    )
                ) showToast(
                    generateCheckOutCheckInMessage(
                        getString(R.string.checked_in_successful),
                        getString(R.string.check_in_successful_at_key),
                        bookingModel
                    )
                ) else showToast(
                    generateCheckOutCheckInMessage(
                        getString(R.string.checked_out_successful),
                        getString(R.string.check_out_successful_at_key),
                        bookingModel
                    )
                )
            }
            returnToMainActivity()
        })
    }

    /**
     * With singleShiftOperations, the result is only checkMessage plus a trailing space. Otherwise
     * it is checkTimeMessage, a space, the current time formatted as dd/MM/yyyy HH:mm:ss, and
     * another space. The time zone is the booking's, or the profile's timezone when the booking
     * has none.
     */
    private fun generateCheckOutCheckInMessage(
        checkMessage: String,
        checkTimeMessage: String,
        bookingModel: BookingModel,
    ): String {
        val datePrefix = StringBuilder()
        val timezone =
            if (bookingModel.timezone == null) sessionManager!!.profileModel.timezone else bookingModel.timezone
        datePrefix.append(
            DateUtils.stringFromDateTime(
                (DateUtils(timezone).currentDateTime()),
                "dd/MM/yyyy HH:mm:ss"
            )
        )
        datePrefix.append(" ")
        return if (sessionManager!!.settingsModel!!.singleShiftOperations) checkMessage + " " else checkTimeMessage + " " + datePrefix
    }

    /**
     * The fragment tag "NoCheckInFragment.fragment" is what handleBackPress looks up. The
     * back-stack entry is named with GatePassGenerateFragment.TAG, so changeToolBarText gives it
     * the gate-pass title, which is empty.
     */
    private fun addNoCheckinFragment() {
        hideToolBar()
        val noCheckInFragment = NoCheckInFragment.newInstance(true)
        val fragmentManager = getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(GatePassGenerateFragment.TAG)
        fragmentTransaction.replace(
            R.id.check_in_frame_layout,
            noCheckInFragment,
            "NoCheckInFragment.fragment"
        )
            .commitAllowingStateLoss()
    }

    /**
     * With a null errorCode, it shows a green-tick NetworkResponseFragment with the check-in time.
     * Otherwise it shows CheckInResponseFragment. The caller passes isParking true for MEAL scans,
     * together with the meal model, and passes the response's errorMessage as bookingId.
     */
    private fun showSuccessScreen(
        errorCode: Int?,
        parkingModel: BookingParkingModel?,
        bookingId: String?,
        isParking: Boolean = false,
    ) {

        // sending the success event
        customAnalyticsHelper!!.sendEventToAnalytics("check_in_successful")

        hideToolbar()
        // Uses dateUtils, so this time is in the profile office time zone, not the booking's.
        val successMessage = if (sessionManager!!.settingsModel.singleShiftOperations) getString(R.string.checked_in_successful) else getString(
            R.string.check_in_successful_at_key
        ) + " " + DateUtils.stringFromDateTime(
            dateUtils.currentDateTime(), "dd/MM/yyyy HH:mm:ss"
        )
        setStatusBarColour(R.color.status_bar)
        if (errorCode != null) {
            if (parkingModel != null && !isParking) {
                // For a non-meal response, the returned parking model is stored on the booking so
                // CheckInResponseFragment receives it inside bookingModel.
                viewModel!!.bookingModel?.parking = parkingModel
            }
            if (isParking) {
                val timezone =
                    if (viewModel!!.bookingModel == null || viewModel!!.bookingModel!!.timezone == null) sessionManager!!.profileModel.officeTimeZoneId else viewModel!!.bookingModel!!.timezone
                // A missing signInTime is formatted from 0L in the chosen time zone.
                val startDate = DateUtils(timezone).stringFromLong(
                    parkingModel?.signInTime ?: 0L,
                    "EEE, MMM dd"
                )
                val startTime = DateUtils(timezone).stringFromLong(
                    parkingModel?.signInTime ?: 0L,
                    "hh:mm a"
                )
                val fragment: Fragment = CheckInResponseFragment.getInstance(
                    errorCode,
                    viewModel!!.bookingModel,
                    viewModel!!.scannedQrCodeString,
                    bookingId,
                    true,
                    startDate,
                    startTime,
                    getFoodType(parkingModel?.extras),
                    parkingModel?.premise ?: ""
                )
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.check_in_frame_layout,
                    fragment,
                    CheckInResponseFragment.TAG
                ).commitAllowingStateLoss()
            } else {
                val fragment = CheckInResponseFragment.getInstance(
                    errorCode, viewModel!!.bookingModel, viewModel!!.scannedQrCodeString, bookingId
                )
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(
                    R.id.check_in_frame_layout,
                    fragment,
                    CheckInResponseFragment.TAG
                ).commitAllowingStateLoss()
            }
        } else {
            // hideSystemUI is called only on the green-tick path.
            hideSystemUI()
            val networkResponseFragment = NetworkResponseFragment.newInstance(
                R.drawable.ic_green_tick, successMessage, "", true, this
            )
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.check_in_frame_layout,
                networkResponseFragment,
                NetworkResponseFragment.TAG
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Accepts either an object with a "mealData" array or a plain array, and returns the "name" of
     * its first element only. A null input, a JSON primitive, or a missing name gives an empty
     * string.
     */
    private fun getFoodType(mealsDataObject: JsonElement?): String {
        var mealsType = ""
        if (mealsDataObject == null) return mealsType
        if (mealsDataObject.isJsonObject) {
            val mealsData = mealsDataObject.asJsonObject
            val firstItem = mealsData.getAsJsonArray("mealData")[0]
            val meal = firstItem.asJsonObject
            mealsType = meal.getAsJsonPrimitive("name")?.asString ?: return ""
        } else if (mealsDataObject.isJsonArray) {
            val mealsData = mealsDataObject.asJsonArray
            val firstItem = mealsData[0]
            val meal = firstItem.asJsonObject
            mealsType = meal.getAsJsonPrimitive("name")?.asString ?: return ""
        }
        return mealsType
    }

    /**
     * Sends the employee guid and buid to the clock-in-or-create endpoint. A network error and a
     * response with error set both show the error dialog, and meeting bookings then also finish
     * with a false result. On success, requestType CREATE opens booking creation; otherwise the
     * scanned QR's type chooses the parking, meal, meeting or plain success path.
     */
    private fun navigateToCreateBookingPageOrCheckInIfBookingExists() {
        val empGuid = sessionManager!!.profileModel.empGuid
        val buid = sessionManager!!.buid
        viewModel!!.clockInOrCreateBooking(empGuid, buid!!)
            .observe(this@CheckInActivity, { networkResponse ->

                customAnalyticsHelper!!.sendEventToAnalytics(
                    "clock_in_from_qr_api",
                    "api_called",
                    null
                )
                if (networkResponse.error() != null) {

                    customAnalyticsHelper!!.sendEventToAnalytics(
                        "clock_in_from_qr_api",
                        "failed",
                        networkResponse.error()?.message
                    )

                    CrashlyticsLogUtil.logException(networkResponse.error())
                    showCustomErrorDialog(
                        NetworkHelper.getErrorModel(networkResponse.error(), this).mMessage,
                        false,
                        "",
                        false
                    )
                    // With ignoreCase false, only the exact text "MEETING" matches. A null
                    // bookingType compares as not equal.
                    if (viewModel!!.bookingModel?.bookingType.equals(
                            "MEETING",
                            ignoreCase = false
                        )
                    ) goToMeetingWebView(false)
                } else if (networkResponse.data()!!.error!!) {

                    customAnalyticsHelper!!.sendEventToAnalytics(
                        "clock_in_from_qr_api",
                        "failed",
                        networkResponse.data()?.errorMessage
                    )

                    showCustomErrorDialog(
                        networkResponse.data()!!.errorMessage ?: "", false, "",
                        false
                    )
                    if (viewModel!!.bookingModel?.bookingType.equals(
                            "MEETING",
                            ignoreCase = false
                        )
                    ) goToMeetingWebView(false)
                } else {

                    customAnalyticsHelper!!.sendEventToAnalytics(
                        "clock_in_from_qr_api",
                        "success",
                        null
                    )

                    try {
                        // scannedQrCodeString must be JSON; if it is not, the exception is
                        // logged and the user is returned home.
                        val params =
                            JSONObject(viewModel!!.scannedQrCodeString)
                        // requestType CREATE is checked before the QR type, so a CREATE response
                        // opens booking creation whatever the scanned code says.
                        // navigateToCreateBookingPage parses the QR again inside this try block.
                        if (networkResponse.data()!!.requestType.equals("CREATE", ignoreCase = true)) navigateToCreateBookingPage(
                            networkResponse.data()!!
                        ) else if (params.has(TYPE) && params.getString(
                                TYPE
                            ) == "PARKING"
                        ) showSuccessScreen(
                            networkResponse.data()!!.errorCode,
                            networkResponse.data()!!.usersBooking?.firstOrNull()?.parking,
                            networkResponse.data()
                                ?.errorMessage, false
                        ) else if (params.has(TYPE) && params.getString(
                                TYPE
                            ) == "MEAL"
                        ) showSuccessScreen(
                            networkResponse.data()!!.errorCode,
                            networkResponse.data()!!.usersBooking?.firstOrNull()?.meals,
                            networkResponse.data()
                                ?.errorMessage, true
                        ) else {
                            if (viewModel!!.bookingModel?.bookingType.equals(
                                    "MEETING",
                                    ignoreCase = false
                                )
                            ) {
                                // A meeting check-in shows a toast and finishes with result true
                                // instead of showing a success screen.
                                showToast(getString(R.string.check_in_successfully))
                                goToMeetingWebView(true)
                            } else showSuccessScreen(null, null, null, false)
                        }
                    } catch (e: Exception) {
                        CrashlyticsLogUtil.logException(e)
                        returnToMainActivity()
                    }
                }
            })
    }

    /**
     * Public and called from the clock-in error paths. The header appears only when requested, and
     * the icon is hidden unless isLoaderIcon, although the error drawable is always set on it.
     * Proceed opens MainActivity with REFRESH_BOOKINGS unless this activity is already finishing.
     */
    fun showCustomErrorDialog(
        message: String, isHeaderNeeded: Boolean = false, headerText: String = "",
        isLoaderIcon: Boolean = false,
    ) {
        val binding = AdvanceDelayCutoffDialogBinding.inflate(LayoutInflater.from(this), null, false)
        if (isHeaderNeeded) {
            binding.headerTv.visible()
            binding.headerTv.text = headerText
        }
        if (!isLoaderIcon) {
            binding.loaderIc.visibility = View.GONE
        }
        binding.loaderIc.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_error))
        val dialog = DialogHelper.showDialogWith(this, binding.root)
        binding.messageTv.text = message
        binding.proceed.setOnClickListener {
            if (!isFinishing) {
                startActivity(mainActivityIntent)
            }
            dialog.run()
        }
    }

    /**
     * A new Intent is built on every read, carrying REFRESH_BOOKINGS set to true.
     */
    private val mainActivityIntent: Intent
        get() {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(BundleConstant.REFRESH_BOOKINGS, true)
            return intent
        }

    /**
     * Ends this activity with result code 78, with the boolean under "check_in_response" telling
     * the caller whether check-in succeeded.
     */
    private fun goToMeetingWebView(check_in_response: Boolean) {
        val intent = Intent()
        intent.putExtra("check_in_response", check_in_response)
        setResult(78, intent)
        finish()
    }

    /**
     * Copies the first user booking into the CreateBookingActivity extras. A PARKING QR passes the
     * parking model; any other QR passes a SeatModel built from the token and premise fields.
     * geo_code is "latitude,longitude" from mLocation; for example, 12.9 and 77.6 give
     * "12.9,77.6". The launch waits for office prefetching, and this activity is not finished
     * here.
     */
    private fun navigateToCreateBookingPage(createBookingRequest: CreateBookingRequest) {
        val intent = Intent(this, CreateBookingActivity::class.java)
        if (createBookingRequest.usersBooking?.get(0) != null) {
            val userBooking = createBookingRequest.usersBooking?.get(0)
            // The QR-dependent extras are skipped when no code was scanned; the shift, office and
            // time extras are added in either case.
            if (viewModel!!.scannedQrCodeString != null) {
                val params =
                    JSONObject(viewModel!!.scannedQrCodeString)
                if (params.has(TYPE) && params.getString(TYPE) == "PARKING") {
                    intent.putExtra("request_type", "PARKING")
                    intent.putExtra(
                        BundleConstant.PARKING,
                        userBooking!!.parking
                    )
                } else {
                    intent.putExtra("request_type", "SEAT_SCAN")
                    val seatModel = SeatModel()
                    seatModel.seatId = userBooking!!.tokenId
                    seatModel.floorId = userBooking.premiseId
                    seatModel.seatName = userBooking.tokenName
                    seatModel.floorName = userBooking.premiseName
                    // The cast selects putExtra's Parcelable overload.
                    intent.putExtra(BundleConstant.SELECTED_SEAT, seatModel as Parcelable)
                }
            }
            intent.putExtra("login_shift_id", userBooking!!.loginShiftId)
            intent.putExtra("logout_shift_id", userBooking.logoutShiftId)
            intent.putExtra(BundleConstant.SELECTED_OFFICE, userBooking.officeId)
            intent.putExtra("start_time", userBooking.startTime)
            intent.putExtra("end_time", userBooking.endTime)
            intent.putExtra("scanned_qrcode", viewModel!!.scannedQrCodeString)
        } else {
            CrashlyticsLogUtil.log("User Bookings is null")
        }
        if (viewModel!!.mLocation != null) intent.putExtra(
            "geo_code",
            viewModel!!.mLocation!!.latitude.toString() + "," + viewModel!!.mLocation!!.longitude
        )
        if (officePrefetcher.isPrefetchCompleted) {
            startActivity(intent)
        } else {
            showNetworkLoader(
                R.drawable.ic_mis_logo, getString(R.string.please_wait_message)
            )
            // The loader stays on until the prefetch LiveData emits true; a false emission changes
            // nothing.
            officePrefetcher.getPrefetchLiveData()
                .observe(this@CheckInActivity, { isCompleted ->
                    if (isCompleted) {
                        hideNetworkLoader()
                        startActivity(intent)
                    }
                })
        }
    }

    /**
     * Always opens MainActivity with "refresh_bookings" set to true and finishes this activity, so
     * the check-in screen is not left behind on the back stack.
     */
    private fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("refresh_bookings", true)
        startActivity(intent)
        finish()
    }

    /**
     * Like the other add...Fragment methods, this shows the toolbar, sets its title, and replaces
     * the frame content under a back-stack name equal to the fragment TAG, which changeToolBarText
     * later maps back to the same title.
     */
    private fun addFaceMaskFragment() {

        customAnalyticsHelper!!.sendEventToAnalytics("face_mask")

        showToolBar()
        val faceMaskTittle = getString(R.string.face_mask_toolbar_text)
        setToolbarTittle(faceMaskTittle)
        val faceScanFragment =
            FaceMaskScanFragment.newInstance()
        val fragmentManager =
            getSupportFragmentManager()
        val fragmentTransaction =
            fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(
            FaceMaskScanFragment.TAG
        )
        fragmentTransaction.replace(
            R.id.check_in_frame_layout,
            faceScanFragment,
            FaceMaskScanFragment.TAG
        )
            .commitAllowingStateLoss()
    }

    /**
     * Same replace-and-push pattern for the health declaration step. Its outcome is recorded in
     * isHealthDeclarationPassed, and a failure ends the flow.
     */
    private fun addHealthDeclarationFragment() {

        customAnalyticsHelper!!.sendEventToAnalytics("health_declaration")

        showToolBar()
        val healthDeclarationTittle = getString(R.string.covid_declaration_tittle)
        setToolbarTittle(healthDeclarationTittle)
        val healthDeclarationFragment =
            HealthDeclarationFragment.newInstance()
        val fragmentManager = getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(HealthDeclarationFragment.TAG)
        fragmentTransaction.replace(
            R.id.check_in_frame_layout,
            healthDeclarationFragment,
            HealthDeclarationFragment.TAG
        ).commitAllowingStateLoss()
    }

    /**
     * The settings flag isArogyaSetuStatusCheckEnable chooses between the status-check screen and
     * the app-install-check screen. Each gets its own title and back-stack name.
     */
    private fun addArogyaSetuFragments() {

        customAnalyticsHelper!!.sendEventToAnalytics("arogya_setu")

        showToolBar()
        val fragmentManager =
            getSupportFragmentManager()
        val fragmentTransaction =
            fragmentManager.beginTransaction()
        if (sessionManager!!.settingsModel.isArogyaSetuStatusCheckEnable) {
            val arogyaSetuTittle = getString(R.string.arogya_setu_status_check_tool_bar_text)
            setToolbarTittle(arogyaSetuTittle)
            val arogyaSetuStatusCheckFragment =
                ArogyaSetuStatusCheckFragment.newInstance()
            fragmentTransaction.addToBackStack(
                ArogyaSetuStatusCheckFragment.TAG
            )
            fragmentTransaction.replace(
                R.id.check_in_frame_layout,
                arogyaSetuStatusCheckFragment, ArogyaSetuStatusCheckFragment.TAG
            ).commitAllowingStateLoss()
        } else {
            val arogyaSetuTittle = getString(R.string.arogya_setu_tittle)
            setToolbarTittle(arogyaSetuTittle)
            val arogyaSetuCheckFragment =
                ArogyaSetuAppInstallCheckFragment.newInstance()
            fragmentTransaction.addToBackStack(
                ArogyaSetuAppInstallCheckFragment.TAG
            )
            fragmentTransaction.replace(
                R.id.check_in_frame_layout,
                arogyaSetuCheckFragment, ArogyaSetuAppInstallCheckFragment.TAG
            ).commitAllowingStateLoss()
        }
    }

    /**
     * The scanner screen's back-stack name lets handleBackPress and changeToolBarText recognise
     * it.
     */
    private fun addScanQrFragment() {

        customAnalyticsHelper!!.sendEventToAnalytics("sacn_qr")

        showToolBar()
        val scqQrTittle = getString(R.string.scan_qr_tittle)
        setToolbarTittle(scqQrTittle)
        val scanQrCodeFragment =
            ScanQrCodeFragment.newInstance()
        val fragmentManager = getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(ScanQrCodeFragment.TAG)
        fragmentTransaction.replace(
            R.id.check_in_frame_layout,
            scanQrCodeFragment,
            ScanQrCodeFragment.TAG
        ).commitAllowingStateLoss()
    }

    /**
     * Requires the navigation_type extra and passes it to the fragment. This step is reached only
     * through addScanQrOrGeneratePassInOrderOfChallenges, and for my_digi_pass it is the only
     * closing step.
     */
    private fun addGatePassFragment() {

        customAnalyticsHelper!!.sendEventToAnalytics("gate_pass")

        showToolBar()
        val digiPassTittle = getString(R.string.digi_pass)
        setToolbarTittle(digiPassTittle)
        val navigationtype = intent.getStringExtra("navigation_type")!!
        val gatePassFragment =
            GatePassGenerateFragment.newInstance(navigationtype)
        val fragmentManager =
            getSupportFragmentManager()
        val fragmentTransaction =
            fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(
            GatePassGenerateFragment.TAG
        )
        fragmentTransaction.replace(
            R.id.check_in_frame_layout,
            gatePassFragment,
            GatePassGenerateFragment.TAG
        )
            .commitAllowingStateLoss()
    }

    /**
     * Checks screens in a fixed order. A gate-pass or no-check-in screen goes home. A scanner
     * finishes silently for meetings or vehicle scans and goes home otherwise. Anything else pops
     * the back stack when it has more than one entry; at one entry or fewer, create_booking_page
     * finishes and every other flow goes home.
     */
    private fun handleBackPress() {
        val gatePassFragment =
            getSupportFragmentManager().findFragmentByTag(
                GatePassGenerateFragment.TAG
            )
        if (gatePassFragment != null && gatePassFragment is GatePassGenerateFragment) {
            onNetworkResponseClosed()
            return
        }
        val noCheckInFragment =
            getSupportFragmentManager().findFragmentByTag(
                "NoCheckInFragment.fragment"
            )
        if (noCheckInFragment != null && noCheckInFragment is NoCheckInFragment) {
            onNetworkResponseClosed()
            return
        }
        val scanQrFragment =
            getSupportFragmentManager().findFragmentByTag(
                ScanQrCodeFragment.TAG
            )
        if (scanQrFragment != null && scanQrFragment is ScanQrCodeFragment) {
            // Finishing without setResult leaves the default canceled result for the caller.
            if (viewModel!!.bookingModel?.bookingType.equals(
                    "MEETING",
                    ignoreCase = false
                )
            ) {
                finish()
            } else if (intent.hasExtra("vehicle_guid")) {
                finish()
            } else {
                onNetworkResponseClosed()
            }
            return
        }
        // Requiring more than one entry keeps the first challenge screen from being popped, which
        // would leave the frame empty.
        if (getSupportFragmentManager().backStackEntryCount > 1) {
            getSupportFragmentManager().popBackStack()
            // The title is taken from the entry at index 0, the bottom of the back stack, right
            // after the pop is queued.
            changeToolBarText()
        } else if ("create_booking_page".equals(
                intent.getStringExtra("navigation_type"),
                ignoreCase = true
            )
        ) {
            finish()
        } else {
            onNetworkResponseClosed()
        }
    }

    /**
     * Maps a back-stack entry name to its toolbar title. A gate-pass name clears the title, and
     * any unknown name shows the back-to-home text.
     */
    private fun changeToolBarText() {
        val backEntry =
            getSupportFragmentManager().getBackStackEntryAt(0)
        val tag = backEntry.name
        if (tag == ScanQrCodeFragment.TAG) {
            val scqQrTittle = getString(R.string.scan_qr_tittle)
            setToolbarTittle(scqQrTittle)
        } else if (tag == GatePassGenerateFragment.TAG) {
            setToolbarTittle("")
        } else if (tag == ArogyaSetuAppInstallCheckFragment.TAG) {
            val arogyaSetuTittle = getString(R.string.arogya_setu_tittle)
            setToolbarTittle(arogyaSetuTittle)
        } else if (tag == ArogyaSetuStatusCheckFragment.TAG) {
            val arogyaSetuTittle = getString(R.string.arogya_setu_status_check_tool_bar_text)
            setToolbarTittle(arogyaSetuTittle)
        } else if (tag == HealthDeclarationFragment.TAG) {
            val healthDeclarationTittle = getString(R.string.covid_declaration_tittle)
            setToolbarTittle(healthDeclarationTittle)
        } else if (tag == FaceMaskScanFragment.TAG) {
            val faceMaskTittle = getString(R.string.face_mask_toolbar_text)
            setToolbarTittle(faceMaskTittle)
        } else {
            val defTittle = getString(R.string.bacK_to_home_page)
            setToolbarTittle(defTittle)
        }
    }

    /**
     * Activity results, such as those from camera or permission screens the scanner may open, are
     * forwarded to ScanQrCodeFragment only while it is attached under its tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (getSupportFragmentManager().findFragmentByTag(
                ScanQrCodeFragment.TAG
            ) != null
        ) {
            val fragment =
                getSupportFragmentManager().findFragmentByTag(
                    ScanQrCodeFragment.TAG
                )
            (fragment as ScanQrCodeFragment?)!!.handleOnActivityResult(resultCode, requestCode)
        }
    }

    /**
     * This activity uses no MVP presenter; its logic goes through CheckInViewModel.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Closing the green-tick success screen, and most back-press paths, end here at MainActivity.
     */
    override fun onNetworkResponseClosed() {
        returnToMainActivity()
    }

    override fun onCheckInResponseClosed() {
        returnToMainActivity()
    }

    /**
     * Reuses the failed-scan path, which re-inserts scanQrCode at the head of the list and shows
     * the scanner again.
     */
    override fun onScanAgainTapped() {
        failedOrderOfChallenge("scanQrCode")
    }

    companion object

}
