/*
 * Runs as a foreground service that sends fused location fixes to the server for a limited time.
 * onCreate injects dependencies, builds the callback and a high-accuracy request, and schedules a
 * self-stop; onStartCommand shows the notification and starts updates. Each fix is sent through
 * NetworkManager unless an earlier send is still pending, and the isDateInProgress flag, shared by
 * the callback and both response handlers, enforces that.
 */
package com.rallevik.ets.utils;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Inject;

public class BackgroundLocationService extends Service {
    private Handler mServiceHandler;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    /**
     * True from the start of a send until its success or error handler runs, so at most one
     * request is in flight and fixes arriving meanwhile are dropped, not queued.
     */
    private boolean isDateInProgress;

    @Inject
    NetworkManager networkManager;

    @Inject
    SessionManager sessionManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(BackgroundLocationService.this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (!isDateInProgress)
                    onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        mServiceHandler = new Handler(handlerThread.getLooper());
        stopServiceAfterGivenTime();
    }

    private void onNewLocation(Location location) {
        isDateInProgress = true;
        JsonObject timeLocationJsonObject = new JsonObject();
        // Coordinates and time are sent as strings, for example latitude 12.97 becomes "12.97";
        // the time comes from DateUtils built with the profile's office time zone id.
        timeLocationJsonObject.addProperty("latitude", "" + location.getLatitude());
        timeLocationJsonObject.addProperty("longitude", "" + location.getLongitude());
        timeLocationJsonObject.addProperty("time", "" + new DateUtils(sessionManager.getProfileModel().officeTimeZoneId).currentMilliSeconds());
        JsonObject params = new JsonObject();
        params.add("timeLocation", timeLocationJsonObject);

        networkManager.sendLocationUpdates(params, response -> isDateInProgress = false, error -> isDateInProgress = false);
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Asks for a fix about every 10 s but accepts fixes as often as every 5 s.
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void stopServiceAfterGivenTime() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Delay in milliseconds: 30 minutes gives 30 × 60 × 1000 = 1,800,000, and the 60L keeps
        // the product in long arithmetic.
        handler.postDelayed(() -> {
            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                BackgroundLocationService.this.stopSelf();
            } catch (SecurityException unlikely) {
                CrashlyticsLogUtil.logException(unlikely);
            }

        }, sessionManager.getSettingsModel().trackingStopTimeMinutes * 60L * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Notification id 1 puts the service in the foreground so it keeps running while it
        // reports location.
        startForeground(1, NotificationUtility.createNotificationForService(getString(R.string.sos_raised), getString(R.string.we_sharing_location_updates_with_transport_team_it_will_help), this));
        try {
            // onStartCommand runs on the main thread, so fixes are delivered on the main looper; a
            // missing location permission throws SecurityException, which is only logged.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            CrashlyticsLogUtil.logException(unlikely);
        }
        // The system will not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        mServiceHandler.removeCallbacksAndMessages(null);
    }
}
