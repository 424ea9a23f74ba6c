/*
 * Runs the location flow for an Activity. checkLocationPermission tests ACCESS_FINE_LOCATION
 * through PermissionHelper and requests it when missing. Once it is granted, the helper either
 * notifies the listener or, when GPS is off and not skipped, shows a dialog leading to the system
 * location settings. The listener is called only on the granted-and-usable path, so the caller
 * must feed a permission result back into checkLocationPermission.
 */
package com.rallevik.ets.utils.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.rallevik.ets.R
import com.rallevik.ets.extension.showAlertDialog
import com.rallevik.ets.twofactorauth.PermissionHelper

class LocationPermissionHelper(
    private val activity: Activity,
    private val requestPermissionLauncher: ActivityResultLauncher<String>,
    private val requestActivityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val listener: LocationPermissionHelperListener,
    private val skipGpsPermission: Boolean = false
) {
    /**
     * Created on first use, and it receives the optional settings launcher.
     */
    private val permissionHelper by lazy {
        PermissionHelper(requestActivityResultLauncher)
    }

    fun isLocationPermissionGranted() = permissionHelper.isPermissionAllowed(
        activity,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * isAllowed defaults to a fresh check, but a caller can pass a result directly, such as the
     * Boolean returned through requestPermissionLauncher.
     */
    fun checkLocationPermission(isAllowed: Boolean = isLocationPermissionGranted()) {
        if (isAllowed) {
            // With skipGpsPermission true, the GPS provider state is ignored.
            if (skipGpsPermission || isGPSEnabled()) {
                listener.locationPermissionGranted()
            } else {
                showEnableGpsPermissionDialog()
            }
        } else {
            handleLocationPermission()
        }
    }

    private fun handleLocationPermission() {
        val message = activity.getString(R.string.location_permission_message)
        permissionHelper.handlePermission(
            activity,
            requestPermissionLauncher,
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            message = message
        )
    }

    private fun isGPSEnabled(): Boolean {
        // Only the GPS provider is checked, so network-based location being on does not satisfy
        // this check.
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun showEnableGpsPermissionDialog() {
        // No negative callback is passed, so choosing the negative button leaves the listener
        // uncalled.
        activity.showAlertDialog(
            msg = activity.getString(R.string.message_enable_gps_for_better_experience),
            positiveButtonText = activity.getString(R.string.ok),
            negativeButtonText = activity.getString(R.string.no_thanks),
            isCancellable = false,
            positiveCallBack = { openGpsSettingsScreen() }
        )
    }

    private fun openGpsSettingsScreen() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Uses the result launcher when one is supplied so the caller can react on return.
        // Otherwise it starts the settings screen without expecting a result.
        requestActivityResultLauncher?.launch(intent) ?: activity.startActivity(intent)
    }

    /**
     * Being a fun interface, it lets callers pass a lambda as the listener.
     */
    fun interface LocationPermissionHelperListener {
        fun locationPermissionGranted()
    }

}
