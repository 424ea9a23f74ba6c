/*
 * Binds a layout that has no child views with ids, so the binding holds only its LinearLayout
 * root.
 */
package com.rallevik.ets.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ErrorScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ErrorScreenBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorScreenBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-id path. A null root is the only failure
        // checked here, and a root that is not a LinearLayout fails at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ErrorScreenBinding((LinearLayout) rootView);
    }
}
