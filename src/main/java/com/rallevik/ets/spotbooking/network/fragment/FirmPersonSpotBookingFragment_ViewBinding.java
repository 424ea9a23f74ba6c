/*
 * Connects FirmPersonSpotBookingFragment's bound fields to views found in a root view and routes
 * clicks on two views to the fragment's onClick method. Each field is looked up by numeric ID and
 * expected class, and the required lookups throw when a view is absent or of another type. The two
 * clickable views are kept in their own fields so unbind can remove their listeners. unbind nulls
 * every bound field and can succeed only once per binding.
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

public class FirmPersonSpotBookingFragment_ViewBinding implements Unbinder {
    private FirmPersonSpotBookingFragment target;
    /**
     * These hold the clickable views so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View view2131363062;
    private View view2131362231;

    /**
     * target is final so the anonymous click listeners below can call its onClick.
     */
    public FirmPersonSpotBookingFragment_ViewBinding(final FirmPersonSpotBookingFragment target, View source) {
        this.target = target;

        target.mOfficeRv = Utils.findRequiredViewAsType(source, 2131363126, "field 'mOfficeRv'", RecyclerView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, 2131362577, "field 'mNameEt'", EditText.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, 2131362579, "field 'mEmailEt'", EditText.class);
        target.mEmployeeIdEt = Utils.findRequiredViewAsType(source, 2131362580, "field 'mEmployeeIdEt'", EditText.class);
        target.mMobileEt = Utils.findRequiredViewAsType(source, 2131362582, "field 'mMobileEt'", EditText.class);
        target.mDepartmentEt = Utils.findRequiredViewAsType(source, 2131362578, "field 'mDepartmentEt'", EditText.class);
        target.mTeamManagerNameEt = Utils.findRequiredViewAsType(source, 2131363712, "field 'mTeamManagerNameEt'", EditText.class);
        target.mTeamManagerEmailEt = Utils.findRequiredViewAsType(source, 2131363709, "field 'mTeamManagerEmailEt'", EditText.class);
        target.mVendorTv = Utils.findRequiredViewAsType(source, 2131364037, "field 'mVendorTv'", TextView.class);
        target.mVendorRv = Utils.findRequiredViewAsType(source, 2131364041, "field 'mVendorRv'", RecyclerView.class);
        target.mFlightOrOtherDetailsEt = Utils.findRequiredViewAsType(source, 2131362608, "field 'mFlightOrOtherDetailsEt'", EditText.class);
        target.mOfficeHeadingTv = Utils.findRequiredViewAsType(source, 2131363118, "field 'mOfficeHeadingTv'", TextView.class);
        target.mTeamManagerHeadingTv = Utils.findRequiredViewAsType(source, 2131363710, "field 'mTeamManagerHeadingTv'", TextView.class);
        target.mTeamManagerLayout = Utils.findRequiredViewAsType(source, 2131363708, "field 'mTeamManagerLayout'", LinearLayout.class);
        target.mCostCentreRV = Utils.findRequiredViewAsType(source, 2131362235, "field 'mCostCentreRV'", RecyclerView.class);
        target.mCostCentreEt = Utils.findRequiredViewAsType(source, 2131362232, "field 'mCostCentreEt'", EditText.class);
        target.mMaleRadioButton = Utils.findRequiredViewAsType(source, 2131362908, "field 'mMaleRadioButton'", RadioButton.class);
        target.mFemaleRadioButton = Utils.findRequiredViewAsType(source, 2131362557, "field 'mFemaleRadioButton'", RadioButton.class);
        target.mDontKnowRadioButton = Utils.findRequiredViewAsType(source, 2131362429, "field 'mDontKnowRadioButton'", RadioButton.class);
        // Fetched as a plain View first so one lookup serves both the field and the click
        // listener; castView then checks that it is an ImageView.
        View view = Utils.findRequiredView(source, 2131362231, "field 'mCostCentreActionIw' and method 'onClick'");
        target.mCostCentreActionIw = Utils.castView(view, 2131362231, "field 'mCostCentreActionIw'", ImageView.class);
        view2131362231 = view;
        // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so
        // rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mReasonPurposeLayout = Utils.findRequiredViewAsType(source, 2131363330, "field 'mReasonPurposeLayout'", LinearLayout.class);
        target.mReasonPurposeSpinner = Utils.findRequiredViewAsType(source, 2131363331, "field 'mReasonPurposeSpinner'", Spinner.class);
        // This view has no field on the fragment and is looked up only to attach the shared
        // onClick handler, reusing the local view variable.
        view = Utils.findRequiredView(source, 2131363062, "method 'onClick'");
        view2131363062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        FirmPersonSpotBookingFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling every field leaves the fragment holding no view references after unbind.
            target.mOfficeRv = null;
            target.mNameEt = null;
            target.mEmailEt = null;
            target.mEmployeeIdEt = null;
            target.mMobileEt = null;
            target.mDepartmentEt = null;
            target.mTeamManagerNameEt = null;
            target.mTeamManagerEmailEt = null;
            target.mVendorTv = null;
            target.mVendorRv = null;
            target.mFlightOrOtherDetailsEt = null;
            target.mOfficeHeadingTv = null;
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
            // Listeners are removed before the references are dropped so these views stop calling
            // into the fragment after unbind.
            this.view2131362231.setOnClickListener(null);
            this.view2131362231 = null;
            this.view2131363062.setOnClickListener(null);
            this.view2131363062 = null;
        }
    }
}
