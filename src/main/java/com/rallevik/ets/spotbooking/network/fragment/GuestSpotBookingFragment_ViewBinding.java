/*
 * Connects a guest spot-booking fragment to the views of its layout and later disconnects them.
 * The constructor looks up each required view in the source view and stores it in the fragment's
 * fields. It also attaches click listeners to the cost-centre action icon and the submit button,
 * and both listeners forward to the fragment's onClick. unbind undoes this by nulling the fields
 * and removing both listeners, and it may run only once per binding.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class GuestSpotBookingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings are already cleared.
   */
  private GuestSpotBookingFragment target;

  /**
   * Keeps the cost-centre action icon so unbind can remove the click listener set on it.
   */
  private View view2131362231;

  /**
   * Keeps the submit button, which has no field on the fragment, so unbind can still reach it and
   * remove its listener.
   */
  private View view2131363062;

  public GuestSpotBookingFragment_ViewBinding(final GuestSpotBookingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mOrganisationEt = Utils.findRequiredViewAsType(source, R.id.organisation_et, "field 'mOrganisationEt'", EditText.class);
    target.mTeamManagerNameEt = Utils.findRequiredViewAsType(source, R.id.team_manager_name_et, "field 'mTeamManagerNameEt'", EditText.class);
    target.mTeamManagerEmailEt = Utils.findRequiredViewAsType(source, R.id.team_manager_email_et, "field 'mTeamManagerEmailEt'", EditText.class);
    target.mVendorTv = Utils.findRequiredViewAsType(source, R.id.vendor_tv, "field 'mVendorTv'", TextView.class);
    target.mVendorRv = Utils.findRequiredViewAsType(source, R.id.vendor_rv, "field 'mVendorRv'", RecyclerView.class);
    target.mFlightOrOtherDetailsEt = Utils.findRequiredViewAsType(source, R.id.flight_or_other_details_et, "field 'mFlightOrOtherDetailsEt'", EditText.class);
    target.mTeamManagerHeadingTv = Utils.findRequiredViewAsType(source, R.id.team_manager_heading_tv, "field 'mTeamManagerHeadingTv'", TextView.class);
    target.mTeamManagerLayout = Utils.findRequiredViewAsType(source, R.id.team_manager_layout, "field 'mTeamManagerLayout'", LinearLayout.class);
    target.mCostCentreRV = Utils.findRequiredViewAsType(source, R.id.cost_centre_rv, "field 'mCostCentreRV'", RecyclerView.class);
    target.mCostCentreEt = Utils.findRequiredViewAsType(source, R.id.cost_centre_et, "field 'mCostCentreEt'", EditText.class);
    target.mMaleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_rb, "field 'mMaleRadioButton'", RadioButton.class);
    target.mFemaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_rb, "field 'mFemaleRadioButton'", RadioButton.class);
    target.mDontKnowRadioButton = Utils.findRequiredViewAsType(source, R.id.dont_know_rb, "field 'mDontKnowRadioButton'", RadioButton.class);
    // This view is looked up once and then serves both as a field and as a click source, so the
    // description mentions both.
    view = Utils.findRequiredView(source, R.id.cost_centre_action_iw, "field 'mCostCentreActionIw' and method 'onClick'");
    target.mCostCentreActionIw = Utils.castView(view, R.id.cost_centre_action_iw, "field 'mCostCentreActionIw'", ImageView.class);
    view2131362231 = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a double
    // tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReasonPurposeLayout = Utils.findRequiredViewAsType(source, R.id.reason_purpose_layout, "field 'mReasonPurposeLayout'", LinearLayout.class);
    target.mReasonPurposeSpinner = Utils.findRequiredViewAsType(source, R.id.reason_purpose_spinner, "field 'mReasonPurposeSpinner'", Spinner.class);
    // Only a listener is bound here, so this view is kept in the field above and nowhere else.
    view = Utils.findRequiredView(source, R.id.submit_request_btn, "method 'onClick'");
    view2131363062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuestSpotBookingFragment target = this.target;
    // A second call to unbind fails at this line instead of clearing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment first, so any later unbind call stops at the check above.
    this.target = null;

    target.mNameEt = null;
    target.mEmailEt = null;
    target.mMobileEt = null;
    target.mOrganisationEt = null;
    target.mTeamManagerNameEt = null;
    target.mTeamManagerEmailEt = null;
    target.mVendorTv = null;
    target.mVendorRv = null;
    target.mFlightOrOtherDetailsEt = null;
    target.mTeamManagerHeadingTv = null;
    target.mTeamManagerLayout = null;
    target.mCostCentreRV = null;
    target.mCostCentreEt = null;
    target.mMaleRadioButton = null;
    target.mFemaleRadioButton = null;
    target.mDontKnowRadioButton = null;
    target.mCostCentreActionIw = null;
    target.mReasonPurposeLayout = null;
    target.mReasonPurposeSpinner = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and those
    // listeners reference the fragment.
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131363062.setOnClickListener(null);
    view2131363062 = null;
  }
}
