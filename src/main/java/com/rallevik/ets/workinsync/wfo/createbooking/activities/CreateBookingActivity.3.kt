package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.View
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.setSize
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity :
    BaseActivity(),
    SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback,
    RecurringBookingListener,
    CheckInResponseListener,
    IBaseView,
    CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding
    lateinit var viewModel: CreateBookingViewModel

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager
    private var bookingRequestType: BookingRequestType? = null

    private fun initBookingPageWithOfficeData() {
        // When editing an existing booking, the date range is always re-initialised from that
        // booking instead of being checked against holidays and the bookable window.
        if (viewModel.selectedBookingModelWhenEdit != null) {
            initSelectedDateRange()
        } else {
            // Last bookable day is today in the office's timezone plus the allowed bulk days, with
            // the office configuration taking precedence over the global settings. For example,
            // with 7 allowed days and today as the 10th, bookings can run up to the 17th.
            val currentDate = DateUtils(viewModel.selectedOffice?.timezone).currentDateTime().plusDays(
                (
                    viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays
                        ?: sessionManager.settingsModel.bulkScheduleAllowedDays
                    ).toLong(),
            ).toLocalDate()

            // If the selected start date is a holiday of the selected office, reset the date range.
            val startDate = viewModel.startDateValue?.let {
                // The date is formatted as yyyy-MM-dd so it can be matched against the office's
                // holiday date strings. A null start date gives a null key, which falls through to
                // the range checks.
                DateUtils.stringFromDateTime(it, "yyyy-MM-dd")
            }
            // A holiday check that comes back null, because there is no office or configuration,
            // counts as "not a holiday".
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
            viewModel.startDate
        }
        handleSeatBookingUI()
        handleVisibilityOfParkingAvailabilityOption()
        handleParkingUIAsPerProperty()
        handleMealsOptionVisibility()
        // Recurring bookings need the feature switched on, with office configuration over global
        // settings, and single-day restriction turned off.
        if ((
                viewModel.selectedOfficeConfiguration?.enableRecurringBookings
                    ?: sessionManager.settingsModel.enableRecurringBookings
                ) &&
            !sessionManager.settingsModel.restrictBookingSingleDay
        ) {
            val isNewBooking = viewModel.selectedBookingModelWhenEdit == null
            // Recurring bookings are offered only for new bookings not started from a scan
            val shouldShowLayout = isNewBooking && !viewModel.isNavigateFromScanFirst
            if (shouldShowLayout) {
                binding.recurringBookingParentLayout.visibility = View.VISIBLE
                // Every branch sets the repeat count to 2, so it is reset no matter whether the
                // recurring layout is shown.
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

    private fun handleTransportIcons() {
        // The custom transport label replaces both login and logout texts only when it is
        // non-empty. Otherwise the layout defaults stay.
        if (sessionManager.settingsModel.transportDisplayText.isNotEmpty()) {
            binding.bookingLoginCabRequiredTv.text = sessionManager.settingsModel.transportDisplayText
            binding.bookingLogoutCabRequiredTv.text = sessionManager.settingsModel.transportDisplayText
        }
        if (sessionManager.settingsModel.isShuttleRequired) {
            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
            binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
            // The shuttle icon is given an explicit size, while the cab icon keeps its layout
            // size.
            binding.loginCabRequiredIcon.setSize(22f, 20f)
            binding.logoutCabRequiredIcon.setSize(22f, 20f)
        } else {
            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
            binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
        }
    }

    private fun handleSingleDayBookings() {
        // INVISIBLE rather than GONE keeps the end date's space, so the layout does not shift in
        // single-day mode.
        binding.endDateLayout.visibility = View.INVISIBLE
        binding.startDateHeader.text = getString(R.string.date)
    }

    /**
     * Preferences are offered only when the setting is on and the flow is not an edit, conversion
     * or employee-search booking.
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

    private fun observerTheStartAndEndDate() {
        // Each start date change refreshes meal visibility, clears the next-day shift label, logs
        // the analytics event and re-checks parking eligibility. The date must be non-null here,
        // or the `!!` throws.
        viewModel.startDate.observe(this) {
            handleMealsOptionVisibility()
            binding.nextDayShiftTv.visibility = View.GONE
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
            checkForParkingLayout()
        }
        // End date changes also update the repeat-till label and re-check whether booking can be
        // enabled.
        viewModel.endDate.observe(this) {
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

    private fun checkForParkingLayout() {
        // Parking is greyed out and its selection cleared when the start date falls outside the
        // parking cut-off window, so a stale parking choice cannot be submitted.
        if (!viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff)) {
            greyOutParking()
            resetParking()
        } else {
            showParking()
        }
    }

    private fun openSingleDateSelectionFragment() {
        val selectFragment = DateSelectionFragment.newInstance(
            0,
            3,
            getEndDate(),
        )
        // State loss is allowed so that opening the picker after state has been saved does not
        // throw; the dialog may then be lost instead.
        supportFragmentManager
            .beginTransaction()
            .add(selectFragment, "DateSelectFragment")
            .commitAllowingStateLoss()
    }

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

}
