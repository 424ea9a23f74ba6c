/*
 * Runs the form for booking a work-from-office day: office, start and end dates, login and logout
 * shifts, transport toggles, desk, meal, parking, booking reason, a recurring schedule and
 * optional dynamic "other details". Form state lives in CreateBookingViewModel. Tap listeners
 * write into it, and the LiveData observers registered in init redraw the views and call
 * checkForEnableBookButton after each change. The request type read from the intent sets which
 * fields can be edited, the book button label and which sources pre-fill the form: edit model,
 * intent extras, employee preference or defaults. Pickers and result screens open as fragments in
 * one shared container, and handleBackPress pops them and restores the form. Submitting goes
 * through requestUpsertBooking, which routes to a success, recurring-result, check-in or
 * approval-preview screen.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.databinding.DisclaimerPopUpBinding
import com.rallevik.ets.databinding.WaitForNetworkRequestBinding
import com.rallevik.ets.fragments.NetworkResponseFragment
import com.rallevik.ets.fragments.ParkingSelectionFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.models.DisclaimerModel
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.selfbooking.activity.createbooking.MealBookingFragment
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.markAsNotRequired
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.utils.setSize
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.common.WFOReasonSelectionFragment
import com.rallevik.ets.workinsync.common.activity.BookingApprovalPreviewActivity
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingCutOff
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseFragment
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.adapter.AllOtherDetailsAdapter
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.BookingShiftSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.OfficeListFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.ParkingSelectionWebView
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingResponseFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.OtherDetailsFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.getAllOtherDetails
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.ShiftTransportLogicModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.TeammateInfo
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.VehicleCreationFragment
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.VehicleDetailsFragment
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * Hosted fragments call back through the implemented listeners. onClosed, onFragmentClosed and
 * onRecurringBackPressed all pop through handleBackPress. onNetworkResponseClosed,
 * onRecurringCancelPressed and onCheckInResponseClosed return to the home screen.
 * onScanAgainTapped opens the scanner, and onVehicleSavedSuccessfully continues to the parking
 * list.
 */
