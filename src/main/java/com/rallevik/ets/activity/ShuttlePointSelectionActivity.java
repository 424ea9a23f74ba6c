/*
 * Loads shuttle stops once from the network in onCreate, sorts them by distance and preselects the
 * first. A tap on the location text opens a single-choice dialog that changes the selection, and
 * submit returns the selected stop. The shuttlePoints list and the selected index link these
 * steps; selected stays -1 until a list with at least one stop has arrived.
 */
package com.rallevik.ets.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityShuttlePointSelectionBinding;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

/**
 * Picks a shuttle stop for an address set. Stops are listed nearest first from the home
 * coordinates in the "home_geocord" extra ("lat,lng"); the "type" extra (login / logout, absent
 * for one stop used both ways) only changes the title. The choice goes back as the "shuttlePoint"
 * AddressModel.
 */
public class ShuttlePointSelectionActivity extends BaseActivity {

    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkManager networkManager;

    private ActivityShuttlePointSelectionBinding binding;
    private final ArrayList<AddressModel> shuttlePoints = new ArrayList<>();
    /**
     * -1 means nothing is chosen; any other value is an index into shuttlePoints.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityShuttlePointSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColour(R.color.status_bar);
        String type = getIntent().getStringExtra("type");
        if ("login".equalsIgnoreCase(type)) {
            binding.toolbarTitle.setText(R.string.pickup_location_key);
        } else if ("logout".equalsIgnoreCase(type)) {
            binding.toolbarTitle.setText(R.string.drop_location_key);
        } else {
            binding.toolbarTitle.setText(R.string.shuttle_points);
        }
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Stays disabled until select runs, which needs at least one loaded stop.
        binding.submitBt.setEnabled(false);
        binding.cancelPopupIv.setOnClickListener(v -> binding.updateLl.setVisibility(View.GONE));
        binding.locationTv.setOnClickListener(v -> choosePoint());
        binding.submitBt.setOnClickListener(v -> returnPoint());
        loadShuttlePoints();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    private void loadShuttlePoints() {
        showProgressDialog();
        // Both callbacks dismiss the progress dialog first, so it is gone whichever way the
        // request ends.
        networkManager.getShuttlePoints(points -> {
            dismissProgressDialog();
            // Clearing first means a repeated load replaces the list instead of appending to it; a
            // null reply counts as no stops.
            shuttlePoints.clear();
            if (points != null) {
                shuttlePoints.addAll(points);
            }
            // Sorting happens before select(0), so the preselected stop is the nearest one when
            // the home coordinates parse.
            sortByDistanceFromHome();
            if (shuttlePoints.isEmpty()) {
                binding.messageTv.setText(R.string.no_shuttle_stops_found);
            } else {
                select(0);
            }
        }, error -> {
            dismissProgressDialog();
            binding.messageTv.setText(R.string.there_was_an_error_fetching_shuttle_stops);
            NetworkHelper.checkForRestrictions(this, error);
        });
    }

    private void sortByDistanceFromHome() {
        final double[] home = latLng(getIntent().getStringExtra("home_geocord"));
        // Without usable home coordinates the list keeps the order the network returned.
        if (home == null) {
            return;
        }
        // latLng is parsed again on each comparison rather than once per stop. Stops without
        // usable coordinates sort as Float.MAX_VALUE and end up last, keeping their relative order
        // because Collections.sort is stable.
        Collections.sort(shuttlePoints, Comparator.comparingDouble(point -> distanceTo(home, latLng(point.getGeoCord()))));
    }

    private static float distanceTo(double[] from, double[] to) {
        if (to == null) {
            // A stop without coordinates gets the largest float, so it sorts after every real
            // distance.
            return Float.MAX_VALUE;
        }
        float[] result = new float[1];
        // Location.distanceBetween writes the distance in metres into result[0]; the one-element
        // array holds just that value.
        Location.distanceBetween(from[0], from[1], to[0], to[1], result);
        return result[0];
    }

    /**
     * Parses "lat,lng"; null when absent or malformed.
     */
    private static double[] latLng(String geoCord) {
        if (TextUtils.isEmpty(geoCord) || !geoCord.contains(",")) {
            return null;
        }
        // For "12.97, 77.59" the trimmed parts give 12.97 and 77.59, and any parts after a second
        // comma are ignored. For "abc,77.59" the parse throws NumberFormatException and the method
        // returns null.
        try {
            String[] parts = geoCord.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void choosePoint() {
        if (shuttlePoints.isEmpty()) {
            return;
        }
        // Labels follow the order of shuttlePoints, so the dialog's which index maps straight back
        // to a stop.
        String[] names = new String[shuttlePoints.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shuttlePoints.get(i).getAddress();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.shuttle_points)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    select(which);
                    dialog.dismiss();
                })
                .show();
    }

    private void select(int position) {
        selected = position;
        binding.locationTv.setText(shuttlePoints.get(position).getAddress());
        binding.submitBt.setEnabled(true);
    }

    private void returnPoint() {
        // Ignores a submit made before any stop is chosen.
        if (selected < 0) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("shuttlePoint", shuttlePoints.get(selected));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
