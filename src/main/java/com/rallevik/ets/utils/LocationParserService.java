/*
 * IntentService that reverse-geocodes a latitude and longitude from the intent extras into one
 * address string. It sends that string to the ResultReceiver passed under
 * com.rallevik.ets.RECEIVER and runs as a foreground service with notification id 2 while it
 * works.
 */
package com.rallevik.ets.utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.rallevik.ets.custom.NotificationUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationParserService extends IntentService {
    protected ResultReceiver mReceiver;

    public LocationParserService() {
        super("locationParser");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startForeground(2, NotificationUtility.createNotificationForService("Parse Location", "Getting address from selected location", this));
        mReceiver = intent.getParcelableExtra("com.rallevik.ets.RECEIVER");
        // Missing coordinate extras default to 0.0.
        getAddress(intent.getDoubleExtra("latitude", 0.0), intent.getDoubleExtra("longitude", 0.0));
    }

    private String getAddress(double latitude, double longitude) {
        String locationAddress = "";
        List<Address> addresses = new ArrayList<>();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            LogUtils.debugLog("address", addresses.get(0).toString());
            Address address = addresses.get(0);
            // If the address has more than one line, the first two are joined with a comma;
            // otherwise only the first line is used.
            if (address.getMaxAddressLineIndex() > 0) {
                locationAddress = address.getAddressLine(0) + "," + address.getAddressLine(1);
            } else {
                locationAddress = address.getAddressLine(0);
            }
        } catch (Exception e) {
            // Both Geocoder errors and an empty result list (whose get(0) throws) end here,
            // leaving the receiver with an empty string.
            LogUtils.debugLog("Exception", e.toString());
        }
        Bundle bundle = new Bundle();
        bundle.putString("result", locationAddress);
        // Result code 1 is sent whether or not an address was found; an empty result string is the
        // only sign of failure.
        mReceiver.send(1, bundle);
        return locationAddress;
    }
}
