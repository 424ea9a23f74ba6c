/*
 * Wraps the no-shift view, whose root is a single MaterialTextView. inflate builds
 * R.layout.no_shift_layout and passes the root to bind, which exposes that same view both as the
 * root and as noShiftTv.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class NoShiftLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView rootView;

    /**
     * The same object that getRoot returns.
     */
    @NonNull
    public final MaterialTextView noShiftTv;

    private NoShiftLayoutBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView noShiftTv) {
        this.rootView = rootView;
        this.noShiftTv = noShiftTv;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static NoShiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.no_shift_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoShiftLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups in this method, this explicit check is what rejects a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a MaterialTextView.
        MaterialTextView noShiftTv = (MaterialTextView) rootView;
        return new NoShiftLayoutBinding((MaterialTextView) rootView, noShiftTv);
    }
}
