/*
 * Loads the nodal points near the "geoCords" extra once, in onCreate, and selects the first one
 * the server returns. A single-choice dialog lets the user switch to another point. selected is an
 * index into nodalPoints and stays -1 until select runs; submit stays disabled until then, and
 * returnPoint checks the index as well.
 */
package com.rallevik.ets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityNodalPointSelectionBinding;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Picks a nodal (pickup) point near the home coordinates given in the "geoCords" extra. The
 * server's nearest point is offered first; tapping it lists the others. The choice goes back to
 * AddressChangeActivity as the "nodalPoint" AddressModel.
 */
public class NodalPointSelectionActivity extends BaseActivity {

    @Inject
    SessionManager sessionManager;
    @Inject
    NetworkManager networkManager;

    private ActivityNodalPointSelectionBinding binding;
    private final ArrayList<AddressModel> nodalPoints = new ArrayList<>();
    /**
     * -1 also makes the dialog open with no item checked.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityNodalPointSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColour(R.color.status_bar);
        binding.toolbarTitle.setText(R.string.nodal_point);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Stays disabled until select runs, which needs at least one point.
        binding.submitBt.setEnabled(false);
        // The close icon only hides the update popup.
        binding.cancelPopupIv.setOnClickListener(v -> binding.updateLl.setVisibility(View.GONE));
        binding.locationTv.setOnClickListener(v -> choosePoint());
        binding.submitBt.setOnClickListener(v -> returnPoint());
        loadNodalPoints();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }

    private void loadNodalPoints() {
        showProgressDialog();
        networkManager.getNodalPoints(getIntent().getStringExtra("geoCords"), points -> {
            // The progress dialog is dismissed on both the success and the error path.
            dismissProgressDialog();
            // The list is cleared before refilling, and a null answer leaves it empty.
            nodalPoints.clear();
            if (points != null) {
                nodalPoints.addAll(points);
            }
            // With no points, submit stays disabled and choosePoint does nothing.
            if (nodalPoints.isEmpty()) {
                binding.messageTv.setText(R.string.no_address_found);
            } else {
                // Pre-selects the first entry: with three points, index 0 is shown and submit is
                // enabled.
                select(0);
            }
        }, error -> {
            dismissProgressDialog();
            // Errors go to checkForRestrictions; the list stays empty.
            NetworkHelper.checkForRestrictions(this, error);
        });
    }

    private void choosePoint() {
        if (nodalPoints.isEmpty()) {
            return;
        }
        // names matches nodalPoints index for index, so the dialog's which indexes both lists.
        String[] names = new String[nodalPoints.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nodalPoints.get(i).getAddress();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.nodal_point)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    select(which);
                    dialog.dismiss();
                })
                .show();
    }

    private void select(int position) {
        selected = position;
        binding.locationTv.setText(nodalPoints.get(position).getAddress());
        binding.submitBt.setEnabled(true);
    }

    private void returnPoint() {
        if (selected < 0) {
            return;
        }
        Intent data = new Intent();
        // Returns the whole AddressModel at the selected index.
        data.putExtra("nodalPoint", nodalPoints.get(selected));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
