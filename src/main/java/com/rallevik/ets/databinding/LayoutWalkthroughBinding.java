/*
 * Holds typed references to the walkthrough page's header text, image and sub-header text. inflate
 * builds the layout from R.layout.layout_walkthrough and passes its root to bind. bind finds the
 * three children by id, in header, image, sub-header order, and either returns a holder or throws,
 * naming the first id it could not find.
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

public final class LayoutWalkthroughBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView walkThroughHeaderTv;

    @NonNull
    public final AppCompatImageView walkThroughIw;

    @NonNull
    public final TextView walkThroughSubHeaderTv;

    private LayoutWalkthroughBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView walkThroughHeaderTv, @NonNull AppCompatImageView walkThroughIw,
            @NonNull TextView walkThroughSubHeaderTv) {
        this.rootView = rootView;
        this.walkThroughHeaderTv = walkThroughHeaderTv;
        this.walkThroughIw = walkThroughIw;
        this.walkThroughSubHeaderTv = walkThroughSubHeaderTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params for the root,
        // while attachment is decided separately below. The returned view is therefore the
        // layout's own root, not the parent.
        View root = inflater.inflate(R.layout.layout_walkthrough, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, adds the view once and only when asked; a false
            // flag leaves the caller to add it later.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWalkthroughBinding bind(@NonNull View rootView) {
        // Tracks which id is being looked up, so a null result can be reported by name after the
        // labelled block.
        int id;
        missingId: {
            id = R.id.walk_through_header_tv;
            TextView walkThroughHeaderTv = ViewBindings.findChildViewById(rootView, id);
            if (walkThroughHeaderTv == null) {
                break missingId;
            }

            id = R.id.walk_through_iw;
            AppCompatImageView walkThroughIw = ViewBindings.findChildViewById(rootView, id);
            if (walkThroughIw == null) {
                break missingId;
            }

            id = R.id.walk_through_sub_header_tv;
            TextView walkThroughSubHeaderTv = ViewBindings.findChildViewById(rootView, id);
            if (walkThroughSubHeaderTv == null) {
                break missingId;
            }

            return new LayoutWalkthroughBinding((RelativeLayout) rootView, walkThroughHeaderTv,
                    walkThroughIw, walkThroughSubHeaderTv);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
