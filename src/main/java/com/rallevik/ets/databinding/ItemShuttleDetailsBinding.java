/*
 * Wraps the item_shuttle_details layout, whose root view is a ShuttleDetailsView, returning that
 * single view both from getRoot and as shuttleRouteDetailsView. inflate creates it, adds it to the
 * parent only when attachToParent is true, and then calls bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView;

public final class ItemShuttleDetailsBinding implements ViewBinding {
    private final ShuttleDetailsView rootView;
    public final ShuttleDetailsView shuttleRouteDetailsView;

    private ItemShuttleDetailsBinding(ShuttleDetailsView rootView, ShuttleDetailsView shuttleRouteDetailsView) {
        this.rootView = rootView;
        this.shuttleRouteDetailsView = shuttleRouteDetailsView;
    }

    @Override
    public ShuttleDetailsView getRoot() {
        return this.rootView;
    }

    public static ItemShuttleDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_shuttle_details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemShuttleDetailsBinding bind(View view) {
        // No child lookup is needed because the root is the only bound view; a null view throws
        // NullPointerException and a view of another type fails the cast.
        if (view != null) {
            ShuttleDetailsView shuttleRouteDetailsView = (ShuttleDetailsView) view;
            return new ItemShuttleDetailsBinding(shuttleRouteDetailsView, shuttleRouteDetailsView);
        }
        throw new NullPointerException("rootView");
    }
}
