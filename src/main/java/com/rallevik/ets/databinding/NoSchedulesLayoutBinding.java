/*
 * Gives typed access to the empty-schedules view: two text views and an image under a
 * RelativeLayout root. inflate builds R.layout.no_schedules_layout, adds it to the parent only
 * when attachToParent is true, and passes the root to bind. bind finds the header text, the
 * message text and the image by id, in that order. A complete set yields the holder; any gap
 * throws a NullPointerException naming the first missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class NoSchedulesLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView noBookingHeader1;

    @NonNull
    public final TextView noInternetHeaderMessageTv;

    @NonNull
    public final AppCompatImageView noScheduleIw;

    private NoSchedulesLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView noBookingHeader1, @NonNull TextView noInternetHeaderMessageTv,
            @NonNull AppCompatImageView noScheduleIw) {
        this.rootView = rootView;
        this.noBookingHeader1 = noBookingHeader1;
        this.noInternetHeaderMessageTv = noInternetHeaderMessageTv;
        this.noScheduleIw = noScheduleIw;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoSchedulesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The non-null parent supplies layout params for the root, while attachment stays a
        // separate step.
        View root = inflater.inflate(R.layout.no_schedules_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoSchedulesLayoutBinding bind(@NonNull View rootView) {
        // Set before every lookup; the break leaves it on the view that came back null.
        int id;
        missingId: {
            id = R.id.no_booking_header_1;
            TextView noBookingHeader1 = ViewBindings.findChildViewById(rootView, id);
            if (noBookingHeader1 == null) {
                break missingId;
            }

            id = R.id.no_internet_header_message_tv;
            TextView noInternetHeaderMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (noInternetHeaderMessageTv == null) {
                break missingId;
            }

            id = R.id.no_schedule_iw;
            AppCompatImageView noScheduleIw = ViewBindings.findChildViewById(rootView, id);
            if (noScheduleIw == null) {
                break missingId;
            }

            // All three views were found; the cast requires a RelativeLayout root.
            return new NoSchedulesLayoutBinding((RelativeLayout) rootView, noBookingHeader1,
                    noInternetHeaderMessageTv, noScheduleIw);
        }
        // For example, when only the image is absent, the message names no_schedule_iw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
