package com.rallevik.ets.tracking

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.databinding.SingleOtpViewBinding
import com.rallevik.ets.databinding.StartEndOptViewBinding
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.Otp
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.CabHealth
import com.rallevik.ets.twofactorauth.view.SosWidgetFragment
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback, DriverProfileFragment.DriverProfileCallback,
    AccessibilityObserver.OnAccessibilityStateChangedListener, VoipCallOptionSelectListener,
    TrackingScreenCallback {

    private lateinit var viewModel: TrackingViewModel
    private lateinit var binding: ActivityTrackingBinding
    private lateinit var settingModel: SettingsModel
    private var isSocketConnected: Boolean = false;
    private lateinit var cab: Cab
    private var googleMap: GoogleMap? = null
    lateinit var sessionManager: SessionManager
    private lateinit var mLatLngBounds: LatLngBounds
    private var mPadding: Int = 0
    private var dateUtils: DateUtils? = null

    private var driverVaccination: String? = null
    private var driverRating: String? = null
    private var driverTripCount: String? = null
    private var driverTemperature: String? = null
    private var adhocTracking: String? = null
    private var message: String? = null
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * This function shows data on cab details bottom view
     */
    @SuppressLint("SetTextI18n", "SetAccessibilityEvent")
    private fun showCabDetails(cab: Cab?) {

        // A null cab hides the registration number and clears seat capacity only; the other fields
        // keep whatever they showed before.
        if (cab == null) {
            binding.trackCabDetails.txtCabRegistrationNumber.visibility = View.GONE
            binding.trackCabDetails.txtSeatCapacity.text = ""
            CrashlyticsLogUtil.log("Extended_Trip_Details_Cab is null ")
            return
        }

        binding.apply {
            //            Cab Detail
            binding.trackCabDetails.txtCabRegistrationNumber.text =
                cab.cabRegistrationNumber
            // If the registration number is null, the safe call yields null and string
            // concatenation appends the text "null" to the description; the same holds for the cab
            // id below.
            binding.trackCabDetails.txtCabRegistrationNumber.contentDescription = getString(
                R.string.vehicle_registration_number_is
            ) + " " +
                    cab.cabRegistrationNumber?.let {
                        getOTPForContentDescription(
                            it
                        )
                    }

            binding.trackCabDetails.txtCabId.text = cab.cabId
            binding.trackCabDetails.txtCabId.contentDescription = getString(
                R.string.cab_id_is_key
            ) + " " + cab.cabId?.let { getOTPForContentDescription(it) }

            binding.trackCabDetails.txtDriverName.text = cab.driver?.driverName

            // The description is set only when a driver exists; otherwise the view keeps its
            // earlier description while its text becomes null.
            if (cab.driver != null) {
                binding.trackCabDetails.txtDriverName.contentDescription = getString(
                    R.string.driver_name_is
                ) + " " +
                        cab.driver.driverName
            }
            setPhysicalIdOrVendorDetails()

            val seatCapacity = cab.cabCapacity.toString()
            binding.trackCabDetails.txtSeatCapacity.text = seatCapacity
            binding.trackCabDetails.txtSeatCapacity.contentDescription =
                getString(R.string.cab_seat_capacity_is_key) + " " + seatCapacity
        }
    }

    /**
     * Spacing the characters makes screen readers speak each one, e.g. "4821" becomes "4 8 2 1"
     * instead of a number.
     */
    private fun getOTPForContentDescription(otp: String): String {
        val otpArray = otp.toCharArray()

        return otpArray.joinToString(" ")
    }

    /**
     * Handle SOS visibility
     */
    private fun handleSosWidget() {
        // SOS is shown when the setting is on and the covid tag is either absent or has a value
        // other than "RED"; a tag whose value is null also counts as not red.
        if (settingModel.sosEnabled && (sessionManager.getCovidTag() == null || "RED" != sessionManager.getCovidTag()
                ?.value)
        ) {
            showSOS()
        }
    }
    private fun showSOS() {
        // commitAllowingStateLoss lets this run after state is saved without throwing, at the cost
        // of the transaction possibly being lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fr_sos_widget_container, SosWidgetFragment()).addToBackStack("SOS Widget")
            .commitAllowingStateLoss()
    }

    /**
     * Configure the map once it is ready and center it on the trip bounds
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {

        // Any failure while configuring the map is logged and swallowed, so the activity keeps
        // running with whatever settings were applied before the exception.
        try {
            this.googleMap = googleMap

            // takeIf runs only after the isInitialized check, so an unset bounds skips the camera
            // move instead of throwing; the receiver itself is not read before the check passes.
            mLatLngBounds.takeIf { this::mLatLngBounds.isInitialized }?.let {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(it, mPadding))
            }

            val uiSettings = googleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false

            googleMap.isTrafficEnabled = false
            googleMap.setOnMapLoadedCallback(this)

            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    R.raw.style_new
                )
            )

            if (checkForLocationPermission()) {
                googleMap.isMyLocationEnabled = true
            } else {
                askPermissionForLocation()
            }
            // Bottom padding keeps the camera's centre and bounds clear of the bottom sheet, so
            // markers are not hidden behind the cab details.
            val bottomPadding = calculatePeakHeight()
            googleMap.setPadding(0, 0, 0, bottomPadding)
            // Unlike the guarded call above, this passes mLatLngBounds directly, so an unset
            // bounds throws here and is caught below; by then the map settings, style and padding
            // have already been applied.
            centerCameraFirstTime(googleMap, mLatLngBounds)
        } catch (ex: Exception) {
            CrashlyticsLogUtil.log(ex.message.orEmpty())
        }
    }


    override fun onClose() {

        // Every DriverProfileFragment found is removed, views are re-enabled first, and focus
        // moves to the passenger details for accessibility users.
        for (frag in supportFragmentManager.fragments) {
            if (frag is DriverProfileFragment) {
                disableEnableAllViews(1)

                supportFragmentManager.beginTransaction().remove(frag).commit()
                binding.txtPassengerDetails.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }
        }
    }

    override fun onSocketConnect() {
        isSocketConnected = true
    }

    /**
     * When the socket drops or errors, the view model is asked for the cab location so tracking
     * still has a position.
     */
    override fun onSocketDisconnect() {
        viewModel.getCabLocation()
        isSocketConnected = false
    }

    override fun onSocketConnectionError() {
        viewModel.getCabLocation()
        isSocketConnected = false
    }

    /**
     * Handle OTP view
     */
    private fun handleOtp(otp: Otp) {
        // Both OTPs present uses the start/end row and hides the single view; only one present
        // uses the single view and hides the row; zero or negative means absent, and neither hides
        // both views.
        if (otp.signInOtp > 0 && otp.signOutOtp > 0) {
            setStartOtp(binding.trackCabDetails.rowOtp, otp.signInOtp)

            setEndOtp(binding.trackCabDetails.rowOtp, otp.signOutOtp)

            binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
        } else
            if (otp.signInOtp > 0) {
                setOtpForSingleView(binding.trackCabDetails.singleOtpView, otp.signInOtp)
                binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
            } else
                if (otp.signOutOtp > 0) {
                    setOtpForSingleView(binding.trackCabDetails.singleOtpView, otp.signOutOtp)
                    binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
                } else {
                    hideOtpView()
                }
    }


    private fun handleAdhocTracking() {
        if (!adhocTracking.isNullOrEmpty()) {
            with(binding.trackCabDetails.signInAdhoc) {
                this.rlAdhocTrackingSign.visibility = View.VISIBLE
                // The QR scanner is opened through the registered launcher; its result callback
                // does nothing.
                btnSignInAdhocTracking.setOnClickListener {
                    //start QR code activity for adhoc tracking
                    val intent = Intent(this@TrackingActivity, CheckInActivity::class.java)
                    intent.putExtra(
                        "navigation_type",
                        "qr_code_scanner"
                    )
                    // cab is lateinit; a click before it is assigned throws
                    // UninitializedPropertyAccessException.
                    intent.putExtra("vehicle_guid", cab.vehicleGuId)
                    activityResultLauncher.launch(intent)
                }

                val intent = intent
                // The route name comes from the activity's launching intent, not the one built for
                // the scanner above.
                if (intent != null && intent.hasExtra("route_name")) {
                    txAdhocTrackingRoute.text = intent.getStringExtra("route_name")
                }

            }
        }
    }

    /**
     * Show error popup
     */
    fun showError() {
        val message = getString(R.string.something_went_wrong_try_again)
        showAlertDialog(message = message)
    }

    /**
     * Hide OTP view
     */
    private fun hideOtpView() {
        binding.trackCabDetails.singleOtpView.rlSingleOtp.visibility = View.GONE
        binding.trackCabDetails.rowOtp.rlOtp.visibility = View.GONE
    }


    /**
     * Set single OTP to binding.trackCabDetails.singleOtpView
     */
    @SuppressLint("SetTextI18n")
    private fun setOtpForSingleView(binding: SingleOtpViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.rlSingleOtp.contentDescription =
            getString(R.string.trip_otp_is_key) + " " + getOTPForContentDescription(otp.toString())

        // Digits are shown only for exactly four characters. An OTP such as 123 (three digits
        // after Int formatting drops leading zeros) or a negative value leaves the previous digits
        // on screen and only logs.
        if (otpArray.size == 4) {
            binding.otpStartOne.txtOtp.text = otpArray[0].toString()
            binding.otpStartTwo.txtOtp.text = otpArray[1].toString()
            binding.otpStartThree.txtOtp.text = otpArray[2].toString()
            binding.otpStartFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log("Otp is not of 4 length")
        }
    }

    /**
     * Set OTP to binding.trackCabDetails.rowOtp for start
     */
    @SuppressLint("SetTextI18n")
    private fun setStartOtp(binding: StartEndOptViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.llStartOtpParent.contentDescription =
            getString(R.string.start_trip_otp_is) + " " + getOTPForContentDescription(otp.toString())

        if (otpArray.size == 4) {
            binding.otpStartOne.txtOtp.text = otpArray[0].toString()
            binding.otpStartTwo.txtOtp.text = otpArray[1].toString()
            binding.otpStartThree.txtOtp.text = otpArray[2].toString()
            binding.otpStartFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log(" Start Otp is not of 4 length")
        }
    }

    /**
     * Set OTP to binding.trackCabDetails.rowOtp for end
     */
    @SuppressLint("SetTextI18n")
    private fun setEndOtp(binding: StartEndOptViewBinding, otp: Int) {
        val otpArray = otp.toString().toCharArray()

        binding.llEndOtpParent.contentDescription =
            getString(R.string.end_trip_otp_is) + " " + getOTPForContentDescription(otp.toString())

        if (otpArray.size == 4) {
            binding.otpEndOne.txtOtp.text = otpArray[0].toString()
            binding.otpEndTwo.txtOtp.text = otpArray[1].toString()
            binding.otpEndThree.txtOtp.text = otpArray[2].toString()
            binding.otpEndFour.txtOtp.text = otpArray[3].toString()
        } else {
            CrashlyticsLogUtil.log(" End Otp is not of 4 length")
        }
    }

    /**
     * Set Cab Health Data
     */
    private fun setCabHealthData(checkLists: List<CabHealth>) {
        // An empty list hides the sanitisation time; driver fields set from earlier lists are not
        // cleared.
        if (checkLists.isEmpty()) {
            binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE

            return
        }

        val cabHealthData = settingModel.mobilityHealthStatus
        for (checklist in checkLists) {
            val checkListName = checklist.checkListName
            val checkListPresent = checklist.checkListPresent

            // Sanitisation time is shown only when the checklist is enabled in settings, marked
            // present and has a positive timestamp; any other case with that name hides it.
            if ("CAB SANITIZATION STATUS".equals(checkListName, ignoreCase = true)
                && cabHealthData.contains("cabSanitizationStatus")
            ) {
                if (checkListPresent && checklist.lastUpdateTime > 0) {
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.VISIBLE

                    val time = dateUtils?.stringFromLong(
                        checklist.lastUpdateTime, "dd MMM, hh:mm a"
                    )

                    // The label is joined to the time without a space, and a null dateUtils
                    // produces the text "null".
                    val csModel = getString(R.string.sanitization_time) + time

                    binding.trackCabDetails.txtSanitiseTime.apply {
                        text = csModel
                        contentDescription =
                            getString(R.string.last_cab_sanitization_time_is) + " " + time
                    }
                } else {
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE
                }
            }

            // Temperature and vaccination are kept only when enabled in settings and present;
            // "trips" and "rating" are stored without any settings check. Names are matched
            // ignoring case, and a later entry with the same name overwrites an earlier one.
            if ("IR THERMOMETER TEST TEMPERATURE".equals(
                    checkListName,
                    ignoreCase = true
                ) &&
                cabHealthData.contains("driverTemperature")
            ) {
                if (checkListPresent) {
                    driverTemperature = checklist.checkListStatus
                }
            } else if ("DRIVER VACCINATION".equals(checkListName, ignoreCase = true) &&
                cabHealthData.contains("vaccinationStatus")
            ) {

                if (checkListPresent) {
                    driverVaccination = checklist.checkListStatus
                }

            } else if ("trips".equals(checkListName, ignoreCase = true)) {
                driverTripCount = checklist.value
            } else if ("rating".equals(checkListName, ignoreCase = true)) {
                driverRating = checklist.value
            }
        }
    }

}
