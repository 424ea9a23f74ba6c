/*
 * Shows the chosen set's current home address from the session's ProfileModel. It takes a
 * GPSTracker fix, reverse-geocodes it into an address the user can edit, and returns the address
 * and coordinates as the result. latitude and longitude stay null until a fix is taken, and
 * saveLocation refuses to return anything until then. When the permission is granted from the
 * prompt, onRequestPermissionsResult restarts the capture.
 */
package com.rallevik.ets.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityLocationCaptureBinding;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.session.ProfileAddressSetModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.GPSTracker;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Captures a new home location for the primary or secondary address set ("type" extra). The
 * device position is taken with the locate button, its address filled in and editable, and the
 * result goes back to AddressChangeActivity as "location", "latitude" and "longitude".
 */
public class LocationCaptureActivity extends BaseActivity {

    private static final int LOCATION_PERMISSION_RC = 11;

    @Inject
    SessionManager sessionManager;

    private ActivityLocationCaptureBinding binding;
    /**
     * Boxed so that null can mean that no fix has been taken yet.
     */
    private Double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityLocationCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColour(R.color.status_bar);
        binding.toolbar.toolbarTitle.setText(R.string.pin_location);
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.switchCv.setVisibility(View.GONE);
        showCurrentAddress();
        binding.mapCenteredBt.setOnClickListener(v -> captureDeviceLocation());
        binding.locationIv.setOnClickListener(v -> captureDeviceLocation());
        binding.saveLocationBt.setOnClickListener(v -> saveLocation());
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    /**
     * Shows the home address the chosen set holds now; the card is hidden when there is none.
     */
    private void showCurrentAddress() {
        // Any type other than "secondary" in any case, including a missing extra, means the
        // primary set.
        boolean secondary = "secondary".equalsIgnoreCase(getIntent().getStringExtra("type"));
        binding.currentAddHeading.setText(secondary ? R.string.secondary_address_heading : R.string.primary_address_heading);
        ProfileModel profileModel = sessionManager.getProfileModel();
        ProfileAddressSetModel set = profileModel == null ? null
                : (secondary ? profileModel.secondaryAddressSet : profileModel.primaryAddressSet);
        // The card is hidden if the profile, the set, its home or its address is missing or empty.
        if (set != null && set.home != null && !TextUtils.isEmpty(set.home.address)) {
            binding.currentAddTv.setText(set.home.address);
        } else {
            binding.currentAddCv.setVisibility(View.GONE);
        }
    }

    private void captureDeviceLocation() {
        // When permission is asked for, the answer comes back to onRequestPermissionsResult with
        // code 11, which calls this method again.
        if (!askForPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.location_permission_explanation), LOCATION_PERMISSION_RC)) {
            return;
        }
        GPSTracker gpsTracker = new GPSTracker(this);
        if (!gpsTracker.getIsGPSTrackingEnabled()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        // The coordinates are stored before geocoding, so they are kept even if no address is
        // found; the user can then type one.
        latitude = gpsTracker.latitude;
        longitude = gpsTracker.longitude;
        gpsTracker.stopUsingGPS();
        // Shows the pair in Double's toString form, for example 12.97,77.59.
        binding.locationTv.setText(latitude + "," + longitude);
        binding.newAddEt.setText(addressOf(latitude, longitude));
    }

    private String addressOf(double lat, double lng) {
        try {
            // Asks for at most one result and uses the first address line of the first match.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // A failed lookup is reported to Crashlytics and leaves the address field empty.
            CrashlyticsLogUtil.logException(e);
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission was asked for.
        if (requestCode == LOCATION_PERMISSION_RC && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            captureDeviceLocation();
        }
    }

    private void saveLocation() {
        // Trimmed, so an address of only spaces counts as empty.
        String address = binding.newAddEt.getText().toString().trim();
        // The coordinates are checked first, so without a fix the coordinate message is shown even
        // when an address was typed.
        if (latitude == null || longitude == null) {
            showToast(getString(R.string.invalid_lat_long_used));
            return;
        }
        if (address.isEmpty()) {
            showToast(getString(R.string.no_address_found));
            return;
        }
        Intent data = new Intent();
        data.putExtra("location", address);
        // The boxed Double values go in through the Serializable overload; the stored object is
        // still a Double.
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
