/*
 * Gives typed access to the radio button inside the item_reason_list row, whose root is a
 * ConstraintLayout. inflate builds the row, optionally attaches it to the parent, and passes the
 * root to bind, which finds reason_select_icon by ID and throws if it is absent.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemReasonListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RadioButton reasonSelectIcon;

    private ItemReasonListBinding(ConstraintLayout rootView, RadioButton reasonSelectIcon) {
        this.rootView = rootView;
        this.reasonSelectIcon = reasonSelectIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemReasonListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_reason_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemReasonListBinding bind(View view) {
        // With a single required child there is no missingId tracking; the error message names
        // reason_select_icon directly, and the root cast happens only after the lookup succeeds.
        RadioButton reasonSelectIcon = ViewBindings.findChildViewById(view, R.id.reason_select_icon);
        if (reasonSelectIcon != null) {
            return new ItemReasonListBinding((ConstraintLayout) view, reasonSelectIcon);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.reason_select_icon)));
    }
}
