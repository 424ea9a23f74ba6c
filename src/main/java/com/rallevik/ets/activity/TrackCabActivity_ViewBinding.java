/*
 * Binds TrackCabActivity's views in the constructor and undoes the binding in unbind. Each view
 * field is looked up by id under source, and one shared debouncing listener is put on seven
 * clickable views. The layout holding these ids must already exist under source, and unbind may
 * run only once. After it, the activity's view fields are null and the clickable views no longer
 * pass clicks on.
 */
package com.rallevik.ets.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallevik.ets.custom.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

/**
 * ButterKnife binding of TrackCabActivity: finds its bound views and sends the clicks of its onClick ids to
 * onClick.
 */
public class TrackCabActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind runs only while this is non-null.
     */
    private TrackCabActivity target;

    /**
     * Holds the clickable views so unbind can remove the listener from exactly the views that
     * received it.
     */
    private View[] clickViews;

    public TrackCabActivity_ViewBinding(final TrackCabActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field given in the text
        // argument, when the id is missing from source or the view is not of the given class. A
        // layout change therefore fails here at binding time rather than later at use.
        target.viewEtaFab = Utils.findRequiredViewAsType(source, R.id.view_eta_fab, "field 'viewEtaFab'", ExtendedFloatingActionButton.class);
        target.mCopassengerHeaderTv = Utils.findRequiredViewAsType(source, R.id.copassanger_header_tv, "field 'mCopassengerHeaderTv'", TextView.class);
        target.mCentreLocationFab = Utils.findRequiredViewAsType(source, R.id.centre_location_fab, "field 'mCentreLocationFab'", FloatingActionButton.class);
        target.mTrafficFab = Utils.findRequiredViewAsType(source, R.id.traffic_fab, "field 'mTrafficFab'", FloatingActionButton.class);
        target.mDriverIw = Utils.findRequiredViewAsType(source, R.id.driver_iw, "field 'mDriverIw'", CircleImageView.class);
        target.mDriverNameTv = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'mDriverNameTv'", TextView.class);
        target.mLogInTimeHeaderTv = Utils.findRequiredViewAsType(source, R.id.log_in_time_header_tv, "field 'mLogInTimeHeaderTv'", TextView.class);
        target.mLogInTimeTv = Utils.findRequiredViewAsType(source, R.id.log_in_time_tv, "field 'mLogInTimeTv'", TextView.class);
        target.mShiftTimeLayout = Utils.findRequiredViewAsType(source, R.id.shift_time_layout, "field 'mShiftTimeLayout'", LinearLayout.class);
        target.mCabIdTv = Utils.findRequiredViewAsType(source, R.id.cab_id_tv, "field 'mCabIdTv'", TextView.class);
        target.mCabRagistrationNumberTv = Utils.findRequiredViewAsType(source, R.id.cab_ragistration_number_tv, "field 'mCabRagistrationNumberTv'", TextView.class);
        target.mLastUpdatedTimeTv = Utils.findRequiredViewAsType(source, R.id.last_updated_time_tv, "field 'mLastUpdatedTimeTv'", TextView.class);
        target.mCabCapacityTv = Utils.findRequiredViewAsType(source, R.id.cab_capacity_tv, "field 'mCabCapacityTv'", TextView.class);
        target.mSeatCapacityLayout = Utils.findRequiredViewAsType(source, R.id.seat_capacity_layout, "field 'mSeatCapacityLayout'", LinearLayout.class);
        target.mCopassangerBoardedCountTv = Utils.findRequiredViewAsType(source, R.id.copassanger_boarded_count_tv, "field 'mCopassangerBoardedCountTv'", TextView.class);
        target.mCopassangerTotalCountTv = Utils.findRequiredViewAsType(source, R.id.copassanger_total_count_tv, "field 'mCopassangerTotalCountTv'", TextView.class);
        target.mFirstRowLayout = Utils.findRequiredViewAsType(source, R.id.first_row_layout, "field 'mFirstRowLayout'", RelativeLayout.class);
        target.mCopassangerListRv = Utils.findRequiredViewAsType(source, R.id.copassangerList_rv, "field 'mCopassangerListRv'", RecyclerView.class);
        target.mDriverTempTv = Utils.findRequiredViewAsType(source, R.id.driver_temp_tv, "field 'mDriverTempTv'", TextView.class);
        target.mDriverVaccinationStatus = Utils.findRequiredViewAsType(source, R.id.driver_vaccination_status, "field 'mDriverVaccinationStatus'", TextView.class);
        // Typed as plain View, so any kind of view with this id passes.
        target.mTempVaccineDivider = Utils.findRequiredViewAsType(source, R.id.temp_vaccine_divider, "field 'mTempVaccineDivider'", View.class);
        // call_driver_layout is both stored here and listed among the click views below; the two
        // lookups are separate and find the same view.
        target.mCallDriverLayout = Utils.findRequiredViewAsType(source, R.id.call_driver_layout, "field 'mCallDriverLayout'", RelativeLayout.class);
        target.mCabSanitiseLayout = Utils.findRequiredViewAsType(source, R.id.cab_sanitise_layout, "field 'mCabSanitiseLayout'", RelativeLayout.class);
        target.mCopassangerDetailsLayout = Utils.findRequiredViewAsType(source, R.id.copassanger_details_layout, "field 'mCopassangerDetailsLayout'", RelativeLayout.class);
        target.mLastUpdatedTimeLayout = Utils.findRequiredViewAsType(source, R.id.last_update_time_layout, "field 'mLastUpdatedTimeLayout'", LinearLayout.class);
        target.mCopassangerExpandIw = Utils.findRequiredViewAsType(source, R.id.copassanger_expand_iw, "field 'mCopassangerExpandIw'", AppCompatImageView.class);
        target.mCopassangerNestedScrollView = Utils.findRequiredViewAsType(source, R.id.copassanger_nested_scroll_view, "field 'mCopassangerNestedScrollView'", NestedScrollView.class);
        target.mPassengerBoardingDetailsLayout = Utils.findRequiredViewAsType(source, R.id.passenger_boarding_details_layout, "field 'mPassengerBoardingDetailsLayout'", RelativeLayout.class);
        // The root_layout view must be a CoordinatorLayout, or binding fails here.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CoordinatorLayout.class);
        target.mPhysicalIdTv = Utils.findRequiredViewAsType(source, R.id.physical_id_tv, "field 'mPhysicalIdTv'", TextView.class);
        target.mLastCabSanitizeTimeTv = Utils.findRequiredViewAsType(source, R.id.last_cab_sanitize_time_tv, "field 'mLastCabSanitizeTimeTv'", TextView.class);
        target.mTrackOtpTv = Utils.findRequiredViewAsType(source, R.id.track_otp_tv, "field 'mTrackOtpTv'", TextView.class);
        target.cabTrackingMiddleDetailLayout = Utils.findRequiredViewAsType(source, R.id.cab_tracking_middle_detail_layout, "field 'cabTrackingMiddleDetailLayout'", ConstraintLayout.class);
        // share_iv is likewise both a field and a click view, as are traffic_fab,
        // centre_location_fab and copassanger_expand_iw.
        target.shareIV = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIV'", AppCompatImageView.class);
        target.shareCV = Utils.findRequiredViewAsType(source, R.id.share_cv, "field 'shareCV'", CardView.class);
        // ButterKnife's DebouncingOnClickListener lets one click through and drops further clicks
        // until a runnable it posts to the main thread re-enables it, so a double tap runs onClick
        // once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so onClick has to work out from this
                // argument which of the seven views was tapped.
                target.onClick(p0);
            }
        };
        // back_btn and icon_up_down are looked up only for their clicks and have no field;
        // findRequiredView throws IllegalStateException if any of these ids is missing.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.call_driver_layout, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.traffic_fab, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.centre_location_fab, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.icon_up_down, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.copassanger_expand_iw, "method 'onClick'")};
        // The same listener instance goes on every view, so the debounce covers all of them
        // together.
        for (View view : clickViews) view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Every field set in the constructor is cleared here; a field added to the constructor
        // needs a matching line here.
        target.viewEtaFab = null;
        target.mCopassengerHeaderTv = null;
        target.mCentreLocationFab = null;
        target.mTrafficFab = null;
        target.mDriverIw = null;
        target.mDriverNameTv = null;
        target.mLogInTimeHeaderTv = null;
        target.mLogInTimeTv = null;
        target.mShiftTimeLayout = null;
        target.mCabIdTv = null;
        target.mCabRagistrationNumberTv = null;
        target.mLastUpdatedTimeTv = null;
        target.mCabCapacityTv = null;
        target.mSeatCapacityLayout = null;
        target.mCopassangerBoardedCountTv = null;
        target.mCopassangerTotalCountTv = null;
        target.mFirstRowLayout = null;
        target.mCopassangerListRv = null;
        target.mDriverTempTv = null;
        target.mDriverVaccinationStatus = null;
        target.mTempVaccineDivider = null;
        target.mCallDriverLayout = null;
        target.mCabSanitiseLayout = null;
        target.mCopassangerDetailsLayout = null;
        target.mLastUpdatedTimeLayout = null;
        target.mCopassangerExpandIw = null;
        target.mCopassangerNestedScrollView = null;
        target.mPassengerBoardingDetailsLayout = null;
        target.mRootLayout = null;
        target.mPhysicalIdTv = null;
        target.mLastCabSanitizeTimeTv = null;
        target.mTrackOtpTv = null;
        target.cabTrackingMiddleDetailLayout = null;
        target.shareIV = null;
        target.shareCV = null;
        // target is cleared before the listeners are removed; the loop reads only clickViews, so
        // the order does not matter.
        target = null;
        // Removing the listener stops clicks on these views from reaching the activity after
        // unbind.
        for (View view : clickViews) view.setOnClickListener(null);
        // Dropping the array releases the views; unbind cannot run again anyway because target is
        // null.
        clickViews = null;
    }
}
