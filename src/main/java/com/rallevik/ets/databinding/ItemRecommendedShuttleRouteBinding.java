/*
 * Wraps the item_recommended_shuttle_route layout, whose root is itself a
 * ShuttleRouteDetailsCardView, so getRoot and shuttleRouteDetailsCardView return the same object.
 * inflate creates the card, adds it to the parent only when asked, and then calls bind.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.shuttle.ShuttleRouteDetailsCardView;

public final class ItemRecommendedShuttleRouteBinding implements ViewBinding {
    private final ShuttleRouteDetailsCardView rootView;
    public final ShuttleRouteDetailsCardView shuttleRouteDetailsCardView;

    private ItemRecommendedShuttleRouteBinding(ShuttleRouteDetailsCardView rootView, ShuttleRouteDetailsCardView shuttleRouteDetailsCardView) {
        this.rootView = rootView;
        this.shuttleRouteDetailsCardView = shuttleRouteDetailsCardView;
    }

    @Override
    public ShuttleRouteDetailsCardView getRoot() {
        return this.rootView;
    }

    public static ItemRecommendedShuttleRouteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here and calling addView separately keeps the returned value the card
        // itself, so bind can cast it; the parent is still used to build the card's layout
        // parameters.
        View root = layoutInflater.inflate(R.layout.item_recommended_shuttle_route, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemRecommendedShuttleRouteBinding bind(View view) {
        if (view != null) {
            // A non-null root of any other type throws ClassCastException here.
            ShuttleRouteDetailsCardView shuttleRouteDetailsCardView = (ShuttleRouteDetailsCardView) view;
            return new ItemRecommendedShuttleRouteBinding(shuttleRouteDetailsCardView, shuttleRouteDetailsCardView);
        }
        throw new NullPointerException("rootView");
    }
}