class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
        NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView,
        CloseFragmentCallback {

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Holds the prefetched office list. getOfficeList copies it into the view model, and the
     * no-dates branch of initSelectedDateRange passes it to setStartDate.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    /**
     * Subcomponent created and injected in onCreate, then exposed through getDaggerComponant.
     */
    private var componant: CreateBookingComponant? = null

    /**
     * Injected factory used in onCreate to create viewModel.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Internal rather than private, so code elsewhere in the module can reach the form's views.
     */
    internal lateinit var binding: ActivityCreateBookingBinding

    internal lateinit var viewModel: CreateBookingViewModel

    @Inject lateinit var sessionManager: SessionManager

    /**
     * Built in onCreate from the profile office time zone. It turns shift hours and minutes into
     * the labels shown for the login and logout shifts.
     */
    private lateinit var dateUtils: DateUtils

    /**
     * Null and false both mean no office has been handled yet. observerSelectedOffice sets it to
     * true on the first successful office, and every later office change takes the reset branch
     * instead.
     */
    private var isDateInitForFirstTime: Boolean? = null

    /**
     * Null until handleDefaultSeatSelection has decided about a default seat. Once it is true, no
     * further default-seat request is made. On the request path it becomes true only when the
     * response arrives.
     */
    private var isDefaultSeatSynced: Boolean? = null

    /**
     * Set when a success screen is shown. While it is true, a back press with an empty back stack
     * does not finish the activity.
     */
    private var isSuccessMessageShowing: Boolean = false

    /**
     * Set on every tap of the login transport switch. The login transport observer reads it once
     * to announce the unselection to accessibility services, then clears it.
     */
    private var loginUnselectionSpeak: Boolean = false

    /**
     * Logout counterpart of loginUnselectionSpeak, set by the logout switch tap and cleared after
     * the announcement.
     */
    private var logoutUnselectionSpeak: Boolean = false

    /**
     * Passed as both time arguments of every shift list request made by this class.
     */
    private val defaultShiftTime: String = "-1"

    /**
     * Stays CREATE unless the intent carries "request_type". Editability, button labels and
     * several branches read it.
     */
    private var bookingRequestType: BookingRequestType = BookingRequestType.CREATE

    /**
     * Filled once in registerRepeatEveryDayListeners with the seven day chips. The chip at index i
     * stands for day number i + 1.
     */
    private val dateList: MutableList<TextView> = mutableListOf()

    /**
     * Analytics detail strings sent when the office list or a shift list comes back empty.
     */
    private val LIST_IS_EMPTY = "List is empty"
    private val RESPONSE_IS_EMPTY = "response is empty"

    /**
     * Screen names sent to analytics from init, chosen by whether the flow started from a scan.
     */
    private val SCAN_QR_PAGE = "scan_qr_code_page"

    private val BOOKING_PAGE = "booking_page"

    private val PREMISE_TYPE_NAME = "premiseTypeName"

    /**************** Iw names ******************************************/
    private val bookingReasonLayout = "bookingReasonLayout"
    /**
     * These strings, with the neighbouring ones, are analytics event names sent when the view of
     * the same name is tapped.
     */
    private val mealLayout = "mealLayout"
    private val seatCancelIw = "seatCancelIw"
    private val mealCancelIw = "mealCancelIw"
    private val parkingCancelIw = "parkingCancelIw"
    private val logoutShiftSelectionLayout = "logoutShiftSelectionLayout"
    private val loginShiftSelectionLayout = "loginShiftSelectionLayout"
    private val createBookingParkingLayout = "createBookingParkingLayout"
    private val dateSelectionLayout = "dateSelectionLayout"
    private val officeLayout = "officeLayout"
    private val bookingBookSeatButton = "bookingBookSeatButton"
    private val bookingLogoutCabRequiredSwitch = "bookingLogoutCabRequiredSwitch"
    private val bookingLoginCabRequiredSwitch = "bookingLoginCabRequiredSwitch"

    /**
     * scheduleEventId of the login shift last seen by observerLoginShiftSelection, as a string, or
     * empty before any. It is sent to the shift picker and to the shift list requests.
     */
    private var selectedLoginShiftId: String = ""

    /**
     * Injection and view model creation happen before super.onCreate. Injected fields and
     * viewModel are therefore already set when super.onCreate restores any saved fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        binding = ActivityCreateBookingBinding.inflate(layoutInflater)
        (application as RalleVikApplication).getDaggerComponent().createBookingComponant().create().also { componant = it }.inject(this)

        // Needs sessionManager, so it must follow injection.
        dateUtils = DateUtils(sessionManager.getProfileModel().officeTimeZoneId)

        // Scoped to this activity, so the form state survives configuration changes.
        viewModel = ViewModelProvider(this, factory).get(CreateBookingViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)

        hideToolbar()
        setSupportActionBar(binding.createBookingToolbar)
        showBackIcon()

        // Dynamic fields are fetched once before the form is set up
        if (OtherDetailsHelper.getDynamicFields().isNullOrEmpty() && sessionManager.getSettingsModel().enableDynamicFields) {
            // The loader covers the dynamic-field fetch. The form stays unbuilt until init runs
            // from the observer.
            showNetworkLoader()
            // The observer is bound to this activity's lifecycle and removed after the first
            // result, so init() runs only once.
            val dynamicForms = viewModel.getDynamicForms()
            dynamicForms.observe(this) { state ->
                hideNetworkLoader()
                // The loader is hidden on every emission, before the state is checked. States
                // other than Success and Error do nothing, and the observer stays attached until
                // one of those two arrives.
                when (state) {
                    is NetworkState.Success -> {
                        dynamicForms.removeObservers(this)
                        OtherDetailsHelper.setDynamicFields(state.data.dynamicData)
                        init()
                    }
                    is NetworkState.Error -> {
                        dynamicForms.removeObservers(this)
                        // On failure the form is still built, but with no cached fields, so
                        // showOrHideOthersDetails hides the other-details section.
                        customAnalyticsHelper.sendAnalyticsEvent(eventName = "dynamic_field_api_failed")
                        init()
                    }
                }
            }
        } else {
            // Fields are already cached, or the feature is off, so the form is built at once.
            init()
        }

        // Every back press goes through backPressed, which can swallow it during a parking QR scan
        // flow.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            }
        )
    }

    /**
     * Order matters. initBookingRequestType must run before isNavigateFromScanFirst,
     * initBookButtonState and handleOfficeSelectionUI, because all three branch on
     * bookingRequestType. setEditBookingModel must run before initSelectedDateRange, initParking
     * and the preference branch, because they read the edit model. Listeners and observers are
     * registered first, so they are in place before any value is set here.
     */
    private fun init() {
        binding.bookingDetailsLayout.visibility = View.VISIBLE
        registerOfficeSelectionTapListener()
        registerDateSelectionTapListener()
        registerParkingCancelTapListener()
        registerMealCancelTabListener()
        registerLoginShiftSelectionTapListener()
        registerParkingSelectionTapListener()
        registerLogoutShiftSelectionListener()
        registerLoginTransportToggle()
        registerLogoutTransportToggle()
        registerCreateBookingRequest()
        registerBookingReasonTapListener()
        registerSeatCancelTapListener()
        registerRepeatBookingCheckBoxListener()
        registerRepeatEveryListeners()
        registerRepeatEveryDayListeners()
        registerRepeatTillDateClickListener()
        registerNoOfRepeatDaysListener()
        observerSelectedOffice()
        observerLoginShiftSelection()
        observerLogoutShiftSelection()
        observeLoginShiftTransportLogic()
        observeLogoutShiftTransportLogic()
        observerParkingList()
        observerSelectedSeat()
        observerSelectedMeal()
        observeBookingReason()
        observerSelectedParking()
        observerTheStartAndEndDate()
        observeRepeatBooking()
        observerRepeatsEverySelection()
        setEditBookingModel()
        observeParkingWaitingList()
        initBookingRequestType()
        // True only for SEAT_SCAN and PARKING request types. It hides parking and recurring
        // options and blocks date taps.
        viewModel.isNavigateFromScanFirst = isNavigateFromScanFirst()
        if (viewModel.isNavigateFromScanFirst) {
            customAnalyticsHelper.sendScreenNameEvent(SCAN_QR_PAGE)
            setToolbarTittle(getString(R.string.scan_qr_tittle))
            // Kept as a raw string. isScannedQrOfficeOrFloor later parses it as a JSON object.
            viewModel.scannedQRCode = intent?.getStringExtra("scanned_qrcode")
        } else {
            customAnalyticsHelper.sendScreenNameEvent(BOOKING_PAGE)
            setToolbarTittle(getString(R.string.bookings))
        }
        if (intent.hasExtra("geo_code")) {
            viewModel.setGeocode(intent.getStringExtra("geo_code"))
        }
        // Disables the button and sets its label for the request type before any field is filled.
        initBookButtonState()
        handleOfficeSelectionUI()
        initSelectedDateRange()
        setAccessibilityText()
        initParking()
        // Employee preferences apply only when the setting is on and the request type is not EDIT,
        // CONVERSION or EMPLOYEE_SEARCH. In that case the update-preference checkbox appears, and
        // its value starts as true in the view model. Otherwise the office, seat and office list
        // are filled straight away. initSelectedDateRange, called above, can also fill them when
        // date extras are present.
        if (isPreferenceEnabled()) {
            viewModel.setUpdateEmployeePreference(true)
            binding.updatePreferenceCheckBox.visibility = View.VISIBLE
            setCheckBoxChangeListener()
        } else {
            binding.updatePreferenceCheckBox.visibility = View.GONE
            initBookingFormFilling()
        }
        // Runs last, so required markers and section visibility reflect the settings after
        // everything above has been set.
        initBookingPageWithGlobalProperties()
    }

    /**
     * Two-way binding between the repeat-count field and the view model. distinctUntilChanged ends
     * the loop. Typing "12" stores 12, the observer writes "12" back, and the text watcher stores
     * 12 again. That equal value is then dropped, so the loop stops. Clearing the field stores 0,
     * and the observer shows "0".
     */
    private fun registerNoOfRepeatDaysListener() {
        // setSelection puts the cursor after the rewritten text, so typing continues at the end.
        viewModel.getRepeatNoOfDays().distinctUntilChanged().observe(this) {
            binding.noOfRepeatEveryDays.setText("$it")
            binding.noOfRepeatEveryDays.setSelection("$it".length)
        }
        // Text that is not a number, or empty text, becomes 0. checkForEnableBookButton then keeps
        // the button disabled for a daily repeat.
        binding.noOfRepeatEveryDays.doAfterTextChanged {
            viewModel.setRepeatNoOfDays(it?.toString()?.toIntOrNull() ?: 0)
            checkForEnableBookButton()
        }
    }

    /**
     * The section appears only when dynamic fields are enabled and some are cached. Only then are
     * the fragment-result listener, the edit data and the clear button wired up.
     */
    private fun showOrHideOthersDetails() {
        val isEnableOtherDetails = sessionManager.getSettingsModel().enableDynamicFields && !OtherDetailsHelper.getDynamicFields().isNullOrEmpty()

        binding.apply {
            otherDetailLayout.isVisible = isEnableOtherDetails
            if (isEnableOtherDetails){
                binding.apply {
                    // Registered here, so results from the other-details screen are handled only
                    // when the section exists.
                    observeFragmentBack()
                    // In edit mode the booking's saved dynamic data seeds the map that
                    // goToOtherDetailsScreen later hands to the fragment.
                    val selectedBookingModelWhenEdit = this@CreateBookingActivity.viewModel.getSelectedBookingModelWhenEdit()
                    val specialRequests = selectedBookingModelWhenEdit?.specialRequests ?: listOf()
                    if (selectedBookingModelWhenEdit != null){
                        this@CreateBookingActivity.viewModel.setOtherDetailsMapData(selectedBookingModelWhenEdit.extraData?.dynamicData)
                    }
                    // Any mandatory dynamic field marks the header as required.
                    // checkForDataFilledForEnableBookButton also demands map data in that case.
                    if (OtherDetailsHelper.getDynamicFields()?.hasMandatoryField() == true){
                        binding.otherDetailHeader.markAsRequired()
                    }
                    binding.otherDetailHeader.setOnClickListener { goToOtherDetailsScreen() }
                    // The summary list starts with the edited booking's specialRequests. For a new
                    // booking the list is empty, so the summary stays hidden.
                    binding.recyclerViewOtherDetails.adapter = allOtherDetailsAdapter
                    updateOtherDetailsAdapter(list = specialRequests)
                    // Clearing empties the view model items. Calling updateOtherDetailsAdapter
                    // with its default empty list hides the summary, even though visible is true.
                    binding.imgOtherDetailClear.setOnClickListener {
                        this@CreateBookingActivity.viewModel.setOtherDetailsItems(emptyList())
                        updateOtherDetailsAdapter(visible = true)
                        checkForEnableBookButton()
                    }
                }
            }
        }
    }
    /**
     * Passed to the adapter, so a tap on any summary row reopens the other-details screen.
     */
    private val onOtherDetailsClicked: () -> Unit = {
        goToOtherDetailsScreen()
    }

    /**
     * Created on first access, after onOtherDetailsClicked has been initialised.
     */
    private val allOtherDetailsAdapter by lazy { AllOtherDetailsAdapter(onOtherDetailsClicked) }

    /**
     * The summary shows only when visible is true and the list is non-empty. The adapter receives
     * the list either way, so cleared data also empties its rows.
     */
    private fun updateOtherDetailsAdapter(visible: Boolean = true, list: List<String> = emptyList()) {
        binding.layoutAllOtherDetail.isVisible = (visible && list.isNotEmpty())
        allOtherDetailsAdapter.update(list)
    }

    /**
     * Holds the shift pick that runs after the login shifts are fetched in the team-calendar flow.
     * The instance method of the same name calls it.
     */
    companion object
    {

        /**
         * Picks the login shift and then the logout shift for the booking date.
         * A pre-selected shift id is used when it is present in the received shifts,
         * otherwise a default shift is picked.
         *
         * @param activity A reference to the CreateBookingActivity
         * @param bookingDate Date for which user is booking a seat
         * @param preSelectedLoginShiftId Shift schedule event id of the login shift to pre-select, if any
         * @param preSelectedLogoutShiftId Shift schedule event id of the logout shift to pre-select, if any
         * @param startTime Start time passed to the logout shifts api
         * @param bookingResponse Response of the login shifts api
         */
        private fun fillTheShiftsFromSelected(
            activity: CreateBookingActivity, bookingDate: String, preSelectedLoginShiftId: String?,
            preSelectedLogoutShiftId: String?, startTime: String, bookingResponse: NetworkResponse<BookingShiftsModel>
        ) {
            activity.customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "api_called", null)
            // A successful response must carry loginShifts. The !! throws if data or the list is
            // missing.
            if (bookingResponse.error() == null) {
                /**
                 * We will check the "preSelectedLoginShiftId" against the ids of the shifts of loginModel.
                 * If "preSelectedLoginShiftId" is in one of the shifts of loginModel then
                 * we will set that to selected shift else we will select the first shift of
                 * the shifts list of loginModel as default selected shift.
                 */
                val loginShifts = bookingResponse.data()?.loginShifts!!
                // With shifts [A, B, C] and B pre-selected, B is chosen. With an unknown or null
                // id, A is chosen. An empty list gives null.
                val selectedLoginShift: BookingShiftResponseModel? =
                    loginShifts.firstOrNull { it.scheduleEventId == preSelectedLoginShiftId }
                        ?: loginShifts.firstOrNull()
                activity.viewModel.setSelectedLoginShift(selectedLoginShift)

                // Sent as both time arguments of the logout shift request.
                val defaultShiftTime = activity.defaultShiftTime
                /**
                 * Observe the result of logoutShifts api.
                 */
                val selectedLogOutShift = activity.viewModel.getSelectedLoginShift()?.scheduleEventId ?: ""
                // Observed for the activity's lifetime. Each emission re-runs the pick below.
                activity.viewModel.observeLogoutShiftsList(
                    defaultShiftTime, defaultShiftTime, bookingDate, startTime, selectedLogOutShift
                )
                    .observe(activity) { logOutResponse ->
                        logOutResponse.error()?.let {
                            activity.customAnalyticsHelper.sendEventToAnalytics(
                                "login_logout_shift_api_called",
                                "failed", it.message
                            )
                            activity.hideNetworkLoader()
                            NetworkHelper.handleError(NetworkHelper.getErrorModel(it, activity.applicationContext), activity.applicationContext, activity)
                            return@observe
                        }
                        /**
                         * Once the log out shift api response is ready, extract the data from the response.
                         */
                        var selectedLogoutShift: BookingShiftResponseModel? = null
                        /**
                         * Get the list of logout shifts from response.
                         * The first log out shift which is later than the login shift is the default one.
                         * The loop stops early when the pre-selected log out shift is found.
                         */
                        for (logoutShiftResponseModel in logOutResponse.data()?.logoutShifts!!) {
                            // Without a login shift no logout shift counts as later.
                            // Comparison uses the model's compareTo, so "later" means whatever
                            // ordering BookingShiftResponseModel defines.
                            if (selectedLoginShift != null && logoutShiftResponseModel > selectedLoginShift) {
                                // The first later shift is kept as a fallback, so a later
                                // pre-selected match can still override it. Take shifts L1 ≤ login
                                // < L2 < L3 in compareTo order with L3 pre-selected: L2 is kept,
                                // then L3 matches and the loop breaks. If L1 was pre-selected
                                // instead, it never passes the outer check, so L2 is used.
                                if (selectedLogoutShift == null) {
                                    selectedLogoutShift = logoutShiftResponseModel
                                }
                                /**
                                 * If we have received the exact shift event id which has been selected by user, then we will
                                 * populate the same one otherwise we will populate the first later one.
                                 */
                                if (logoutShiftResponseModel.scheduleEventId == preSelectedLogoutShiftId &&
                                    logoutShiftResponseModel.compareTo(selectedLoginShift) > 0
                                ) {
                                    // Stopping here keeps the pre-selected shift from being
                                    // replaced by later entries.
                                    selectedLogoutShift = logoutShiftResponseModel
                                    break
                                }
                            }
                        }
                        // Stays null when no logout shift orders after the login shift, which
                        // leaves the book button disabled.
                        activity.viewModel.setSelectedLogoutShift(selectedLogoutShift)
                        /**
                         * Observe data from intent.
                         */
                        if (activity.intent.hasExtra("team_mate_info")) {
                            activity.intent.getParcelableExtra<TeammateInfo>("team_mate_info")
                                .let {
                                    activity.viewModel.teamMateInfo = it
                                    activity.goToSeatBooking()
                                    activity.hideNetworkLoader()

                                }
                        }
                    }
            } else {
                // A failed login shift request sets neither shift. The error is logged, the loader
                // hidden and the error shown.
                activity.customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed", bookingResponse.error()?.message)
                activity.hideNetworkLoader()
                NetworkHelper.handleError(NetworkHelper.getErrorModel(bookingResponse.error(), activity.applicationContext), activity.applicationContext, activity)
            }
        }
    }

    /**
     * Gives the parking, desk and meal rows a spoken custom action label.
     */
    private fun setAccessibilityText() {
        binding.createBookingParkingLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.select_parking),"")
        binding.seatLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.choose_desk),"")
        binding.mealLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.select_meals_content_Desc),"")
    }

    /**
     * Collected in lifecycleScope, so collection stops when the activity is destroyed. Each
     * emission goes to the collector, which receives this activity.
     */
    private fun observeParkingWaitingList() {
        lifecycleScope.launchWhenCreated {
            viewModel.waitingListParkingSlots.collect(ParkingWaitingListCollector(this@CreateBookingActivity))
        }
    }


    /**
     * Marks the always-required headers, sets the transport icons, and applies the single-shift
     * and single-day settings before building the other-details section.
     */
    private fun initBookingPageWithGlobalProperties() {
        binding.startDateHeader.markAsRequired()
        binding.endDateHeader.markAsRequired()
        binding.officeHeader.markAsRequired()
        binding.bookingLoginHeader.markAsRequired()
        binding.bookingLogoutHeader.markAsRequired()
        binding.repeatTillHeader.markAsRequired()
        OtherDetailsHelper.getDynamicFields()?.let {
            if (it.hasMandatoryField()) {
                binding.otherDetailHeader.markAsRequired()
            }
        }
        handleTransportIcons()
        // In single-shift mode, shifts are filled automatically by
        // fillTheLoginAndLogoutShiftsForSingleShift, so the shift rows are hidden.
        if (sessionManager.getSettingsModel().singleShiftOperations)
            binding.shiftsParent.isVisible = false
        // Applied once here. observeRepeatBooking checks the same setting before it shows the end
        // date again.
        if (sessionManager.getSettingsModel().restrictBookingSingleDay)
            handleSingleDayBookings()
        showOrHideOthersDetails()
    }

    /**
     * Receives the fields edited on the other-details screen. It returns to the form, stores
     * non-empty results, refreshes the summary and re-checks the button. An empty result leaves
     * the stored items unchanged.
     */
    private fun observeFragmentBack() {
        supportFragmentManager.setFragmentResultListener("FRAGMENT_OTHER_DETAILS",this){
            _, result ->
            showBookingOptions()
            // Android 13 and later use the typed getParcelableArrayList overload. Older versions
            // use the untyped one. A missing list becomes empty.
            var data: List<Field> = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                result.getParcelableArrayList("DYNAMIC_FIELDS",Field::class.java)?.toList()?: emptyList()
            else
                result.getParcelableArrayList<Field>("DYNAMIC_FIELDS")?.toList()?: emptyList()
            // Only a non-empty result replaces the view model items and the summary rows.
            val isOtherDataEnable= data.isNotEmpty()
            if(isOtherDataEnable){
                viewModel.setOtherDetailsItems(data)
                updateOtherDetailsAdapter(true, data.getAllOtherDetails(this))
            }
            // Posted, so the scroll runs after the layout reflects the visibility changes made
            // above.
            binding.scrollview.post {
                binding.scrollview.fullScroll(View.FOCUS_DOWN)
            }
            checkForEnableBookButton()
        }
    }

    /**
     * Opens the other-details editor over the form with the current mapped data. The result comes
     * back through the listener from observeFragmentBack.
     */
    private fun goToOtherDetailsScreen() {
        setToolbarTittle(getString(R.string.title_other_details))
        val fragment = OtherDetailsFragment()
        // The fragment receives the current map, so previously entered values show up again.
        fragment.arguments = bundleOf("DYNAMIC_FORM_MAPPED_DATA" to viewModel.getOtherDetailsMapData())
        binding.bookingDetailsLayout.isVisible = false
        binding.seatBookingContainer.isVisible = true
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.seat_booking_container,
                fragment,
                OtherDetailsFragment::class.simpleName
            )
            addToBackStack(OtherDetailsFragment::class.simpleName)
            // Added to the back stack, so back returns to the form. commitAllowingStateLoss does
            // not throw if state was already saved.
            commitAllowingStateLoss()
        }
    }

    /**
     * Runs after every successful office selection. It keeps the date range within the office's
     * limits, then refreshes the desk, transport rows, parking, meal and recurring sections for
     * that office.
     */
    private fun initBookingPageWithOfficeData() {
        if (viewModel.selectedBookingModelWhenEdit != null) {
            initSelectedDateRange()
        } else {
            // The last bookable date is today in the office time zone plus bulkScheduleAllowedDays
            // from the office, or the global value. The string is parsed with toLong, so a
            // non-numeric value throws. With day D today and 14 days allowed, the limit is D+14.
            val currentDate = DateUtils(viewModel.selectedOffice?.timezone).currentDateTime().plusDays(
                (
                    viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays
                        ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                    ).toLong(),
            ).toLocalDate()

            // If the selected start date is a holiday of the selected office, reset the date range.
            val startDate = viewModel.startDateValue?.let {
                // Formatted as yyyy-MM-dd, so only holiday entries in exactly that form match.
                DateUtils.stringFromDateTime(it, "yyyy-MM-dd")
            }
            // Example with limit D+14: a start on a holiday or on D+20 resets the range. A start
            // on D+10 with an end on D+20 moves the end back to D+10.
            if (viewModel.selectedOffice?.configuration?.holidayDates?.contains(startDate) == true) {
                initSelectedDateRange()
            } else if (currentDate < viewModel.startDateValue) {
                // If the last bookable date is before the start date, reset the date range.
                initSelectedDateRange()
            } else if (currentDate < viewModel.endDateValue) {
                // If the last bookable date is before the end date,
                // then set the end date to the start date.

                viewModel.setEndDate(viewModel.startDateValue!!)
            }
            viewModel.getStartDate()
        }
        handleSeatBookingUI()
        handleVisibilityOfParkingAvailabilityOption()
        handleParkingUIAsPerProperty()
        handleMealsOptionVisibility()
        // Recurring bookings need the office setting (or the global one when the office has none)
        // and no single-day restriction.
        if ((
                viewModel.selectedOfficeConfiguration?.enableRecurringBookings
                    ?: sessionManager.settingsModel.enableRecurringBookings
                ) &&
            !sessionManager.settingsModel.restrictBookingSingleDay
        ) {
            // Every branch sets the repeat count to 2. Only the visibility of the recurring
            // section differs.
            val isNewBooking = viewModel.selectedBookingModelWhenEdit == null
            // Recurring bookings are offered only for new bookings not started from a scan
            val shouldShowLayout = isNewBooking && !viewModel.isNavigateFromScanFirst
            // Edited bookings and bookings started from a scan never show the recurring section.
            if (shouldShowLayout) {
                binding.recurringBookingParentLayout.visibility = View.VISIBLE
                viewModel.setRepeatNoOfDays(2)
            } else {
                binding.recurringBookingParentLayout.visibility = View.GONE
                viewModel.setRepeatNoOfDays(2)
            }
        } else {
            binding.recurringBookingParentLayout.visibility = View.GONE
            viewModel.setRepeatNoOfDays(2)
        }
    }

    /**
     * A non-empty transportDisplayText replaces the default label on both transport rows. With
     * isShuttleRequired the icons switch to the shuttle drawable at a 22 by 20 size.
     */
    private fun handleTransportIcons() {
        if (sessionManager.settingsModel.transportDisplayText.isNotEmpty()) {
            binding.bookingLoginCabRequiredTv.text = sessionManager.settingsModel.transportDisplayText
            binding.bookingLogoutCabRequiredTv.text = sessionManager.settingsModel.transportDisplayText
        }
        // The transport observers repeat this same icon choice each time they redraw a row.
        if (sessionManager.settingsModel.isShuttleRequired) {
            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
            binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
            binding.loginCabRequiredIcon.setSize(22f, 20f)
            binding.logoutCabRequiredIcon.setSize(22f, 20f)
        } else {
            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
            binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
        }
    }

    /**
     * INVISIBLE keeps the end date's space in the layout, and the start header reads as a plain
     * date.
     */
    private fun handleSingleDayBookings() {
        binding.endDateLayout.visibility = View.INVISIBLE
        binding.startDateHeader.text = getString(R.string.date)
    }

    /**
     * Returns true only when employee preferences are enabled and the request type is not EDIT,
     * CONVERSION or EMPLOYEE_SEARCH.
     */
    private fun isPreferenceEnabled() = if (sessionManager.settingsModel.isEmployeePreferenceEnable) {
        !(
            bookingRequestType == BookingRequestType.EDIT ||
                bookingRequestType == BookingRequestType.CONVERSION ||
                bookingRequestType == BookingRequestType.EMPLOYEE_SEARCH
            )
    } else {
        false
    }

    /**
     * Mirrors the view model dates onto the form. A start date change re-checks meal and parking
     * eligibility and hides the next-day label. An end date change updates both end date texts and
     * re-checks the button.
     */
    private fun observerTheStartAndEndDate() {
        // A null start date throws at the !! below.
        viewModel.getStartDate().observe(this) {
            handleMealsOptionVisibility()
            binding.nextDayShiftTv.visibility = View.GONE
            // getFormattedString returns null only when settingsModel is null, and then no
            // analytics event is sent.
            getFormattedString(
                it!!,
            )?.let { formattedDate ->
                customAnalyticsHelper.sendDateSelectedSuccessfullyEvent(formattedDate)
            }
            binding.startDate.text = getFormattedString(it)
            binding.startDateLayout.contentDescription = "${getString(R.string.start_date_layout_content_desc)} ${
                getFormattedString(
                    it,
                )
            }"
            // Parking availability depends on the start date, so it is re-checked on every start
            // date change.
            checkForParkingLayout()
        }
        // The same end date also fills the repeat-till text used by recurring bookings.
        viewModel.getEndDate().observe(this) {
            setDateAsText(binding.repeatTillDate, it)
            binding.endDate.text = getFormattedString(it!!)
            binding.endDateLayout.contentDescription = "${getString(R.string.end_date_layout_content_desc)} ${
                getFormattedString(
                    it,
                )
            }"
            checkForEnableBookButton()
        }
    }

    /**
     * A start date outside the parking cut-off window greys out parking and clears any selection
     * and waiting list. Otherwise parking becomes tappable again.
     */
    private fun checkForParkingLayout() {
        if (!viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff)) {
            greyOutParking()
            resetParking()
        } else {
            showParking()
        }
    }

    /**
     * Opens the date picker for the repeat-till date. It is added without a container or back
     * stack entry. endDate supplies the allowed day count and sends an analytics event on every
     * read.
     */
    private fun openSingleDateSelectionFragment() {
        val selectFragment = DateSelectionFragment.newInstance(
            0,
            3,
            endDate,
        )
        supportFragmentManager
            .beginTransaction()
            .add(selectFragment, "DateSelectFragment")
            .commitAllowingStateLoss()
    }

    /**
     * The text and its icon open the same picker.
     */
    private fun registerRepeatTillDateClickListener() {
        binding.repeatTillDate.setOnClickListener {
            openSingleDateSelectionFragment()
        }

        binding.repeatTillDateIcon.setOnClickListener {
            openSingleDateSelectionFragment()
        }
        binding.repeatTillDate.setAccessibilityDelegate(
            ConversationAccessibilityDelegate(
                getString(R.string.recurring_booking_repeat_till_custom_action),
                "",
            ),
        )
    }

    /**
     * Assigns day numbers 1 to 7 to the chips day0 to day6 in order, and redraws them whenever the
     * selection changes.
     */
    private fun registerRepeatEveryDayListeners() {
        var day = 1
        dateList.add(binding.day0)
        dateList.add(binding.day1)
        dateList.add(binding.day2)
        dateList.add(binding.day3)
        dateList.add(binding.day4)
        dateList.add(binding.day5)
        dateList.add(binding.day6)
        // The day numbering wraps after 7 in moveToNextDayInWeek, but seven chips starting at 1
        // end exactly at 7.
        for(view in dateList){
            setDateViewWithClickListener(view, day)
            day = moveToNextDayInWeek(day)
        }

        val startDayOfWeek = 1
        // Weekly-off days are drawn unclickable. Other days are selected when the set contains
        // their number. With weekly off {1, 7} and selection {2, 4}: day0 and day6 are
        // unclickable, day1 and day3 are selected, and the rest are unselected.
        viewModel.getRepeatEveryDaySelection().observe(this) {
            for(viewIndex in dateList.indices){
                val dayNumber = viewIndex + 1 //dayNumber starts from 1 hence viewIndex starting from 0 need to be incremented
                // sessionManager weekly-off entries use the same 1-to-7 numbers as the chips.
                if(sessionManager.getWeeklyOff().contains(dayNumber)){// to check if that day is unavailable
                    setUnClickable(dateList[viewIndex])
                }else{// for selectable days
                    if(it.contains(viewIndex + startDayOfWeek))
                        setSelectedWithRoundedCorners(dateList[viewIndex])
                    else
                        setUnSelectedWithRoundedCorners(dateList[viewIndex])
                }
            }
            checkForEnableBookButton()
        }
    }

    /**
     * Selects the provided view for letting user select particular date
     * takes the 'day' as parameter to know which view to be selected on which parameter clicked
     */
    private fun setDateViewWithClickListener(view: TextView, day: Int) {
        // Only the day number goes to the view model. The selection observer in
        // registerRepeatEveryDayListeners then redraws every chip.
        view.setOnClickListener {
            viewModel.handleClickOnRepeatEveryDay(day)
        }
        val announce:String = view.context.getString(R.string.select_day_custom_action_accessibility_delegate)
            view.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");
        val weekName = getWeekName(day)
        view.text = weekName
    }

    /**
     * Maps 1 to 7 onto the su, m, tu, w, th, f and sa string resources. Any other value gives an
     * empty label.
     */
    private fun getWeekName(day: Int):String{
        val dayName = when(day){
            1 -> getString(R.string.su)
            2 -> getString(R.string.m)
            3 -> getString(R.string.tu)
            4 -> getString(R.string.w)
            5 -> getString(R.string.th)
            6 -> getString(R.string.f)
            7 -> getString(R.string.sa)
            else -> ""
        }
        return dayName
    }

    /**
     * The two repeat modes work like radio options. Each tap stores its mode, and
     * observerRepeatsEverySelection redraws both.
     */
    private fun registerRepeatEveryListeners() {
        binding.repeatsEveryWeek.setOnClickListener {
            viewModel.setRepeatsEvery(RepeatsEvery.RepeatsEveryWeek)
        }

        binding.repeatEveryDays.setOnClickListener {
            viewModel.setRepeatsEvery(RepeatsEvery.RepeatsEveryDay)
        }

        val announceDay:String = getString(R.string.repeat_every_custom_action_accessibility_delegate)
        binding.repeatsEveryWeek.accessibilityDelegate =  ConversationAccessibilityDelegate(announceDay, "");
        val announce:String = getString(R.string.repeat_for_no_of_days_custom_action_accessibility_delegate)
        binding.repeatEveryDays.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");

    }

    /**
     * Only RepeatsEveryDay enables the count field and makes its row clickable. RepeatsEveryWeek
     * and RepeatsEveryNotSelected disable both. The book button is re-checked because each mode
     * adds its own rule.
     */
    private fun observerRepeatsEverySelection() {
        viewModel.getRepeatsEverySelection().observe(this) {
            if (it == RepeatsEvery.RepeatsEveryDay) {
                // Calls the no-argument TextView extension defined in this class, which also sets
                // the radio icon. It is not View.setSelected(Boolean).
                binding.repeatEveryDays.setSelected()
                setUnSelected(binding.repeatsEveryWeek)
                setTextSelected(binding.noOfRepeatEveryDays)
                binding.repeatEveryDayParent.isClickable = true
            } else if (it == RepeatsEvery.RepeatsEveryWeek) {
                setUnSelected(binding.repeatEveryDays)
                binding.repeatsEveryWeek.setSelected()
                setTextUnSelected(binding.noOfRepeatEveryDays)
                binding.repeatEveryDayParent.isClickable = false
            }else if (it == RepeatsEvery.RepeatsEveryNotSelected){
                setTextUnSelected(binding.noOfRepeatEveryDays)
                setUnSelected(binding.repeatEveryDays)
                setUnSelected(binding.repeatsEveryWeek)
                binding.repeatEveryDayParent.isClickable = false
            }
            checkForEnableBookButton()
        }
    }

    /**
     * Register listener for handling changes in repeated booking
     */
    private fun registerRepeatBookingCheckBoxListener(){
        // Repeating adds rules for the repeat mode, so the button is re-checked on every change.
        binding.repeatBookingCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setIsRepeatBooking(isChecked)
            checkForEnableBookButton()
        }

        val announce:String = getString(R.string.recurrong_booking_custom_action_accessibility_delegate)
        binding.repeatBookingCheckBox.accessibilityDelegate =  ConversationAccessibilityDelegate(announce, "");
    }

    /**
     * Repeating replaces the end date with the recurring section. Turning it off brings the end
     * date back only without the single-day restriction. Under that restriction both views keep
     * their current visibility.
     */
    private fun observeRepeatBooking() {
        viewModel.getIsRepeatBooking().observe(this) {
            if (it!!) {
                binding.endDateLayout.visibility = View.GONE
                binding.recurringBookingLayout.visibility = View.VISIBLE
            } else {
                // Single-day mode keeps the end date hidden, so it is not restored here.
                if (!sessionManager.getSettingsModel().restrictBookingSingleDay) {
                    binding.endDateLayout.visibility = View.VISIBLE
                    binding.recurringBookingLayout.visibility = View.GONE

                }
            }
        }
    }

    /**
     * Applies to edit mode only. The registration number is read from the parking extras JSON into
     * both the booking's parking and the view model, then the edited parking is selected.
     */
    private fun initParking() {
        viewModel.getSelectedBookingModelWhenEdit()?.let { it ->
            val extras = it.parking?.extras?.getAsJsonObject()
            // extras is read as a JSON object. The registration number is null when the key is
            // absent.
            it.parking?.registrationNumber = extras?.get("registrationNumber")?.asString

            viewModel.parkingRegistrationNumber = extras?.get("registrationNumber")?.asString
            // A booking whose typeWiseWaitingList has any keys returns here without selecting
            // parking. With an empty map the parking is selected as usual.
            if (it.parking?.typeWiseWaitingList != null &&
               (it.parking?.typeWiseWaitingList?.keys?.isEmpty() == false || it.parking?.typeWiseWaitingList?.keys?.isEmpty() == null)){
                return@let
            }
            viewModel.setSelectedParking(it.parking)
        }

        // A parking model passed in the intent shows the loader. handleSelectedParking later
        // copies that model into the view model.
        if (intent.hasExtra(BundleConstant.PARKING)){
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
        }
    }

    /**
     * Replaces the default up arrow with the app's back drawable. The up tap itself is not handled
     * in this class.
     */
    private fun showBackIcon() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
    }

    /**
     * Does nothing when there is no action bar.
     */
    private fun setToolbarTittle(title: String) {
        supportActionBar?.title = title
    }

    private fun showToolBar() {
        supportActionBar?.show()
    }

    private fun hideToolBar() {
        supportActionBar?.hide()
    }

    /**
     * Taps are ignored without feedback until a start date, an office and a login shift are set.
     * observeBookingReason then displays whatever reason bookingReasonLiveData holds.
     */
    private fun registerBookingReasonTapListener() {
        binding.bookingReasonLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo", bookingReasonLayout)
            if (viewModel.startDateValue == null)
                return@setOnClickListener
            if (viewModel.selectedOffice == null)
                return@setOnClickListener
            if (viewModel.getSelectedLoginShift() == null)
                return@setOnClickListener
            // "WFO" is passed as the only argument to the reason picker's factory.
            WFOReasonSelectionFragment.newInstance("WFO")
                    .show(supportFragmentManager, "BookingReasonSelectionFragment")
        }
    }

    /**
     * The header's required marker follows the meal-mandatory setting. The row shows only when
     * meal booking is enabled. It is fully opaque only inside the edit cut-off, and dimmed and
     * untappable when meals are not editable.
     */
    private fun handleMealsOptionVisibility() {
        if (viewModel.selectedOfficeConfiguration?.mealBookingMandatory
                        ?: sessionManager.settingsModel.mealBookingMandatory) {
            binding.chooseMealHeader.markAsRequired()
        } else {
            binding.chooseMealHeader.markAsNotRequired()
        }
        if (viewModel.selectedOfficeConfiguration?.mealBookingEnabled
                        ?: sessionManager.settingsModel.mealBookingEnabled) {
            binding.mealLayout.visibility = View.VISIBLE
            // The tap listener is registered even outside the cut-off, and the tap handler then
            // shows the cut-off toast. setOnClickListener replaces the previous listener, so
            // repeated calls do not stack.
            if (viewModel.isMealEditable()) {
                // Cut-off of the booking being edited, else the office's, else the global setting
                val time = viewModel.selectedBookingModelWhenEdit?.meals?.cutOffVO?.bookingEditCutOff
                        ?: viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                        ?: sessionManager.settingsModel.mealCutoffInMinutes
                if (viewModel.isTheMealInEditableCutOff(time)) {
                    binding.mealLayout.alpha = 1.0f
                } else {
                    binding.mealLayout.alpha = .3f
                }
                registerMealTapListener()
            } else {
                // Dimming plus isClickable false blocks meal taps for bookings whose meals can't
                // be edited.
                binding.mealLayout.alpha = .3f
                binding.mealLayout.isClickable = false
            }
        } else {
            binding.mealLayout.visibility = View.GONE
        }
    }

    /**
     * Each change is stored in the view model and sent to analytics with the checkbox state.
     */
    private fun setCheckBoxChangeListener() {
        binding.updatePreferenceCheckBox.setOnCheckedChangeListener { button, _ ->
            viewModel.setUpdateEmployeePreference(button.isChecked)
            customAnalyticsHelper.sendUpdatePreferenceTappedEvent(button)
        }

    }


    /**
     * preSelectedOfficeGuid is set before the office list is loaded. The seat is filled between
     * them, from the edit model, intent or preference.
     */
    private fun initBookingFormFilling() {
        setPreSelectedOfficeGuid()
        initSelectedSeat()
        getOfficeList()
    }


    /**
     * Loads both shifts of an existing booking by id, sets them in login-then-logout order and
     * flags a next-day logout. Example: login 22:30 and logout 06:00 gives 22 > 6, so the flag is
     * set. For 09:30 against 09:15 the hours tie and 30 > 15, so the flag is set. A missing logout
     * counts as hour 0 and minute -1. nextDayLogout is only ever set to true here.
     */
    private fun getSelectedShifts(
            loginShiftId: Long,
            logoutShiftId: Long,
            bookingStartDate: String,
            bookingEndDate: String
    ) {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // The "api_called" event is sent inside the observer, once per emission, not when the
        // request starts.
        viewModel.getShiftsFromShiftIds(loginShiftId, logoutShiftId, bookingStartDate, bookingEndDate)
                .observe(this) { response ->
                    customAnalyticsHelper.sendEventToAnalytics(
                            "shift_from_id_api_called",
                            "api_called", null
                    )
                    // On failure neither shift changes. The error is logged to Crashlytics and
                    // shown.
                    if (response.error() != null) {
                        customAnalyticsHelper.sendEventToAnalytics(
                                "shift_from_id_api_called",
                                "failed", response.error()?.message
                        )
                        hideNetworkLoader()
                        CrashlyticsLogUtil.logException(response.error())
                        val errorModel = getErrorModel(response.error())
                        NetworkHelper.handleError(errorModel, this, this)
                        return@observe
                    }
                    customAnalyticsHelper.sendEventToAnalytics(
                            "shift_from_id_api_called",
                            "success", null
                    )
                    // Both shifts come from one response, picked by type.
                    val selectedLoginShift = viewModel.getParticularShiftFromList(response.data(), "LOGIN")
                    val selectedLogoutShift = viewModel.getParticularShiftFromList(response.data(), "LOGOUT")
                    // Without a login shift nothing is set, and the loader is hidden.
                    if (selectedLoginShift == null) {
                        hideNetworkLoader()
                        return@observe
                    }
                    // Equal hours fall through to the minute comparison.
                    if ((selectedLoginShift.hours ?: 0) > (selectedLogoutShift?.hours ?: 0))
                        viewModel.nextDayLogout = true
                    else if ((selectedLoginShift.hours ?: 0) == (selectedLogoutShift?.hours ?: 0)
                            && (selectedLoginShift.minutes ?: 0) > (selectedLogoutShift?.minutes
                            ?: -1))
                        viewModel.nextDayLogout = true
                    viewModel.setSelectedLoginShift(selectedLoginShift)
                    viewModel.setSelectedLogoutShift(selectedLogoutShift)
                    hideNetworkLoader()
                    // && binds tighter than ||. The branch runs when the waitlist setting is on
                    // and the edited booking has a non-empty waiting list, or, on its own, when
                    // the flow started from a parking QR scan.
                    if (sessionManager.settingsModel.parkingWaitlistEnabled &&
                            (viewModel.selectedBookingModelWhenEdit?.parking?.typeWiseWaitingList != null && viewModel.selectedBookingModelWhenEdit?.parking?.typeWiseWaitingList?.isNotEmpty() == true)
                            || (viewModel.isNavigateFromScanFirst && viewModel.isScannedQrParkingQR())) {
                        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
                        // Counts distinct parking levels each time the list changes. Levels [B1,
                        // B1, B2] give 2. A null or empty list leaves the count at the 0 just set.
                        viewModel.parkingListLiveData.observe(this, Observer {
                            viewModel.uniqueLevelCount = 0 // Reset to 0
                            HashSet<String>().also { uniqueLevels ->
                                if (!it.isNullOrEmpty()) {
                                    it.forEach { parkingResponse ->
                                        if (!uniqueLevels.contains(parkingResponse.level)) uniqueLevels.add(parkingResponse.level)
                                    }
                                    viewModel.uniqueLevelCount = uniqueLevels.size
                                }
                            }

                            hideNetworkLoader()
                        })
                    }
                }
    }

    /**
     * Without the extra the type stays CREATE and the view model is not updated.
     */
    private fun initBookingRequestType() {
        if (intent.hasExtra("request_type")) {
            // valueOf throws IllegalArgumentException for a name that is not an enum constant, and
            // the !! throws when the extra is null.
            bookingRequestType =
                    BookingRequestType.valueOf(intent.getStringExtra("request_type")!!)
            viewModel.bookingRequestType = bookingRequestType
        }
    }


    /**
     * Black text with a spoken change action when the office can be changed. Grey, untappable text
     * otherwise.
     */
    private fun handleOfficeSelectionUI(){
        if (isOfficeEditable) {
            binding.bookingSelectedOfficeTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_black))
            binding.officeLayout.isClickable = true
            binding.officeLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.change_the_office_content_for_office_accessibility_delegate),
                    "")}
        else{
            binding.bookingSelectedOfficeTv.setTextColor(ContextCompat.getColor(this, R.color.disable_booking_icon))
            binding.officeLayout.isClickable = false
        }
    }

    // Handle Meal Booking UI Configuration
    private fun handleMealBookingUI() {
        // Sets the initial meal. The edit booking's meal comes first, then the employee preference
        // inside the meal cut-off. Otherwise the meal text is cleared.
        if (viewModel.selectedOfficeConfiguration?.mealBookingEnabled
                ?: sessionManager.getSettingsModel().mealBookingEnabled
        ) {
            val selectedBookingModel =
                viewModel.selectedBookingModelWhenEdit
            // The premise name and id are added to the edit model's own extras object when
            // missing, so showSelectedMeals can read premiseName from it.
            if (selectedBookingModel != null && selectedBookingModel.meals != null) {
                val premiseElement = selectedBookingModel.meals?.extras
                if (premiseElement != null && !premiseElement.isJsonNull) {
                    val premise = premiseElement.asJsonObject

                    // Existing keys are left untouched, so data already in the extras wins over
                    // the meal model fields.
                    if (!premise.has("premiseName")) {
                        premise.addProperty(
                            "premiseName",
                            viewModel.selectedBookingModelWhenEdit?.meals?.premise
                        )
                    }

                    if (!premise.has("premiseId")) {
                        premise.addProperty(
                            "premiseId",
                            viewModel.selectedBookingModelWhenEdit?.meals?.premiseId
                        )
                    }

                    viewModel.setSelectedMeal(premise)
                    return
                }
            }
            // The preferred meal is used only if it carries non-null mealData. Otherwise only the
            // text is cleared.
            if (viewModel.shouldFillMealPreference()) {
                val mealCutoffInMinutes =
                    viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                        ?: sessionManager.getSettingsModel().mealCutoffInMinutes
                if (viewModel.isTheMealInEditableCutOff(mealCutoffInMinutes)) {
                    // The !! throws if the preference's meals element is null.
                    val mealPreference = viewModel.employePreference?.meals?.asJsonObject!!
                    if (mealPreference.get("mealData") != null && !mealPreference.get("mealData")
                            .isJsonNull
                    ) {
                        viewModel.setSelectedMeal(mealPreference)
                        return
                    } else {
                        resetMealUI()
                        return
                    }
                }
            }
            // resetMealUI clears only the label and the cancel icon. It does not clear the view
            // model selection.
            resetMealUI()
        }
    }

    // Observe Selected Meal Changes
    private fun observerSelectedMeal() {
        // Every meal change re-checks the book button. A null meal clears the label.
        viewModel.observeSelectedMeal().observe(this) {
            checkForEnableBookButton()
            if (it != null) {
                binding.mealCancelIw.visibility = View.VISIBLE
                showSelectedMeals(it)
            } else {
                resetMealUI()
            }
        }
    }

    // Reset Meal UI
    private fun resetMealUI() {
        // INVISIBLE keeps the cancel icon's space, so the row does not shift when it appears.
        binding.bookingSelectedMealTv.text = ""
        binding.mealCancelIw.visibility = View.INVISIBLE
    }

    // Register Meal Tap Listener
    private fun registerMealTapListener() {
        // Requires a start date, both shifts and an office before the meal screen opens. It also
        // checks the cut-off from the edited booking, else the office, else the global setting.
        binding.mealLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(
                "wfo",
                mealLayout
            )
            //Allow to go to meal booking only if all fields filled
            if (viewModel.startDateValue == null
                || viewModel.getSelectedLoginShift() == null
                || viewModel.getSelectedLogoutShift() == null
                || viewModel.selectedOffice == null
            ) {
                showToast(getString(R.string.please_fill_above_details_first))
                return@setOnClickListener
            }
            // Same precedence as in handleMealsOptionVisibility, so dimming and tap behaviour
            // agree.
            val mealBookingEditCutOff =
                viewModel.selectedBookingModelWhenEdit?.meals?.cutOffVO?.bookingEditCutOff
                    ?: viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                    ?: sessionManager.getSettingsModel().mealCutoffInMinutes
            // Inside the cut-off the current meal is handed to the meal screen. Outside it, the
            // toast names the limit from getMealMaximumCutOffTime.
            if (viewModel.isTheMealInEditableCutOff(mealBookingEditCutOff)) {
                goToMealBooking(viewModel.getSelectedMeal())
            } else {
                showToast(
                    getString(R.string.meal_cut_off_passed) + " " + viewModel.getMealMaximumCutOffTime(
                        mealBookingEditCutOff
                    ) + " " + getString(R.string.passed_txt)
                )
            }
        }
    }

    //Logic to show the booking selected meal on UI
    private fun showSelectedMeals(mealElement: JsonObject) {
        // Expects premiseName as a string and mealData as an array of objects with a name. For
        // premiseName "Cafe" and mealData [{name: "Tea"}, {name: "Lunch"}] the label reads "Cafe -
        // Tea, Lunch".
        try {
            showBookingOptions()
            val mealElementObj = mealElement
            val premiseName = mealElementObj["premiseName"].asString
            val mealData = mealElementObj["mealData"].asJsonArray
            customAnalyticsHelper.sendEventToAnalytics(
                "selected_meal_displayed",
                "success"
            )
            // An empty mealData array clears the label but keeps the cancel icon, which the
            // observer has already shown.
            if (mealData.size() == 0) {
                binding.bookingSelectedMealTv.text = ""
                return
            }
            val mealNames = StringBuilder()
            // The separator is skipped after the last entry, so no comma is left dangling.
            mealData.forEachIndexed { index, meal ->
                mealNames.append(meal!!.asJsonObject["name"].asString)
                if (index < mealData.size() - 1) {
                    mealNames.append(", ")
                }
            }
            val mealWithPremisePlace = "$premiseName - $mealNames"
            binding.bookingSelectedMealTv.text = mealWithPremisePlace
        } catch (ex: Exception) {
            // A missing key or wrong type throws, the label keeps its previous text, and the raw
            // JSON is sent with the failure event.
            val mealValue = mealElement.toString()
            customAnalyticsHelper.sendSelectedMealDisplayFailureEvent(
                "failed",
                mealValue,
                ex.toString()
            )
        }
    }

    // Get Office List
    private fun getOfficeList() {
        // The list comes from officePrefetcher, not from a request made here.
        customAnalyticsHelper.sendEventToAnalytics("premise_list_api", "api_called", null)
        viewModel.initOfficeList(officePrefetcher.bookingOfficeList)
        if (viewModel.getOfficeList().isEmpty()) {
            customAnalyticsHelper.sendEventToAnalytics(
                "premise_list_api",
                "failed",
                LIST_IS_EMPTY
            )
        }
        // Only create requests with more than one office show the arrow that suggests the office
        // can be changed.
        if (viewModel.getOfficeList().isNotEmpty()) {
            customAnalyticsHelper.sendEventToAnalytics(
                "premise_list_api",
                "success",
                null
            )
            // Other request types keep the arrow at its layout default, even with several offices.
            if (viewModel.getOfficeList().size > 1 && bookingRequestType == BookingRequestType.CREATE)
                binding.officeArrowIw.visibility = View.VISIBLE
        }
    }


    // Office preselection order: edited booking, intent extra, employee preference, profile office.
    private fun setPreSelectedOfficeGuid() {
        // The !! throws if the edited booking has no officeId.
        if (viewModel.selectedBookingModelWhenEdit != null) {
            viewModel.preSelectedOfficeGuid =
                viewModel.selectedBookingModelWhenEdit?.officeId!!
        } else if (intent.hasExtra(BundleConstant.SELECTED_OFFICE)) {
            val preSelectedOfficeFromParent: String? =
                intent.getStringExtra(BundleConstant.SELECTED_OFFICE)
            if (preSelectedOfficeFromParent != null) {
                viewModel.preSelectedOfficeGuid = preSelectedOfficeFromParent
            }
        } else if (viewModel.shouldApplyEmpPreference() && !TextUtils.isEmpty(viewModel.employePreference?.officeGuid)) {
            viewModel.preSelectedOfficeGuid =
                viewModel.employePreference?.officeGuid
        } else if (sessionManager.profileModel.profileOffice != null && !TextUtils.isEmpty(
                sessionManager.profileModel.profileOffice?.guid
            )
        ) {
            viewModel.preSelectedOfficeGuid =
                sessionManager.profileModel.profileOffice?.guid
        }
    }

    /**
     * Clearing the view model seat makes observerSelectedSeat blank the label and hide this icon.
     */
    private fun registerSeatCancelTapListener() {
        binding.seatCancelIw.setOnClickListener {
            viewModel.setSelectedSeat(null)
            customAnalyticsHelper?.sendAnalyticsEvent(null, seatCancelIw)
        }
    }

    /**
     * Clears only the view model selection. Labels and icons follow from whatever observes it.
     */
    private fun registerParkingCancelTapListener() {
        binding.parkingCancelIw.setOnClickListener {
            viewModel.selectedParking = null
            customAnalyticsHelper?.sendAnalyticsEvent(null, parkingCancelIw)
        }
    }

    /**
     * Editability is decided once, when listeners are registered. If meals are not editable then,
     * the icon stays dimmed and untappable. Otherwise a tap clears the meal, and in edit mode only
     * while the cancel cut-off has not passed.
     */
    private fun registerMealCancelTabListener() {
        if (!viewModel.isMealEditable()) {
            binding.mealCancelIw.alpha = 0.3f
            binding.mealCancelIw.isClickable = false
        } else {
            binding.mealCancelIw.setOnClickListener {

                customAnalyticsHelper.sendAnalyticsEvent(null, mealCancelIw)

                // New bookings can always clear the meal.
                if (viewModel.selectedBookingModelWhenEdit != null) {
                    val meals: BookingParkingModel? =
                        viewModel.selectedBookingModelWhenEdit?.meals
                    val cutOffVo: BookingCutOff? = meals?.cutOffVO


                    // Uses the edited meal's cancelCutOff when present. A booking with no meal or
                    // no cutOffVO falls back to the office setting, then the global one.
                    val checkCutoff: Int =
                        if (viewModel.selectedBookingModelWhenEdit == null || meals == null || cutOffVo == null)
                            viewModel.selectedOfficeConfiguration?.mealCutoffInMinutes
                                ?: sessionManager.settingsModel.mealCutoffInMinutes
                        else
                            cutOffVo.cancelCutOff

                    // Outside the cut-off the meal is kept, and the toast shows the limit.
                    if (viewModel.isTheMealInEditableCutOff(checkCutoff)) {
                        viewModel.selectedMeal = null
                    } else {
                        val head: String = getString(com.rallevik.ets.R.string.meal_update_cutoff_passed)
                        showToast("$head ${viewModel.getMealMaximumCutOffTime(checkCutoff)} ${getString(com.rallevik.ets.R.string.passed_txt)}")
                    }

                } else viewModel.selectedMeal = null

            }
        }
    }

    /**
     * The header's required marker follows the seat-mandatory setting. Without seat booking the
     * seat is cleared and the row hidden, so no hidden seat is submitted.
     */
    private fun handleSeatBookingUI() {
        val isSeatMadatory = viewModel.selectedOfficeConfiguration?.isSeatSelectionMandantoryInBooking ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking
        if (isSeatMadatory) {
            binding.chooseDeskHeader.markAsRequired()
        } else {
            binding.chooseDeskHeader.markAsNotRequired()
        }
        // registerSeatClickListener runs each time, and the new listener replaces the previous
        // one.
        if (viewModel.selectedOfficeConfiguration?.seatBookingAllowed ?: sessionManager.settingsModel.seatBookingAllowed) {
            binding.seatLayout.visibility = View.VISIBLE
            setSelectedSeatTextColor()
            registerSeatClickListener()
        } else {
            viewModel.setSelectedSeat(null)
            binding.seatLayout.visibility = View.GONE
        }
    }

    /**
     * Black text means the seat can be changed. Grey means taps are ignored. This matches the
     * gates in registerSeatClickListener: in edit mode the seat must be editable and the booking
     * not signed in, and a seat scan must come from an office or floor QR.
     */
    private fun setSelectedSeatTextColor() {

        if (BookingRequestType.EDIT == bookingRequestType) {
            if (viewModel.isSeatEditable() && viewModel.selectedBookingModelWhenEdit?.status != BundleConstant.BOOKING_SIGNED_IN) {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.text_color_black,
                        null
                    )
                )
            } else {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.disable_booking_icon,
                        null
                    )
                )
            }
        } else
            if (BookingRequestType.SEAT_SCAN == bookingRequestType && !isScannedQrOfficeOrFloor()) {
                // Only this SEAT_SCAN branch parses the QR code. Other request types never reach
                // isScannedQrOfficeOrFloor here.
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.disable_booking_icon,
                        null
                    )
                )
            } else {
                binding.bookingSelectedSeatTv.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        com.rallevik.ets.R.color.text_color_black,
                        null
                    )
                )
            }
    }

    /**
     * Parses the scanned code as JSON on each call. It is true when premiseTypeName is OFFICE or
     * FLOOR. A missing key, or a code that is not a JSON object, throws JSONException.
     */
    private fun isScannedQrOfficeOrFloor(): Boolean {
        return JSONObject(viewModel.scannedQRCode).getString(PREMISE_TYPE_NAME) == "OFFICE"
                || JSONObject(viewModel.scannedQRCode).getString(PREMISE_TYPE_NAME) == "FLOOR"
    }

    /**
     * Seat priority: the edited booking's seat when both its token id and premise id are
     * non-empty, then a seat in the intent, then the preferred seat when both names are present.
     * Otherwise the seat is left as it is.
     */
    private fun initSelectedSeat() {
        //from edit request
        if (viewModel.getSelectedBookingModelWhenEdit()?.tokenId?.isNotEmpty() == true &&
            viewModel.getSelectedBookingModelWhenEdit()?.premiseId?.isNotEmpty() == true) {
            val model = SeatModel()
            model.seatName = viewModel.getSelectedBookingModelWhenEdit()?.tokenName
            model.seatId = viewModel.getSelectedBookingModelWhenEdit()?.tokenId
            model.floorId = viewModel.getSelectedBookingModelWhenEdit()?.premiseId
            model.floorName = viewModel.getSelectedBookingModelWhenEdit()?.premiseName
            viewModel.setSelectedSeat(model)
        }
        //seat passed in the intent
        else if (intent.hasExtra(BundleConstant.SELECTED_SEAT)) {
            // A missing or null extra stores null.
            viewModel.setSelectedSeat(intent.getParcelableExtra(BundleConstant.SELECTED_SEAT))
        }
        //from the employee's seat preference
        else if (viewModel.employePreference?.seatDetails?.seatName != null && viewModel.employePreference?.seatDetails?.floorName != null) {
            val model = SeatModel()
            model.seatName = viewModel.employePreference?.seatDetails?.seatName
            model.seatId = viewModel.employePreference?.seatDetails?.seatId
            model.floorId = viewModel.employePreference?.seatDetails?.floorId
            model.floorName = viewModel.employePreference?.seatDetails?.floorName
            viewModel.setSelectedSeat(model)
        }
    }

    /**
     * Internal, so fragments in the module can re-check the button after changing form state.
     */
    internal fun checkForEnableBookButton() {
        if (checkForDataFilledForEnableBookButton()) {
            showEnableBookingOption()
        } else {
            disableBookSeatOption()
        }
    }

    /**
     * Returns false when approval is needed with no reason, when a mandatory dynamic field has no
     * data, when a date, shift or office is missing, or when repeating lacks a valid mode. A
     * repeat with RepeatsEveryWeek and no days chosen fails. So does RepeatsEveryNotSelected.
     */
    private fun checkForDataFilledForEnableBookButton(): Boolean {
        if (viewModel.getIfBookingApprovalNeeded() && TextUtils.isEmpty(viewModel.bookingReasonLiveData.value)) {
            return false
        }

        // Only checks that some dynamic data exists, not that each mandatory field has a value.
        if (sessionManager.getSettingsModel().enableDynamicFields) {
            val dynamicFields = OtherDetailsHelper.getDynamicFields()
            if (dynamicFields != null && dynamicFields.hasMandatoryField()) {
                val data = viewModel.getOtherDetailsMapData().data
                if (data == null || data.isEmpty()) {
                    return false
                }
            }
        }

        // The check order means the reason and dynamic-field rules fail first, even before a date
        // is picked.
        if (viewModel.getStartDateValue() == null || viewModel.getSelectedLoginShift() == null || viewModel.getSelectedLogoutShift() == null || viewModel.getSelectedOffice() == null) {
            return false
        }

        // The check for RepeatsEveryDay fails only on a count of exactly 0.
        if (viewModel.getIsRepeatBookingValue() == true) {
            when (viewModel.getRepeatsEverySelectionValue()) {
                RepeatsEvery.RepeatsEveryDay -> if (viewModel.getRepeatNoOfDays().value == 0) return false
                RepeatsEvery.RepeatsEveryWeek -> if (viewModel.getRepeatEveryDaySelectionValue()
                        ?.isEmpty() == true
                ) return false
                else -> return false
            }
        }
        // The office setting wins over the global one when the office defines it.
        val isSeatSelectionMandantoryInBooking =
            viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking ?: sessionManager.getSettingsModel().isSeatSelectionMandantoryInBooking
        // Fails only for a seat model whose name is empty. A null seat model passes here and is
        // caught in registerCreateBookingRequest when the button is tapped.
        if (isSeatSelectionMandantoryInBooking && viewModel.seatModel?.seatName == "") {
            return false;
        }
        return true
    }

    /**
     * Gates run in order: network, edit rules, the seat-scan QR type, then the start date. Only
     * missing shifts or office produce a toast. The other gates return without any message.
     */
    private fun registerSeatClickListener() {
        binding.seatLayout.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent("wfo","booking_form_floorplan_tapped")

            // Checked here, and again in goToSeatBooking, which is also reached from the teammate
            // flow.
            if (!NetworkHelper.isNetworkAvailable(this)) {
                showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }

            // Signed-in bookings keep their seat.
            if (BookingRequestType.EDIT == bookingRequestType) {
                if (!viewModel.isSeatEditable()) return@setOnClickListener
                if (viewModel.getSelectedBookingModelWhenEdit()?.status == BundleConstant.BOOKING_SIGNED_IN) return@setOnClickListener
            }

            // Only office or floor QR scans allow picking a seat.
            if (BookingRequestType.SEAT_SCAN == bookingRequestType) {
                if (!isScannedQrOfficeOrFloor()) return@setOnClickListener
            }

            // no start date yet: ignore the tap without a message
            if (viewModel.getStartDateValue() == null) return@setOnClickListener

            // Both shifts and the office must be set first, so the picker knows the booking
            // window.
            if (viewModel.getSelectedLoginShift() == null || viewModel.getSelectedLogoutShift() == null || viewModel.getSelectedOffice() == null) {
                showToast(getString(R.string.please_fill_above_details_first)) //Please fill above detils first
                return@setOnClickListener
            }
            goToSeatBooking()
        }
    }

    /**
     * Shows the desk picker in the shared container. It does nothing if a fragment with the
     * picker's tag already exists, which stops double taps from stacking two pickers.
     */
    private fun goToSeatBooking() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        val fragmentManager = supportFragmentManager
        // The tag lookup also covers a picker that is still on the back stack.
        val fragment = fragmentManager.findFragmentByTag(SeatBookingFragment.TAG)
        if (fragment != null) return


        binding.seatBookingContainer.visibility = View.VISIBLE
        setToolbarTittle(getString(R.string.choose_desk))
        // The fragment comes from SeatBookingFragment.instance, not from a new constructor call.
        val seatBookingFragment = SeatBookingFragment.instance
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.seat_booking_container, seatBookingFragment, SeatBookingFragment.TAG)
        transaction.addToBackStack(SeatBookingFragment.TAG)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Opens the meal screen with the current selection as JSON and hides the toolbar. Gson turns a
     * null selection into the string "null".
     */
    private fun goToMealBooking(jsonObject: JsonObject?) {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        binding.seatBookingContainer.visibility = View.VISIBLE
        hideToolBar()
        // The fragment receives the selection as a string, so it gets a serialised snapshot rather
        // than the live object.
        val bannerBookingJson = Gson().toJson(jsonObject)
        val mealBookingFragment = MealBookingFragment.newInstance(bannerBookingJson)

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.seat_booking_container, mealBookingFragment, MealBookingFragment.TAG)
        ft.addToBackStack(MealBookingFragment.TAG)
        ft.commitAllowingStateLoss()

    }

    /**
     * Every reason change updates the label and re-checks the button, because a reason can be
     * required for approval.
     */
    private fun observeBookingReason() {
        viewModel.bookingReasonLiveData.observe(this) { reason ->
            binding.bookingSelectedReasonTv.text = reason
            customAnalyticsHelper.sendEventToAnalytics("observe_selected_booking_reason", "success")
            checkForEnableBookButton()
        }

    }

    /**
     * A seat shows as "seatName - floorName", e.g. "A12 - Floor 3". Null clears the label, hides
     * the cancel icon and sends a failure event.
     */
    private fun observerSelectedSeat() {
        viewModel.observerSeatBookingObserver().observe(this) { seatBookingResponse ->
            checkForEnableBookButton()
            // Whether the cancel icon shows is decided by
            // handleSeatCancelButtonVisibilityBasedOnProperty.
            seatBookingResponse?.let { so ->
                binding.bookingSelectedSeatTv.text = "${so.seatName} - ${so.floorName}"
                // Recomputed for every seat, since office settings and the edit state can differ
                // between calls.
                handleSeatCancelButtonVisibilityBasedOnProperty()
                customAnalyticsHelper.sendEventToAnalytics("selected_seat_assigned", "success")
            } ?: kotlin.run {
                customAnalyticsHelper.sendEventToAnalytics("selected_seat_assigned", "failed")
                binding.bookingSelectedSeatTv.text = ""
                binding.seatCancelIw.visibility = View.GONE
            }
        }
    }

    /**
     * The cancel icon shows only when a seat is optional, the seat is editable, the flow did not
     * start from a scan and the edited booking is not signed in.
     */
    private fun handleSeatCancelButtonVisibilityBasedOnProperty() {
        val seatSelectionMandantoryInBooking =
            viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking

        // New bookings count as not signed in.
        val signedIn = viewModel.selectedBookingModelWhenEdit?.let {
            it.status == BundleConstant.BOOKING_SIGNED_IN
        } ?: false
        // Any failing condition hides the icon, so a mandatory or locked seat can't be cleared.
        if (!seatSelectionMandantoryInBooking && viewModel.isSeatEditable() && !viewModel.isNavigateFromScanFirst && !signedIn) binding.seatCancelIw.visibility =
            View.VISIBLE
        else binding.seatCancelIw.visibility = View.GONE
    }

    /**
     * Re-checks at tap time what the enabled button implies: network, date, office and both
     * shifts. It adds a null-seat check when seats are mandatory, and a reason check when approval
     * is needed.
     */
    private fun registerCreateBookingRequest() {
        binding.bookingBookSeatButton.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(
                null,
                bookingBookSeatButton
            )
            if (!NetworkHelper.isNetworkAvailable(this)) {
                showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            // A missing start date returns without a toast.
            if (viewModel.startDateValue == null) return@setOnClickListener

            if (viewModel.selectedOffice == null || viewModel.getSelectedLoginShift() == null || viewModel.getSelectedLogoutShift() == null) {
                showToast(getString(R.string.please_fill_above_details_first))
                return@setOnClickListener
            }
            // Office setting first, then the global setting.
            val seatSelectionMandantoryInBooking =
                viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking ?: sessionManager.settingsModel.isSeatSelectionMandantoryInBooking

            if (seatSelectionMandantoryInBooking && viewModel.seatModel == null) {
                showToast(getString(R.string.seat_selection_mandatory_message))
                return@setOnClickListener
            }

            // isApprovalNeeded is set by validateApproval after each login shift change.
            if (viewModel.isApprovalNeeded == true) {
                if (TextUtils.isEmpty(viewModel.bookingReasonLiveData.value)) {
                    showToast(getString(R.string.please_select_booking_reason))
                    return@setOnClickListener
                }
            }

            // Every tap that passes the gates sends a new request.
            requestUpsertBooking()

        }
    }

    /**
     * Sends the booking for the current request type and sends the result to the matching screen.
     */
    private fun requestUpsertBooking() {
        // Repeat bookings use a blocking dialog; the returned function closes it.
        var waitForNetworkResponseCloser: () -> Unit = {}
        // Repeat bookings get the modal dialog. Others get the usual loader, and the closer stays
        // a no-op.
        if (viewModel.getIsRepeatBookingValue() == true) waitForNetworkResponseCloser =
            showWaitForNetworkResponseDialog()
        else showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // Observed for the activity's lifetime. Each emission hides the wait UI before it is
        // handled.
        val observer = viewModel.requestUpsertBooking(bookingRequestType)
        observer.observe(this) { bookedSlotMeasurement ->
            if (viewModel.getIsRepeatBookingValue() == true) waitForNetworkResponseCloser() else hideNetworkLoader()
            // A message equal to seat_already_taken, ignoring case, gets its own snackbar. Other
            // errors show the message from the error model.
            bookedSlotMeasurement.error()?.let {errorResponse ->
                val message = getString(R.string.seat_already_taken)
                if (message.equals(errorResponse.message, true)) {
                    showNoCustomSnackBar(
                        getString(R.string.seat_not_available_error),
                        getString(R.string.okay),
                        null
                    )
                } else {

                    val errorModel = NetworkHelper.getErrorModel(errorResponse, this)
                    val errorMessage = errorModel.mMessage
                    showNoCustomSnackBar(
                        errorMessage,
                        getString(R.string.okay),
                        null
                    )
                }
                customAnalyticsHelper.sendEventToAnalytics("create_booking_request_fail", "failed", errorResponse.message)
            } ?: kotlin.run {
                hideToolBar()
                customAnalyticsHelper.sendEventToAnalytics("create_booking_request_fail", "success", null)
                // Any failed entry in a recurring request opens the per-day result screen instead
                // of the success message.
                val failedBooking = viewModel.getCreateBookingResponse()?.failedBookings
                if (!failedBooking.isNullOrEmpty()) {
                    openRecurringBookingResponseFragment()
                } else {

                    // Parking QR scans pass a null message. showBookingSuccess then shows the
                    // check-in result only when the data value is 3.
                    if (viewModel.isNavigateFromScanFirst) {
                        if (viewModel.isScannedQrParkingQR()) {
                            bookedSlotMeasurement.data()?.let {
                                showBookingSuccess(
                                    null,
                                    it
                                )
                            }
                            return@observe
                        }
                    }
                    var successMessage = getString(R.string.booking_success)
                    // A data value of 2 swaps in the clock-in message. The value is also passed on
                    // as bookingType.
                    if (bookedSlotMeasurement.data() == 2) {
                        successMessage = getString(R.string.clockin_success)
                    }
                    bookedSlotMeasurement.data()?.let {
                        showBookingSuccess(
                            successMessage,
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the recurring result screen on the back stack. commit() throws IllegalStateException
     * if called after the state was saved.
     */
    private fun openRecurringBookingResponseFragment() {
        binding.seatBookingContainer.visibility = View.VISIBLE

        val recurringBookingResponseFragment =
            RecurringBookingResponseFragment.getInstance()

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(
            R.id.seat_booking_container,
            recurringBookingResponseFragment,
            "RecurringBookingResponseFragment"
        )
        ft.addToBackStack("RecurringBookingResponseFragment")
        // Unlike the other transactions here, this one uses commit() rather than
        // commitAllowingStateLoss.
        ft.commit()

    }

    /**
     * Shows a modal wait dialog and returns a lambda that dismisses it. Callers keep the lambda
     * until the response arrives.
     */
    private fun showWaitForNetworkResponseDialog(): () -> Unit {
        val permissionDialogBuilder = Dialog(this)
        val binding: WaitForNetworkRequestBinding =
            WaitForNetworkRequestBinding.inflate(layoutInflater)
        permissionDialogBuilder.setContentView(binding.getRoot())
        // Touches outside do not dismiss it. No other cancel setting is changed.
        permissionDialogBuilder.setCanceledOnTouchOutside(false)
        val window: Window = permissionDialogBuilder.window!!
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        permissionDialogBuilder.setContentView(binding.getRoot())
        permissionDialogBuilder.show()
        // The returned lambda captures this dialog, so only this dialog is dismissed.
        return { permissionDialogBuilder.dismiss() }
    }

    /**
     * Redraws the login transport row from the view model's transport state and decides whether
     * parking can be used.
     */
    private fun observeLoginShiftTransportLogic() {
        viewModel.observeLoginShiftTransportLogic().observe(this) { loginTransportModel ->
            loginTransportModel?.let {
                // Transport and parking exclude each other in handleParkingUI, so every change
                // re-checks the button and, when parking is enabled, the parking row.
                this.checkForEnableBookButton()
                // Parking is shown only when the office setting (or the global one) allows it.
                val showParking = viewModel.selectedOfficeConfiguration?.let {
                    it.isBookingParkingEnable
                } ?: sessionManager.settingsModel.isBookingParkingEnable
                if (showParking) {
                    this.handleParkingUI()
                }
                // Users who are not transport users get the disabled look. The switch stays
                // clickable, so a tap can show the not-allowed toast.
                if (!sessionManager.profileModel.transportUser) {
                    handleUIForTransportToggle(
                        binding.bookingLoginCabRequiredTv,
                        binding.bookingLoginCabRequiredSwitch,
                        binding.loginCabRequiredIcon,
                        binding.loginShiftDetailsLayout,
                    )
                    return@let
                }

                when {
                    // Transport on and toggle allowed: switch on, text black, row fully visible,
                    // switch clickable.
                    loginTransportModel.isTransportEnable && loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_black))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.login_transport_button_content_desc)
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isClickable = true
                        binding.bookingLoginCabRequiredSwitch.isSelected = true
                        setLoginToggleAccessibilityDelegate(getString(R.string.unselect_key))
                    }

                    // Transport off but toggle allowed: switch off and clickable. A pending
                    // unselection is announced once.
                    !loginTransportModel.isTransportEnable && loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_black))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.login_transport_button_content_desc)
                        binding.bookingLoginCabRequiredSwitch.isClickable = true
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isSelected = false
                        // Only a tap on the switch sets this flag, so a redraw caused by something
                        // else stays silent.
                        if (loginUnselectionSpeak) {
                            binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(getString( R.string.login_transport_unselected_content_desc))
                            loginUnselectionSpeak = false
                        }
                        setLoginToggleAccessibilityDelegate(getString(R.string.select))
                    }

                    // Transport on without a toggle: switch on, text grey, row dimmed. isClickable
                    // is not set here, so it keeps its last value.
                    loginTransportModel.isTransportEnable && !loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                        binding.loginShiftDetailsLayout.alpha = 0.3f
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.no_transport_shift_message)
                        binding.bookingLoginCabRequiredSwitch.isSelected = true
                        setLoginToggleAccessibilityDelegate(getString(R.string.unselect_key))
                    }

                    else -> {
                        // Transport off without a toggle: switch off, text grey, row opaque.
                        // isClickable again keeps its last value.
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.no_transport_shift_message)
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isSelected = false
                        if (loginUnselectionSpeak) {
                            binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(getString( R.string.login_transport_unselected_content_desc))
                            loginUnselectionSpeak = false
                        }
                        setLoginToggleAccessibilityDelegate(getString(R.string.select))
                    }
                }

                // A signInTime above 0 on the edited booking overrides the states above: the login
                // row is dimmed and the switch locked.
                viewModel.selectedBookingModelWhenEdit?.let {
                    if (it.signInTime > 0) {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.loginShiftDetailsLayout.alpha = 0.3f
                        binding.bookingLoginCabRequiredSwitch.isClickable = false
                    }
                }
            }
        }
    }

    /**
     * Disabled look for users who are not transport users. The switch stays clickable, so a tap
     * reaches the listener, which shows you_are_not_allowed_to_book_transport.
     */
    private fun handleUIForTransportToggle(tv: TextView, switch:AppCompatImageView, icon: AppCompatImageView, layout: RelativeLayout){
        tv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
        switch.setImageResource(R.drawable.switch_disable)
        if (sessionManager.settingsModel.isShuttleRequired) {
            icon.setImageResource(R.drawable.bus_shuttle_icon)
            icon.setSize(22f, 20f)
        } else {
            icon.setImageResource(R.drawable.ic_new_cab_required_icon)
        }
        // This clickable value is what lets the toast appear.
        switch.isClickable = true
        layout.alpha = 1f
    }

    /**
     * The spoken action text is the given prefix followed by the login action string.
     */
    private fun setLoginToggleAccessibilityDelegate(text: String) {
        binding.bookingLoginCabRequiredSwitch.accessibilityDelegate = ConversationAccessibilityDelegate(
            text + getString(R.string.login_custom_accessiblity_delegate_action),
            ""
        )
    }

    private fun setLogoutToggleAccessibilityDelegate(text: String) {
        binding.bookingLogoutCabRequiredSwitch.accessibilityDelegate = ConversationAccessibilityDelegate(
            text + getString(R.string.login_custom_accessiblity_delegate_action),
            ""
        )
    }

    /**
     * Logout version of the login transport observer, with the same four states from
     * isTransportEnable and isTransportToggleEnable. It has no signed-in override.
     */
    private fun observeLogoutShiftTransportLogic() {
        viewModel.observeLogoutShiftTransportLogic().observe(this, Observer {
            // Null transport states are ignored, so the row keeps its previous look.
            it ?: return@Observer
            checkForEnableBookButton()
            // Office configuration wins over the global settings when it defines the flag
            val isBookingParkingEnable =
                viewModel.selectedOfficeConfiguration?.isBookingParkingEnable ?: sessionManager.settingsModel.isBookingParkingEnable

            if (isBookingParkingEnable) {
                handleParkingUI()
            }
            // Users who are not transport users are handled first and skip every other state.
            if(!sessionManager.profileModel.transportUser){
                handleUIForTransportToggle(binding.bookingLogoutCabRequiredTv,binding.bookingLogoutCabRequiredSwitch,binding.logoutCabRequiredIcon,binding.logoutShiftDetailsLayout)
            }

            else if (it.isTransportEnable && it.isTransportToggleEnable) {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_black
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.logout_transport_button_content_desc)
                binding.bookingLogoutCabRequiredSwitch.isClickable = true
                binding.logoutShiftDetailsLayout.alpha = 1f
                binding.bookingLogoutCabRequiredSwitch.isSelected = true
                // The spoken prefix here is a literal string, not a string resource.
                setLogoutToggleAccessibilityDelegate("unselect")
            } else if (!it.isTransportEnable && it.isTransportToggleEnable) {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_black
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)

                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.logout_transport_button_content_desc)
                binding.bookingLogoutCabRequiredSwitch.isClickable = true
                binding.logoutShiftDetailsLayout.alpha = 1f
                binding.bookingLogoutCabRequiredSwitch.isSelected = false
                if (logoutUnselectionSpeak) {
                    binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(
                        getString(R.string.logout_tranport_unselected_content_desc)
                    )
                    logoutUnselectionSpeak = false
                }
                    setLogoutToggleAccessibilityDelegate(getString(R.string.select))
            } else if (it.isTransportEnable && !it.isTransportToggleEnable) {
                // Transport on without a toggle: the row is dimmed to 0.3 and isClickable is left
                // as it was.
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_disabled
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.no_transport_shift_message)
                binding.logoutShiftDetailsLayout.alpha = .3f
                binding.bookingLogoutCabRequiredSwitch.isSelected = true
                setLogoutToggleAccessibilityDelegate(getString(R.string.unselect_key))
            } else {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_disabled
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.no_transport_shift_message)
                binding.bookingLogoutCabRequiredSwitch.isSelected = false
                binding.logoutShiftDetailsLayout.alpha = 1f
                if (logoutUnselectionSpeak) {
                    binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(
                        getString(R.string.logout_tranport_unselected_content_desc)
                    )
                    logoutUnselectionSpeak = false
                }
                setLogoutToggleAccessibilityDelegate("select")
            }
        })
    }

    /**
     * Greys out parking when either shift has transport switched on. Otherwise parking is shown
     * when the login shift is editable, the request type is not PARKING, the edited parking is not
     * signed in and the start date is inside the parking cut-off.
     */
    private fun handleParkingUI() {
        // If Shift Log in has transport ,then parking is disabled.
        if (viewModel.loginShiftTransportLogic != null && viewModel.loginShiftTransportLogic?.isTransportEnable!!) {
            greyOutParking()
            return
        }

        // If Shift Log Out has transport ,then parking is disabled.
        if (viewModel.logoutShiftTransportLogic != null && viewModel.logoutShiftTransportLogic?.isTransportEnable!!) {
            greyOutParking()
            return
        }

        // Parking can only be shown if log in is editable, booking type is not parking and parking is not signed in.
        if (viewModel.isLoginShiftEditable(bookingRequestType) && bookingRequestType != BookingRequestType.PARKING && viewModel.selectedBookingModelWhenEdit?.parking?.status != BundleConstant.BOOKING_SIGNED_IN) {

            // Grey out parking if cutOff already passed for current time
            if (viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff)) {
                showParking()
            } else {
                greyOutParking()
            }
        } else {
            greyOutParking()
        }
    }

    /**
     * An edit or conversion opens with the booking as JSON. Gson parses it into the view model,
     * and a saved reason pre-fills the reason LiveData, so the label shows it and the approval
     * check passes.
     */
    private fun setEditBookingModel() {
        if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
            val bookingModelJson = intent.getStringExtra(BundleConstant.BOOKING_MODEL)
            // Gson returns null for a null extra string, and setSelectedBookingModelWhenEdit
            // receives that null.
            val bookingModel = Gson().fromJson(
                bookingModelJson,
                BookingModel::class.java
            )
            viewModel.setSelectedBookingModelWhenEdit(bookingModel)
            // Empty reasons are not copied, so the reason field stays unset.
            if (viewModel.selectedBookingModelWhenEdit?.extraData != null) {
                val reason = viewModel.selectedBookingModelWhenEdit?.extraData?.reason
                if (!TextUtils.isEmpty(reason)) {
                    viewModel.bookingReasonLiveData.setValue(viewModel
                        .selectedBookingModelWhenEdit?.extraData?.reason)
                }
            }
        }
    }

    /**
     * Controls the transport rows under the login and logout shifts. They show only when booking
     * schedules are enabled (office setting first) and the flow did not start from a scan.
     */
    private fun handleVisibilityOfParkingAvailabilityOption() {
        val selectedOfficeConfiguration = viewModel.selectedOfficeConfiguration
        val bookingScheduleEnable: Boolean = selectedOfficeConfiguration?.isBookingScheduleEnable ?: sessionManager
            .getSettingsModel().isBookingScheduleEnable
        // Scan flows hide both rows whatever the setting says.
        if (bookingScheduleEnable && !viewModel.isNavigateFromScanFirst) {
            binding.loginShiftDetailsLayout.visibility = View.VISIBLE
            binding.logoutShiftDetailsLayout.visibility = View.VISIBLE
        } else {
            binding.loginShiftDetailsLayout.visibility = View.GONE
            binding.logoutShiftDetailsLayout.visibility = View.GONE
        }
    }

    /**
     * The parking row appears only when parking is enabled and the flow did not start from a scan.
     */
    private fun handleParkingUIAsPerProperty() {
        // handling parking availability
        val selectedOfficeConfiguration = viewModel.selectedOfficeConfiguration
        // The office flag is used when the office configuration exists and gives a value.
        // Otherwise the global one is used.
        val parkingEnable: Boolean =
            if (selectedOfficeConfiguration != null) selectedOfficeConfiguration.isBookingParkingEnable
            ?: sessionManager.getSettingsModel()
                .isBookingParkingEnable else sessionManager.getSettingsModel()
                .isBookingParkingEnable
        if (parkingEnable && !viewModel.isNavigateFromScanFirst) {
            binding.createBookingParkingLayout.visibility = View.VISIBLE
        } else {
            binding.createBookingParkingLayout.visibility = View.GONE
        }
    }

    /**
     * Full opacity and clickable. It is called when the start date is inside the parking cut-off.
     */
    private fun showParking() {
        binding.createBookingParkingLayout.alpha = 1f
        binding.createBookingParkingLayout.isClickable = true
    }

    /**
     * For normal bookings, parking is dimmed and clickable only outside the cut-off. A tap there
     * reaches the listener, which shows the restriction snackbar. A row greyed for transport but
     * inside the cut-off can't be tapped.
     */
    private fun greyOutParking() {
        // PARKING requests and signed-in parking take the else branch. There the text goes grey
        // and the cancel icon hides, while the alpha is left unchanged.
        if (bookingRequestType != BookingRequestType.PARKING && viewModel.selectedBookingModelWhenEdit?.parking?.status != BundleConstant.BOOKING_SIGNED_IN) {
            binding.createBookingParkingLayout.alpha = 0.3f
            // parking clickablity is dependent on parking cutOff
            binding.createBookingParkingLayout.isClickable = !viewModel
                .isParkingStartDateInVisibleCutOff(
                    viewModel.parkingCutOff
                )
        } else {
            // This branch also blocks clearing the parking, by hiding its cancel icon.
            binding.parkingData.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
            binding.parkingCancelIw.visibility = View.GONE
            binding.createBookingParkingLayout.isClickable = false
        }
    }

    /**
     * Date editing stays open for CREATE, EMPLOYEE_SEARCH, TEAM_CALENDER and any unlisted type,
     * which also get the "modify" accessibility action. It is locked for EDIT, SEAT_SCAN,
     * CONVERSION and PARKING.
     */
    private fun shouldDisableDateSelection(): Boolean {
        // Setting the accessibility delegates is a side effect of this check.
        if (BookingRequestType.CREATE == bookingRequestType || BookingRequestType.EMPLOYEE_SEARCH == bookingRequestType || BookingRequestType.TEAM_CALENDER == bookingRequestType) {
            setContentDescriptionAndAccesibilityDelegateForDate()
            return false
        } else if (BookingRequestType.EDIT == bookingRequestType || BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.CONVERSION == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) {
            // Locked types keep their plain content descriptions.
            return true
        }
        setContentDescriptionAndAccesibilityDelegateForDate()
        return false
    }

    /**
     * The text is read from the date views now. Later date changes update contentDescription
     * through the date observers.
     */
    private fun setContentDescriptionAndAccesibilityDelegateForDate() {
        setLayoutAccessibilityDelegate(
            binding.startDateLayout,
            getString(R.string.start_date_layout_content_desc) + " " + binding.startDate.text,
            getString(R.string.modify)
        )
        setLayoutAccessibilityDelegate(
            binding.endDateLayout,
            getString(R.string.start_date_layout_content_desc) + " " + binding.endDate.text,
            getString(R.string.modify)
        )
    }

    /**
     * Checked in order: CREATE, CONVERSION, EMPLOYEE_SEARCH and TEAM_CALENDER can always change
     * the office. SEAT_SCAN and PARKING never can. Any other type, such as EDIT, is blocked once
     * the booking cut-off has passed, and otherwise the view model decides.
     */
    private val isOfficeEditable: Boolean
        /**
         * Read on each access, so it reflects the current cut-off when a tap happens.
         */
        private get() = if (BookingRequestType.CREATE == bookingRequestType || BookingRequestType.CONVERSION == bookingRequestType || BookingRequestType.EMPLOYEE_SEARCH == bookingRequestType || BookingRequestType.TEAM_CALENDER == bookingRequestType) {
            true
        } else if (BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) {
            false
        } else if (viewModel.isBookingCutOffIsPassed()) {
            false
        } else viewModel.isOfficeEditable()

    /**
     * The date range comes from the edited booking, from intent times or a createBookingDate, or
     * else from the next selectable day. Afterwards the date views are locked when the request
     * type forbids date changes. Any exception is logged, and the form is left as it is.
     */
    private fun initSelectedDateRange() {
        try{
            // The !! throws if the edited booking lacks a start or end time.
            if (viewModel.selectedBookingModelWhenEdit != null) {
                viewModel.initSelectedDateRangeInEditBooking(
                    viewModel.selectedBookingModelWhenEdit?.startTime!!,
                    viewModel.selectedBookingModelWhenEdit?.endTime!!,
                )
            } else if ((intent.hasExtra("start_time")) && (intent.hasExtra("end_time")) ||
                intent.hasExtra("createBookingDate")
            ) {
                // A missing start_time or end_time defaults to now in the profile office time
                // zone.
                val dateTimeUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                var startTime = intent.getLongExtra("start_time", dateTimeUtils.currentMilliSeconds())
                var endTime = intent.getLongExtra("end_time", dateTimeUtils.currentMilliSeconds())
                // && binds tighter than ||, so createBookingDate alone is enough to enter this
                // branch.
                if (intent.hasExtra("createBookingDate")) {
                    // Starts from the passed date and moves to the next selectable day within the
                    // allowed day count. A null result means no selectable day exists.
                    val selectedStartDate =
                        viewModel.getNextAutoSelectableDate(
                            viewModel.selectedOffice?.timezone,
                            (
                                viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays
                                    ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                            ).toInt(),
                            dateTimeUtils.datetimeFromLong(
                                intent.getLongExtra(
                                    "createBookingDate",
                                    dateTimeUtils.currentMilliSeconds(),
                                ),
                            ),
                        )
                    // Start and end are set to the same day, so the booking covers a single day.
                    selectedStartDate?.let {
                        viewModel.setStartDate(it.toLocalDate(), null)
                        viewModel.setEndDate(it.toLocalDate())
                    } ?: run {
                        // With no selectable day the activity finishes and explains why in a
                        // toast.
                        finish()
                        showToast(getString(R.string.marked_all_days_as_weekly_off))
                    }
                }
                else{
                    viewModel.initSelectedDateRangeInEditBooking(
                        startTime,
                        endTime,
                    )
                }
                // This branch loads the office, seat and office list itself, even when init also
                // does so.
                initBookingFormFilling()
            }
            else {
            // No dates were passed in: pick the next selectable day and load the offices for it
            try {
                // No dates were passed in. The next selectable day, from today, becomes both start
                // and end.
                val selectedStartDate =
                    viewModel.getNextAutoSelectableDate(
                        viewModel.selectedOffice?.timezone,
                        (
                            viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays
                                ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                        ).toInt(),
                        null,
                    )
                selectedStartDate?.let {
                    showNetworkLoader(
                        R.drawable.ic_mis_logo,
                        getString(R.string.please_wait_message),
                    )
                    // Setting the start date with the prefetcher returns a result LiveData. Its
                    // observer fills the office list if needed and shows the arrow when there is
                    // more than one office.
                    val setStartDateResult = viewModel.setStartDate(it.toLocalDate(), officePrefetcher)
                    // Every emission hides the loader. A failure is shown through the error
                    // handler.
                    setStartDateResult.observe(
                        this,
                    ) { result ->
                        if (viewModel.getOfficeList() == null) {
                            viewModel.initOfficeList(officePrefetcher.bookingOfficeList)
                        }
                        // Unlike getOfficeList, this arrow check does not look at the request
                        // type.
                        if (viewModel.getOfficeList().size > 1) binding.officeArrowIw.visibility = View.VISIBLE
                        hideNetworkLoader()
                        // The !! throws if the result itself is null.
                        if (result!!.isFailure)getErrorModel(result.exceptionOrNull()).apply {
                            NetworkHelper.handleError(
                                this,
                                this@CreateBookingActivity,
                                this@CreateBookingActivity,
                            )
                        }
                    }
                    viewModel.setEndDate(it.toLocalDate())
                } ?: run {
                    finish()
                    showToast(getString(R.string.marked_all_days_as_weekly_off))
                }
            } catch (e: Exception) {
                CrashlyticsLogUtil.log(
                    "Crash in init selectedDate range " + e.message,
                )
            }
        }
        // Locked dates lose their taps and turn grey, so the form shows the dates as fixed.
        if (shouldDisableDateSelection()) {
            binding.startDateLayout.isClickable = false
            binding.endDateLayout.isClickable = false
            binding.startDate.setTextColor(
                ContextCompat.getColor(
                    this@CreateBookingActivity,
                    R.color.disable_booking_icon,
                ),
            )
            binding.endDate.setTextColor(
                ContextCompat.getColor(
                    this@CreateBookingActivity,
                    R.color.disable_booking_icon,
                ),
            )
        }} catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Reacts to a fresh parking list. The entry at the selected index gets the current selection's
     * token, booking type and registration number, and becomes the selection only if one already
     * existed.
     */
    private fun observerParkingList() {
        viewModel.observeParkingList().observe(
            this,
        ) { bookingParkingModels ->
            if (bookingParkingModels != null && bookingParkingModels.size > 0) {
                // Any non-empty list makes the parking row visible, even if it was hidden by
                // settings.
                customAnalyticsHelper.sendEventToAnalytics("observe_parking_list", "success")
               binding.createBookingParkingLayout.visibility = View.VISIBLE
                // Returns null when no entry exists at that index, and then nothing is copied.
                val bookingParking = viewModel.getParkingFromIndex(viewModel.getSelectedParkingIndex())
                bookingParking?.apply {
                    tokenName = viewModel.selectedParking?.tokenName
                    tokenId = viewModel.selectedParking?.tokenId
                    registrationNumber = viewModel.selectedBookingModelWhenEdit?.extraData?.registrationNumber
                    bookingType = viewModel.selectedParking?.bookingType
                    // "PARKING_FOUR" gives FOUR-WHEELER-PARKING. Any other value, including null,
                    // gives TWO-WHEELER-PARKING.
                    premiseType = if (viewModel.selectedParking?.bookingType == "PARKING_FOUR") {
                        "FOUR-WHEELER-PARKING"
                    } else {
                        "TWO-WHEELER-PARKING"
                    }

                    // Without a prior selection the list is only shown, and nothing is selected.
                    if (viewModel.selectedParking != null) {
                        viewModel.selectedParking = bookingParking
                    }

                }
            } else {
                customAnalyticsHelper.sendEventToAnalytics("observe_parking_list", "failed")
            }
        }
    }

    /**
     * Each parking change recomputes both transport states, since parking and transport exclude
     * each other. It then redraws the parking label or clears it.
     */
    private fun observerSelectedParking() {
        viewModel.observeSelectedParking().observe(this) {
            viewModel.updateShiftTransPortLogicForLogin()
            viewModel.updateShiftTransPortLogicForLogout()
            // With a token the label reads "parentPremiseName, premise, tokenName", e.g. "Tower A,
            // Level 2, P14". Without one the last part is dropped.
            val parkingText = if (it?.tokenName != null) ", ${it.tokenName}" else ""
            // A null selection, or a start date outside the cut-off, lands in the else branch.
            // There resetParking sets the selection to null, and this observer runs once more with
            // null.
            if (it != null && viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff) == true) {
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_parking_success")
                binding.parkingData.text = "${it.parentPremiseName}, ${it.premise}$parkingText"
                binding.parkingData.ellipsize
                binding.parkingCancelIw.visibility = View.VISIBLE
                // New bookings show the disclaimer once, with no follow-up action, if it hasn't
                // been accepted yet.
                if (viewModel.selectedBookingModelWhenEdit == null) {
                    if (viewModel.parkingDisclaimer.not()) {
                        showDisclaimerPopup {}
                    }
                }
                // Edits mark the disclaimer as accepted, so picking another parking spot shows no
                // popup.
                if(viewModel.selectedBookingModelWhenEdit!= null){
                    viewModel.parkingDisclaimer = true
                }
            } else {
                // Also clears the waiting list through resetParking.
                binding.parkingData.text = ""
                binding.parkingCancelIw.visibility = View.GONE
                resetParking()
            }

            // With an edit model, every parking change re-evaluates the button through
            // showEnableBookingOption instead of checkForEnableBookButton.
            if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
                showEnableBookingOption()
            }
        }
    }

            /**
             * REFRESH_BOOKINGS is true so the home screen reloads its bookings. This activity then
             * finishes.
             */
            private fun goToHomeScreen() {
                val intent = Intent(this, MainActivity::class.java).apply { putExtra(BundleConstant.REFRESH_BOOKINGS,true) }
        startActivity(intent)
        finish()
    }

    /**
     * Enables the button for every type except EDIT and unlisted ones. EDIT asks the view model.
     * Unlisted types are disabled.
     */
    private fun showEnableBookingOption() {
        if (BookingRequestType.CREATE == bookingRequestType ||
            BookingRequestType.CONVERSION == bookingRequestType ||
            BookingRequestType.SEAT_SCAN == bookingRequestType ||
            BookingRequestType.EMPLOYEE_SEARCH == bookingRequestType ||
            BookingRequestType.TEAM_CALENDER == bookingRequestType ||
            BookingRequestType.PARKING == bookingRequestType
        ) {
            enableBookSeatOption()
        } else if (BookingRequestType.EDIT == bookingRequestType) {
             // The edit rule lives in shouldEnableBookingOptionInEdit.
             if (viewModel.shouldEnableBookingOptionInEdit()) {
                 enableBookSeatOption()
            } else {
                 disableBookSeatOption()
            }
        } else {
            disableBookSeatOption()
        }
    }

    /**
     * On a new logout shift, it updates transport state, the label and editability, clears parking
     * for fresh bookings, flags next-day logouts and triggers the default seat and the intent
     * parking. A null shift blanks the label and disables the button.
     */
    private fun observerLogoutShiftSelection() {
        viewModel.observerLogoutShift().observe(this) {
            if (it != null) {
                viewModel.updateShiftTransPortLogicForLogout()
                checkForEnableBookButton()
                // The !! calls throw if the shift lacks hours or minutes. The time format comes
                // from the office setting first.
                val shift: String = dateUtils.stringFromInt(
                    (it.hours!!),
                    (it.minutes!!),
                    viewModel.selectedOfficeConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                )
                // Locked shifts get grey text, a grey arrow and no tap, and keep only a spoken
                // description.
                if (viewModel.isLogoutShiftEditable(bookingRequestType) == false) {
                    binding.bookingLogoutShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.logoutShiftDropDown.setColorFilter(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.logoutShiftSelectionLayout.isClickable = false
                    binding.logoutShiftSelectionLayout.contentDescription =
                        "${getString(R.string.selected_logout_time_is)} $shift"
                } else {
                    binding.logoutShiftDropDown.setColorFilter(ContextCompat.getColor(this, R.color.text_color_emp_id_tv))
                    binding.bookingLogoutShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                    setLayoutAccessibilityDelegate(
                        binding.logoutShiftSelectionLayout,
                        "${getString(R.string.selected_logout_time_is)} $shift",
                        getString(R.string.logout_shift_custom_accessibility_delegate_action)
                    )
                }
                binding.bookingLogoutShiftTv.text = shift

                // A logout change clears parking for fresh bookings, and in scan flows unless the
                // scan was a parking QR.
                if (viewModel.isNavigateFromScanFirst) {
                    if (!viewModel.isScannedQrParkingQR()) {
                        resetParking()
                        viewModel.parkingListLiveData.value = null
                    }
                } else {
                    if (viewModel.selectedBookingModelWhenEdit == null) {
                        resetParking()
                        viewModel.parkingListLiveData.value = null
                    }
                }
                // A logout time earlier than the login time falls on the next day
                if ((viewModel.getSelectedLoginShift()?.hours ?: 0) > (it.hours ?: 0)) {
                    // nextDayLogout is only set here. The login observer resets it to false, so it
                    // describes the current pair. Login 21:00 with logout 05:00 sets it. Login
                    // 09:45 with logout 09:30 sets it through the minutes. 09:00 with 18:00 leaves
                    // it false.
                    viewModel.nextDayLogout = true
                } else if ((viewModel.getSelectedLoginShift()?.hours ?: 0) == it.hours ?: 0) {
                    if ((viewModel.getSelectedLoginShift()?.minutes ?: 0) > (it.minutes ?: -1)) {
                        viewModel.nextDayLogout = true
                    }
                }
                // The default seat and the intent parking are applied only once both shifts exist.
                handleDefaultSeatSelection()
                handleSelectedParking()
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_logout_shift", "success")
            } else {
                // A null logout also disables the button directly, without waiting for the other
                // checks.
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_logout_shift", "failed")
                disableBookSeatOption()
                binding.bookingLogoutShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                binding.bookingLogoutShiftTv.text = getString(R.string.blank_data)
                viewModel.updateShiftTransPortLogicForLogout()
            }
            // Runs for both branches, so a cleared logout still reflects the last flag.
            if (viewModel.nextDayLogout) {
                binding.nextDayShiftTv.visibility = View.VISIBLE
            } else {
                binding.nextDayShiftTv.visibility = View.GONE
            }
        }
    }


    /**
     * Requests the default seat at most once per activity. The request is made only when seat
     * booking is allowed, no seat is chosen and the type is not EDIT, CONVERSION, EMPLOYEE_SEARCH
     * or TEAM_CALENDER. Every other path simply marks the default seat as synced.
     */
    private fun handleDefaultSeatSelection() {
        val selectedOfficeConfiguration =
            viewModel.selectedOfficeConfiguration?.seatBookingAllowed ?: sessionManager.settingsModel.seatBookingAllowed

        if (selectedOfficeConfiguration) {
            // Once the flag is set, this method no longer changes the seat.
            if (viewModel.seatModel == null && isDefaultSeatSynced == null) {
                if (BookingRequestType.EDIT != bookingRequestType &&
                    BookingRequestType.CONVERSION != bookingRequestType &&
                    BookingRequestType.EMPLOYEE_SEARCH != bookingRequestType &&
                    BookingRequestType.TEAM_CALENDER != bookingRequestType) {
                    // The flag is set when the response arrives, so a new logout shift before then
                    // can request again.
                    viewModel.getDefaultSeatDetails().observe(this) { response ->
                        customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "api_called", null)
                        // Set before the result is checked, so a failure does not cause a retry
                        // either.
                        isDefaultSeatSynced = true

                        if (response.error() != null) {
                            customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "failed", response.error()?.message)
                            CrashlyticsLogUtil.logException(response.error())
                        } else {
                            if (response.data() != null) {
                                // Handle the response data
                                viewModel.setSelectedSeat(response.data())
                            }
                            customAnalyticsHelper.sendEventToAnalytics("default_seat_api_called", "success", null)
                        }
                    }
                } else {
                    // These request types already carry their seat, so no default is fetched.
                    isDefaultSeatSynced = true
                }
            } else {
                isDefaultSeatSynced = true
            }
        } else {
            isDefaultSeatSynced = true
        }
    }

    /**
     * A new login shift updates transport state, the stored id, the label and editability. It then
     * clears the next-day flag and the logout shift, and re-runs the approval check. Because of
     * this, callers in this class set the login shift before the logout shift.
     */
    private fun observerLoginShiftSelection() {
        viewModel.observerLoginShift().observe(this) { shiftModel ->
            if (shiftModel != null) {
                viewModel.updateShiftTransPortLogicForLogin()
                // Stored as a string for the picker and the shift list requests.
                selectedLoginShiftId = shiftModel.scheduleEventId.toString()
                checkForEnableBookButton()

                val shiftText = dateUtils.stringFromInt(
                    shiftModel.hours!!, shiftModel.minutes!!,
                    viewModel.selectedOfficeConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                )

                // Also locked when the edited booking's parking is signed in, even if the shift
                // itself is editable.
                if (!viewModel.isLoginShiftEditable(bookingRequestType)
                    || viewModel.getSelectedBookingModelWhenEdit()?.parking?.status == BundleConstant.BOOKING_SIGNED_IN
                ) {
                    binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.loginShiftDropDownIw.setColorFilter(ContextCompat.getColor(this, R.color.text_disabled))
                    binding.loginShiftSelectionLayout.isClickable = false
                    binding.loginShiftSelectionLayout.contentDescription = getString(R.string.selected_login_time_is) + " " + shiftText
                } else {
                    binding.loginShiftDropDownIw.setColorFilter(ContextCompat.getColor(this, R.color.text_black))
                    binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                    setLayoutAccessibilityDelegate(binding.loginShiftSelectionLayout,getString(R.string.selected_login_time_is) + " "+shiftText,
                        getString(R.string.login_layou_custom_accessibility_delegate_action))
                }
                binding.bookingLoginShiftTv.text = shiftText
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_login_shift", "success")

                // Cleared before resetLogoutShift, so the next logout observer starts from false.
                viewModel.nextDayLogout = false
                // Clears any logout shift picked for the previous login, along with its meal and
                // parking.
                resetLogoutShift()
                // Approval depends on the login time, so it is re-validated for each login shift.
                handleBookingApprovalUI()
            } else {
                // A null login disables the button and hides the approval flow.
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_login_shift", "failed")
                disableBookSeatOption()
                binding.bookingLoginShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                binding.bookingLoginShiftTv.text = getString(R.string.blank_data)
                viewModel.updateShiftTransPortLogicForLogin()
                hideBookingApprovalFlow()
            }
        }
    }

    /**
     * Posted to the main looper, so the hide runs after the current message has finished.
     */
    private fun hideBookingApprovalFlow() {
        // isApprovalNeeded also becomes false only when this posted block runs.
        Handler(Looper.getMainLooper()).post {
            binding.approvalFlowTv.visibility = View.GONE
            viewModel.isApprovalNeeded = false
            binding.bookingReasonLayout.visibility = View.GONE
        }
    }

    /**
     * Posted. It first hides the approval flow, then validates with the server only when approval
     * is enabled in the office or global settings.
     */
    private fun handleBookingApprovalUI() {
        Handler(Looper.getMainLooper()).post {
            hideBookingApprovalFlow()

            //Approval Flow Pre-Requisite check
            //1. Is approval feature enable from office-config/app-config ?
            val approvalFlowFeatureEnable = viewModel.selectedOfficeConfiguration?.isBookingApprovalEnable ?: sessionManager.settingsModel.isBookingApprovalEnable
            // When the feature is off, the approval flow stays hidden and no reason is required.
            if (approvalFlowFeatureEnable) {
                // if the feature is enabled, call the validation API
                validateApproval()
            }
        }
    }


    /**
     * Asks the server whether this booking needs approval. true shows the notice and the reason
     * row and sets isApprovalNeeded. false hides them. An error is only logged, so the flow stays
     * hidden from the earlier hide.
     */
    private fun validateApproval() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))

        val bookingOffice = viewModel.selectedOffice?.guid.orEmpty()
        // Built from the login shift's hours and minutes. The !! calls throw if either is missing.
        val bookingStartTimeStamp = viewModel.getBookingStartTimeStamp(
            viewModel.getSelectedLoginShift()?.hours!!, viewModel.getSelectedLoginShift()?.minutes!!
        )
        // The !! throws if the login shift has no scheduleEventId.
        val selectedLoginShiftId = viewModel.getSelectedLoginShift()?.scheduleEventId!!

        // With a null timestamp, no request is sent and the loader stays shown.
        if (bookingStartTimeStamp != null) {
            viewModel.validateApproval(
                bookingOffice, bookingStartTimeStamp, selectedLoginShiftId,
                "OFFICE"
            ).observe(this) { response ->
                hideNetworkLoader()
                if (response.error() != null) {
                    CrashlyticsLogUtil.logException(response.error())
                } else if (response.data()!!) {
                    // The reason row appears, and checkForDataFilledForEnableBookButton now
                    // requires a reason.
                    binding.approvalFlowTv.visibility = View.VISIBLE
                    viewModel.isApprovalNeeded = true
                    binding.bookingReasonLayout.visibility = View.VISIBLE
                } else {
                    // Approval is not needed, so the row hides again.
                    hideBookingApprovalFlow()
                }
            }
        }
    }


    /**
     * Runs only if a logout shift was set. It clears the shift, then the meal for new bookings,
     * then the parking unless this is an edit or a parking QR scan.
     */
    private fun resetLogoutShift() {
        if (viewModel.getSelectedLogoutShift() != null) {
            viewModel.setSelectedLogoutShift(null)
            // An edited booking keeps its meal when the login changes.
            if (viewModel.selectedBookingModelWhenEdit == null) {
                resetMeal()
            }
            // Scan flows keep parking only for parking QR codes.
            if (viewModel.isNavigateFromScanFirst) {
                if (viewModel.isScannedQrParkingQR().not()) {
                    resetParking()
                    viewModel.parkingListLiveData.value = null
                }

            } else {
                if (viewModel.selectedBookingModelWhenEdit == null) {
                    resetParking()
                    viewModel.parkingListLiveData.value = null
                }

            }
        }
    }


    /**
     * Clears the seat only when seat booking is allowed and a seat exists.
     */
    private fun resetSeat() {
        val isSeatBookingAllowed =
            viewModel.selectedOfficeConfiguration?.seatBookingAllowed
                ?: sessionManager.settingsModel.seatBookingAllowed

        // When seat booking is not allowed, handleSeatBookingUI has already cleared the seat.
        if (isSeatBookingAllowed) {
            if (viewModel.seatModel != null) {
                viewModel.setSelectedSeat(null)
            }
        }
    }

    /**
     * Enabled state plus the active background and white text.
     */
    private fun enableBookSeatOption() {
        binding.bookingBookSeatButton.setEnabled(true)
        binding.bookingBookSeatButton.setClickable(true)
        binding.bookingBookSeatButton.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.wis_button_background,
                null
            )
        )
        binding.bookingBookSeatButton.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.text_white,
                null
            )
        )
    }


    /**
     * Disabled state plus the disabled background and grey text. The button looks and acts
     * inactive.
     */
    private fun disableBookSeatOption() {
        binding.bookingBookSeatButton.setEnabled(false)
        binding.bookingBookSeatButton.setClickable(false)
        binding.bookingBookSeatButton.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.wis_round_8_fill_disable,
                null
            )
        )
        binding.bookingBookSeatButton.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.text_disabled,
                null
            )
        )
    }

    /**
     * Starts disabled, then labels the button by request type. Unlisted types keep the layout's
     * default text.
     */
    private fun initBookButtonState() {
        setBookActionDisable()
        // EMPLOYEE_SEARCH, TEAM_CALENDER and CREATE all use book_now. SEAT_SCAN and PARKING use
        // clockin.
        when (bookingRequestType) {
            BookingRequestType.EMPLOYEE_SEARCH,
            BookingRequestType.TEAM_CALENDER,
            BookingRequestType.CREATE -> {
                binding.bookingBookSeatButton.text = getString(R.string.book_now)
            }

            BookingRequestType.EDIT -> {
                binding.bookingBookSeatButton.text = getString(R.string.update)
            }

            BookingRequestType.CONVERSION -> {
                binding.bookingBookSeatButton.text =
                    getString(R.string.booking_conversion_confirm)
            }

            BookingRequestType.SEAT_SCAN,
            BookingRequestType.PARKING -> {
                binding.bookingBookSeatButton.text = getString(R.string.clockin)
            }

            else -> {}
        }
    }

    /**
     * Sets only the enabled and clickable flags. The background and text colours stay as they
     * were.
     */
    private fun setBookActionDisable() {
        binding.bookingBookSeatButton.setEnabled(false)
        binding.bookingBookSeatButton.setClickable(false)
    }

    /**
     * Opens the shift picker for LOGIN or LOGOUT, with the current shift of that type and the
     * login shift id. At most one picker exists at a time, found by tag.
     */
    private fun showShiftsSelectionDialog(shiftType: String) {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        // Any value other than "LOGIN", in any case, is treated as LOGOUT.
        val shift:BookingShiftResponseModel? = if ("LOGIN".equals(shiftType, true)) {
            viewModel.observerLoginShift().value
        } else {
            viewModel.observerLogoutShift().value
        }

        // Added as a dialog-style fragment with no container and no back stack entry.
        if (supportFragmentManager.findFragmentByTag(BookingShiftSelectionFragment.TAG) == null) {
            val fragment =
                BookingShiftSelectionFragment.newInstance(shiftType, shift, selectedLoginShiftId)
            supportFragmentManager.beginTransaction()
                .add(fragment, BookingShiftSelectionFragment.TAG).commitAllowingStateLoss()
        }
    }

    /**
     * Internal, so other module code can open the parking list. It removes any existing parking
     * list first, so only one sits on the back stack.
     */
    internal fun showParkingSelectionDialog() {

        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }

        // Drop an already shown parking selection before adding a fresh one
        if (supportFragmentManager.findFragmentByTag(ParkingSelectionFragment.TAG) != null) {
            // POP_BACK_STACK_INCLUSIVE also removes the entry named by the tag, not only those
            // above it.
            supportFragmentManager.popBackStack(
                ParkingSelectionFragment.TAG,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // Brings back the toolbar, which other screens may have hidden, so the title is visible.
        supportActionBar?.show()
        val title = getString(R.string.select_parking)
        setToolbarTittle(title)
        binding.bookingDetailsLayout.visibility = View.GONE
        binding.seatBookingContainer.visibility = View.VISIBLE
        // Replaces whatever was in the shared container, and back returns to it.
        val fragment: ParkingSelectionFragment = ParkingSelectionFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.seat_booking_container, fragment, ParkingSelectionFragment.TAG)
        transaction.addToBackStack(ParkingSelectionFragment.TAG)
        // commit() throws if state has already been saved.
        transaction.commit()
    }

    /**
     * Opens the vehicle details screen when parking needs a vehicle. "bookingForm" is passed as
     * its first argument. Whether the registration field shows comes from the office setting, then
     * the global one.
     */
    private fun gotoVehicleCreationFragment() {
        binding.bookingDetailsLayout.visibility = View.GONE
        binding.seatBookingContainer.visibility = View.VISIBLE

        // The office setting wins over the global one when the office defines it.
        val isShowRegVisible: Boolean =
            viewModel.selectedOfficeConfiguration?.showRegistrationNumberInputFieldForParking
                ?: sessionManager.settingsModel.showRegistrationNumberInputFieldForParking

        supportActionBar?.hide()
        // The toolbar is hidden before this screen. handleBackPress shows it again when it detects
        // VehicleCreationFragment.
        val fragment: VehicleDetailsFragment =
            VehicleDetailsFragment.newInstance("bookingForm", isShowRegVisible)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.seat_booking_container,
            fragment,
            "VehicleDetailsFragment"
        )
        transaction.addToBackStack("VehicleDetailsFragment")
        transaction.commit()
    }


    /**
     * A null date clears the view. Otherwise the date is shown in the WFH/WFO date format from
     * settings.
     */
    private fun setDateAsText(view: TextView, date: LocalDate?) {
        if (date == null) {
            view.text = ""
        } else {
            view.text = DateUtils.stringFromDateTime(
                date, sessionManager.settingsModel.dateFormatForWfhAndWfo
            )
        }
    }

    /**
     * Returns null only when settingsModel is null. Callers then skip analytics or show "null"
     * text.
     */
    private fun getFormattedString(date: LocalDate): String? {
        // The settings model is read again inside the block, not taken from it.
        sessionManager.settingsModel?.let {
            return DateUtils.stringFromDateTime(
                date,
                sessionManager.settingsModel.dateFormatForWfhAndWfo
            )
        }
        return null
    }

    /**
     * On the first successful office, sets the meal and fills the shifts from the booking, the
     * intent or the preferences. Later office changes clear shifts, meal, seat and parking, then
     * re-apply preferred shifts. In single-shift mode, new bookings get both shifts filled
     * automatically.
     */
    private fun observerSelectedOffice() {
        viewModel.observerSelectedOfficeLiveData().observe(this) {
            // A failed office lookup shows the error and leaves the form as it was.
            if (it.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "observe_selected_office",
                    "failed",
                    it.error()?.message
                )
                handleError(getErrorModel(it.error()))
            } else {
                customAnalyticsHelper.sendEventToAnalytics(
                    "observe_selected_office",
                    "success",
                    null
                )
                // Dates and office-specific sections are refreshed before the label, so later
                // steps use the new office's settings.
                initBookingPageWithOfficeData()
                binding.bookingSelectedOfficeTv.text = it.data()?.address
                binding.officeLayout.contentDescription =
                    "${it.data()?.address} office is selected"
                // Shift sources are used only once. Later changes start from empty shifts.
                if (isDateInitForFirstTime == null || isDateInitForFirstTime == false) {
                    isDateInitForFirstTime = true
                    handleMealBookingUI()
                    checkSelectedShiftsAvailablity()
                } else {
                    // Everything tied to the previous office is cleared.
                    viewModel.resetShifts()
                    resetMeal()
                    resetSeat()
                    resetParking()
                    viewModel.parkingListLiveData.value = null
                    // Only the preferred login shift id triggers a refill. The logout shift
                    // follows from it.
                    if (viewModel.shouldApplyEmpPreference()) {
                        val employePreference = viewModel.employePreference
                        if (!TextUtils.isEmpty(employePreference?.loginShiftId)) {
                            fillShiftsAsPerEmployeePreference()
                        }
                    }
                }

                // Edited bookings keep their own shifts.
                if (sessionManager.settingsModel.singleShiftOperations) {
                    if (viewModel.selectedBookingModelWhenEdit == null) {
                        fillTheLoginAndLogoutShiftsForSingleShift()
                    }
                }
            }
        }
    }

    /**
     * Copies a parking model from the intent into the view model, only when nothing is selected
     * yet. A later selection is therefore never overwritten.
     */
    private fun handleSelectedParking() {
        if (intent.hasExtra(BundleConstant.PARKING)) {
            // Reads the extra again on each call. After the first copy this condition is false.
            if (viewModel.selectedParking == null)
                viewModel.selectedParking =
                    intent.getParcelableExtra<BookingParkingModel>(BundleConstant.PARKING)
        }
    }

    /**
     * Fills single-shift mode with the first login shift and the last logout shift of the start
     * date, found by the profile office address.
     */
    private fun fillTheLoginAndLogoutShiftsForSingleShift() {
        // The date is formatted dd/MM/yyyy and wrapped in double quotes. The !! throws if no start
        // date is set.
        val startDateText = "\"" + DateUtils.stringFromDateTime(viewModel.getStartDate().value!!, "dd/MM/yyyy") + "\""
        // The !! throws if the profile office or its address is missing.
        viewModel.observerBothLoginLogoutShiftsList(
            "-1",
            "-1",
            true,
            startDateText,
            sessionManager.profileModel.profileOffice?.address!!,
            selectedLoginShiftId
        ).observe(this) {
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "api_called",
                null
            )
            if (it.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed",
                    it.error()?.message
                )
                hideNetworkLoader()
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(it.error(), applicationContext),
                    applicationContext,
                    this
                )
                return@observe
            }
            // first() and last() throw NoSuchElementException when a list is empty. The !! throws
            // on missing lists.
            val loginShift = it.data()?.loginShifts!!.first()
            // The login is set first and the logout second, since a new login clears the logout.
            val logoutShift = it.data()?.logoutShifts!!.last()
            viewModel.setSelectedLoginShift(loginShift)
            viewModel.setSelectedLogoutShift(logoutShift)
        }
    }




    /**
     * Picks the shift source, in order. A conversion with a booking matches by time. A booking
     * loads by ids. Intent ids are picked from lists for TEAM_CALENDER and loaded by ids
     * otherwise. Intent shift objects are used directly, except for conversions. Failing those,
     * the employee preference applies.
     */
    private fun checkSelectedShiftsAvailablity() {
        /**
         * if conversion , view model has selected Booking Model
         */
        if (BookingRequestType.CONVERSION == bookingRequestType) {
            // A conversion without a booking model falls through to the other sources.
            if (viewModel.selectedBookingModelWhenEdit != null) {
                handleShiftsFillingForBookingConversion()
                return
            }
        }
        // The !! calls throw if the booking lacks any of these values.
        if (viewModel.selectedBookingModelWhenEdit != null) {
            getSelectedShifts(
                viewModel.selectedBookingModelWhenEdit?.startTime!!,
                viewModel.selectedBookingModelWhenEdit?.endTime!!,
                viewModel.selectedBookingModelWhenEdit?.loginShiftId!!,
                viewModel.selectedBookingModelWhenEdit?.logoutShiftId!!
            )
        } else if (intent.hasExtra("login_shift_id") && intent.hasExtra(
                "logout_shift_id"
            )
        ) {
            // A missing extra gives null. The code below logs that case instead of requesting.
            val loginShiftId = intent.getStringExtra("login_shift_id")
            val logoutShiftId = intent.getStringExtra("logout_shift_id")
            val dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
            val startTime =
                intent.getLongExtra("start_time", dateUtils.currentMilliSeconds())
            val endTime = intent.getLongExtra("end_time", dateUtils.currentMilliSeconds())
            // Team calendar requests resolve the ids against fresh shift lists.
            if (bookingRequestType == BookingRequestType.TEAM_CALENDER) {
                fillTheShiftsFromSelected(loginShiftId, logoutShiftId)
            } else {
                if (loginShiftId != null && logoutShiftId != null) {
                    getSelectedShifts(startTime, endTime, loginShiftId, logoutShiftId)
                } else {
                    CrashlyticsLogUtil.log(
                        "LoginShiftId / LogoutShiftId is null (through intent) navType : $bookingRequestType"
                    )
                }
            }
        } else if (intent.hasExtra(BundleConstant.SELECTED_LOGIN) && intent.hasExtra(BundleConstant.SELECTED_LOGOUT) && BookingRequestType.CONVERSION != bookingRequestType) {
            // Shift objects from the intent are set as they are, login first.
            val loginShift = intent.getParcelableExtra<BookingShiftResponseModel>(BundleConstant.SELECTED_LOGIN)
            val logoutShift =
                intent.getParcelableExtra<BookingShiftResponseModel>(BundleConstant.SELECTED_LOGOUT)
            viewModel.setSelectedLoginShift(loginShift)
            viewModel.setSelectedLogoutShift(logoutShift)
        } else {
            // Without a preferred login shift id, the shifts stay empty.
            if (viewModel.shouldApplyEmpPreference()) {
                val preference = viewModel.employePreference
                if (!TextUtils.isEmpty(preference?.loginShiftId)) {
                    // if employee preference is set, then fill shifts as per employee preferences
                    fillShiftsAsPerEmployeePreference()
                }
            }
        }
    }

    /**
     * Fetches the start date's login shifts for the profile office, then picks the given ids in
     * the companion function.
     */
    private fun fillTheShiftsFromSelected(loginShiftId: String?, logoutShiftId: String?) {
        // The !! throws if no start date is set.
        val startDateText =
            "\"" + DateUtils.stringFromDateTime(viewModel.getStartDate().value!!, "dd/MM/yyyy") + "\""
        val officeLatLong = sessionManager.profileModel.profileOffice?.address!!
        // Each emission of this LiveData runs the companion pick again.
        viewModel.observerShiftsList(
            defaultShiftTime,
            defaultShiftTime,
            "LOGIN",
            false,
            startDateText,
            officeLatLong,
            ""
        ).observe(this) {
            // The quoted date and the office address are passed through with the response.
            fillTheShiftsFromSelected(
                this, startDateText, loginShiftId, logoutShiftId,
                officeLatLong, it
            )
        }
    }

    /**
     * Fills shifts from the employee preference. It fetches login shifts, picks the preferred
     * login id ignoring case, then fetches logout shifts for that login and picks the preferred
     * logout. If the office matches the preferred office, the seat is filled again.
     */
    private fun fillShiftsAsPerEmployeePreference() {
        // The !! throws if no start date is set.
        val startDateText = DateUtils.stringFromDateTime(viewModel.startDateValue!!, "dd/MM/yyyy")
        val startDate = "\"$startDateText\""
        val selectedOffice = viewModel.selectedOffice
        // A missing office sends an empty address.
        val officeLatLong = selectedOffice?.address ?: ""
        val selectedOfficeGuid = selectedOffice?.guid
        var loginShift: BookingShiftResponseModel? = null


        showNetworkLoader(
            com.rallevik.ets.R.drawable.ic_mis_logo,
            getString(com.rallevik.ets.R.string.please_wait_message)
        )

        // The loader shown above is hidden on every exit path of both responses.
        viewModel.observerShiftsList(
            defaultShiftTime, defaultShiftTime, "LOGIN", false,
            startDate, officeLatLong, ""
        ).observe(this) { response ->
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "api_called",
                null
            )
            if (response.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "failed",
                    response.error()?.message
                )
                hideNetworkLoader()
                handleError(getErrorModel(response.error()))

                return@observe
            }

            // The !! throws if the success response has no login list.
            val allLoginShifts = response.data()?.loginShifts!!
            // An empty list ends the fill and is sent as a "success" with an empty-response
            // detail.
            if (allLoginShifts.isEmpty()) {
                hideNetworkLoader()
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called", "success",
                    RESPONSE_IS_EMPTY
                )
                return@observe
            }
            customAnalyticsHelper.sendEventToAnalytics(
                "login_logout_shift_api_called",
                "success",
                null
            )

            // Called with the office guid. The !! throws if there is no selected office.
            viewModel.filterShifts(
                allLoginShifts, "LOGIN", startDateText, selectedOfficeGuid!!
            )

            // equals with ignoreCase true matches ids that differ only in letter case.
            for (shift in allLoginShifts) {
                if (shift.scheduleEventId.equals(viewModel.employePreference?.loginShiftId, true)) {
                    loginShift = shift
                    break
                }
            }

            // With no preferred logout shift, or no matching login shift, only the login shift (if
            // any) is set.
            if (TextUtils.isEmpty(viewModel.employePreference?.logoutShiftId) || loginShift == null) {
                hideNetworkLoader()
                setLoginPreference(loginShift)
                return@observe
            }
            // The login shift is set before the logout request, because the request reads its id.
            setLoginPreference(loginShift)

            // An empty id is sent when no login shift ended up selected.
            val logoutLoginShift = viewModel.getSelectedLoginShift()?.scheduleEventId ?: ""
            // A second request, observed on its own. Its result fills the logout shift.
            viewModel.observerShiftsList(
                defaultShiftTime, defaultShiftTime, "LOGOUT", false,
                startDate, officeLatLong, logoutLoginShift
            ).observe(this) { logoutShiftRes ->

                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "api_called",
                    null
                )

                if (logoutShiftRes.error() != null) {
                    customAnalyticsHelper.sendEventToAnalytics(
                        "login_logout_shift_api_called",
                        "failed",
                        response.error()?.message
                    )
                    hideNetworkLoader()
                    handleError(getErrorModel(response.error()))

                    return@observe
                }

                // Hidden before processing, so the loader is gone even if no logout shift matches.
                hideNetworkLoader()
                val allLogoutShifts = logoutShiftRes.data()?.logoutShifts!!
                if (allLogoutShifts.isEmpty()) {
                    hideNetworkLoader()
                    customAnalyticsHelper.sendEventToAnalytics(
                        "login_logout_shift_api_called", "success",
                        RESPONSE_IS_EMPTY
                    )
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics(
                    "login_logout_shift_api_called",
                    "success",
                    null
                )
                // loginShift is non-null here, because the null case returned earlier.
                loginShift?.let { getLogoutShiftsForEmployeePreferenceFilling(allLogoutShifts, it) }
            }

            // Runs when the login response arrives, not after the logout one.
            if (viewModel.selectedOffice?.guid == viewModel.employePreference?.officeGuid) {
                initSelectedSeat()
            }
        }
    }


    // The error is read from the first response, the logout shifts from the second one.
    private fun fillShiftsAsPerEmployeePreferenceResponse(
        response: NetworkResponse<*>,
        activity: CreateBookingActivity,
        loginShift: Ref.ObjectRef<BookingShiftResponseModel?>,
        logoutResponse: NetworkResponse<*>
    ) {

        // Only the first response's error is checked. A second response is used only for its data.
        if (response.error() != null) {
            customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "failed", response.error()?.message)
            hideNetworkLoader()
            handleError(getErrorModel(response.error()))
            return
        }

        // The !! throws if the referenced login shift is null.
        getLogoutShiftsForEmployeePreferenceFilling((logoutResponse.data() as BookingShiftsModel?)?.logoutShifts, loginShift.element!!)
    }

    /**
     * Picks the preferred logout shift, skipping one at the same hour and minute as the login. It
     * sets the logout, with the next-day flag when needed, then fills meals and parking from the
     * preference. With no match, only the loader is hidden.
     */
    private fun getLogoutShiftsForEmployeePreferenceFilling(
        logoutShifts: ArrayList<BookingShiftResponseModel>?,
        shiftModel: BookingShiftResponseModel
    ) {
        // A null or empty list ends the fill, and only the loader is hidden.
        if (!logoutShifts.isNullOrEmpty()) {
            val time: Int? = shiftModel.hours
            val time1: Int? = shiftModel.minutes

            // Preferred logout shift, skipping one that starts at the same time as the login shift
            var sameShiftLogout =
                logoutShifts.firstOrNull { it.scheduleEventId.equals(viewModel.employePreference?.logoutShiftId, true) && !(it.hours == time && it.minutes == time1) }

            // Example: login 09:00 with a preferred logout at 09:00 is skipped, leaving no logout
            // shift.
            if (sameShiftLogout == null) {
                hideNetworkLoader()
                return
            }
            // The view model decides whether the logout falls on the next day.
            if (viewModel.checkIfLogoutShiftIsForNextDay(shiftModel, sameShiftLogout)) {

                // Sets the flag only once. The end date is set to its current value, so date
                // observers fire again.
                if (!viewModel.nextDayLogout) {
                    val currentEndDate = viewModel.endDateValue!!
                    viewModel.setEndDate(currentEndDate)
                    viewModel.nextDayLogout = true
                }

                setLogoutPreference(sameShiftLogout!!)
            }else{

                setLogoutPreference(sameShiftLogout!!)
            }


            // Meals and parking are filled only after the shifts, using the network LiveData for
            // their results.
            if (viewModel.employePreference != null) {
                viewModel.fillMealsAsPerPreferences(viewModel.employePreference!!, viewModel.getNetworkLiveData())
                viewModel.autoPopulateParkingDetails(viewModel.employePreference!!, viewModel.getNetworkLiveData())
            }
        } else {
            hideNetworkLoader()
            return
        }
    }

    /**
     * Ignores null. Otherwise it sets the login shift, then posts the preferred transport choice,
     * so it is applied after the work triggered by the shift change.
     */
    private fun setLoginPreference(sameShiftLogin: BookingShiftResponseModel?){
             if(sameShiftLogin == null) return

            viewModel.setSelectedLoginShift(sameShiftLogin)

            // Posting keeps the login observer's transport update from overwriting the preference.
            Handler(Looper.getMainLooper()).post {
                setLoginPreferenceShift(sameShiftLogin, this)
            }
    }

    /**
     * Turns on login transport only when the shift offers transport and the preference asks for
     * it. The !! calls throw if either flag is null.
     */
    private fun setLoginPreferenceShift(sameShiftLogin: BookingShiftResponseModel, activity: CreateBookingActivity){
        // Shifts without transport keep the state the observer computed.
        if(sameShiftLogin.transportAvalability!!)
        {   if(activity.viewModel.employePreference?.loginTransport!!){
            activity.viewModel.setLoginShiftTransportLogic(ShiftTransportLogicModel(isTransportEnable = true, isTransportToggleEnable = true))
        }}
    }

    /**
     * Logout counterpart of setLoginPreference. The shift is set now, and the transport choice is
     * posted.
     */
    private fun setLogoutPreference(sameShiftLogout: BookingShiftResponseModel?){
        if(sameShiftLogout == null) return

        viewModel.setSelectedLogoutShift(sameShiftLogout)

        // Posted for the same reason as the login version, so the preference wins over the
        // observer's update.
        Handler(Looper.getMainLooper()).post {
            setLogoutPreferenceShift(sameShiftLogout, this)
        }
    }

    /**
     * Turns on logout transport only when the shift offers it and the preference asks for it. The
     * !! calls throw if either flag is null.
     */
    private fun setLogoutPreferenceShift(sameShiftLogout: BookingShiftResponseModel, activity: CreateBookingActivity){
        if(sameShiftLogout.transportAvalability!!)
        {   if(activity.viewModel.employePreference?.logoutTransport!!){
            activity.viewModel.setLogoutShiftTransportLogic(ShiftTransportLogicModel(isTransportEnable = true, isTransportToggleEnable = true))
        }}
    }

    /**
     * For a conversion, fetches the start date's login shifts and looks for one whose time equals
     * the booking's start time to the minute. A match loads both shifts from the booking. No match
     * hides the loader and leaves the shifts empty.
     */
    private fun handleShiftsFillingForBookingConversion() {
        // The !! throws if no start date is set.
        val startDate: String = DateUtils.stringFromDateTime(viewModel.startDateValue!!, "dd/MM/yyyy")
        val bookingTime = "\"$startDate\""
        val address = viewModel.selectedOffice?.address
        val guid = viewModel.selectedOffice?.guid

        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // The !! throws if no office is selected.
        viewModel.observerShiftsList("-1", "-1", "LOGIN", false, bookingTime, address!!, selectedLoginShiftId).observe(this) { response ->
            customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "api_called", null)
            if (response.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "failed", response.error()?.message)
                hideNetworkLoader()
                handleError(getErrorModel(response.error()))

            } else {
                // The !! throws on a missing list before the empty check runs.
                val loginShifts: ArrayList<BookingShiftResponseModel>? = (response.data() as BookingShiftsModel?)?.loginShifts!!
                if (loginShifts.isNullOrEmpty()) {
                    hideNetworkLoader()
                    customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "success", RESPONSE_IS_EMPTY)
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "success", null)
                // The !! throws if the office has no guid.
                viewModel.filterShifts(loginShifts, "LOGIN", startDate, guid!!)

                var isShiftFound = false
                val dateUtil = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                // The booking start is read in the profile office time zone.
                val currentStartDate = dateUtil.datetimeFromLong(viewModel.selectedBookingModelWhenEdit?.startTime!!).toLocalDateTime()
                // Seconds and nanos are dropped, so 08:30:45 compares equal to a shift at 08:30.
                val currentStartZeroSecond = currentStartDate.withSecond(0).withNano(0)
                val currentDate = viewModel.startDateValue!!
                // Each shift is placed on the current start date before comparing. A shift at
                // 08:30 matches a booking that starts at 08:30 on that date.
                for (shift in loginShifts) {
                    val dateTime = LocalDateTime.of(currentDate, LocalTime.of(shift.hours!!, shift.minutes!!))
                    if (currentStartZeroSecond == dateTime) {
                        isShiftFound = true
                        getSelectedShifts(viewModel.selectedBookingModelWhenEdit?.startTime!!, viewModel.selectedBookingModelWhenEdit?.endTime!!, viewModel.selectedBookingModelWhenEdit?.loginShiftId!!, viewModel.selectedBookingModelWhenEdit?.logoutShiftId!!)
                        break
                    }
                }
                // With a match, getSelectedShifts hides the loader later. Without one it is hidden
                // here.
                if (!isShiftFound) {
                    hideNetworkLoader()
                }
            }
        }
    }


    /**
     * Clears the meal only when meal booking is enabled and a meal is selected.
     */
    private fun resetMeal(){
        val booleanValue: Boolean = viewModel.selectedOfficeConfiguration?.mealBookingEnabled ?: sessionManager.settingsModel.mealBookingEnabled

        // Uses the office setting when the office defines it.
        if(booleanValue){

            if(viewModel.selectedMeal != null){

                viewModel.selectedMeal = null

            }
        }


    }

    /**
     * Clears the selection when one exists, and always clears the waiting list.
     */
    private fun resetParking(){
            if(viewModel.selectedParking != null){

                viewModel.selectedParking = null

            }

        // Runs even when nothing was selected, so waiting-list slots never outlive a reset.
        viewModel.clearWaitingList()
    }


    /**
     * Flips logout transport on a tap. Users who are not transport users get a toast. So does a
     * shift without transport availability when no parking is selected. The flip happens only when
     * toggling is allowed.
     */
    private fun registerLogoutTransportToggle() {
        binding.bookingLogoutCabRequiredSwitch.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent(null, bookingLogoutCabRequiredSwitch)

            // This is why handleUIForTransportToggle keeps the switch clickable.
            if (!sessionManager.getProfileModel().transportUser) {
                showToast(getString(R.string.you_are_not_allowed_to_book_transport))
                return@setOnClickListener
            }

            // With parking selected, this toast is skipped and the flip rules below decide.
            if (viewModel.getSelectedLogoutShift() != null && viewModel.selectedParking == null && viewModel.getSelectedLogoutShift()?.transportAvalability == false) {
                showToast(getString(R.string.no_transport_shift_message))
                return@setOnClickListener
            }

            // The state is written back through the view model property after the flip, and edit
            // flows re-check the button.
            viewModel.logoutShiftTransportLogic?.apply {
                if (isTransportToggleEnable) {
                    isTransportEnable = !isTransportEnable
                    viewModel.logoutShiftTransportLogic = this
                    logicOnBookingButton()
                }
            }

            // Set even when nothing flipped, so the next redraw may announce the state.
            logoutUnselectionSpeak = true
        }
    }

    /**
     * Login counterpart of registerLogoutTransportToggle, with the same gates and flip.
     */
    private fun registerLoginTransportToggle() {
        binding.bookingLoginCabRequiredSwitch.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent(null, bookingLoginCabRequiredSwitch)

            if (!sessionManager.getProfileModel().transportUser) {
                showToast(getString(R.string.you_are_not_allowed_to_book_transport))
                return@setOnClickListener
            }

            if (viewModel.getSelectedLoginShift() != null && viewModel.selectedParking == null && viewModel.getSelectedLoginShift()?.transportAvalability == false) {
                showToast(getString(R.string.no_transport_shift_message))
                return@setOnClickListener
            }

            // Only a state with isTransportToggleEnable true can flip, so a fixed state stays as
            // it is.
            viewModel.loginShiftTransportLogic?.apply {
                if (isTransportToggleEnable) {
                    isTransportEnable = !isTransportEnable
                    viewModel.loginShiftTransportLogic = this
                    logicOnBookingButton()
                }
            }

            // Consumed by the login transport observer on its next redraw.
            loginUnselectionSpeak = true
        }
    }

    /**
     * Only edit flows use shouldEnableBookingOptionInEdit here. Other flows wait for their
     * observers.
     */
    private fun logicOnBookingButton() {
        if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
            if (viewModel.shouldEnableBookingOptionInEdit()) enableBookSeatOption() else disableBookSeatOption()
        }
    }

    /**
     * Clauses are tried in order. Without a login shift a toast asks for one. Without an office or
     * start date nothing happens. Otherwise the picker opens only if the logout shift is editable.
     */
    private fun registerLogoutShiftSelectionListener() {
        binding.logoutShiftSelectionLayout.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent("wfo", logoutShiftSelectionLayout)

            when {
                // Checked first, so the toast wins even when the office is also missing.
                viewModel.getSelectedLoginShift() == null -> {
                    showToast(getString(R.string.please_select_login_shift_first))
                }

                viewModel.selectedOffice == null || viewModel.startDateValue == null -> {
                    // nothing to pick until office and start date are set
                }

                // A locked logout shift ignores the tap without any message.
                viewModel.isLogoutShiftEditable(bookingRequestType) -> {
                    showShiftsSelectionDialog("LOGOUT")
                }
            }
        }
        binding.logoutShiftSelectionLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.logout_shift_custom_accessibility_delegate_action), "")
    }

    /**
     * Ignores taps when the edited parking is signed in. Otherwise it needs an office and a start
     * date, and an editable login shift, before the picker opens.
     */
    private fun registerLoginShiftSelectionTapListener() {
        binding.loginShiftSelectionLayout.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent("wfo", loginShiftSelectionLayout)

            // Signed-in parking locks the login time.
            val parkingStatus = viewModel.selectedBookingModelWhenEdit?.parking?.status
            if (parkingStatus == BundleConstant.BOOKING_SIGNED_IN) {
                return@setOnClickListener
            }

            when {
                // No toast is shown in this case.
                viewModel.selectedOffice == null || viewModel.startDateValue == null -> {
                    // nothing to pick until office and start date are set
                }

                viewModel.isLoginShiftEditable(bookingRequestType) -> {
                    showShiftsSelectionDialog("LOGIN")
                }
            }
        }
        binding.loginShiftSelectionLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.login_layou_custom_accessibility_delegate_action), "")
    }

    /**
     * Outside the parking cut-off, a snackbar shows the latest date allowed. Inside it, an office,
     * both shifts and an editable login shift are required. An unaccepted configured disclaimer is
     * shown first, and accepting it continues to the data.
     */
    private fun registerParkingSelectionTapListener() {
        binding.createBookingParkingLayout.setOnClickListener {

            // The outside-cut-off case returns before the tap is sent to analytics.
            if (!viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff)) {
                val message = getString(R.string.restrict_parking_toast_message, viewModel.maxParkingDateInString(viewModel.parkingCutOff))
                showNoCustomSnackBar(message, getString(R.string.cancel), null)
                return@setOnClickListener
            }

            customAnalyticsHelper.sendAnalyticsEvent("wfo", createBookingParkingLayout)

            if (viewModel.selectedOffice != null && viewModel.getSelectedLoginShift() != null && viewModel.getSelectedLogoutShift() != null && viewModel.isLoginShiftEditable(bookingRequestType)) {
                // The disclaimer callback runs getDataForParking only after OK is tapped.
                if (!viewModel.parkingDisclaimer && sessionManager.getSettingsModel().bookingDisclaimers.parking != null) {
                    showDisclaimerPopup { getDataForParking() }
                    return@setOnClickListener
                }
                getDataForParking()

            } else {
                showToast(getString(R.string.please_fill_above_details_first))
            }
        }
    }

    /**
     * Internal, so other module code can restart the parking flow. When vehicle creation is
     * enabled and no vehicles are cached, vehicles are fetched first.
     */
    internal fun getDataForParking() {
        // Without vehicle creation, the parking list loads directly.
        if (sessionManager.getSettingsModel().vehicleCreationDuringParkingEnabled) {
            if (VehicleListManager.getVehicleList().isNotEmpty()) {
                getParkingList()
            } else {
                getVehicleDetailList()
            }
        } else getParkingList()
    }

    /**
     * Fetches vehicles. An error is shown. An empty or null list opens vehicle creation, and a
     * non-empty one continues to the parking list.
     */
    private fun getVehicleDetailList() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        viewModel.getVehicleDetailList().observe(this) { result ->
            hideNetworkLoader()
            result.error()?.let {
                handleError(getErrorModel(result.error()))
                return@observe
            }

            // A null data value also opens vehicle creation.
            result.data()?.let {
                if (it.isEmpty()) gotoVehicleCreationFragment()
                else getParkingList()

            } ?: gotoVehicleCreationFragment()
        }
    }

    /**
     * Loads the parking list, then opens the parking picker on success or shows the error on
     * failure.
     */
    private fun getParkingList() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        viewModel.getParkingList().observe(this@CreateBookingActivity) { result ->
            hideNetworkLoader()
            // The result carries no data used here. The picker reads what it needs elsewhere.
            if (result.isSuccess) {
                showParkingSelectionDialog()
            } else {
                handleError(getErrorModel(result.exceptionOrNull()!!))
            }
        }
    }

    //region Declare variables

    private fun showDisclaimerPopup(function: () -> Unit) {
        // Shows the parking disclaimer only when one is configured. title, message and action
        // button name may each be null or non-empty, but an empty string for any of them
        // suppresses the popup and the callback never runs.
        val disclaimerModel: DisclaimerModel? = this.sessionManager.settingsModel.bookingDisclaimers.parking
        if (disclaimerModel != null) {
            val title = disclaimerModel.title
            // A null title passes this check, and setText then receives null.
            if (title == null || title.isNotEmpty()) {
                val message = disclaimerModel.message
                if (message == null || message.isNotEmpty()) {
                    val actionButtonName = disclaimerModel.actionButtonName
                    if (actionButtonName == null || actionButtonName.isNotEmpty()) {
                        val popUpBinding: DisclaimerPopUpBinding = DisclaimerPopUpBinding.inflate(LayoutInflater.from(this), null, false)
                        // DialogHelper returns a Runnable that dismisses the dialog, and the OK
                        // handler uses it.
                        val dismissDialog: Runnable = DialogHelper.showDialogWith(this, popUpBinding.getRoot())
                        popUpBinding.tvTitle.setText(disclaimerModel.title)
                        popUpBinding.tvMessage.setText(disclaimerModel.message)
                        // OK records acceptance, closes the popup and runs the callback, so the
                        // callback never runs while the popup is open.
                        popUpBinding.btOk.setOnClickListener(View.OnClickListener { view: View? ->
                            viewModel.setParkingDisclaimer(true)
                            dismissDialog.run()
                            function()
                        })
                    }
                }
            }
        }
    }
