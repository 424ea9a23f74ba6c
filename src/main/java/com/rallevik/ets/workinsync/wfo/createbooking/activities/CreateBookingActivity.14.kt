package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity : BaseActivity(),
    SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback,
    RecurringBookingListener,
    CheckInResponseListener,
    IBaseView,
    CloseFragmentCallback{

    lateinit var binding: ActivityCreateBookingBinding

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager

    private lateinit var dateUtils: DateUtils


    private var bookingRequestType: BookingRequestType? = null
    lateinit var viewModel: CreateBookingViewModel
    private val parkingCancelIw = "parkingCancelIw"
    private val logoutShiftSelectionLayout = "logoutShiftSelectionLayout"

    private fun observerSelectedParking() {
        viewModel.observeSelectedParking().observe(this) {
            viewModel.updateShiftTransPortLogicForLogin()
            viewModel.updateShiftTransPortLogicForLogout()
            val parkingText = if (it?.tokenName != null) ", ${it.tokenName}" else ""
            // Parking is shown only when the selection is non-null and its start date is within
            // the visible cut-off; a null cut-off result is treated like false and resets the
            // parking.
            if (it != null && viewModel.isParkingStartDateInVisibleCutOff(viewModel.parkingCutOff) == true) {
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_parking_success")
                binding.parkingData.text = "${it.parentPremiseName}, ${it.premise}$parkingText"
                binding.parkingData.ellipsize
                binding.parkingCancelIw.visibility = View.VISIBLE
                // The disclaimer pops up only for a new booking that has not yet acknowledged it;
                // in edit mode the flag is marked true so the popup never appears for an existing
                // booking.
                if (viewModel.selectedBookingModelWhenEdit == null) {
                    if (viewModel.parkingDisclaimer.not()) {
                        showDisclaimerPopup()
                    }
                }
                if(viewModel.selectedBookingModelWhenEdit!= null){
                    viewModel.parkingDisclaimer = true
                }
            } else {
                binding.parkingData.text = ""
                binding.parkingCancelIw.visibility = View.GONE
                resetParking()
            }

            // The book option is re-evaluated only when the activity was opened with a booking
            // model.
            if (intent.hasExtra(BundleConstant.BOOKING_MODEL)) {
                showEnableBookingOption()
            }
        }
    }

            private fun goToHomeScreen() {
                // REFRESH_BOOKINGS asks the home screen to reload bookings; finish removes this
                // activity from the back stack.
                val intent = Intent(this, MainActivity::class.java).apply { putExtra(BundleConstant.REFRESH_BOOKINGS,true) }
        startActivity(intent)
        finish()
    }

    /**
     * These request types always allow booking; EDIT allows it only when the view model says the
     * edit has changes worth submitting, and any other or null type disables it.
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
             if (viewModel.shouldEnableBookingOptionInEdit()) {
                 enableBookSeatOption()
            } else {
                 disableBookSeatOption()
            }
        } else {
            disableBookSeatOption()
        }
    }

    private fun observerLogoutShiftSelection() {
        viewModel.observerLogoutShift().observe(this) {
            if (it != null) {
                viewModel.updateShiftTransPortLogicForLogout()
                checkForEnableBookButton()
                // hours and minutes are force-unwrapped, so a logout shift without them throws
                // here; the time format falls back to the session settings when no office
                // configuration is selected.
                val shift: String = dateUtils.stringFromInt(
                    (it.hours!!),
                    (it.minutes!!),
                    viewModel.selectedOfficeConfiguration?.timeFormatForWfhAndWfo ?: sessionManager.settingsModel.timeFormatForWfhAndWfo
                )
                // A false result greys out the logout selector and leaves only a spoken
                // description; a null or true result keeps it editable with a custom accessibility
                // action.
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

                // Scan-first flows keep a parking slot that came from a scanned parking QR; every
                // other flow keeps parking only when editing an existing booking. Otherwise a new
                // logout shift clears the selected parking and the parking list.
                if (viewModel.isNavigateFromScanFirst()) {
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
                if ((viewModel.selectedLoginShift?.hours ?: 0) > (it.hours ?: 0)) {
                    viewModel.nextDayLogout = true
                } else if ((viewModel.selectedLoginShift?.hours ?: 0) == it.hours ?: 0) {
                    // When login and logout hours match, a logout minute earlier than the login
                    // minute means the next day; a missing logout minute counts as -1, so any
                    // login minute of 0 or more is later. Example: login 22:30, logout 22:15 gives
                    // next-day logout.
                    if ((viewModel.selectedLoginShift?.minutes ?: 0) > (it.minutes ?: -1)) {
                        viewModel.nextDayLogout = true
                    }
                }
                handleDefaultSeatSelection()
                handleSelectedParking()
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_logout_shift", "success")
            } else {
                // A null logout shift disables booking and shows the blank placeholder instead of
                // a time.
                customAnalyticsHelper.sendEventToAnalytics("observe_selected_logout_shift", "failed")
                disableBookSeatOption()
                binding.bookingLogoutShiftTv.setTextColor(ContextCompat.getColor(this, R.color.text_black))
                binding.bookingLogoutShiftTv.text = getString(R.string.blank_data)
                viewModel.updateShiftTransPortLogicForLogout()
            }
            // nextDayLogout is only ever set to true in this observer, never reset here, so once
            // set the next-day label stays visible for later selections until the view model
            // clears the flag.
            if (viewModel.nextDayLogout) {
                binding.nextDayShiftTv.visibility = View.VISIBLE
            } else {
                binding.nextDayShiftTv.visibility = View.GONE
            }
        }
    }
}
