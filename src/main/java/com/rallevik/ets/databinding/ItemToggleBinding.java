/*
 * Gives typed access to the toggle list item, whose layout root is a ToggleView. inflate reads the
 * layout, bind checks and casts the root, and the private constructor stores that one view twice.
 */
package com.rallevik.ets.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.dynamicfields.ToggleView;

@SuppressLint("NonConstantResourceId")
public final class ItemToggleBinding implements ViewBinding {
    @NonNull
    private final ToggleView rootView;

    /**
     * Same object as rootView; the toggle item has no child views bound here.
     */
    @NonNull
    public final ToggleView toggleView;

    private ItemToggleBinding(@NonNull ToggleView rootView, @NonNull ToggleView toggleView) {
        this.rootView = rootView;
        this.toggleView = toggleView;
    }

    @Override
    @NonNull
    public ToggleView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_toggle, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemToggleBinding bind(@NonNull View rootView) {

        // A null root is rejected before the cast, because the @NonNull annotation alone does not
        // prevent it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a ToggleView throws ClassCastException at this cast.
        ToggleView toggleView = (ToggleView) rootView;
        return new ItemToggleBinding((ToggleView) rootView, toggleView);
    }
}