//endregion
//region Methods to register different views on tap listeners
    private fun registerDateSelectionTapListener() {
        // Start and end taps share the same gates: not a scan flow, network present and not an
        // edit. They differ only in the second argument to DateSelectionFragment.
        binding.startDateLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo",dateSelectionLayout);
            // Returns before the network check, so scan flows get no toast.
            if (viewModel.isNavigateFromScanFirst) return@setOnClickListener
            if (!NetworkHelper.isNetworkAvailable(this)) {
                this.showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            // Edits never change dates through this tap.
            if (viewModel.selectedBookingModelWhenEdit != null) return@setOnClickListener
            // endDate is read here, which also sends its analytics event.
            val dateSelectionFragment = DateSelectionFragment.newInstance(
                    0,
                    1,
                    endDate
            )
            supportFragmentManager.beginTransaction()
                .add(dateSelectionFragment, "DateSelectFragment").commitAllowingStateLoss()
        }

        // Same guards as the start date. The picker receives 2 as its second argument.
        binding.endDateLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo",dateSelectionLayout);
            if (viewModel.isNavigateFromScanFirst) return@setOnClickListener

            if (!NetworkHelper.isNetworkAvailable(this)) {
                this.showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            if (viewModel.selectedBookingModelWhenEdit != null) return@setOnClickListener
            val dateSelectionFragment = DateSelectionFragment.newInstance(
                    0,
                    2,
                    endDate
            )
            supportFragmentManager.beginTransaction()
                .add(dateSelectionFragment, "DateSelectFragment").commitAllowingStateLoss()
        }
    }

    /**
     * The allowed day count: the office value when set, capped at the global value when both
     * exist. Office "30" with global "14" gives 14. Office "7" with global "14" gives 7. No office
     * value gives the global value. Each read sends an analytics event.
     */
    private val endDate: Int
        get() {
            // Integer.parseInt throws NumberFormatException when the chosen value is null or not
            // numeric.
            var maxPossibleDate: Int? = Integer.parseInt(viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays ?: sessionManager.settingsModel.bulkScheduleAllowedDays)
            // The office's allowed days are capped at the global setting
            if (!viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays.isNullOrEmpty() &&
                    !sessionManager.settingsModel.bulkScheduleAllowedDays.isNullOrEmpty() &&
                    (viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays?.toInt()
                        ?: 0) > (sessionManager.settingsModel.bulkScheduleAllowedDays?.toInt() ?: 0)
            ) {
                // The cap applies only when both values are non-empty and the office value is
                // larger.
                maxPossibleDate = sessionManager.settingsModel.bulkScheduleAllowedDays?.toInt()
            }
            // Sends the office value, the global value and the result, so the limit used can be
            // seen in analytics.
            val params = Bundle()
            params.putString("officeBulkScheduleAllowedDays", viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays)
            params.putString("bulkScheduleAllowedDays", sessionManager.settingsModel.bulkScheduleAllowedDays)
            params.putString("maxPossibleDate",(maxPossibleDate?: 0).toString())
            customAnalyticsHelper.sendEventToAnalytics("calendar_allowed_days", params)
            // A null result becomes 0.
            return  (maxPossibleDate ?: 0).toInt()
        }

    /**
     * Opens the office list only when there is more than one office, the office is editable, the
     * type is not SEAT_SCAN or PARKING, and no list is already open. The form container is hidden
     * meanwhile.
     */
    private fun registerOfficeSelectionTapListener() {
        binding.officeLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo",officeLayout);
            // With one office, the tap does nothing.
            if (viewModel.getOfficeList().size > 1) {
                if (!isOfficeEditable) return@setOnClickListener
                if (BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) return@setOnClickListener
                // The tag check stops double taps from stacking two lists.
                if (supportFragmentManager.findFragmentByTag("OfficeListFragment") != null) return@setOnClickListener
                setToolbarTittle(getString(R.string.booking_select_office))
                binding.createBookingContainer.visibility = View.GONE
                binding.seatBookingContainer.visibility = View.VISIBLE
                // Hides the button and checkbox from accessibility services while the list covers
                // them. handleBackPress restores them.
                binding.bookingBookSeatButton.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                binding.updatePreferenceCheckBox.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

                val fragment = OfficeListFragment.newInstance()
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.seat_booking_container, fragment, "OfficeListFragment")
                // The back stack entry is named with SeatBookingFragment.TAG, not with the office
                // list tag.
                fragmentTransaction.addToBackStack(SeatBookingFragment.TAG)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }
    /**
     * Seat picker close goes through the common back handling.
     */
    override fun onClosed() {
        handleBackPress()
    }

    /**
     * True only for SEAT_SCAN and PARKING.
     */
    private fun isNavigateFromScanFirst(): Boolean {
        return if (bookingRequestType == BookingRequestType.SEAT_SCAN ||
                bookingRequestType == BookingRequestType.PARKING
        ) {
            true
        } else false
    }
    //endregion
    fun getDaggerComponant() = componant

    /**
     * Shows a long custom toast, full screen width, above the bottom edge by the button height
     * plus 10 pixels.
     */
    private fun showToastMessageForSignIn(toastMessage: String) {
        val layoutInflater = LayoutInflater.from(this)
        val toastLayout = layoutInflater.inflate(R.layout.toast_message_bus_tracking, binding.root, false)
        val toastMessageView = toastLayout.findViewById<TextView>(R.id.txt_toast_message)!!
        toastMessageView.text = toastMessage
        // The message view takes the full display width, so the text is laid out across the
        // screen.
        toastMessageView.width = toastMessageView.resources.displayMetrics.widthPixels
        val toastForSignIn = Toast(this)
        toastForSignIn.view = toastLayout
        // Centred horizontally at the bottom, offset upward by the dimen value plus 10.
        toastForSignIn.setGravity(
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                0,
                resources.getDimensionPixelSize(R.dimen.parking_pop_up_confirm_button_height) + 10
        )
        toastForSignIn.duration = Toast.LENGTH_LONG
        toastForSignIn.show()
    }

    /**
     * Leaves the vehicle screen, confirms the save, takes the first vehicle in the list as the
     * selected one and continues to the parking list.
     */
    override fun onVehicleSavedSuccessfully() {
        supportFragmentManager.popBackStack()
        val message = getString(R.string.vehicle_successfully_added)
        showToastMessageForSignIn(message)
        // Indexing 0 throws if the list is empty.
        viewModel.selectedVehicleDetails = VehicleListManager.getVehicleList()[0] as VehicleDetailModel?
        getParkingList()
    }

    /**
     * Needing approval replaces the success screen with the approval preview. Otherwise the form
     * is hidden. A bookingType of 3 shows the check-in result, and any other type shows the
     * message only when it is non-null.
     */
    private fun showBookingSuccess(message: String?, bookingType: Int) {
        // Checked first, so approval bookings never show a success fragment.
        if(viewModel.getIfBookingApprovalNeeded()) {
            navigateToBookingApprovalPreviewActivity();
        } else {
            isSuccessMessageShowing = true
            hideToolBar()
            binding.bookingDetailsLayout.visibility = View.GONE
            binding.seatBookingContainer.visibility = View.VISIBLE
            setStatusBarColour(R.color.status_bar)
            // The !! calls throw if the response lacks an errorCode or errorMessage, or if no QR
            // code was stored.
            if (bookingType == 3) {
                goToCheckInResponseFragment(
                        viewModel.getCreateBookingResponse()?.errorCode!!,
                        viewModel.getCreateBookingResponse()?.bookingObject,
                        viewModel.scannedQRCode!!,
                        viewModel.getCreateBookingResponse()?.errorMessage!!
                )
            } else
                message?.let {
                    goToNetworkResponseFragment(it)
                }
        }
    }

    /**
     * Shows the check-in result in the shared container. No back stack entry is added, so back
     * can't return to the form from it.
     */
    private fun goToCheckInResponseFragment(
        errorCode: Int,
        bookingModel: BookingModel?,
        qrCode: String,
        errorMessage: String
    ) {
        // The screen receives the response code, the booking, the QR code and the message as they
        // are.
        val fragment: CheckInResponseFragment = CheckInResponseFragment.getInstance(
            errorCode,
            bookingModel,
            qrCode,
            errorMessage
        )
        // commitAllowingStateLoss does not throw if the state was already saved.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.seat_booking_container, fragment, CheckInResponseFragment.TAG)
        fragmentTransaction.commitAllowingStateLoss()
    }


    /**
     * Shows the success message full screen, with a green tick. It has no back stack entry.
     */
    private fun goToNetworkResponseFragment(message: String) {
        // Hides the system UI while the message is shown.
        hideSystemUI()
        val fragment = NetworkResponseFragment.newInstance(
            R.drawable.ic_green_tick,
            message,
            null,
            true, this
        )
        // This activity is passed as the callback, so closing the message goes home through
        // onNetworkResponseClosed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.seat_booking_container, fragment, NetworkResponseFragment.TAG)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the approval preview and finishes this activity, so back does not return to the form.
     */
    private fun navigateToBookingApprovalPreviewActivity(){
        val intent: Intent = Intent(this, BookingApprovalPreviewActivity::class.java);
        startActivity(intent);
        this.finish();
    }

    /**
     * Shows the form container and restores accessibility for the button and checkbox. It pops the
     * top fragment, fixing the toolbar title from the fragments left, and restores the form when
     * the last entry goes. With an empty stack it finishes, unless a success screen is showing.
     */
    private fun handleBackPress() {
        binding.createBookingContainer.visibility = View.VISIBLE
        binding.bookingBookSeatButton.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.updatePreferenceCheckBox.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // Read before popping, so a count of 1 means the form is about to be uncovered.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            setToolbarTittle(getString(R.string.bookings))
            // The title is chosen by fragment position in the fragment manager's list, not by back
            // stack entry names.
            if (supportFragmentManager.fragments.getOrNull(2) is ParkingSelectionFragment) {
                setToolbarTittle(getString(R.string.select_parking))
            }
            // A parking web view at position 1 gets the toolbar back, titled for parking.
            if (supportFragmentManager.fragments.getOrNull(1) is ParkingSelectionWebView) {
                val supportActionBar: ActionBar? = supportActionBar
                supportActionBar?.show()
                setToolbarTittle(getString(R.string.select_parking))
            }
            // If pressed back from vehicle creation fragment, show the action bar again
            if (supportFragmentManager.fragments.getOrNull(1) is VehicleCreationFragment) {
                val supportActionBar: ActionBar? = supportActionBar
                supportActionBar?.show()
                setToolbarTittle(getString(R.string.select_parking))
            }
            // popBackStack is asynchronous. It removes the top entry after this method returns.
            supportFragmentManager.popBackStack()
            // Restores the toolbar and form, since no fragment will remain.
            if (backStackEntryCount == 1) {
                showBookingOptions()
            }
        } else {
            // The success fragments have no back stack entry, so this flag keeps back from closing
            // them.
            if (!isSuccessMessageShowing) {    // Don't finish while the success message is showing
                finish()
            }
        }
    }

    /**
     * Shows the toolbar and the form, and hides the fragment container.
     */
    private fun showBookingOptions() {
        showToolBar()
        binding.bookingDetailsLayout.visibility = View.VISIBLE
        binding.seatBookingContainer.visibility = View.GONE
    }

    /**
     * No presenter is used. State lives in the view model.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * In a parking QR scan, back is ignored while the parking picker is the top back stack entry,
     * so that picker can't be left. Every other press goes to handleBackPress.
     */
    fun backPressed() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            val backStackEntryAt: FragmentManager.BackStackEntry =
                supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            // If Validation From ScanFirst,Don't remove ParkingSelectionFragment from Stack for ScannedParkingQrCode
            if (viewModel.isNavigateFromScanFirst) {
                // Compares the top entry's name with the picker's tag.
                if (viewModel.isScannedQrParkingQR() && backStackEntryAt.name.equals(ParkingSelectionFragment.TAG)) return
            }
        }

        // Reached for every press that was not swallowed above.
        handleBackPress()
    }

    /**
     * Back from the recurring result screen pops it through the common path.
     */
    override fun onRecurringBackPressed() {
        handleBackPress()
    }

    /**
     * Fragments signalling that they closed use the same back handling.
     */
    override fun onFragmentClosed() {
        handleBackPress()
    }

    /**
     * Closing the success message ends the booking flow.
     */
    override fun onNetworkResponseClosed() {
        goToHomeScreen()
    }

    /**
     * No-argument extension, separate from View.setSelected(Boolean). It shows the selected radio
     * drawable on the left and marks the view selected.
     */
    fun TextView.setSelected() {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_selected_icon, 0, 0, 0)
        isSelected = true
    }

    /**
     * Unselected radio drawable on the left, and the selected state cleared.
     */
    private fun setUnSelected(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unselected_icon, 0, 0, 0)
        view.isSelected = false
    }

    /**
     * Filled background with white text for a chosen day.
     */
    private fun setSelectedWithRoundedCorners(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_selected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        view.isSelected = true
    }

    /**
     * Outline background with grey text for a day that can be chosen but isn't.
     */
    private fun setUnSelectedWithRoundedCorners(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_unselected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.text_disabled))
        view.isSelected = false
    }

    /**
     * Dims the chip to 0.3 and disables taps for weekly-off days. No method in this class sets
     * these back.
     */
    private fun setUnClickable(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_unselected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.text_disabled))
        view.alpha = 0.3f
        view.isClickable = false
    }

    /**
     * Enables the count field with black text, used for the daily repeat mode.
     */
    private fun setTextSelected(text: EditText) {
        text.isEnabled = true
        text.setTextColor(ContextCompat.getColor(text.context, R.color.text_black))
    }

    /**
     * Disables the count field and greys its text when the daily repeat mode is not selected.
     */
    private fun setTextUnSelected(text: EditText) {
        text.isEnabled = false
        text.setTextColor(ContextCompat.getColor(text.context, R.color.text_disabled))
    }

    /**
     * Opens the scanner. This activity is not finished, so it remains underneath.
     */
    private fun goToScanScreen() {
        val intent = Intent(this, CheckInActivity::class.java)
        intent.putExtra("navigation_type", "qr_code_scanner")
        startActivity(intent)
    }

    /**
     * Cancelling the recurring result screen goes home, and the home screen refreshes its
     * bookings.
     */
    override fun onRecurringCancelPressed() {
        goToHomeScreen()
    }

    /**
     * Closing the check-in result also goes home.
     */
    override fun onCheckInResponseClosed() {
        goToHomeScreen()
    }

    /**
     * Scanning again opens the scanner on top of this activity.
     */
    override fun onScanAgainTapped() {
        goToScanScreen()
    }

    /**
     * Sets the spoken description and replaces the accessibility delegate with one carrying the
     * given action text.
     */
    private fun setLayoutAccessibilityDelegate(view: View, text: String, button: String) {
        view.contentDescription = text
        view.accessibilityDelegate = ConversationAccessibilityDelegate(button, "")

    }

    // Day numbers run 1..7; after 7 wraps back to 1
    private fun moveToNextDayInWeek(currentDayOfWeek: Int): Int {
        // "+ +1" is unary plus, so this adds one. 6 gives 7, and 7 wraps to 1.
        if (currentDayOfWeek + +1 <= 7)
            return currentDayOfWeek + +1
        else return 1
    }

    /**
     * The no-argument loader always uses the app logo and the wait message.
     */
    override fun showNetworkLoader() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }
}
