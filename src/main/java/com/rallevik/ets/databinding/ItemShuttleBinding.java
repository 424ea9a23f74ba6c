/*
 * Binds the item_shuttle layout, a MaterialCardView root whose one required child is the
 * ShuttleDetailsView with ID bus_details, exposed as busDetails. inflate creates the card,
 * optionally adds it to the parent, and calls bind, which throws a NullPointerException naming
 * bus_details when the lookup finds nothing.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView;

public final class ItemShuttleBinding implements ViewBinding {
    public final ShuttleDetailsView busDetails;
    private final MaterialCardView rootView;

    private ItemShuttleBinding(MaterialCardView rootView, ShuttleDetailsView busDetails) {
        this.rootView = rootView;
        this.busDetails = busDetails;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ItemShuttleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_shuttle, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemShuttleBinding bind(View view) {
        ShuttleDetailsView busDetails = ViewBindings.findChildViewById(view, R.id.bus_details);
        if (busDetails != null) {
            // The root is cast to MaterialCardView only after the child is found, so a wrong root
            // type throws ClassCastException rather than the missing-view error.
            return new ItemShuttleBinding((MaterialCardView) view, busDetails);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bus_details)));
    }
}
