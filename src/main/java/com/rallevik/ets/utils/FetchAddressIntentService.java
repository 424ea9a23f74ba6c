package com.rallevik.ets.utils;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.NotificationUtility;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Asynchronously handles an intent using a worker thread. Receives a ResultReceiver object and a
 * location through an intent. Tries to fetch the address for the location using a Geocoder, and
 * sends the result to the ResultReceiver.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String TAG = FetchAddressIntentService.class.getSimpleName();
    /**
     * The receiver where results are forwarded from this service.
     */
    protected ResultReceiver mReceiver;

    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    /**
     * Tries to get the location address using a Geocoder. If successful, sends an address to a result receiver. If unsuccessful,
     * sends an error message instead.
     * <p>
     * This service calls this method from the default worker thread with the intent that started the service. When this method returns, the service automatically stops.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Goes to the foreground with fixed id 3 before any work, so the notification appears even
        // when the intent turns out to be null.
        startForeground(3, NotificationUtility.createNotificationForService(getString(R.string.parse_location), getString(R.string.we_are_getting_selected_location_details), this));

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless the geocoder throws, which lets the check below tell a failure apart
        // from an empty result.
        String errorMessage = "";
        List<Address> addresses = null;
        if (intent == null) {
            return;
        }
        // A missing location extra gives null here and a NullPointerException in the geocoder
        // call, which neither catch block handles.
        Location location = intent.getParcelableExtra("location_data_extra");
        mReceiver = intent.getParcelableExtra("result_reciever");

        try {
            // Asks for one result only; just the first address is ever delivered.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
        }

        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
            }
            // -101 signals failure with a message and a null address; 101 signals success with an
            // empty message.
            deliverResultToReceiver(-101, errorMessage, null);
        } else {
            Address address = addresses.get(0);
            deliverResultToReceiver(101, "", address);
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address) {
        Bundle bundle = new Bundle();
        bundle.putString("fetch_address_message_key", message);
        bundle.putParcelable("fetch_address_data_key", address);
        // Throws if the intent carried no receiver, since mReceiver is used without a check.
        mReceiver.send(resultCode, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debugLog("Test", "Yes");
    }
}
