/*
 * Binds a layout whose root ConstraintLayout holds a single SwitchMaterial. There is no inflate
 * method; bind takes an existing view, casts it as the layout field and looks up the switch. The
 * root is stored both as rootView and as filterCancelledBookingToggleLayout.
 */
package com.rallevik.ets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rallevik.ets.R;

public final class FilterCancelledBookingToggleLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field refers to the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout filterCancelledBookingToggleLayout;

    @NonNull
    public final SwitchMaterial filterToggle;

    private FilterCancelledBookingToggleLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout filterCancelledBookingToggleLayout,
            @NonNull SwitchMaterial filterToggle) {
        this.rootView = rootView;
        this.filterCancelledBookingToggleLayout = filterCancelledBookingToggleLayout;
        this.filterToggle = filterToggle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterCancelledBookingToggleLayoutBinding bind(@NonNull View rootView) {
        // The cast runs before the lookup, so a root of the wrong type throws ClassCastException
        // even when the switch is present.
        ConstraintLayout filterCancelledBookingToggleLayout = (ConstraintLayout) rootView;
        SwitchMaterial filterToggle = ViewBindings.findChildViewById(rootView, R.id.filter_toggle);
        // With just one required child, the check is written directly without a labelled block,
        // and only filter_toggle can be named in the error.
        if (filterToggle == null) {
            String missingId = rootView.getResources().getResourceName(R.id.filter_toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same root object is passed twice, filling both rootView and the layout field.
        return new FilterCancelledBookingToggleLayoutBinding(filterCancelledBookingToggleLayout,
                filterCancelledBookingToggleLayout, filterToggle);
    }
}
