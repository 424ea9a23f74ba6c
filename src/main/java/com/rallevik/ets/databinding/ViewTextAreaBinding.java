/*
 * Inflates or wraps a text-area layout and exposes its label and editable field as typed
 * references. Both entry points end in bind, which finds each required child by ID and fails at
 * once naming the first one absent; getRoot returns the ConstraintLayout holding them.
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

public final class ViewTextAreaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatEditText txtField;

    private ViewTextAreaBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView label, @NonNull AppCompatEditText txtField) {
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
    public static ViewTextAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with false lets the inflater take layout parameters from it while
        // still returning the inflated root, so bind always gets the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_text_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextAreaBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the ID not found, so both checks share
        // one error path; label is checked first, so if both are absent the message names label.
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

            return new ViewTextAreaBinding((ConstraintLayout) rootView, label, txtField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
