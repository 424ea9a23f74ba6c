/*
 * Holds the views of the item_sso_continue_with_otp layout: a button, two divider views and a text
 * view inside a ConstraintLayout root. inflate builds the tree, optionally adds it to the given
 * parent, and calls bind. bind resolves the four children in a fixed order (button, first divider,
 * second divider, text view) and returns the binding only when all are found, otherwise throwing
 * with the resource name of the first absent one.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ItemSsoContinueWithOtpBinding implements ViewBinding {
    public final Button buttonContinueWithOTP;
    public final View divider01;
    public final View divider02;
    private final ConstraintLayout rootView;
    public final MaterialTextView textViewOr;

    private ItemSsoContinueWithOtpBinding(ConstraintLayout rootView, Button buttonContinueWithOTP, View divider01, View divider02, MaterialTextView textViewOr) {
        this.rootView = rootView;
        this.buttonContinueWithOTP = buttonContinueWithOTP;
        this.divider01 = divider01;
        this.divider02 = divider02;
        this.textViewOr = textViewOr;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemSsoContinueWithOtpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating detached and then calling addView keeps the returned value the layout root
        // that bind expects, while the parent still supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.item_sso_continue_with_otp, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemSsoContinueWithOtpBinding bind(View view) {
        // Because missingId is reassigned just before each lookup, a failure reports that child;
        // if divider_02 is missing, for example, the message names divider_02 and textViewOr is
        // never searched for.
        int missingId = R.id.buttonContinueWithOTP;
        Button buttonContinueWithOTP = ViewBindings.findChildViewById(view, R.id.buttonContinueWithOTP);
        if (buttonContinueWithOTP != null) {
            missingId = R.id.divider_01;
            View divider01 = ViewBindings.findChildViewById(view, R.id.divider_01);
            if (divider01 != null) {
                missingId = R.id.divider_02;
                View divider02 = ViewBindings.findChildViewById(view, R.id.divider_02);
                if (divider02 != null) {
                    missingId = R.id.textViewOr;
                    MaterialTextView textViewOr = ViewBindings.findChildViewById(view, R.id.textViewOr);
                    if (textViewOr != null) {
                        return new ItemSsoContinueWithOtpBinding((ConstraintLayout) view, buttonContinueWithOTP, divider01, divider02, textViewOr);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
