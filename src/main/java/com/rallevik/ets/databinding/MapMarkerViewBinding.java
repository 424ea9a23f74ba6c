/*
 * Gives typed access to the ETA map marker view: a marker image, an ETA container, its down arrow
 * and the time-to-reach text. The one-argument inflate delegates to the three-argument one with no
 * parent. That form inflates R.layout.map_marker_view and hands the root to bind. bind looks up
 * the four children by id and returns a holder only if all are found; otherwise it throws, naming
 * the first missing id.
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

public final class MapMarkerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView etaDownArrow;

    @NonNull
    public final RelativeLayout etaLayout;

    @NonNull
    public final ImageView ivMarker;

    @NonNull
    public final TextView timeToReachTv;

    private MapMarkerViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView etaDownArrow, @NonNull RelativeLayout etaLayout,
            @NonNull ImageView ivMarker, @NonNull TextView timeToReachTv) {
        this.rootView = rootView;
        this.etaDownArrow = etaDownArrow;
        this.etaLayout = etaLayout;
        this.ivMarker = ivMarker;
        this.timeToReachTv = timeToReachTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and no attach, the inflated root gets no parent-supplied layout params,
     * so the caller sizes or measures it itself.
     */
    @NonNull
    public static MapMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, only shapes the root's layout params; whether to attach is
        // decided below.
        View root = inflater.inflate(R.layout.map_marker_view, parent, false);
        if (attachToParent) {
            // attachToParent may be true only when parent is non-null, since this call
            // dereferences it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapMarkerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The arrow is looked up before its container; the order only decides which id is
            // reported when more than one is missing.
            id = R.id.eta_down_arrow;
            ImageView etaDownArrow = ViewBindings.findChildViewById(rootView, id);
            if (etaDownArrow == null) {
                break missingId;
            }

            id = R.id.eta_layout;
            RelativeLayout etaLayout = ViewBindings.findChildViewById(rootView, id);
            if (etaLayout == null) {
                break missingId;
            }

            id = R.id.iv_marker;
            ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
            if (ivMarker == null) {
                break missingId;
            }

            id = R.id.time_to_reach_tv;
            TextView timeToReachTv = ViewBindings.findChildViewById(rootView, id);
            if (timeToReachTv == null) {
                break missingId;
            }

            // Every lookup has succeeded here; the root must be a RelativeLayout for the cast.
            return new MapMarkerViewBinding((RelativeLayout) rootView, etaDownArrow, etaLayout,
                    ivMarker, timeToReachTv);
        }
        // id is the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
