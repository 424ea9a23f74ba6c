package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Binding for item_schedule_office_list; officeCl is the root ConstraintLayout under a second
 * name, not a separate child.
 */
public final class ItemScheduleOfficeListBinding implements ViewBinding {
    public final TextView officeAddressTv;
    public final ConstraintLayout officeCl;
    public final TextView officeNameTv;
    public final RadioButton officeSelectionRb;
    private final ConstraintLayout rootView;

    private ItemScheduleOfficeListBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, RadioButton radioButton) {
        this.rootView = constraintLayout;
        this.officeAddressTv = textView;
        this.officeCl = constraintLayout2;
        this.officeNameTv = textView2;
        this.officeSelectionRb = radioButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemScheduleOfficeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_schedule_office_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemScheduleOfficeListBinding bind(View view) {
        // missingId tracks the lookup in progress so the exception names the first absent child.
        int missingId = R.id.office_address_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.office_address_tv);
        if (textView != null) {
            // Cast only after the first child is found; a root that is not a ConstraintLayout
            // throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = R.id.office_name_tv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.office_name_tv);
            if (textView2 != null) {
                missingId = R.id.office_selection_rb;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.office_selection_rb);
                if (radioButton != null) {
                    // The root is passed twice, as rootView and as officeCl.
                    return new ItemScheduleOfficeListBinding(constraintLayout, textView, constraintLayout, textView2, radioButton);
                }
            }
        }
        // Any missing child ends here, with its resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
