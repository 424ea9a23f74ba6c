package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

/**
 * Holds the views of item_office_or_shuttle_stops; the root ConstraintLayout is also exposed as
 * mainContainer, so both fields refer to the same object.
 */
public final class ItemOfficeOrShuttleStopsBinding implements ViewBinding {
    public final ImageView imageViewLocationType;
    public final ConstraintLayout mainContainer;
    private final ConstraintLayout rootView;
    public final MaterialTextView txtSubTitle;
    public final MaterialTextView txtTitle;
    public final View viewDivider;

    private ItemOfficeOrShuttleStopsBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, MaterialTextView materialTextView, MaterialTextView materialTextView2, View view) {
        this.rootView = constraintLayout;
        this.imageViewLocationType = imageView;
        this.mainContainer = constraintLayout2;
        this.txtSubTitle = materialTextView;
        this.txtTitle = materialTextView2;
        this.viewDivider = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficeOrShuttleStopsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so the view is added at most once, by the explicit
        // addView below, while still taking layout params from viewGroup.
        View inflate = layoutInflater.inflate(R.layout.item_office_or_shuttle_stops, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemOfficeOrShuttleStopsBinding bind(View view) {
        // missingId is advanced before each lookup so the exception names the first child that was
        // not found.
        int missingId = R.id.image_view_location_type;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_location_type);
        if (imageView != null) {
            // The cast assumes the layout root is a ConstraintLayout; a different root type throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = R.id.txtSubTitle;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtSubTitle);
            if (materialTextView != null) {
                missingId = R.id.txtTitle;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.txtTitle);
                if (materialTextView2 != null) {
                    missingId = R.id.view_divider;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.view_divider);
                    if (findChildViewById != null) {
                        // The same root is passed twice, once as rootView and once as
                        // mainContainer.
                        return new ItemOfficeOrShuttleStopsBinding(constraintLayout, imageView, constraintLayout, materialTextView, materialTextView2, findChildViewById);
                    }
                }
            }
        }
        // Reached when any required child is absent; the message carries that child's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
