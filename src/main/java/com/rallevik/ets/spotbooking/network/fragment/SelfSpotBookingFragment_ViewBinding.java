/*
 * The constructor looks up each required view in source, checks its type and assigns it to a
 * fragment field. Three of those views also get click listeners that forward to the fragment's
 * onClick. Those three views are kept so unbind can detach their listeners. unbind then nulls
 * every field and can succeed only once per binding.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

/**
 * Butter Knife binding for SelfSpotBookingFragment, as the annotation processor writes it from the
 * fragment's @BindView fields and @OnClick method: assigns the view fields and click handlers from
 * the inflated layout, and unbind() releases them.
 */
public class SelfSpotBookingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SelfSpotBookingFragment target;

  /**
   * These references exist only so unbind can remove their listeners.
   */
  private View viewDataLayout;

  private View viewCostCentreAction;

  private View viewNextBtn;

  public SelfSpotBookingFragment_ViewBinding(final SelfSpotBookingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.data_layout, "field 'mDataLayout' and method 'onClick'");
    // castView fails with an exception when the found view is not a LinearLayout, rather than
    // leaving a wrongly typed field.
    target.mDataLayout = Utils.castView(view, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    viewDataLayout = view;
    // The debouncing listener ignores a rapid repeat click that arrives before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick, which receives the clicked view to tell
        // them apart.
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.mCostCentreEt = Utils.findRequiredViewAsType(source, R.id.cost_centre_et, "field 'mCostCentreEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iw_cost_centre_action, "field 'mCostCentreActionIw' and method 'onClick'");
    target.mCostCentreActionIw = Utils.castView(view, R.id.iw_cost_centre_action, "field 'mCostCentreActionIw'", ImageView.class);
    viewCostCentreAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCostCentreRV = Utils.findRequiredViewAsType(source, R.id.cost_centre_rv, "field 'mCostCentreRV'", RecyclerView.class);
    target.mOfficeHeadingTv = Utils.findRequiredViewAsType(source, R.id.office_heading_tv, "field 'mOfficeHeadingTv'", TextView.class);
    target.mOfficeRv = Utils.findRequiredViewAsType(source, R.id.office_rv, "field 'mOfficeRv'", RecyclerView.class);
    target.mReasonPurposeLayout = Utils.findRequiredViewAsType(source, R.id.reason_purpose_layout, "field 'mReasonPurposeLayout'", LinearLayout.class);
    target.mReasonPurposeSpinner = Utils.findRequiredViewAsType(source, R.id.reason_purpose_spinner, "field 'mReasonPurposeSpinner'", Spinner.class);
    target.mTeamManagerHeadingTv = Utils.findRequiredViewAsType(source, R.id.team_manager_heading_tv, "field 'mTeamManagerHeadingTv'", TextView.class);
    target.mTeamManagerLayout = Utils.findRequiredViewAsType(source, R.id.team_manager_layout, "field 'mTeamManagerLayout'", LinearLayout.class);
    target.mTeamManagerNameEt = Utils.findRequiredViewAsType(source, R.id.team_manager_name_et, "field 'mTeamManagerNameEt'", EditText.class);
    target.mTeamManagerEmailEt = Utils.findRequiredViewAsType(source, R.id.team_manager_email_et, "field 'mTeamManagerEmailEt'", EditText.class);
    target.mVendorTv = Utils.findRequiredViewAsType(source, R.id.vendor_tv, "field 'mVendorTv'", TextView.class);
    target.mVendorRv = Utils.findRequiredViewAsType(source, R.id.vendor_rv, "field 'mVendorRv'", RecyclerView.class);
    target.mFlightOrOtherDetailsEt = Utils.findRequiredViewAsType(source, R.id.flight_or_other_details_et, "field 'mFlightOrOtherDetailsEt'", EditText.class);
    // next_btn gets no fragment field; the view is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfSpotBookingFragment target = this.target;
    // A second unbind call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataLayout = null;
    target.mCostCentreEt = null;
    target.mCostCentreActionIw = null;
    target.mCostCentreRV = null;
    target.mOfficeHeadingTv = null;
    target.mOfficeRv = null;
    target.mReasonPurposeLayout = null;
    target.mReasonPurposeSpinner = null;
    target.mTeamManagerHeadingTv = null;
    target.mTeamManagerLayout = null;
    target.mTeamManagerNameEt = null;
    target.mTeamManagerEmailEt = null;
    target.mVendorTv = null;
    target.mVendorRv = null;
    target.mFlightOrOtherDetailsEt = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewDataLayout.setOnClickListener(null);
    viewDataLayout = null;
    viewCostCentreAction.setOnClickListener(null);
    viewCostCentreAction = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
