package com.rallevik.ets.tracking

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.AccessibilityObserver
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackingBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipCallOptionSelectListener
import com.rallevik.ets.extension.isGoogleMapsInstalled
import com.rallevik.ets.extension.openGoogleMapsPlayStore
import com.rallevik.ets.extension.openMap
import com.rallevik.ets.fragments.DriverProfileFragment
import com.rallevik.ets.interfaces.SocketConnectionCallback
import com.rallevik.ets.models.CopassangerModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tracking.models.Cab
import com.rallevik.ets.tracking.models.TripDetailModel
import com.rallevik.ets.tracking.stopsandpassengers.StopsAndPassengersActivity
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.constants.BundleConstant

class TrackingActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    SocketConnectionCallback,
    DriverProfileFragment.DriverProfileCallback, AccessibilityObserver.OnAccessibilityStateChangedListener,
    VoipCallOptionSelectListener,
    TrackingScreenCallback {
    private lateinit var binding: ActivityTrackingBinding
    private var direction: String? = null
    private var adhocTracking: String? = null
    private lateinit var cab: Cab
    private var cabMarker: Marker? = null
    private var passengerModelList: MutableList<CopassangerModel>? = null
    private var currentUser: CopassangerModel? = null
    private var dateUtils: DateUtils? = null
    private var tripDetailModel: TripDetailModel? = null
    private var isServiceStarted = false
    private var permissionIndex = 0
    private lateinit var permissionsToRequest: MutableList<String>
    private lateinit var mPermissionSequentialOnStart: ActivityResultLauncher<String>
    private lateinit var settingModel: SettingsModel
    private var isActivityInForeground = false

    lateinit var sessionManager: SessionManager

    private lateinit var viewModel: TrackingViewModel

    private lateinit var passengersMapPickupOrder: LinkedHashMap<Int, CopassangerModel>
    private var message: String? = null

    /*private method to check for call button is enable or not*/
    private fun handleCallButtonVisibility() {
        // Any non-empty list of enabled call options is enough to show the button; what the list
        // contains is not checked.
        binding.trackCabDetails.btnCall.visibility =
            if (settingModel.callOptionOnTrackPageEnabledFor.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setUpShareView(isRideShared: Boolean) {
        // Sharing needs both the ride to be shared and the setting to be on; either one false
        // hides both share views.
        val visibility =
            if (isRideShared && sessionManager.settingsModel.isShareRideEnabled) View.VISIBLE else View.GONE
        binding.trackCabDetails.apply {
            txtShare.visibility = visibility
            txtShareRideDetails.visibility = visibility
        }
    }

    override fun onResume() {
        super.onResume()
        isActivityInForeground = true
        if (isServiceStarted) {
            // Bind to VoipService
            bindVoipService()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityInForeground = false
        if (isServiceStarted) {
            // Unbind from VoipService
            unBindVoipService()
        }
    }

    /**
     * The list is only ever appended to and the index is never reset here, so calling this twice
     * would queue every permission a second time.
     */
    private fun checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        permissionsToRequest.add(Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE)
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        permissionsToRequest.add(Manifest.permission.CALL_PHONE)
        requestNextPermissionOnStart()

    }

    /**
     * Unlike the request list, this check leaves out CALL_PHONE, so it can return true while the
     * call permission is still denied.
     */
    fun areAllPermissionsGranted(context: Context): Boolean {
        val requiredPermissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        requiredPermissions.add(Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.add(Manifest.permission.READ_PHONE_STATE)
            requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        return requiredPermissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Asks for one permission at a time in list order; when the current one is already allowed it
     * moves on at once and recurses, so the launcher is started only for permissions still
     * missing. The launcher's result callback must advance the index and call this again, or the
     * chain stops after the first prompt.
     */
    private fun requestNextPermissionOnStart() {
        val permissionHelper = PermissionHelper()
        if (permissionIndex < permissionsToRequest.size) {
            val permission = permissionsToRequest[permissionIndex]
            if (!permissionHelper.isPermissionAllowed(this@TrackingActivity, permission)) {
                mPermissionSequentialOnStart.launch(permission)
            } else {
                permissionIndex++
                requestNextPermissionOnStart()
            }
        } else {
            // Reached only after every listed permission has been checked once, whether granted or
            // denied, so the calling data is fetched even if the user refused some permissions.
            val deviceId: String = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            viewModel.getBelnonorData(deviceId)
            // The observer is registered after the fetch is requested; LiveData delivers the
            // latest value to a new observer, so a result that arrives first is not lost.
            initializeBelnonor()
        }
    }

    private fun initializeBelnonor() {
        viewModel.belnonorInitializeData.observe(this) {
            when (it) {
                is NetworkState.Success -> {
                    val serviceIntent = Intent(this, NewVoiceAppService::class.java)
                    serviceIntent.putExtra(
                        "VoipDataResponse", it.data
                    )
                    //Start the service
                    startService(serviceIntent)

                    // Set before binding so that onResume and onPause keep binding and unbinding
                    // the service for the rest of the activity's life.
                    isServiceStarted = true
                    bindVoipService()
                }

                is NetworkState.Error -> {
                    CrashlyticsLogUtil.logException(it.error)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Method to display passenger details on tapping
     */
    private fun onTappedPassengerDetails() {
        if (!sessionManager.settingsModel.showEmployeeDetailsInTrackingPageEnabled) return
        when {
            // Ad hoc tracking with no passengers yet shows a toast and stops, before the vehicle
            // type is even looked at.
            adhocTracking.isNullOrEmpty().not() && passengerModelList.isNullOrEmpty() -> {
                showToast(getString(R.string.no_passenger_picked))
                return
            }

            // Rental trips open the stops screen only when stops are known; with null or empty
            // stops nothing happens on tap.
            cab.vehicleType == "rental" -> {
                if (viewModel.rentalStops != null && viewModel.rentalStops!!.isNotEmpty()) {
                    val intent = Intent(
                        this@TrackingActivity,
                        StopsAndPassengersActivity::class.java
                    )
                    intent.putExtra(
                        "STOPS_AND_PASSENGERS",
                        viewModel.rentalStops
                    )
                    startActivity(intent)
                }
            }

            else -> {
                val intent = Intent(this@TrackingActivity, PassengerDetailsActivity::class.java)
                // Any case of "login" counts, e.g. "Login" or "LOGIN"; a null direction gives
                // false.
                val isLogin = "LOGIN".equals(direction, true)
                val passengerDetailsList = getPassengerList()
                // The office time is added only when the trip time is known; e.g. "05/03/2024
                // 18:30:00" becomes "06:30 PM".
                tripDetailModel?.tripTime?.let {
                    intent.putExtra(
                        "officePickDropTime",
                        dateUtils?.formatToOtherFormat(
                            it,
                            "dd/MM/yyyy HH:mm:ss",
                            "hh:mm a",
                            isPadEmptyField = true
                        )
                    )
                }
                intent.putExtra("passengerDetails", passengerDetailsList)
                intent.putExtra(BundleConstant.LOGIN_TRANSPORT, isLogin)
                intent.putExtra("adhoc_tracking", adhocTracking)
                startActivity(intent)
            }
        }
    }

    private fun getMessageForSharing() {
        viewModel.message.observe(this) {
            when (it) {
                is NetworkState.Success -> {
                    message = it.data
                    // Sharing starts from the observer, so every new success value opens the share
                    // flow again.
                    message?.let { msg -> shareMessage(msg) }
                }

                is NetworkState.Error -> {
                    Toast.makeText(
                        this,
                        getString(R.string.share_failure),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> {}
            }
        }
    }

    private fun handleRedirectToMap() {
        if (isGoogleMapsInstalled(this)) {
            openMap(this, createUrlForMap())
        } else {
            showAlertForGoogleMapNotInstalled()
        }
    }

    /**
     * With no cab marker yet the URL is empty, and that empty string is still handed to the map
     * opener.
     */
    private fun createUrlForMap(): String {
        return cabMarker?.let {
            val location = "${it.position.latitude},${it.position.longitude}"
            // Only "cab" gets a route through the passengers' pickup order; every other vehicle
            // type, rental included, uses the bus URL from the cab position alone.
            if (cab.vehicleType == "cab") {
                viewModel.getURLForCabForMap(passengersMapPickupOrder, location)
            } else {
                viewModel.getURLForBusForMap(location)
            }
        } ?: ""
    }

    private fun showAlertForGoogleMapNotInstalled() {
        val dialog = AlertDialogHelper()
        dialog.createDialog(
            this,
            getString(R.string.map_not_installed),
            getString(R.string.map_not_installed_message),
            { it, _ ->
                it.dismiss()
                openGoogleMapsPlayStore(this)
            },
            null,
            null,
            getString(R.string.ok),
            "",
            null,
            true
        )
        dialog.showDialog()
    }

    private fun listenCabHealth() {
        viewModel.cabHealthDetail.observe(this@TrackingActivity) {
            when (it) {
                is NetworkState.Success -> {
                    setCabHealthData(it.data)
                }

                is NetworkState.Error -> {
                    // On a failed health fetch the sanitise time is hidden rather than left
                    // showing an old value.
                    binding.trackCabDetails.txtSanitiseTime.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
/**
 * Shows when the vehicle location was last updated, unless the current user is marked as no-show.
 */
    private fun updateTimeForCabLocation(lastPingTimeStamp: Long) {
        if (cab.vehicleType == "rental") {
            // Rental trips take the no-show flag from the view model rather than from the
            // passenger list.
            if (viewModel.currentUserNoShowRental.not()) {
                showNoShowMessage(lastPingTimeStamp)
            }
        } else {
            // No current user, or a user not marked no-show, both show the time; a no-show user
            // hides it.
            if (getCurrentUser() == null || getCurrentUser()?.noshow == false) {
                showNoShowMessage(lastPingTimeStamp)
            }
        }
    }


    /**
     * Despite the name, this shows the last location ping time, e.g. 1700000000000 ms shown as
     * "hh:mm a" in the device zone. The content description repeats the label for screen readers.
     */
    private fun showNoShowMessage(lastPingTimeStamp: Long) {
        binding.textVehicleLocationUpdateTime.apply {
            visibility = View.VISIBLE
            text = dateUtils?.stringFromLong(lastPingTimeStamp, "hh:mm a")
            contentDescription =
                getString(R.string.vehicle_location_updated_at) + " " + this.text
        }
    }
}
