/*
 * Shows a map with an old and a proposed location, lets the user pan so the map centre marks the
 * right spot, and submits that centre as an updated address. Control runs onCreate → initMap →
 * getMapAsync → onMapReady, then either straight on or through a permission request to
 * onConnectedMap, whose GoogleApiClient connection calls onConnected to place both markers and
 * frame them. The save button opens a confirmation, sendGeoCordChangeRequest posts through
 * networkManager, and onSuccessfulAddChangeResponse shows a reply dialog whose OK closes the
 * screen. gMap is set in onMapReady and read by the later steps, and pDialog is opened before the
 * request and closed by either callback.
 */
package com.rallevik.ets.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.databinding.ActivityGeocordCorrectionBinding;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.AddressDTO;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.GPSTracker;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Inject;

import retrofit2.Response;

public class GeocordCorrectionActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Requested together with request code 1; holding either one is enough for the map steps to
     * continue.
     */
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private ActivityGeocordCorrectionBinding binding;
    private GoogleApiClient mGoogleApiClient;
    /**
     * A new dialog is made on each submission by setProgressBar and cancelled by the success
     * handler or the error callback.
     */
    private ProgressDialog pDialog;

    private GPSTracker gpsTracker;
    /**
     * Null until onMapReady runs; onRequestPermissionsResult and sendGeoCordChangeRequest both
     * check it before use.
     */
    private GoogleMap gMap;

    @Inject
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        binding = ActivityGeocordCorrectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideToolbar();
        hideStatusBar();
        binding.messageTv.setText(R.string.sign_off_location_incorrect_move_map_key);
        gpsTracker = new GPSTracker(this);
        setToolbar();
        initMap();
        // The notification id arrives as a string extra and is converted to an int before the
        // notification is cancelled.
        if (getIntent().hasExtra("notificationId")) {
            NotificationUtility.cancelNotification(this, Utility.convertStringToInt(getIntent().getStringExtra("notificationId")));
        }
        binding.saveLocationBt.setOnClickListener(view -> submitLocationChanges());
        binding.cancelPopupIv.setOnClickListener(view -> cancelPopUP());
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Runs only after the map is ready and location permission is held, so gMap is set
     * here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Intent intent = getIntent();
        String oldGeoCode = intent.getStringExtra("oldGeoCode");
        String newGeocode = intent.getStringExtra("newGeocode");

        if (!TextUtils.isEmpty(oldGeoCode) && !TextUtils.isEmpty(newGeocode)) {
            // Each extra is a "lat,lng" string: "12.5,77.6" splits into 12.5 and 77.6. Text with
            // no comma throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            double oldGeoLat = Double.parseDouble(oldGeoCode.split(",")[0]);
            double oldGeoLng = Double.parseDouble(oldGeoCode.split(",")[1]);
            double newGeoLat = Double.parseDouble(newGeocode.split(",")[0]);
            double newGeoLng = Double.parseDouble(newGeocode.split(",")[1]);
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.test_layout, null, false);
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
            linearLayout.setDrawingCacheEnabled(true);
            linearLayout.buildDrawingCache();
            Bitmap bitmap = linearLayout.getDrawingCache();

            // A view inflated with no parent has no size, so it is measured UNSPECIFIED to take
            // its natural size, laid out at those bounds, and drawn to its cache to get a bitmap
            // usable as a marker icon.
            LinearLayout popUpLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.probable_location, null, false);
            popUpLinearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popUpLinearLayout.layout(0, 0, popUpLinearLayout.getMeasuredWidth(), popUpLinearLayout.getMeasuredHeight());
            popUpLinearLayout.setDrawingCacheEnabled(true);
            popUpLinearLayout.buildDrawingCache();
            Bitmap bitmap1 = popUpLinearLayout.getDrawingCache();

            // The old point gets the fixed home drawable; the new point gets the bitmap rendered
            // from the popup layout.
            gMap.addMarker(new MarkerOptions().position(new LatLng(oldGeoLat, oldGeoLng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_home_location_marker)));
            gMap.addMarker(new MarkerOptions().position(new LatLng(newGeoLat, newGeoLng)).icon(BitmapDescriptorFactory.fromBitmap(bitmap1)));
            // The bounds hold both points and the camera fits them with 100 px padding, inside the
            // map padding set in onMapReady, so both markers are visible.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(new LatLng(oldGeoLat, oldGeoLng));
            builder.include(new LatLng(newGeoLat, newGeoLng));
            LatLngBounds latLngBounds = builder.build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
            gMap.moveCamera(cameraUpdate);
        } else {
            // If either extra is missing or empty, no markers are drawn and the camera stays where
            // it was; only a log entry is written.
            CrashlyticsLogUtil.log("GEOCODE_EMPTY");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        gMap = googleMap;
        // Padding is scaled from the toolbar height: with a height of 56 it is left 28, top 168,
        // right 56, bottom 112. The camera target, later sent as the new coordinate, is the centre
        // of this padded area.
        int height = binding.toolbar.getLayoutParams().height;
        googleMap.setPadding((int) (height * .5), height * 3, height, height * 2);
        gMap.getUiSettings().setRotateGesturesEnabled(false);
        gMap.getUiSettings().setMapToolbarEnabled(false);
        // The request is made only when both permissions are missing; if either is held the
        // my-location layer is switched on at once.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // The API client is built from onRequestPermissionsResult once permission is granted.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            gMap.setMyLocationEnabled(true);
            // The blue location dot is shown but the built-in button that recentres on it is
            // hidden.
            gMap.getUiSettings().setMyLocationButtonEnabled(false);
            onConnectedMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is read again instead of trusting grantResults, and gMap must already be set
        // since it is used next. If both remain denied nothing follows, so no client is built and
        // no markers appear.
        if (requestCode == 1 && gMap != null
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            gMap.setMyLocationEnabled(true);
            gMap.getUiSettings().setMyLocationButtonEnabled(false);
            onConnectedMap();
        }
    }

    private void setToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    private void onConnectedMap() {
        // A new client is built each time this runs; connect() reports back through onConnected,
        // or through onConnectionFailed, which does nothing.
        buildGoogleApiClient();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }


    private void initMap() {
        // If Play services are not usable, an error dialog is shown with request code 10 and the
        // map is never requested, so gMap stays null and saving does nothing.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if (status != ConnectionResult.SUCCESS) {
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        } else {
            // The layout must hold a SupportMapFragment with id map; this activity receives the
            // map through onMapReady.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            supportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Nothing is sent unless the user picks Yes; No and a cancel just close the dialog.
     */
    void submitLocationChanges() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation_key);
        builder.setMessage(getString(R.string.are_you_sure_you_have_marked_the_proper_home_location_press_ok_to_continue_key))
                .setCancelable(true);
        builder.setPositiveButton(getString(R.string.yes), (di, i) -> {
            sendGeoCordChangeRequest();
            di.dismiss();
        });
        builder.setNegativeButton(getString(R.string.no), (di, i) -> di.dismiss());
        builder.show();
    }

    /**
     * Sends an address change request with the current map centre as the new geo coordinate.
     */
    private void sendGeoCordChangeRequest() {
        if (gMap == null) {
            return;
        }
        // The progress dialog opens before the request and is closed only by the response handler
        // or the error callback.
        setProgressBar();
        JsonObject object = new JsonObject();
        // The body is built as {"updatedAddress": {"primaryAddress" or "secondaryAddress":
        // serialized AddressDTO}}, with only home or pickup set on the DTO.
        JsonObject jsonArray = new JsonObject();
        AddressModel addressModel = new AddressModel();
        // The camera target, not the device position, becomes the new coordinate in the same
        // "lat,lng" form as the extras: a target of 12.97, 77.59 gives "12.97,77.59".
        addressModel.setGeoCord(gMap.getCameraPosition().target.latitude + "," + gMap.getCameraPosition().target.longitude);
        AddressDTO addressDTO = new AddressDTO();

        // Any addressType other than HOME in any case, including a missing extra, is stored as
        // pickup; equalsIgnoreCase returns false on null.
        if ("HOME".equalsIgnoreCase(getIntent().getStringExtra("addressType"))) {
            addressDTO.setHome(addressModel);
        } else {
            addressDTO.setPickup(addressModel);
        }
        // Likewise, anything but PRIMARY, missing included, goes under secondaryAddress.
        if ("PRIMARY".equalsIgnoreCase(getIntent().getStringExtra("addressSetType"))) {
            jsonArray.add("primaryAddress", new JsonParser().parse(new Gson().toJson(addressDTO)));
        } else {
            jsonArray.add("secondaryAddress", new JsonParser().parse(new Gson().toJson(addressDTO)));
        }
        object.add("updatedAddress", jsonArray);
        // On failure the error is only logged and the progress dialog closed; the user sees no
        // message and the screen stays open.
        networkManager.submitAddChangeRequest(object,
                this::onSuccessfulAddChangeResponse, error -> {
                    LogUtils.debugLog("errrr", error.toString());
                    Utility.cancelDialog(pDialog);
                });
    }


    private void onSuccessfulAddChangeResponse(Response<JsonObject> res) {
        try {
            // The progress dialog is closed first, whatever the status code.
            Utility.cancelDialog(pDialog);
            // 200 with a body shows successMessage and 409 shows the message from the error body;
            // any other code shows nothing and the screen stays open. Any exception, such as a
            // missing field, is logged instead.
            if (res.code() == 200) {
                if (res.body() != null) {
                    createDialog(res.body().get("successMessage").getAsString());
                }
            } else if (res.code() == 409) {
                createDialog(NetworkHelper.getJsonFromError(res).get("message").toString());
            }
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private void createDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.location_update_key);
        // Cancelable means a tap outside closes the dialog without calling finish, leaving the map
        // screen open.
        builder.setMessage(s).setCancelable(true);
        builder.setPositiveButton(getString(R.string.ok), (di, i) -> {
            di.dismiss();
            finish();
        });

        builder.show();
    }

    void cancelPopUP() {
        // Only hides the update panel; no request or map state changes.
        binding.updateLl.setVisibility(View.GONE);
    }

    private void setProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait_message));
        pDialog.setIndeterminate(false);
        // Cancelable lets the user dismiss it while the request runs; the response is still
        // handled when it arrives.
        pDialog.setCancelable(true);
        pDialog.show();
    }
}
