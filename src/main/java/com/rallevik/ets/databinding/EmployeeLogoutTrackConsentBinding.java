/*
 * Wraps the logout consent layout: a cancel text, a consent text, a proceed button, one more text
 * view and a plain view. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind looks up each required child by id and either returns a filled binding or throws,
 * naming the first id it could not find. Callers place the tree through getRoot and reach the
 * children through the public fields.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Every field is set once in the private constructor, and only bind calls that constructor, so
 * each instance has all five children present.
 */
public final class EmployeeLogoutTrackConsentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView logoutConsent;

    @NonNull
    public final Button proceed;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final View view5;

    private EmployeeLogoutTrackConsentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
                                              @NonNull TextView logoutConsent, @NonNull Button proceed, @NonNull TextView textView21,
                                              @NonNull View view5) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.logoutConsent = logoutConsent;
        this.proceed = proceed;
        this.textView21 = textView21;
        this.view5 = view5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmployeeLogoutTrackConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout params from
        // parent without adding the view. Attaching is done separately below, so bind always
        // receives the inflated root itself.
        View root = inflater.inflate(R.layout.employee_logout_track_consent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmployeeLogoutTrackConsentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        // A failed lookup breaks out of this block, skips the return and falls to the error path
        // with id still holding the id that was not found. For example, if cancel is found but
        // logout_consent is not, the message names logout_consent.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.logout_consent;
            TextView logoutConsent = ViewBindings.findChildViewById(rootView, id);
            if (logoutConsent == null) {
                break missingId;
            }

            id = R.id.proceed;
            Button proceed = ViewBindings.findChildViewById(rootView, id);
            if (proceed == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new EmployeeLogoutTrackConsentBinding((ConstraintLayout) rootView, cancel, logoutConsent, proceed,
                    textView21, view5);
        }
        // getResourceName turns the numeric id into its readable resource name, so the exception
        // text identifies the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
