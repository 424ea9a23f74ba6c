/*
 * Reads the booking from the intent and the cab types and guard limit from the shared
 * configuration. It validates the entered counts and writes them into the booking. It then asks
 * the presenter to book or edit. The presenter reports back through the view callbacks, and a
 * non-null response sends the user to MainActivity while this screen finishes.
 */
package com.rallevik.ets.spotbooking.network.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.presenters.spotoperations.ISpotOperationsView;
import com.rallevik.ets.presenters.spotoperations.SpotOperationPresenterImpl;
import com.rallevik.ets.spotbooking.network.SpotConfigurationSingalton;
import com.rallevik.ets.spotbooking.network.adapter.CabTypeRecyclerAdapter;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotTripsResponse;

import java.util.ArrayList;

/**
 * Last step of a spot booking: cab type, number of cabs and guards, then the booking ("spot_booking_model"
 * extra) is sent, as an edit when "spot_edit_trip" is set. On success the app returns to the
 * home screen.
 */
public class SelectCabOptionsActivity extends BaseActivity implements ISpotOperationsView {

    private SpotOperationPresenterImpl mPresenter;
    private SpotBookingModel mSpotBookingModel;
    private CabTypeRecyclerAdapter mCabTypeAdapter;
    private EditText mNumberOfCabsEt, mNumberOfGuardsEt;
    /**
     * Read once in onCreate; book() uses it to choose between the edit and book requests.
     */
    private boolean mIsEditEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cab_options);
        setStatusBarColour(R.color.status_bar);
        // networkManager comes from BaseActivity, and this activity is the view the presenter
        // reports to; getPresenter returns the same instance.
        mPresenter = new SpotOperationPresenterImpl(networkManager, this);
        // Null if the extra is absent, and book() then does nothing.
        mSpotBookingModel = getIntent().getParcelableExtra("spot_booking_model");
        mIsEditEnabled = getIntent().getBooleanExtra("spot_edit_trip", false);
        // Read once here and captured by the click lambda, so a later change to the shared value
        // does not reach this screen. If it is null, the cab list is empty and the guard limit is
        // 0.
        SpotConfiguration configuration = SpotConfigurationSingalton.getSpotConfiguration();

        RecyclerView cabTypeRv = findViewById(R.id.cab_type_rv);
        cabTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // An empty list stands in when the configuration or its cab types are null.
        mCabTypeAdapter = new CabTypeRecyclerAdapter(this, configuration == null || configuration.mCabTypeList == null
                ? new ArrayList<>() : configuration.mCabTypeList);
        cabTypeRv.setAdapter(mCabTypeAdapter);
        mNumberOfCabsEt = findViewById(R.id.number_of_cabs_et);
        mNumberOfGuardsEt = findViewById(R.id.number_of_guards_et);
        // Fields are prefilled only when editing. Cabs are shown as at least 1, so a stored 0
        // appears as "1".
        if (mSpotBookingModel != null && mIsEditEnabled) {
            mNumberOfCabsEt.setText(String.valueOf(Math.max(1, mSpotBookingModel.mNumOfCabs)));
            mNumberOfGuardsEt.setText(String.valueOf(mSpotBookingModel.mNumOfGuards));
        }
        findViewById(R.id.book_spot_cab_bt).setOnClickListener(v -> book(configuration));
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return mPresenter;
    }

    /**
     * At least one cab; guards from 0 up to the configured maximum.
     */
    private void book(SpotConfiguration configuration) {
        if (mSpotBookingModel == null) {
            return;
        }
        // number() returns -1 for blank or unparsable text, and that fails the checks below.
        int cabs = number(mNumberOfCabsEt);
        int guards = number(mNumberOfGuardsEt);
        int maxGuards = configuration == null ? 0 : configuration.mMaximumGuardsAllowed;
        // For example, with a limit of 2: cabs "3" and guards "" give a guards value of -1, which
        // is rejected. Cabs "0" is rejected too. A null configuration allows only 0 guards.
        if (cabs < 1 || guards < 0 || guards > maxGuards) {
            showToast(getString(R.string.something_went_wrong_try_again));
            return;
        }
        // The model changes only after validation passes, so a rejected attempt leaves it
        // untouched.
        mSpotBookingModel.mCabType = mCabTypeAdapter.getSelectedCabType();
        mSpotBookingModel.mNumOfCabs = cabs;
        mSpotBookingModel.mNumOfGuards = guards;
        if (mIsEditEnabled) {
            mPresenter.editSpotTrip(mSpotBookingModel);
        } else {
            mPresenter.bookSpotTrip(mSpotBookingModel);
        }
    }

    /**
     * Trims, then parses: " 4 " gives 4. "abc", an empty field or a value beyond int range throws
     * NumberFormatException and gives -1.
     */
    private static int number(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void showNetworkLoader() {
        showProgressDialog();
    }

    @Override
    public void hideNetworkLoader() {
        dismissProgressDialog();
    }

    /**
     * Null means the request failed (the presenter reports a failed edit here too).
     */
    @Override
    public void bookSpotTripSuccess(SpotTripsResponse spotTripsResponse) {
        if (spotTripsResponse == null) {
            showToast(getString(R.string.something_went_wrong_try_again));
        } else {
            closeBookingScreens();
        }
    }

    /**
     * An edit result gets the same handling as a new booking, including the null check.
     */
    @Override
    public void editSpotTripSuccess(SpotTripsResponse spotTripsResponse) {
        bookSpotTripSuccess(spotTripsResponse);
    }

    /**
     * Back to the home screen, closing the booking form and its location steps.
     */
    private void closeBookingScreens() {
        showToast(getString(R.string.booking_success));
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity in the
        // task and hands it this intent instead of starting a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
