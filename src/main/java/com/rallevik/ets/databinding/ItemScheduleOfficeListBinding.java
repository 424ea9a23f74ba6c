/*
 * Holds the views of one item_schedule_office_list row: the office name and address text views, a
 * selection radio button and the ConstraintLayout root. inflate creates the row, optionally adds
 * it to the given parent, and calls bind, which resolves the children in a fixed order and stops
 * at the first one missing. The root is stored twice, as rootView and officeCl, because bind
 * passes the same cast view for both.
 */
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

public final class ItemScheduleOfficeListBinding implements ViewBinding {
    public final TextView officeAddressTv;
    public final ConstraintLayout officeCl;
    public final TextView officeNameTv;
    public final RadioButton officeSelectionRb;
    private final ConstraintLayout rootView;

    private ItemScheduleOfficeListBinding(ConstraintLayout rootView, TextView officeAddressTv, ConstraintLayout officeCl, TextView officeNameTv, RadioButton officeSelectionRb) {
        this.rootView = rootView;
        this.officeAddressTv = officeAddressTv;
        this.officeCl = officeCl;
        this.officeNameTv = officeNameTv;
        this.officeSelectionRb = officeSelectionRb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemScheduleOfficeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_schedule_office_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemScheduleOfficeListBinding bind(View view) {
        // Each lookup first records its ID in missingId, so the exception names exactly the first
        // absent child; if office_address_tv exists but office_name_tv does not, the message
        // carries office_name_tv's resource name and the radio button is never looked up.
        int missingId = R.id.office_address_tv;
        TextView officeAddressTv = ViewBindings.findChildViewById(view, R.id.office_address_tv);
        if (officeAddressTv != null) {
            // The cast happens after the first lookup succeeds, so a root that is not a
            // ConstraintLayout only surfaces once office_address_tv is found.
            ConstraintLayout officeCl = (ConstraintLayout) view;
            missingId = R.id.office_name_tv;
            TextView officeNameTv = ViewBindings.findChildViewById(view, R.id.office_name_tv);
            if (officeNameTv != null) {
                missingId = R.id.office_selection_rb;
                RadioButton officeSelectionRb = ViewBindings.findChildViewById(view, R.id.office_selection_rb);
                if (officeSelectionRb != null) {
                    return new ItemScheduleOfficeListBinding(officeCl, officeAddressTv, officeCl, officeNameTv, officeSelectionRb);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
