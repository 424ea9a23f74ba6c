package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.view.View
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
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

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    internal lateinit var viewModel: CreateBookingViewModel

    internal lateinit var binding: ActivityCreateBookingBinding

    private val createBookingParkingLayout: String = ""

    private fun initSelectedDateRange() {
        try{
            // Editing an existing booking takes precedence over any dates in the intent; both
            // times are assumed present.
            if (viewModel.selectedBookingModelWhenEdit != null) {
                viewModel.initSelectedDateRangeInEditBooking(
                    viewModel.selectedBookingModelWhenEdit?.startTime!!,
                    viewModel.selectedBookingModelWhenEdit?.endTime!!,
                )
            } else if ((intent.hasExtra("start_time")) && (intent.hasExtra("end_time")) ||
                intent.hasExtra("createBookingDate")
            ) {
                val dateTimeUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
                // Either missing extra falls back to the current time in the office time zone, so
                // a lone start_time or end_time is never reached here: this branch needs both, or
                // createBookingDate.
                var startTime = intent.getLongExtra("start_time", dateTimeUtils.currentMilliSeconds())
                var endTime = intent.getLongExtra("end_time", dateTimeUtils.currentMilliSeconds())
                // A single createBookingDate takes priority over start_time/end_time: the day is
                // moved forward to the next auto-selectable day within the allowed booking window,
                // and start and end are set to that same day.
                if (intent.hasExtra("createBookingDate")) {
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
                    selectedStartDate?.let {
                        viewModel.setStartDate(it.toLocalDate(), null)
                        viewModel.setEndDate(it.toLocalDate())
                    } ?: run {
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
                // The booking form is filled only on the intent-date path; the default path
                // instead waits for the office load above.
                initBookingFormFilling()
            }
            else {
            // No dates were passed in: pick the next selectable day and load the offices for it
            try {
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
                    // Passing the prefetcher makes this call load offices for the chosen day; the
                    // result is observed so the loader is hidden and errors are shown only after
                    // that load finishes.
                    val setStartDateResult = viewModel.setStartDate(it.toLocalDate(), getOfficePrefetcher())
                    setStartDateResult.observe(
                        this,
                    ) { result ->
                        if (viewModel.officeList == null) {
                            viewModel.initOfficeList(getOfficePrefetcher().getBookingOfficeList())
                        }
                        // The office picker arrow is shown only when there is more than one office
                        // to choose from.
                        if (viewModel.officeList.size > 1) binding.officeArrowIw.visibility = View.VISIBLE
                        hideNetworkLoader()
                        // The result is assumed non-null; a failure is turned into an error model
                        // and passed to the shared network error handler with this activity as
                        // both context and callback.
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
        // Date fields are locked after the range is set, whichever path set it.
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

    private fun observerParkingList() {
        viewModel.observeParkingList().observe(
            this,
        ) { bookingParkingModels ->
            if (bookingParkingModels != null && bookingParkingModels.size > 0) {
                customAnalyticsHelper.sendEventToAnalytics("observe_parking_list", "success")
               binding.createBookingParkingLayout.visibility = View.VISIBLE
                // The entry at the stored parking index is updated with the current selection's
                // token, type and edited registration number.
                val bookingParking = viewModel.getParkingFromIndex(viewModel.selectedParkingIndex)
                bookingParking?.apply {
                    tokenName = viewModel.selectedParking?.tokenName
                    tokenId = viewModel.selectedParking?.tokenId
                    registrationNumber = viewModel.selectedBookingModelWhenEdit?.extraData?.registrationNumber
                    bookingType = viewModel.selectedParking?.bookingType
                    // Any booking type other than PARKING_FOUR is treated as two-wheeler parking.
                    premiseType = if (viewModel.selectedParking?.bookingType == "PARKING_FOUR") {
                        "FOUR-WHEELER-PARKING"
                    } else {
                        "TWO-WHEELER-PARKING"
                    }

                    // The selection is replaced only when one already exists, so a fresh booking
                    // never gets a parking selected automatically.
                    if (viewModel.selectedParking != null) {
                        viewModel.selectedParking = bookingParking
                    }

                }
            } else {
                customAnalyticsHelper.sendEventToAnalytics("observe_parking_list", "failed")
            }
        }
    }
}
