/*
 * Holds the views of the item_shuttle_route layout: a LinearLayout root with a date text view and
 * a ShuttleRouteDetailsCardView. inflate creates the tree, optionally attaches it to the given
 * parent, and delegates to bind, which checks the card and then txt_date, returning a binding only
 * when both lookups succeed.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;
import com.rallevik.ets.custom.shuttle.ShuttleRouteDetailsCardView;

public final class ItemShuttleRouteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ShuttleRouteDetailsCardView shuttleRouteDetailsCardView;
    public final MaterialTextView txtDate;

    private ItemShuttleRouteBinding(LinearLayout rootView, ShuttleRouteDetailsCardView shuttleRouteDetailsCardView, MaterialTextView txtDate) {
        this.rootView = rootView;
        this.shuttleRouteDetailsCardView = shuttleRouteDetailsCardView;
        this.txtDate = txtDate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemShuttleRouteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // inflate passes false and adds the view itself so that the returned root, not the parent,
        // reaches bind; viewGroup must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.item_shuttle_route, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemShuttleRouteBinding bind(View view) {
        // missingId is moved forward before each lookup so the exception names the first child not
        // found, for example txt_date when only the card is present.
        int missingId = R.id.shuttleRouteDetailsCardView;
        ShuttleRouteDetailsCardView shuttleRouteDetailsCardView = ViewBindings.findChildViewById(view, R.id.shuttleRouteDetailsCardView);
        if (shuttleRouteDetailsCardView != null) {
            missingId = R.id.txt_date;
            MaterialTextView txtDate = ViewBindings.findChildViewById(view, R.id.txt_date);
            if (txtDate != null) {
                return new ItemShuttleRouteBinding((LinearLayout) view, shuttleRouteDetailsCardView, txtDate);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
