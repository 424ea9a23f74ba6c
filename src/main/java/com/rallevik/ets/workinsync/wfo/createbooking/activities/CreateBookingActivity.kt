package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.NetworkState
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.adapter.AllOtherDetailsAdapter
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
        NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView,
        CloseFragmentCallback {

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    private var componant: CreateBookingComponant? = null

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    internal lateinit var binding: ActivityCreateBookingBinding

    internal lateinit var viewModel: CreateBookingViewModel

    @Inject lateinit var sessionManager: SessionManager

    private lateinit var dateUtils: DateUtils

    private var isDateInitForFirstTime: Boolean? = null

    private var isDefaultSeatSynced: Boolean? = null

    private var isSuccessMessageShowing: Boolean = false

    private var loginUnselectionSpeak: Boolean = false

    private var logoutUnselectionSpeak: Boolean = false

    private val defaultShiftTime: String = "-1"

    private var bookingRequestType: BookingRequestType = BookingRequestType.CREATE

    private val dateList: MutableList<TextView> = mutableListOf()

    private val LIST_IS_EMPTY = "List is empty"
    private val RESPONSE_IS_EMPTY = "response is empty"

    private val SCAN_QR_PAGE = "scan_qr_code_page"

    private val BOOKING_PAGE = "booking_page"

    private val PREMISE_TYPE_NAME = "premiseTypeName"

    /**************** Iw names ******************************************/
    private val bookingReasonLayout = "bookingReasonLayout"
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

    private var selectedLoginShiftId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        // The binding is inflated and the Dagger graph injected before super.onCreate, so injected
        // fields and the view model exist before any base-class setup runs.
        binding = ActivityCreateBookingBinding.inflate(layoutInflater)
        (application as RalleVikApplication).getDaggerComponent().createBookingComponant().create().also { componant = it }.inject(this)

        // Dates on this screen are handled in the office's time zone from the stored profile, not
        // the device zone.
        dateUtils = DateUtils(sessionManager.getProfileModel().officeTimeZoneId)

        // The view model is built with the injected factory, so it must come after the inject call
        // above.
        viewModel = ViewModelProvider(this, factory).get(CreateBookingViewModel::class.java)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)

        hideToolbar()
        setSupportActionBar(binding.createBookingToolbar)
        showBackIcon()

        // Dynamic fields are fetched once before the form is set up
        if (OtherDetailsHelper.getDynamicFields().isNullOrEmpty() && sessionManager.getSettingsModel().enableDynamicFields) {
            showNetworkLoader()
            // observeForever is not bound to the activity lifecycle; the observer stays registered
            // after the screen closes, and init() runs on every later emission of this source.
            viewModel.getDynamicForms().observeForever { state ->
                hideNetworkLoader()
                when (state) {
                    is NetworkState.Success -> {
                        OtherDetailsHelper.setDynamicFields(state.data.dynamicData)
                        init()
                    }
                    is NetworkState.Error -> {
                        customAnalyticsHelper.sendAnalyticsEvent(eventName = "dynamic_field_api_failed")
                        init()
                    }
                }
            }
        } else {
            init()
        }

        // Back presses go through backPressed() instead of the default finish, and the callback is
        // removed with this activity's lifecycle.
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
     * Called exactly once from onCreate, either right away or after the dynamic-field request
     * settles. Listeners and observers are registered before the edit model and request type are
     * set, so values pushed by those steps reach the UI.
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
        // Scan-first mode changes the screen-name event and the toolbar title, and passes the
        // scanned QR code to the view model; the extra may be absent, so a null code is possible.
        viewModel.setNavigateFromScanFirst(isNavigateFromScanFirst())
        if (viewModel.isNavigateFromScanFirst) {
            customAnalyticsHelper.sendScreenNameEvent(SCAN_QR_PAGE)
            setToolbarTittle(getString(R.string.scan_qr_tittle))
            viewModel.setScannedQRCode(intent?.getStringExtra("scanned_qrcode"))
        } else {
            customAnalyticsHelper.sendScreenNameEvent(BOOKING_PAGE)
            setToolbarTittle(getString(R.string.bookings))
        }
        // The geocode is only forwarded when the extra was supplied, so an existing value in the
        // view model is not overwritten with null.
        if (intent.hasExtra("geo_code")) {
            viewModel.setGeocode(intent.getStringExtra("geo_code"))
        }
        initBookButtonState()
        handleOfficeSelectionUI()
        initSelectedDateRange()
        setAccessibilityText()
        initParking()
        // With preferences enabled, the preference checkbox is shown and the update flag starts
        // true; otherwise the checkbox is hidden and the form is pre-filled directly.
        if (isPreferenceEnabled()) {
            viewModel.setUpdateEmployeePreference(true)
            binding.updatePreferenceCheckBox.visibility = View.VISIBLE
            setCheckBoxChangeListener()
        } else {
            binding.updatePreferenceCheckBox.visibility = View.GONE
            initBookingFormFilling()
        }
        initBookingPageWithGlobalProperties()
    }

    private fun registerNoOfRepeatDaysListener() {
        // distinctUntilChanged stops the text watcher below from feeding the same value back and
        // resetting the cursor on every keystroke.
        viewModel.getRepeatNoOfDays().distinctUntilChanged().observe(this) {
            binding.noOfRepeatEveryDays.setText("$it")
            // Puts the cursor at the end of the new text, e.g. after "12" the cursor sits at
            // position 2.
            binding.noOfRepeatEveryDays.setSelection("$it".length)
        }
        binding.noOfRepeatEveryDays.doAfterTextChanged {
            // Empty or non-numeric input is stored as 0 rather than rejected, and the book button
            // state is rechecked on every edit.
            viewModel.setRepeatNoOfDays(it?.toString()?.toIntOrNull() ?: 0)
            checkForEnableBookButton()
        }
    }

    private fun showOrHideOthersDetails() {
        // Other details are shown only when the setting is on and dynamic fields were actually
        // loaded, so an empty or failed fetch hides the section.
        val isEnableOtherDetails = sessionManager.getSettingsModel().enableDynamicFields && !OtherDetailsHelper.getDynamicFields().isNullOrEmpty()

        binding.apply {
            otherDetailLayout.isVisible = isEnableOtherDetails
            if (isEnableOtherDetails){
                binding.apply {
                    observeFragmentBack()
                    val selectedBookingModelWhenEdit = this@CreateBookingActivity.viewModel.getSelectedBookingModelWhenEdit()
                    val specialRequests = selectedBookingModelWhenEdit?.specialRequests ?: listOf()
                    // When editing, existing dynamic data from the booking is copied into the view
                    // model so the form opens with the saved answers.
                    if (selectedBookingModelWhenEdit != null){
                        this@CreateBookingActivity.viewModel.setOtherDetailsMapData(selectedBookingModelWhenEdit.extraData?.dynamicData)
                    }
                    // The header is marked as required only if at least one dynamic field is
                    // mandatory.
                    if (OtherDetailsHelper.getDynamicFields()?.hasMandatoryField() == true){
                        binding.otherDetailHeader.markAsRequired()
                    }
                    binding.otherDetailHeader.setOnClickListener { goToOtherDetailsScreen() }
                    binding.recyclerViewOtherDetails.adapter = allOtherDetailsAdapter
                    updateOtherDetailsAdapter(specialRequests = specialRequests)
                    // Clearing empties the selected items but keeps the section visible, then
                    // rechecks the book button since a mandatory field may now be unfilled.
                    binding.imgOtherDetailClear.setOnClickListener {
                        this@CreateBookingActivity.viewModel.setOtherDetailsItems(emptyList())
                        updateOtherDetailsAdapter(hideUI = false)
                        checkForEnableBookButton()
                    }
                }
            }
        }
    }
    private val onOtherDetailsClicked: () -> Unit = {
        goToOtherDetailsScreen()
    }

    /**
     * Created lazily so the click lambda above is already initialised when the adapter is built.
     */
    private val allOtherDetailsAdapter by lazy { AllOtherDetailsAdapter(onOtherDetailsClicked) }
}
