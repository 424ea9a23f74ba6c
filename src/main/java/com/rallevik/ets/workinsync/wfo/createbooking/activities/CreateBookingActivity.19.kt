package com.rallevik.ets.workinsync.wfo.createbooking.activities

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback,
    RecurringBookingListener, CheckInResponseListener,
    IBaseView, CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var sessionManager: SessionManager
    lateinit var viewModel: CreateBookingViewModel

    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Must be assigned before any shift or parking tap, since those read it.
     */
    private lateinit var bookingRequestType: BookingRequestType
    private val bookingLogoutCabRequiredSwitch: String = BundleConstant.BOOKING_LOGOUT_CAB_REQUIRED_SWITCH
    private val bookingLoginCabRequiredSwitch: String = BundleConstant.BOOKING_LOGIN_CAB_REQUIRED_SWITCH
    private val createBookingParkingLayout: String = BundleConstant.PARKING_LAYOUT
    private val loginShiftSelectionLayout: String = BundleConstant.LOGIN_LAYOUT
    private val logoutShiftSelectionLayout: String = BundleConstant.LOGOUT_LAYOUT
    private var loginUnselectionSpeak = false
    private var logoutUnselectionSpeak = false


    private fun registerLogoutTransportToggle() {
        binding.bookingLogoutCabRequiredSwitch.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent(null, bookingLogoutCabRequiredSwitch)

            if (!sessionManager.getProfileModel().transportUser) {
                showToast(getString(R.string.you_are_not_allowed_to_book_transport))
                return@setOnClickListener
            }

            // Turning transport on is refused for a shift without transport unless parking is
            // already chosen.
            if (viewModel.selectedLogoutShift != null && viewModel.selectedParking == null && viewModel.selectedLogoutShift?.transportAvalability == false) {
                showToast(getString(R.string.no_transport_shift_message))
                return@setOnClickListener
            }

            // The toggle flips only when the logic object allows it; a null logic object or a
            // disabled toggle leaves the state unchanged.
            viewModel.logoutShiftTransportLogic?.apply {
                if (isTransportToggleEnable) {
                    isTransportEnable = !isTransportEnable
                    viewModel.logoutShiftTransportLogic = this
                    logicOnBookingButton()
                }
            }

            // This is set on every tap that passes the checks above, even when the toggle did not
            // flip.
            logoutUnselectionSpeak = true
        }
    }

    private fun registerLoginTransportToggle() {
        binding.bookingLoginCabRequiredSwitch.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent(null, bookingLoginCabRequiredSwitch)

            if (!sessionManager.getProfileModel().transportUser) {
                showToast(getString(R.string.you_are_not_allowed_to_book_transport))
                return@setOnClickListener
            }

            // Turning transport on is refused for a shift without transport unless parking is
            // already chosen.
            if (viewModel.selectedLoginShift != null && viewModel.selectedParking == null && viewModel.selectedLoginShift?.transportAvalability == false) {
                showToast(getString(R.string.no_transport_shift_message))
                return@setOnClickListener
            }

            // The toggle flips only when the logic object allows it; a null logic object or a
            // disabled toggle leaves the state unchanged.
            viewModel.loginShiftTransportLogic?.apply {
                if (isTransportToggleEnable) {
                    isTransportEnable = !isTransportEnable
                    viewModel.loginShiftTransportLogic = this
                    logicOnBookingButton()
                }
            }

            // This is set on every tap that passes the checks above, even when the toggle did not
            // flip.
            loginUnselectionSpeak = true
        }
    }

    private fun logicOnBookingButton() {
        // Only edit mode, where a booking model was passed in, decides the button state here; in
        // create mode a toggle leaves the booking button as it is.
        if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
            if (viewModel.shouldEnableBookingOptionInEdit()) enableBookSeatOption() else disableBookSeatOption()
        }
    }

    private fun registerLogoutShiftSelectionListener() {
        binding.logoutShiftSelectionLayout.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent("wfo", logoutShiftSelectionLayout)

            when {
                // The logout shift can be picked only after a login shift, so this check comes
                // before the office and date check.
                viewModel.selectedLoginShift == null -> {
                    showToast(getString(R.string.please_select_login_shift_first))
                }

                viewModel.selectedOffice == null || viewModel.startDateValue == null -> {
                    // nothing to pick until office and start date are set
                }

                viewModel.isLogoutShiftEditable(bookingRequestType) -> {
                    showShiftsSelectionDialog("LOGOUT")
                }
            }
        }
        binding.logoutShiftSelectionLayout.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.logout_shift_custom_accessibility_delegate_action), "")
    }

    private fun registerLoginShiftSelectionTapListener() {
        binding.loginShiftSelectionLayout.setOnClickListener {

            customAnalyticsHelper.sendAnalyticsEvent("wfo", loginShiftSelectionLayout)

            // A booking whose parking is already signed in keeps its login shift locked, and the
            // tap is ignored without feedback.
            val parkingStatus = viewModel.selectedBookingModelWhenEdit?.parking?.status
            if (parkingStatus == BundleConstant.BOOKING_SIGNED_IN) {
                return@setOnClickListener
            }

            when {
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

    private fun registerParkingSelectionTapListener() {
        binding.createBookingParkingLayout.setOnClickListener {

            // The cut-off check runs before the analytics event, so taps outside the allowed
            // parking window are not logged.
            if (!viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff)) {
                val message = getString(R.string.restrict_parking_toast_message, viewModel.maxParkingDateInString(viewModel.parkingCutOff))
                showNoCustomSnackBar(message, getString(R.string.cancel), null)
                return@setOnClickListener
            }

            customAnalyticsHelper.sendAnalyticsEvent("wfo", createBookingParkingLayout)

            // Parking needs office, both shifts and an editable login shift, because it is tied to
            // the chosen shift window.
            if (viewModel.selectedOffice != null && viewModel.selectedLoginShift != null && viewModel.selectedLogoutShift != null && viewModel.isLoginShiftEditable(bookingRequestType)) {
                // The disclaimer is shown only while it has not been accepted and the settings
                // carry parking disclaimer text; accepting it continues into the same parking
                // flow.
                if (!viewModel.parkingDisclaimer && sessionManager.getSettingsModel().getBookingDisclaimers().getParking() != null) {
                    showDisclaimerPopup { getDataForParking() }
                    return@setOnClickListener
                }
                getDataForParking()

            } else {
                showToast(getString(R.string.please_fill_above_details_first))
            }
        }
    }

    internal fun getDataForParking() {
        if (sessionManager.getSettingsModel().vehicleCreationDuringParkingEnabled) {
            // A cached non-empty vehicle list skips the vehicle request and goes straight to
            // parking.
            if (VehicleListManager.vehicleList.isNotEmpty()) {
                getParkingList()
            } else {
                getVehicleDetailList()
            }
        } else getParkingList()
    }

    private fun getVehicleDetailList() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // Every tap that reaches here registers one more observer on the same LiveData, so a later
        // emission runs this block once per earlier registration.
        viewModel.vehicleDetailList.observe(this) { result ->
            hideNetworkLoader()
            // An error stops the flow here, so no parking list is requested until the vehicle
            // lookup succeeds.
            result.error()?.let {
                handleError(getErrorModel(result.error()))
                return@observe
            }

            // A null data list counts the same as an empty one: the user is sent to create a
            // vehicle before parking can be picked.
            result.data()?.let {
                if (it.isEmpty()) gotoVehicleCreationFragment()
                else getParkingList()

            } ?: gotoVehicleCreationFragment()
        }
    }

    private fun getParkingList() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // LiveData delivers its current value to a new observer, so a result already loaded shows
        // the dialog at once; each call adds another observer bound to this activity's lifecycle.
        viewModel.parkingList.observe(this@CreateBookingActivity) { result ->
            hideNetworkLoader()
            if (result.isSuccess) {
                showParkingSelectionDialog()
            } else {
                handleError(getErrorModel(result.exceptionOrNull()!!))
            }
        }
    }

}
