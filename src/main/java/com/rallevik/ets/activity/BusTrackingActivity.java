/*
 * Fills the trip card and the stop list from intent extras. onMapReady adds the pickup and drop
 * markers and starts a loop on the main Handler that asks for the bus position and posts itself
 * again every POLL_MILLIS until onDestroy removes it. googleMap is null until the map is ready,
 * and polling starts only after that. busPosition stays null until the first fix: while it is null
 * the stop markers may move the camera, and after the first fix only the centre button moves it
 * back to the bus.
 */
package com.rallevik.ets.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.R;
import com.rallevik.ets.adapters.BusStopsAdapter;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityBusTracking2Binding;
import com.rallevik.ets.models.BusStopModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.GPSTracker;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Tracks a shuttle picked on BusSelectionActivity. The route, bus, pickup and drop stops and the
 * route's stops come in the intent (BusRoutesAdapter; "NA" marks a stop the route does not have).
 * The bus position is asked for every POLL_MILLIS with the bus number and drawn on the map.
 */
public class BusTrackingActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * 10,000 ms, so one request every 10 seconds.
     */
    private static final long POLL_MILLIS = 10_000L;
    /**
     * Shown when a stop time is not found, and refused by latLng as a coordinate.
     */
    private static final String NOT_AVAILABLE = "NA";
    private static final int LOCATION_PERMISSION_RC = 12;

    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkManager networkManager;

    private ActivityBusTracking2Binding binding;
    private Unbinder unbinder;
    private GoogleMap googleMap;
    private Marker busMarker;
    private LatLng busPosition;
    /**
     * Runs on the main looper, so both the requests and the map updates happen on the UI thread.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollBus = new Runnable() {
        @Override
        public void run() {
            requestBusPosition();
            // The next post is scheduled right after the request is sent, not after its answer, so
            // requests do not wait for earlier replies.
            pollHandler.postDelayed(this, POLL_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityBusTracking2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // ButterKnife is bound next to view binding. unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setStatusBarColour(R.color.status_bar);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        showTripDetails();
        // Does nothing before the first fix, because moveCamera ignores a null position.
        binding.mapCenteredBt.setOnClickListener(v -> moveCamera(busPosition));
        binding.currentLocBt.setOnClickListener(v -> toCurrentLocation());
        // Toggles made before the map is ready are ignored.
        binding.trafficSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (googleMap != null) {
                googleMap.setTrafficEnabled(isChecked);
            }
        });
        // getMapAsync calls back onMapReady, which starts everything that needs the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    private void showTripDetails() {
        binding.routeNumber.setText(getIntent().getStringExtra("routeNumber"));
        binding.busNumber.setText(getIntent().getStringExtra("busNumber"));
        binding.busTrackPickupAddr.setText(getIntent().getStringExtra("pickupStopAddress"));
        binding.busTrackDropAddr.setText(getIntent().getStringExtra("dropStopAddress"));
        ArrayList<BusStopModel> stops = stops();
        // Times are looked up by exact string equality on the geocords, so "12.9,77.5" does not
        // match "12.9, 77.5" and shows NA.
        binding.arrivalTime.setText(arrivalAt(stops, getIntent().getStringExtra("pickupStopGeocord")));
        binding.dropTime.setText(arrivalAt(stops, getIntent().getStringExtra("dropStopGeocord")));
        binding.busStopsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.busStopsRecyclerView.setAdapter(new BusStopsAdapter(this, stops));
    }

    @SuppressWarnings("unchecked")
    private ArrayList<BusStopModel> stops() {
        // If the extra is missing, the list is empty and both times show NA.
        ArrayList<BusStopModel> stops = (ArrayList<BusStopModel>) getIntent().getSerializableExtra("stops");
        return stops == null ? new ArrayList<>() : stops;
    }

    private static String arrivalAt(ArrayList<BusStopModel> stops, String geoCord) {
        for (BusStopModel stop : stops) {
            // The first stop with an equal geocord wins; a null geocord always gives NA.
            if (geoCord != null && geoCord.equals(stop.getGeoCord())) {
                return stop.getArrivalTime();
            }
        }
        return NOT_AVAILABLE;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        addStopMarker(getIntent().getStringExtra("pickupStopGeocord"), R.drawable.ic_pickup_marker_bus);
        addStopMarker(getIntent().getStringExtra("dropStopGeocord"), R.drawable.ic_drop_marker_bus);
        // Polling starts only here, so googleMap is set before any answer is drawn. post runs the
        // first request on the next pass of the loop rather than after 10 s.
        pollHandler.post(pollBus);
    }

    private void addStopMarker(String geoCord, int iconRes) {
        LatLng position = latLng(geoCord);
        if (position != null) {
            googleMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(iconRes)));
            // Each stop moves the camera only while there is no bus fix. With both stops parsed,
            // the drop stop, added second, is where the camera ends up.
            if (busPosition == null) {
                moveCamera(position);
            }
        }
    }

    private void requestBusPosition() {
        String busNumber = getIntent().getStringExtra("busNumber");
        // With no bus number no request is sent, but the loop keeps posting itself.
        if (TextUtils.isEmpty(busNumber)) {
            return;
        }
        // Errors are only logged; the next poll tries again.
        networkManager.trackBus(busNumber, this::showBusPosition, error -> LogUtils.debugLog("trackBus", error.toString()));
    }

    /**
     * The answer lists the bus's positions; the last one is where it is now.
     */
    private void showBusPosition(Response<JsonArray> response) {
        JsonArray positions = response.body();
        // Also ignores answers that arrive while googleMap is null.
        if (!response.isSuccessful() || positions == null || positions.size() == 0 || googleMap == null) {
            return;
        }
        // The last element is the current position: with 3 entries, index 2.
        JsonObject last = positions.get(positions.size() - 1).getAsJsonObject();
        if (!last.has("latitude") || !last.has("longitude")) {
            return;
        }
        // Read before busPosition is overwritten, so the camera jumps to the bus only on its first
        // fix.
        boolean first = busPosition == null;
        busPosition = new LatLng(last.get("latitude").getAsDouble(), last.get("longitude").getAsDouble());
        // A single bus marker is made once and then moved.
        if (busMarker == null) {
            busMarker = googleMap.addMarker(new MarkerOptions().position(busPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_bus)));
        } else {
            busMarker.setPosition(busPosition);
        }
        if (first) {
            moveCamera(busPosition);
        }
    }

    /**
     * Centres the map on the device's position (asked for permission first when needed).
     */
    void toCurrentLocation() {
        // Returns early unless askForPermission reports the permission as granted.
        if (!askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.location_permission_explanation), LOCATION_PERMISSION_RC)) {
            return;
        }
        GPSTracker gpsTracker = new GPSTracker(this);
        if (!gpsTracker.getIsGPSTrackingEnabled()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        // GPSTracker's latitude and longitude fields are read and then its updates are stopped.
        moveCamera(new LatLng(gpsTracker.latitude, gpsTracker.longitude));
        gpsTracker.stopUsingGPS();
    }

    private void moveCamera(LatLng position) {
        if (googleMap != null && position != null) {
            // Animates to zoom level 15; a null map or position is ignored.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
        }
    }

    /**
     * Parses "lat,lng"; null for "NA" or anything malformed.
     */
    private static LatLng latLng(String geoCord) {
        // "NA", an empty string and text with no comma are refused before splitting.
        if (TextUtils.isEmpty(geoCord) || NOT_AVAILABLE.equals(geoCord) || !geoCord.contains(",")) {
            return null;
        }
        try {
            String[] parts = geoCord.split(",");
            // "12.97, 77.59" gives LatLng(12.97, 77.59) because trim removes the space; any parts
            // after the second are ignored.
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending poll, which ends the self-posting loop.
        pollHandler.removeCallbacks(pollBus);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
