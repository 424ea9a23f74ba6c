/*
 * Connects the current-location view of BusTrackingActivity to its toCurrentLocation method. It
 * keeps that view so unbind can detach the listener later.
 */
package com.rallevik.ets.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class BusTrackingActivity_ViewBinding implements Unbinder {
    private BusTrackingActivity target;

    private View currentLocationView;

    public BusTrackingActivity_ViewBinding(final BusTrackingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names this binding in the error raised when current_location is
        // absent.
        view = Utils.findRequiredView(source, R.id.current_location, "method 'toCurrentLocation'");
        currentLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCurrentLocation();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        currentLocationView.setOnClickListener(null);
        currentLocationView = null;
    }
}
