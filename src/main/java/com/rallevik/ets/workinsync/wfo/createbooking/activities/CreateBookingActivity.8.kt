package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.text.TextUtils
import android.view.View
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.RepeatsEvery
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.extension.hasMandatoryField
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.helper.OtherDetailsHelper
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import javax.inject.Inject

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
    NetworkResponseCallback, RecurringBookingListener, CheckInResponseListener, IBaseView,
    CloseFragmentCallback {
    // binding
    internal lateinit var binding: ActivityCreateBookingBinding

    // injections
    @Inject lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    @Inject lateinit var sessionManager: SessionManager

    internal lateinit var viewModel: CreateBookingViewModel

    private var bookingRequestType: BookingRequestType? = null

    /**
     * Order sets priority: an edited booking's seat wins over a seat passed in the intent, which
     * wins over the employee's preferred seat. When none applies, the selected seat is left
     * unchanged.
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

    internal fun checkForEnableBookButton() {
        if (checkForDataFilledForEnableBookButton()) {
            showEnableBookingOption()
        } else {
            disableBookSeatOption()
        }
    }

    private fun checkForDataFilledForEnableBookButton(): Boolean {
        // Bookings needing approval stay disabled until a reason is entered; a null or empty
        // reason both count as missing.
        if (viewModel.ifBookingApprovalNeeded && TextUtils.isEmpty(viewModel.getBookingReasonLiveData().value)) {
            return false
        }

        if (sessionManager.getSettingsModel().enableDynamicFields) {
            val dynamicFields = OtherDetailsHelper.dynamicFields
            // With dynamic fields enabled, one mandatory field is enough to require some entered
            // data; this checks that the map is non-empty, not that every mandatory field is
            // filled.
            if (dynamicFields != null && dynamicFields.hasMandatoryField()) {
                val data = viewModel.otherDetailsMapData.data
                if (data == null || data.isEmpty()) {
                    return false
                }
            }
        }

        if (viewModel.getStartDateValue() == null || viewModel.getSelectedLoginShift() == null || viewModel.getSelectedLogoutShift() == null || viewModel.getSelectedOffice() == null) {
            return false
        }

        if (viewModel.getIsRepeatBookingValue() == true) {
            // Any repeat mode other than day or week keeps the button disabled while repeat
            // booking is on.
            when (viewModel.getRepeatsEverySelectionValue()) {
                // A null day count passes this check; only zero blocks booking.
                RepeatsEvery.RepeatsEveryDay -> if (viewModel.getRepeatNoOfDays().value == 0) return false
                // A null weekday selection passes this check; only an explicitly empty selection
                // blocks booking.
                RepeatsEvery.RepeatsEveryWeek -> if (viewModel.getRepeatEveryDaySelectionValue()
                        ?.isEmpty() == true
                ) return false
                else -> return false
            }
        }
        // The selected office's own configuration wins; the session-wide setting applies only when
        // the office configuration or its flag is null.
        val isSeatSelectionMandantoryInBooking =
            viewModel.getSelectedOfficeConfiguration()?.isSeatSelectionMandantoryInBooking ?: sessionManager.getSettingsModel().isSeatSelectionMandantoryInBooking
        // The seat check only blocks booking when seatName is exactly empty; a null seat model or
        // null seatName passes, so a seat model must be set with an empty name to make the
        // mandatory seat rule take effect.
        if (isSeatSelectionMandantoryInBooking && viewModel.getSeatModel()?.seatName == "") {
            return false;
        }
        return true
    }

    private fun registerSeatClickListener() {
        binding.seatLayout.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent("wfo","booking_form_floorplan_tapped")

            if (!NetworkHelper.isNetworkAvailable(this)) {
                showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }

            // Edits may open the seat picker only while the seat is editable and the booking is
            // not yet signed in.
            if (BookingRequestType.EDIT == bookingRequestType) {
                if (!viewModel.isSeatEditable) return@setOnClickListener
                if (viewModel.getSelectedBookingModelWhenEdit()?.status == BundleConstant.BOOKING_SIGNED_IN) return@setOnClickListener
            }

            if (BookingRequestType.SEAT_SCAN == bookingRequestType) {
                if (!isScannedQrOfficeOrFloor()) return@setOnClickListener
            }

            // no start date yet: ignore the tap without a message
            if (viewModel.getStartDateValue() == null) return@setOnClickListener

            // Date, both shifts and office must be chosen first, since the seat picker depends on
            // them.
            if (viewModel.getSelectedLoginShift() == null || viewModel.getSelectedLogoutShift() == null || viewModel.getSelectedOffice() == null) {
                showToast(getString(R.string.please_fill_above_details_first)) //Please fill above detils first
                return@setOnClickListener
            }
            goToSeatBooking()
        }
    }

    private fun goToSeatBooking() {
        // Checked again here because this method can be reached without going through the tap
        // listener.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_internet_connection))
            return
        }
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(SeatBookingFragment.TAG)
        // A seat booking fragment already on screen means a second tap does nothing, so repeated
        // taps never stack copies on the back stack.
        if (fragment != null) return


        binding.seatBookingContainer.visibility = View.VISIBLE
        setToolbarTittle(getString(R.string.choose_desk))
        val seatBookingFragment = SeatBookingFragment.getInstance()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.seat_booking_container, seatBookingFragment, SeatBookingFragment.TAG)
        transaction.addToBackStack(SeatBookingFragment.TAG)
        // The state-loss variant lets the commit go through after the activity state has been
        // saved instead of throwing; the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

}
