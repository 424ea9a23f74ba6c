/*
 * Wraps a PassengerDetailsView that forms the whole item_passenger layout, giving callers that
 * view as both getRoot and passengerDetailsView. inflate creates it, optionally adds it to the
 * parent, then defers to bind, which needs no child lookups.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.passenger.PassengerDetailsView;

public final class ItemPassengerBinding implements ViewBinding {
    public final PassengerDetailsView passengerDetailsView;
    private final PassengerDetailsView rootView;

    private ItemPassengerBinding(PassengerDetailsView rootView, PassengerDetailsView passengerDetailsView) {
        this.rootView = rootView;
        this.passengerDetailsView = passengerDetailsView;
    }

    @Override
    public PassengerDetailsView getRoot() {
        return this.rootView;
    }

    public static ItemPassengerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_passenger, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemPassengerBinding bind(View view) {
        // Only a null view is rejected, with a NullPointerException; any other view that is not a
        // PassengerDetailsView fails at the cast with ClassCastException.
        if (view != null) {
            PassengerDetailsView passengerDetailsView = (PassengerDetailsView) view;
            return new ItemPassengerBinding(passengerDetailsView, passengerDetailsView);
        }
        throw new NullPointerException("rootView");
    }
}
