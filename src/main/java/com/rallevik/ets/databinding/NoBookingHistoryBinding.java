/*
 * Gives typed access to the empty booking-history view: an image and the no-booking message text
 * under a ConstraintLayout root. inflate, with or without a parent, builds
 * R.layout.no_booking_history and passes the root to bind. bind finds the image and then the
 * message by id. Both must be present; otherwise bind throws a NullPointerException naming the
 * first id not found.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class NoBookingHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView4;

    @NonNull
    public final TextView noBookingMessage;

    private NoBookingHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appCompatImageView4,
            @NonNull TextView noBookingMessage) {
        this.rootView = rootView;
        this.appCompatImageView4 = appCompatImageView4;
        this.noBookingMessage = noBookingMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoBookingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no parent; the result is detached and has no
        // parent-supplied layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoBookingHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. Attaching is left to the step below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.no_booking_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoBookingHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appCompatImageView4;
            AppCompatImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView4 == null) {
                break missingId;
            }

            id = R.id.no_booking_message;
            TextView noBookingMessage = ViewBindings.findChildViewById(rootView, id);
            if (noBookingMessage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new NoBookingHistoryBinding((ConstraintLayout) rootView, appCompatImageView4,
                    noBookingMessage);
        }
        // If the image is found but the message is not, id holds R.id.no_booking_message, and its
        // name goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
