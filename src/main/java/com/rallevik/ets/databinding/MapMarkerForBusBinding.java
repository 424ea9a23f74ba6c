/*
 * Gives typed access to the bus map marker view: a stop marker image, a title container, and text
 * views for the stop name and the time to reach. inflate creates the layout from
 * R.layout.map_marker_for_bus, optionally adds it to the parent, and passes its root to bind. bind
 * looks up the four children by id in a fixed order and returns a holder only if all are present;
 * otherwise it throws, naming the first id it missed. The root must be a RelativeLayout.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class MapMarkerForBusBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgStopMarker;

    @NonNull
    public final LinearLayout llMarkerTitle;

    @NonNull
    public final TextView txtStopName;

    @NonNull
    public final TextView txtTimeToReach;

    private MapMarkerForBusBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgStopMarker, @NonNull LinearLayout llMarkerTitle,
            @NonNull TextView txtStopName, @NonNull TextView txtTimeToReach) {
        this.rootView = rootView;
        this.imgStopMarker = imgStopMarker;
        this.llMarkerTitle = llMarkerTitle;
        this.txtStopName = txtStopName;
        this.txtTimeToReach = txtTimeToReach;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapMarkerForBusBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attachToParent is true, so the parent supplies layout params
        // while addView below performs the attach.
        View root = inflater.inflate(R.layout.map_marker_for_bus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapMarkerForBusBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that, on a null result, the break leaves it naming
        // the missing view.
        int id;
        missingId: {
            id = R.id.img_stop_marker;
            ImageView imgStopMarker = ViewBindings.findChildViewById(rootView, id);
            if (imgStopMarker == null) {
                break missingId;
            }

            id = R.id.ll_marker_title;
            // findChildViewById searches each child's whole subtree, so the title container need
            // not be a direct child of the root.
            LinearLayout llMarkerTitle = ViewBindings.findChildViewById(rootView, id);
            if (llMarkerTitle == null) {
                break missingId;
            }

            id = R.id.txt_stop_name;
            TextView txtStopName = ViewBindings.findChildViewById(rootView, id);
            if (txtStopName == null) {
                break missingId;
            }

            id = R.id.txt_time_to_reach;
            TextView txtTimeToReach = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeToReach == null) {
                break missingId;
            }

            return new MapMarkerForBusBinding((RelativeLayout) rootView, imgStopMarker,
                    llMarkerTitle, txtStopName, txtTimeToReach);
        }
        // The id is converted to its resource name, so the exception names an entry such as
        // txt_time_to_reach rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
