/*
 * Gives the login error dialog's content view typed access to its message text and OK button.
 * inflate creates the layout from R.layout.login_error_dialog and hands the root to bind. bind
 * looks up the message text first and the button second, and returns a holder only if both exist.
 * A missing child ends in a NullPointerException that names that child's id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class LoginErrorDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialTextView errorTv;

    @NonNull
    public final MaterialButton okButton;

    private LoginErrorDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialTextView errorTv, @NonNull MaterialButton okButton) {
        this.rootView = rootView;
        this.errorTv = errorTv;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attachment happens in the next step, when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.login_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginErrorDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.error_tv;
            MaterialTextView errorTv = ViewBindings.findChildViewById(rootView, id);
            if (errorTv == null) {
                break missingId;
            }

            id = R.id.ok_button;
            MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast requires the layout's top-level view to be a LinearLayout.
            return new LoginErrorDialogBinding((LinearLayout) rootView, errorTv, okButton);
        }
        // id still holds the lookup that failed: if error_tv is found but ok_button is not, the
        // message names ok_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
