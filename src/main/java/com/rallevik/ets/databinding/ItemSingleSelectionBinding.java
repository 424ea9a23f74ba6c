/*
 * Gives typed access to the radio button in the item_single_selection row, whose root is a
 * ConstraintLayout. inflate builds the row, optionally attaches it to the parent, and calls bind,
 * which looks up itemRatioButton by ID and returns the binding only if it exists.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.rallevik.ets.R;

public final class ItemSingleSelectionBinding implements ViewBinding {
    public final MaterialRadioButton itemRatioButton;
    private final ConstraintLayout rootView;

    private ItemSingleSelectionBinding(ConstraintLayout rootView, MaterialRadioButton itemRatioButton) {
        this.rootView = rootView;
        this.itemRatioButton = itemRatioButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemSingleSelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_single_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemSingleSelectionBinding bind(View view) {
        // A missing itemRatioButton causes a NullPointerException whose message is that ID's
        // resource name; the root is cast to ConstraintLayout only after the lookup succeeds, so a
        // wrong root type surfaces as ClassCastException instead.
        MaterialRadioButton itemRatioButton = ViewBindings.findChildViewById(view, R.id.itemRatioButton);
        if (itemRatioButton != null) {
            return new ItemSingleSelectionBinding((ConstraintLayout) view, itemRatioButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.itemRatioButton)));
    }
}
