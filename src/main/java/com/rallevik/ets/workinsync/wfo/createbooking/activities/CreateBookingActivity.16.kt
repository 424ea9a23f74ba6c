package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.fragments.ParkingSelectionFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.BookingShiftSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.VehicleDetailsFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.threeten.bp.LocalDate

@AndroidEntryPoint
class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {


    lateinit var binding: ActivityCreateBookingBinding

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private var isDateInitForFirstTime: Boolean? = null

    @Inject
    lateinit var sessionManager: SessionManager

    lateinit var viewModel: CreateBookingViewModel

    private lateinit var bookingRequestType: BookingRequestType

    private val officeLayout: String = ""

    private var selectedLoginShiftId: String? = null


    private fun resetLogoutShift() {
        // Only runs when a logout shift is set. Otherwise meal and parking are left alone.
        if (viewModel.selectedLogoutShift != null) {
            viewModel.selectedLogoutShift = null
            // Edit mode keeps the meal chosen in the booking being edited.
            if (viewModel.selectedBookingModelWhenEdit == null) {
                resetMeal()
            }
            // When the flow began from a scan, parking survives only if the scanned QR was a
            // parking QR. Otherwise parking survives only in edit mode.
            if (viewModel.isNavigateFromScanFirst) {
                if (viewModel.isScannedQrParkingQR.not()) {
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


    private fun resetSeat() {
        // Office level configuration wins. The global session setting applies only when no office
        // is selected or the office gives no value.
        val isSeatBookingAllowed =
            viewModel.selectedOfficeConfiguration?.seatBookingAllowed
                ?: sessionManager.settingsModel.seatBookingAllowed

        if (isSeatBookingAllowed) {
            // The seat is cleared only when a seat model exists and seat booking is allowed.
            if (viewModel.seatModel != null) {
                viewModel.selectedSeat = null
            }
        }
    }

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

    private fun initBookButtonState() {
        // The button always starts disabled whatever the request type. Only the label depends on
        // the type, and unlisted types keep the layout's label.
        setBookActionDisable()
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

    private fun setBookActionDisable() {
        binding.bookingBookSeatButton.setEnabled(false)
        binding.bookingBookSeatButton.setClickable(false)
    }

    private fun showShiftsSelectionDialog(shiftType: String) {
        // Without a network the sheet is never opened and only a toast is shown.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        // The shift type is compared ignoring case, and any value other than LOGIN is treated as
        // logout.
        val shift:BookingShiftResponseModel? = if ("LOGIN".equals(shiftType, true)) {
            viewModel.observerLoginShift().value
        } else {
            viewModel.observerLogoutShift().value
        }

        // The tag check stops a second shift sheet being added when the user taps again before the
        // first is dismissed. The sheet is added without a container and not put on the back
        // stack, and commitAllowingStateLoss lets it commit even after state has been saved.
        if (supportFragmentManager.findFragmentByTag(BookingShiftSelectionFragment.TAG) == null) {
            val fragment =
                BookingShiftSelectionFragment.newInstance(shiftType, shift, selectedLoginShiftId)
            supportFragmentManager.beginTransaction()
                .add(fragment, BookingShiftSelectionFragment.TAG).commitAllowingStateLoss()
        }
    }

    internal fun showParkingSelectionDialog() {

        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }

        // Drop an already shown parking selection before adding a fresh one
        if (supportFragmentManager.findFragmentByTag(ParkingSelectionFragment.TAG) != null) {
            supportFragmentManager.popBackStack(
                ParkingSelectionFragment.TAG,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // The parking screen shows the action bar, while vehicle creation hides it. Each screen
        // sets its own bar state on entry.
        supportActionBar?.show()
        val title = getString(R.string.select_parking)
        setToolbarTittle(title)
        // The details form is hidden while a child screen fills the seat booking container.
        binding.bookingDetailsLayout.visibility = View.GONE
        binding.seatBookingContainer.visibility = View.VISIBLE
        val fragment: ParkingSelectionFragment = ParkingSelectionFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.seat_booking_container, fragment, ParkingSelectionFragment.TAG)
        transaction.addToBackStack(ParkingSelectionFragment.TAG)
        transaction.commit()
    }

    private fun gotoVehicleCreationFragment() {
        binding.bookingDetailsLayout.visibility = View.GONE
        binding.seatBookingContainer.visibility = View.VISIBLE

        // Office configuration overrides the session setting for showing the registration number
        // field.
        val isShowRegVisible: Boolean =
            viewModel.selectedOfficeConfiguration?.showRegistrationNumberInputFieldForParking
                ?: sessionManager.settingsModel.showRegistrationNumberInputFieldForParking

        supportActionBar?.hide()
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


    private fun setDateAsText(view: TextView, date: LocalDate?) {
        // A null date clears the field instead of keeping stale text.
        if (date == null) {
            view.text = ""
        } else {
            view.text = DateUtils.stringFromDateTime(
                date, sessionManager.settingsModel.dateFormatForWfhAndWfo
            )
        }
    }

    private fun getFormattedString(date: LocalDate): String? {
        // Returns null when no settings model is present, so callers must handle a missing string.
        sessionManager.settingsModel?.let {
            return DateUtils.stringFromDateTime(
                date,
                sessionManager.settingsModel.dateFormatForWfhAndWfo
            )
        }
        return null
    }

    private fun observerSelectedOffice() {
        viewModel.observerSelectedOfficeLiveData().observe(this) {
            // An error result is logged to analytics and shown. The office UI is not touched in
            // that case.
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
                initBookingPageWithOfficeData()
                binding.bookingSelectedOfficeTv.text = it.data()?.address
                binding.officeLayout.contentDescription =
                    "${it.data()?.address} office is selected"
                // A null or false flag means the first office result since the activity started,
                // so shifts are checked rather than cleared. Every later office change resets
                // shifts, meal, seat and parking, then refills shifts from employee preference
                // when one applies.
                if (isDateInitForFirstTime == null || isDateInitForFirstTime == false) {
                    isDateInitForFirstTime = true
                    handleMealBookingUI()
                    checkSelectedShiftsAvailablity()
                } else {
                    viewModel.resetShifts()
                    resetMeal()
                    resetSeat()
                    resetParking()
                    // Clearing the parking list with the selection makes the parking UI reload for
                    // the new office instead of showing the old office's spaces.
                    viewModel.parkingListLiveData.value = null
                    if (viewModel.shouldApplyEmpPreference()) {
                        val employePreference = viewModel.getEmployePreference()
                        // Preference shifts are only filled when a login shift id is present. An
                        // empty or null id leaves the shifts that were just reset in place.
                        if (!TextUtils.isEmpty(employePreference?.loginShiftId)) {
                            fillShiftsAsPerEmployeePreference()
                        }
                    }
                }

                // With single shift operations, login and logout shifts are filled automatically,
                // except while editing, where the booking's own shifts are kept.
                if (sessionManager.settingsModel.singleShiftOperations) {
                    if (viewModel.selectedBookingModelWhenEdit == null) {
                        fillTheLoginAndLogoutShiftsForSingleShift()
                    }
                }
            }
        }
    }

    private fun handleSelectedParking() {
        if (intent.hasExtra(BundleConstant.PARKING)) {
            // An intent parking value is applied only when nothing is selected yet, so it never
            // overwrites a choice made after a restart or reselection.
            if (viewModel.selectedParking == null)
                viewModel.selectedParking =
                    intent.getParcelableExtra<BookingParkingModel>(BundleConstant.PARKING)
        }
    }



}
