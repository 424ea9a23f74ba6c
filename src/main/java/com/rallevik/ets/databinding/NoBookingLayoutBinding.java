/*
 * Gives typed access to the no-booking view: an icon and a text view under a RelativeLayout root.
 * Both inflate forms build R.layout.no_booking_layout, optionally add it to the parent, and pass
 * the root to bind. bind looks up the icon and then the text by id. It returns the holder only
 * when both exist, and otherwise throws with the missing id's name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class NoBookingLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView noBookingIcon;

    @NonNull
    public final TextView noBookingTv1;

    private NoBookingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noBookingIcon,
            @NonNull TextView noBookingTv1) {
        this.rootView = rootView;
        this.noBookingIcon = noBookingIcon;
        this.noBookingTv1 = noBookingTv1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoBookingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoBookingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so that attaching depends only on attachToParent; when that flag is
        // true, the parent must be non-null.
        View root = inflater.inflate(R.layout.no_booking_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoBookingLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each failed lookup breaks out with id still set, so only the first missing view is
            // reported.
            id = R.id.no_booking_icon;
            ImageView noBookingIcon = ViewBindings.findChildViewById(rootView, id);
            if (noBookingIcon == null) {
                break missingId;
            }

            id = R.id.no_booking_tv_1;
            TextView noBookingTv1 = ViewBindings.findChildViewById(rootView, id);
            if (noBookingTv1 == null) {
                break missingId;
            }

            return new NoBookingLayoutBinding((RelativeLayout) rootView, noBookingIcon,
                    noBookingTv1);
        }
        // Resolves the failed id, such as R.id.no_booking_tv_1, to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
