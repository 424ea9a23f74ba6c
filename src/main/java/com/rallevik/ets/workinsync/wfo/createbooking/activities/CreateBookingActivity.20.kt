package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.databinding.DisclaimerPopUpBinding
import com.rallevik.ets.fragments.NetworkResponseFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.models.DisclaimerModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.activity.BookingApprovalPreviewActivity
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseFragment
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.OfficeListFragment
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback,
        RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {

    //region Declare variables
    internal lateinit var binding: ActivityCreateBookingBinding

    lateinit var sessionManager: SessionManager
    internal lateinit var viewModel: CreateBookingViewModel
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private var componant: CreateBookingComponant? = null

    private var bookingRequestType: BookingRequestType? = null
    private var isSuccessMessageShowing = false
    /**
     * Nothing happens, and the passed function is never invoked, when no parking disclaimer is
     * configured or any of its text fields is empty.
     */
    private fun showDisclaimerPopup(function: () -> Unit) {
        val disclaimerModel: DisclaimerModel? = this.sessionManager.settingsModel.bookingDisclaimers.parking
        if (disclaimerModel != null) {
            val title = disclaimerModel.title
            // Each field blocks the popup only when it is an empty string; a null title, message
            // or button name still lets the dialog show.
            if (title == null || title.isNotEmpty()) {
                val message = disclaimerModel.message
                if (message == null || message.isNotEmpty()) {
                    val actionButtonName = disclaimerModel.actionButtonName
                    if (actionButtonName == null || actionButtonName.isNotEmpty()) {
                        val popUpBinding: DisclaimerPopUpBinding = DisclaimerPopUpBinding.inflate(LayoutInflater.from(this), null, false)
                        val dismissDialog: Runnable = DialogHelper.showDialogWith(this, popUpBinding.getRoot())
                        popUpBinding.tvTitle.setText(disclaimerModel.title)
                        popUpBinding.tvMessage.setText(disclaimerModel.message)
                        // The parking disclaimer is marked accepted and the dialog dismissed
                        // before the caller's action runs, so that action sees the accepted state.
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
    private val dateSelectionLayout: String
    private val officeLayout: String
    private val bookingBookSeatButton: String
//endregion
//region Methods to register different views on tap listeners
    private fun registerDateSelectionTapListener() {
        binding.startDateLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo",dateSelectionLayout);
            // Date changes are blocked for scan-first flows, with no network, and while editing an
            // existing booking; the analytics event is still sent before these checks.
            if (viewModel.isNavigateFromScanFirst) return@setOnClickListener
            if (!NetworkHelper.isNetworkAvailable(this)) {
                this.showToast(getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            if (viewModel.selectedBookingModelWhenEdit != null) return@setOnClickListener
            // The second argument tells the picker which field is being chosen: 1 for the start
            // date, 2 for the end date.
            val dateSelectionFragment = DateSelectionFragment.newInstance(
                    0,
                    1,
                    endDate
            )
            // Added as a headless fragment by tag rather than into a container; state loss is
            // allowed so a tap near onSaveInstanceState does not crash.
            supportFragmentManager.beginTransaction()
                .add(dateSelectionFragment, "DateSelectFragment").commitAllowingStateLoss()
        }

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
     * Each read of this property logs a "calendar_allowed_days" analytics event, so both date taps
     * report it every time the picker opens.
     */
    private val endDate: Int
        get() {
            // Office-level bulkScheduleAllowedDays wins over the global setting when present;
            // parseInt throws NumberFormatException if the chosen string is empty or not numeric,
            // so the null-coalescing alone does not guard a blank office value.
            var maxPossibleDate: Int? = Integer.parseInt(viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays ?: sessionManager.settingsModel.bulkScheduleAllowedDays)
            // The office's allowed days are capped at the global setting
            if (!viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays.isNullOrEmpty() &&
                    !sessionManager.settingsModel.bulkScheduleAllowedDays.isNullOrEmpty() &&
                    (viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays?.toInt()
                        ?: 0) > (sessionManager.settingsModel.bulkScheduleAllowedDays?.toInt() ?: 0)
            ) {
                // Example: office allows 30 days, global allows 14, so 14 is used; if the office
                // allows 7 and global 14, the office's 7 stays.
                maxPossibleDate = sessionManager.settingsModel.bulkScheduleAllowedDays?.toInt()
            }
            val params = Bundle()
            params.putString("officeBulkScheduleAllowedDays", viewModel.selectedOfficeConfiguration?.bulkScheduleAllowedDays)
            params.putString("bulkScheduleAllowedDays", sessionManager.settingsModel.bulkScheduleAllowedDays)
            params.putString("maxPossibleDate",(maxPossibleDate?: 0).toString())
            customAnalyticsHelper.sendEventToAnalytics("calendar_allowed_days", params)
            // A null maximum falls back to 0, which is passed to the date picker as the end bound.
            return  (maxPossibleDate ?: 0).toInt()
        }

    private fun registerOfficeSelectionTapListener() {
        binding.officeLayout.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent("wfo",officeLayout);
            // Office selection only opens when there is more than one office to pick from.
            if (viewModel.officeList.size > 1) {
                if (!isOfficeEditable()) return@setOnClickListener
                if (BookingRequestType.SEAT_SCAN == bookingRequestType || BookingRequestType.PARKING == bookingRequestType) return@setOnClickListener
                // Prevents stacking a second office list when the layout is tapped repeatedly.
                if (supportFragmentManager.findFragmentByTag("OfficeListFragment") != null) return@setOnClickListener
                setToolbarTittle(getString(R.string.booking_select_office))
                binding.createBookingContainer.visibility = View.GONE
                binding.seatBookingContainer.visibility = View.VISIBLE
                // Hides the booking button and checkbox from accessibility services while the
                // office list covers the form.
                binding.bookingBookSeatButton.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                binding.updatePreferenceCheckBox.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

                val fragment = OfficeListFragment.newInstance()
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.seat_booking_container, fragment, "OfficeListFragment")
                // Pushed on the back stack so back press returns to the booking form.
                fragmentTransaction.addToBackStack(SeatBookingFragment.TAG)
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }
    override fun onClosed() {
        handleBackPress()
    }

    /**
     * Seat-scan and parking requests are both treated as scan-first flows.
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

    private fun showToastMessageForSignIn(toastMessage: String) {
        val layoutInflater = LayoutInflater.from(this)
        val toastLayout = layoutInflater.inflate(R.layout.toast_message_bus_tracking, binding.root, false)
        val toastMessageView = toastLayout.findViewById<TextView>(R.id.txt_toast_message)
        toastMessageView.text = toastMessage
        // Stretches the toast text to the full screen width.
        toastMessageView.width = toastMessageView.resources.displayMetrics.widthPixels
        val toastForSignIn = Toast(this)
        toastForSignIn.view = toastLayout
        toastForSignIn.setGravity(
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                0,
                resources.getDimensionPixelSize(R.dimen.parking_pop_up_confirm_button_height) + 10
        )
        toastForSignIn.duration = Toast.LENGTH_LONG
        toastForSignIn.show()
    }

    override fun onVehicleSavedSuccessfully() {
        // Pops the vehicle creation screen before showing the confirmation toast.
        supportFragmentManager.popBackStack()
        val message = getString(R.string.vehicle_successfully_added)
        showToastMessageForSignIn(message)
        // The first entry of the vehicle list becomes the selected vehicle; this throws if the
        // list is empty.
        viewModel.selectedVehicleDetails = VehicleListManager.vehicleList[0] as VehicleDetailModel?
        getParkingList()
    }

    private fun showBookingSuccess(message: String?, bookingType: Int) {
        // When approval is required the success screen is skipped entirely and this activity
        // finishes after opening the preview.
        if(viewModel.getIfBookingApprovalNeeded()) {
            navigateToBookingApprovalPreviewActivity();
        } else {
            isSuccessMessageShowing = true
            hideToolBar()
            binding.bookingDetailsLayout.visibility = View.GONE
            binding.seatBookingContainer.visibility = View.VISIBLE
            setStatusBarColour(R.color.status_bar)
            // Type 3 is the check-in result path; errorCode, scannedQRCode and errorMessage are
            // force-unwrapped, so any of them being null throws here.
            if (bookingType == 3) {
                goToCheckInResponseFragment(
                        viewModel.createBookingResponse?.errorCode!!,
                        viewModel.createBookingResponse?.bookingObject,
                        viewModel.scannedQRCode!!,
                        viewModel.createBookingResponse?.errorMessage!!
                )
            } else
                message?.let {
                    goToNetworkResponseFragment(it)
                }
        }
    }

    private fun goToCheckInResponseFragment(
        errorCode: Int,
        bookingModel: BookingModel?,
        qrCode: String,
        errorMessage: String
    ) {
        val fragment: CheckInResponseFragment = CheckInResponseFragment.getInstance(
            errorCode,
            bookingModel,
            qrCode,
            errorMessage
        )
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Replaced without a back stack entry, so back does not return to the form.
        fragmentTransaction.replace(R.id.seat_booking_container, fragment, CheckInResponseFragment.TAG)
        fragmentTransaction.commitAllowingStateLoss()
    }


    private fun goToNetworkResponseFragment(message: String) {
        hideSystemUI()
        val fragment = NetworkResponseFragment.newInstance(
            R.drawable.ic_green_tick,
            message,
            null,
            true, this
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.seat_booking_container, fragment, NetworkResponseFragment.TAG)
            .commitAllowingStateLoss()
    }

    private fun navigateToBookingApprovalPreviewActivity(){
        val intent: Intent = Intent(this, BookingApprovalPreviewActivity::class.java);
        startActivity(intent);
        // Finishing removes this screen so back from the preview does not return to the completed
        // form.
        this.finish();
    }
}
