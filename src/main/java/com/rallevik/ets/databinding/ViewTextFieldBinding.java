/*
 * Binds the text-field layout, holding its label and editable field as typed references next to
 * the ConstraintLayout root. Callers either inflate the layout, optionally adding it to a parent,
 * or bind a view already inflated; both paths validate every child before building the binding.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ViewTextFieldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatEditText txtField;

    private ViewTextFieldBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label,
            @NonNull AppCompatEditText txtField) {
        this.rootView = rootView;
        this.label = label;
        this.txtField = txtField;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new root rather than the parent, which bind needs;
        // adding it afterwards gives the same attached result.
        View root = inflater.inflate(R.layout.view_text_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextFieldBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each missing child skip straight to the shared error path with id
        // naming it.
        missingId: {
            id = R.id.label;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.txtField;
            AppCompatEditText txtField = ViewBindings.findChildViewById(rootView, id);
            if (txtField == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new ViewTextFieldBinding((ConstraintLayout) rootView, label, txtField);
        }
        // getResourceName turns the int ID into its full resource name, so the message reads as
        // package:id/txtField instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
