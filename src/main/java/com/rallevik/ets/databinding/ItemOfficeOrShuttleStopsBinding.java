/*
 * Holds typed references to the views of the item_office_or_shuttle_stops layout, so callers can
 * reach its icon, two text views and divider without repeated lookups. inflate builds the view
 * tree from the layout, optionally attaches it to the given parent, and hands the root to bind.
 * bind looks up each required child by ID and either returns a filled binding or throws, naming
 * the first child it could not find. The root ConstraintLayout is exposed both as getRoot and as
 * mainContainer, because bind passes the same object for both.
 */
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

public final class ItemOfficeOrShuttleStopsBinding implements ViewBinding {
    public final ImageView imageViewLocationType;
    public final ConstraintLayout mainContainer;
    private final ConstraintLayout rootView;
    public final MaterialTextView txtSubTitle;
    public final MaterialTextView txtTitle;
    public final View viewDivider;

    private ItemOfficeOrShuttleStopsBinding(ConstraintLayout rootView, ImageView imageViewLocationType, ConstraintLayout mainContainer, MaterialTextView txtSubTitle, MaterialTextView txtTitle, View viewDivider) {
        this.rootView = rootView;
        this.imageViewLocationType = imageViewLocationType;
        this.mainContainer = mainContainer;
        this.txtSubTitle = txtSubTitle;
        this.txtTitle = txtTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemOfficeOrShuttleStopsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards means inflate returns
        // the new item root rather than the parent, which is what bind needs to cast; viewGroup
        // must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.item_office_or_shuttle_stops, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemOfficeOrShuttleStopsBinding bind(View view) {
        // missingId is updated before each lookup, so when a lookup returns null the throw below
        // reports that view's resource name; for example, if txtTitle is absent, missingId holds
        // R.id.txtTitle.
        int missingId = R.id.image_view_location_type;
        ImageView imageViewLocationType = ViewBindings.findChildViewById(view, R.id.image_view_location_type);
        if (imageViewLocationType != null) {
            // The root itself is the main container, so a root that is not a ConstraintLayout
            // fails here with ClassCastException rather than with the NullPointerException below.
            ConstraintLayout mainContainer = (ConstraintLayout) view;
            missingId = R.id.txtSubTitle;
            MaterialTextView txtSubTitle = ViewBindings.findChildViewById(view, R.id.txtSubTitle);
            if (txtSubTitle != null) {
                missingId = R.id.txtTitle;
                MaterialTextView txtTitle = ViewBindings.findChildViewById(view, R.id.txtTitle);
                if (txtTitle != null) {
                    missingId = R.id.view_divider;
                    View viewDivider = ViewBindings.findChildViewById(view, R.id.view_divider);
                    if (viewDivider != null) {
                        return new ItemOfficeOrShuttleStopsBinding(mainContainer, imageViewLocationType, mainContainer, txtSubTitle, txtTitle, viewDivider);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
