/*
 * The fragment shows a gate pass once its view exists. onViewCreated injects the fields, takes the
 * activity-scoped CheckInViewModel and fills the booking details, then either requests a new pass
 * or shows the stored one. showGatePass draws the QR, replaces any running GatePassCountDownTimer
 * and lets it call back into setTimerText and goToBookingActivity. The scan receiver and the timer
 * live from onViewCreated to onDestroyView, which stops both before the binding is released.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentGatePassGenerateBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import javax.inject.Inject

/**
 * The DigiPass: asks the server for a gate-pass QR for the booking in CheckInViewModel (a new one
 * only when none is still valid), shows it with the booking details and counts down its validity
 * (generated time + cut-off expiry minutes); when the time is up it goes home. While it shows, the
 * guard's scan (a push's local broadcast) reloads the pass from the server.
 */
class GatePassGenerateFragment : BaseFragment() {

    /**
     * Filled by the activity's bookingComponant in onViewCreated, so it cannot be used before
     * that.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Set in getOnCreateView and nulled in onDestroyView; the safe calls cover callbacks that
     * arrive outside that window.
     */
    private var binding: FragmentGatePassGenerateBinding? = null
    private lateinit var viewModel: CheckInViewModel
    /**
     * Read from arguments in onCreate; only goToBookingActivity uses it.
     */
    private var navigationType: String? = null
    /**
     * At most one timer runs: showGatePass cancels the old one before replacing it, and
     * onDestroyView cancels the last.
     */
    private var countDownTimer: GatePassCountDownTimer? = null
    /**
     * Every broadcast on SCAN_SUCCESS_ACTION triggers a reload from the server.
     */
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) = reloadGatePass()
    }

    override fun getPresenter(): BasePresenterImpl? = null

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGatePassGenerateBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationType = arguments?.getString(NAVIGATION_TYPE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CheckInActivity).bookingComponant?.inject(this)
        // Scoped to the activity, so bookingModel is the one the other check-in screens of that
        // activity see.
        viewModel = ViewModelProvider(requireActivity(), factory)[CheckInViewModel::class.java]
        binding?.gatePassGeneratToolbar?.setNavigationOnClickListener { goToBookingActivity() }

        // With no booking, only a message is shown and the method returns before any request or
        // receiver registration.
        val bookingModel = viewModel.bookingModel ?: run {
            binding?.bookingIdTv?.text = getString(R.string.no_booking_found)
            return
        }
        showBookingDetails(bookingModel)
        // CheckInViewModel decides whether a new pass is needed; otherwise the booking's stored
        // gatePassVO is shown as it is.
        if (viewModel.shouldGenerateGatePass(bookingModel)) generateGatePass(bookingModel) else showGatePass(bookingModel)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(scanReceiver, IntentFilter(BundleConstant.SCAN_SUCCESS_ACTION))
    }

    private fun reloadGatePass() {
        // Without an office id there is nothing to look up, so the scan is ignored.
        val officeId = viewModel.bookingModel?.officeId ?: return
        // A response whose data is not a BookingModel is ignored; any other response replaces the
        // view model's booking and redraws the details, QR and timer.
        viewModel.checkIfBookingExists(officeId).observe(
            viewLifecycleOwner,
            FunctionObserver { response ->
                val updated = (response as com.rallevik.ets.spotbooking.network.network.NetworkResponse<*>).data() as? BookingModel
                    ?: return@FunctionObserver
                viewModel.bookingModel = updated
                showBookingDetails(updated)
                showGatePass(updated)
            })
    }

    private fun generateGatePass(bookingModel: BookingModel) {
        // The loader is hidden in the first callback, whatever the result.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        viewModel.sendGatePassGenerateRequest(bookingModel, "generateQrCode").observe(
            viewLifecycleOwner,
            FunctionObserver { response ->
                hideNetworkLoader()
                val networkResponse = response as com.rallevik.ets.spotbooking.network.network.NetworkResponse<*>
                val updated = networkResponse.data() as? BookingModel
                // On an error or a missing booking, nothing is drawn and the old state stays; only
                // a real error is logged.
                if (networkResponse.error() != null || updated == null) {
                    networkResponse.error()?.let { CrashlyticsLogUtil.logException(it) }
                    return@FunctionObserver
                }
                viewModel.bookingModel = updated
                customAnalyticsHelper.sendEventToAnalytics("gate_pass_generated")
                showGatePass(updated)
            })
    }

    private fun showBookingDetails(bookingModel: BookingModel) {
        // Times use the booking's timezone, or the user's office timezone when the booking has
        // none.
        val dateUtils = DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId)
        binding?.bookingIdTv?.text = bookingModel.bookingId
        binding?.dateLabel?.text = dateUtils.stringFromLong(bookingModel.startTime, "dd MMM, EEEE")
        binding?.timeLabel?.text = dateUtils.stringFromLong(bookingModel.startTime, "HH:mm") + " - " +
                dateUtils.stringFromLong(bookingModel.endTime, "HH:mm")
        binding?.employeeNameTv?.text = sessionManager.profileModel.name
        binding?.employeeIdTv?.text = sessionManager.profileModel.employeeId
        binding?.officeNameTv?.text = bookingModel.officeName
        // The seat, floor and parking rows are hidden when their text is null or empty.
        binding?.seatNumberLayout?.visibility = if (TextUtils.isEmpty(bookingModel.tokenName)) View.GONE else View.VISIBLE
        binding?.seatNameTv?.text = bookingModel.tokenName
        binding?.floorLayout?.visibility = if (TextUtils.isEmpty(bookingModel.premiseName)) View.GONE else View.VISIBLE
        binding?.floorNameTv?.text = bookingModel.premiseName
        val parkingToken = bookingModel.parking?.tokenName
        binding?.gatepassParking?.visibility = if (TextUtils.isEmpty(parkingToken)) View.GONE else View.VISIBLE
        binding?.gatepassParkingToken?.text = parkingToken
    }

    private fun showGatePass(bookingModel: BookingModel) {
        // Without gatePassVO, the QR, the validity text and the timer are left untouched.
        val gatePass = bookingModel.gatePassVO ?: return
        gatePass.qrCodeString?.let {
            binding?.qrCodeIw?.setImageBitmap(BarcodeEncoder().encodeBitmap(it, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE))
        }
        val dateUtils = DateUtils(bookingModel.timezone ?: sessionManager.profileModel.officeTimeZoneId)
        // For example, expiryMinutes 30 adds 1 800 000 ms to the generated time; with no cutOffVO
        // the pass ends at its generation time.
        val validTill = gatePass.generatedTimeStamp + (bookingModel.cutOffVO?.expiryMinutes ?: 0) * 60_000L
        binding?.validityTv?.text = dateUtils.stringFromLong(validTill, "dd MMM, HH:mm")
        countDownTimer?.cancel()
        countDownTimer = GatePassCountDownTimer(
            (validTill - dateUtils.currentMilliSeconds()).coerceAtLeast(0), 1000, this
        ).also { it.start() }
    }

    fun setTimerText(hours: Long, minutes: Long, seconds: Long) {
        // Zero-padded to two digits, so 1 h 2 min 5 s shows as 01:02:05.
        binding?.qrCodeTimeTv?.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /** Back on the booking page when check-in was opened from it, else home with the list refreshed. */
    fun goToBookingActivity() {
        // The comparison ignores case; a null navigationType does not match, so MainActivity is
        // opened.
        if (!"create_booking_page".equals(navigationType, ignoreCase = true)) {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("refresh_bookings", true)
            startActivity(intent)
        }
        // The check-in activity finishes in both cases.
        requireActivity().finish()
    }

    override fun onDestroyView() {
        // Cancelling stops the ticks and the timer's navigation once the view is gone, and
        // unregistering stops scan reloads.
        countDownTimer?.cancel()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scanReceiver)
        super.onDestroyView()
        // Nulled after super, so later callbacks find no binding to write to.
        binding = null
    }

    companion object {
        val TAG = "${GatePassGenerateFragment::class.java.simpleName}.fragment"
        private const val NAVIGATION_TYPE = "navigation_type"
        private const val QR_SIZE = 600

        /**
         * navigationType goes into the arguments, so it survives recreation and is read back in
         * onCreate.
         */
        fun newInstance(navigationType: String): GatePassGenerateFragment {
            val fragment = GatePassGenerateFragment()
            fragment.arguments = Bundle().apply { putString(NAVIGATION_TYPE, navigationType) }
            return fragment
        }
    }
}
