package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var viewModel: CreateBookingViewModel
    private var bookingRequestType: BookingRequestType? = null
    lateinit var sessionManager: SessionManager
    private val createBookingParkingLayout: String = ""

    /**
     * The checks run in order and the first match wins. Transport on either the login or the
     * logout shift always greys out parking before any editability or cut-off check is reached.
     */
    private fun handleParkingUI() {
        // If Shift Log in has transport ,then parking is disabled.
        if (viewModel.loginShiftTransportLogic != null && viewModel.loginShiftTransportLogic?.isTransportEnable()!!) {
            greyOutParking()
            return
        }

        // If Shift Log Out has transport ,then parking is disabled.
        if (viewModel.logoutShiftTransportLogic != null && viewModel.logoutShiftTransportLogic?.isTransportEnable()!!) {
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

    private fun setEditBookingModel() {
        // The booking arrives as JSON only in edit-style launches; without the extra, the view
        // model keeps no selected booking.
        if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
            val bookingModelJson = intent.getStringExtra(BundleConstant.BOOKING_MODEL)
            val bookingModel = Gson().fromJson(
                bookingModelJson,
                BookingModel::class.java
            )
            viewModel.setSelectedBookingModelWhenEdit(bookingModel)
            if (viewModel.selectedBookingModelWhenEdit?.extraData != null) {
                val reason = viewModel.selectedBookingModelWhenEdit?.extraData?.reason
                // A null or empty reason is skipped so that an existing reason value is not
                // overwritten.
                if (!TextUtils.isEmpty(reason)) {
                    viewModel.getBookingReasonLiveData().setValue(viewModel
                        .selectedBookingModelWhenEdit?.extraData?.reason)
                }
            }
        }
    }

    private fun handleVisibilityOfParkingAvailabilityOption() {
        val selectedOfficeConfiguration = viewModel.selectedOfficeConfiguration
        // When the office has no value, the session settings decide whether shift details are
        // shown.
        val bookingScheduleEnable: Boolean = selectedOfficeConfiguration?.isBookingScheduleEnable ?: sessionManager
            .getSettingsModel().isBookingScheduleEnable
        if (bookingScheduleEnable && !viewModel.isNavigateFromScanFirst) {
            binding.loginShiftDetailsLayout.visibility = View.VISIBLE
            binding.logoutShiftDetailsLayout.visibility = View.VISIBLE
        } else {
            binding.loginShiftDetailsLayout.visibility = View.GONE
            binding.logoutShiftDetailsLayout.visibility = View.GONE
        }
    }

    private fun handleParkingUIAsPerProperty() {
        // handling parking availability
        val selectedOfficeConfiguration = viewModel.selectedOfficeConfiguration
        // The office's own setting takes precedence, and the session settings are used when no
        // office is selected or the office leaves the flag null.
        val parkingEnable: Boolean =
            if (selectedOfficeConfiguration != null) selectedOfficeConfiguration.isBookingParkingEnable
            ?: sessionManager.getSettingsModel()
                .isBookingParkingEnable else sessionManager.getSettingsModel()
                .isBookingParkingEnable
        // Arriving from the scan-first flow hides parking even when it is enabled.
        if (parkingEnable && !viewModel.isNavigateFromScanFirst) {
            binding.createBookingParkingLayout.visibility = View.VISIBLE
        } else {
            binding.createBookingParkingLayout.visibility = View.GONE
        }
    }

    private fun showParking() {
        binding.createBookingParkingLayout.alpha = 1f
        binding.createBookingParkingLayout.isClickable = true
    }

    /**
     * For a normal booking the layout is only dimmed and stays tappable when the parking start
     * date falls outside the visible cut-off. For a parking request, or a parking that is already
     * signed in, the text is greyed, the cancel icon hidden and taps are blocked.
     */
    private fun greyOutParking() {
        if (bookingRequestType != BookingRequestType.PARKING && viewModel.selectedBookingModelWhenEdit?.parking?.status != BundleConstant.BOOKING_SIGNED_IN) {
            binding.createBookingParkingLayout.alpha = 0.3f
            // parking clickablity is dependent on parking cutOff
            binding.createBookingParkingLayout.isClickable = !viewModel
                .isParkingStartDateInVisibleCutOff(
                    viewModel.parkingCutOff
                )
        } else {
            binding.parkingData.setTextColor(ContextCompat.getColor(this, R.color.text_disabled))
            binding.parkingCancelIw.visibility = View.GONE
            binding.createBookingParkingLayout.isClickable = false
        }
    }

    /**
     * Edit, seat-scan, conversion and parking lock the dates. Every other type, including a null
     * type, leaves them selectable and refreshes their accessibility labels with the current date
     * text.
     */
    private fun shouldDisableDateSelection(): Boolean {
        if (BookingRequestType.CREATE == bookingRequestType || BookingRequestType.EMPLOYEE_SEARCH == bookingRequestType || BookingRequestType.TEAM_CALENDER == bookingRequestType) {
            setContentDescriptionAndAccesibilityDelegateForDate()
            return false
        } else if (BookingRequestType.EDIT == bookingRequestType || BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.CONVERSION == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) {
            return true
        }
        setContentDescriptionAndAccesibilityDelegateForDate()
        return false
    }

    private fun setContentDescriptionAndAccesibilityDelegateForDate() {
        setLayoutAccessibilityDelegate(
            binding.startDateLayout,
            getString(R.string.start_date_layout_content_desc) + " " + binding.startDate.text,
            getString(R.string.modify)
        )
        // The end date reuses the start-date description string as its prefix.
        setLayoutAccessibilityDelegate(
            binding.endDateLayout,
            getString(R.string.start_date_layout_content_desc) + " " + binding.endDate.text,
            getString(R.string.modify)
        )
    }

    private val isOfficeEditable: Boolean
        /**
         * Create, conversion, employee-search and team-calendar flows can always change office;
         * seat-scan and parking never can; any other type is locked once the booking cut-off has
         * passed, and otherwise the view model decides.
         */
        private get() = if (BookingRequestType.CREATE == bookingRequestType || BookingRequestType.CONVERSION == bookingRequestType || BookingRequestType.EMPLOYEE_SEARCH == bookingRequestType || BookingRequestType.TEAM_CALENDER == bookingRequestType) {
            true
        } else if (BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) {
            false
        } else if (viewModel.isBookingCutOffIsPassed) {
            false
        } else viewModel.isOfficeEditable
}
