/*
 * Reads a one-off device position through LocationManager and exposes it as latitude and
 * longitude. The constructor calls getLocation, which prefers GPS over the network provider,
 * registers for updates when location permission is held, and copies the last known fix into the
 * public fields. onLocationChanged is empty, so the fields only change when getLocation or
 * updateGPSCoordinates runs again; stopUsingGPS removes the registration. isOnline and
 * showSettingsAlert are standalone helpers for checking connectivity and for sending the user to
 * location settings.
 */
package com.rallevik.ets.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rallevik.ets.R;

public class GPSTracker extends Service implements LocationListener {
    private static String TAG = GPSTracker.class.getName();

    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Set to true once either provider is found enabled; nothing in this class sets it back to
     * false.
     */
    boolean isGPSTrackingEnabled = false;
    int geocoderMaxResults = 1;
    Location location;
    /**
     * Both stay 0.0 until a last known fix is found.
     */
    public double latitude;
    public double longitude;
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private String provider_info;
    protected LocationManager locationManager;

    private final Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    public void getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Service.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // GPS is preferred when both providers are enabled.
            if (isGPSEnabled == true) {
                this.isGPSTrackingEnabled = true;
                LogUtils.debugLog(TAG, "Application use GPS Service");
                provider_info = LocationManager.GPS_PROVIDER;
            } else if (isNetworkEnabled == true) {
                this.isGPSTrackingEnabled = true;
                LogUtils.debugLog(TAG, "Application use Network State to get GPS coordinates");
                provider_info = LocationManager.NETWORK_PROVIDER;
            }

            if (!provider_info.isEmpty()) {
                 // Updates are skipped only when both fine and coarse permission are denied;
                 // either one is enough to continue.
                 if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    LogUtils.debugLog("Prmission Not Granted", "" + (true));
                } else {
                    // Notifies this object at most every 5 s and after at least 10 m of movement,
                    // though the callback here ignores the fixes.
                    locationManager.requestLocationUpdates(
                            provider_info,
                            5000L,
                            10.0f,
                            this
                    );
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(provider_info);
                        // If the chosen provider has no cached fix, the network provider's cached
                        // fix is tried.
                        if (location == null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                        updateGPSCoordinates();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public void updateGPSCoordinates() {
        // A null location leaves the previous coordinates in place.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return this.isGPSTrackingEnabled;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            // Undoes the registration made in getLocation so this object stops being notified.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.gpsAlertTitle);
        alertDialog.setMessage(R.string.gpsAlertMessage);
        alertDialog.setPositiveButton(R.string.action_settings, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
            dialog.cancel();
        });

        alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers get no binder.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; no active network gives false.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


}
