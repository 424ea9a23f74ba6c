/*
 * Gives typed access to the item_shuttle_adhoc layout: a LinearLayout root holding a date text
 * view and a ShuttleAdhocDetailsCardView. inflate builds the layout, attaches it to the parent
 * only on request, and passes the root to bind. bind looks up the card first and then the date,
 * returning a binding only when both exist and otherwise throwing with the name of the first
 * missing ID.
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
import com.rallevik.ets.custom.shuttle.adhoc.ShuttleAdhocDetailsCardView;

public final class ItemShuttleAdhocBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ShuttleAdhocDetailsCardView shuttleAdhocDetailsCardView;
    public final MaterialTextView txtDate;

    private ItemShuttleAdhocBinding(LinearLayout rootView, ShuttleAdhocDetailsCardView shuttleAdhocDetailsCardView, MaterialTextView txtDate) {
        this.rootView = rootView;
        this.shuttleAdhocDetailsCardView = shuttleAdhocDetailsCardView;
        this.txtDate = txtDate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemShuttleAdhocBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_shuttle_adhoc, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemShuttleAdhocBinding bind(View view) {
        // missingId starts at the card's ID and moves to txt_date once the card is found, so a
        // missing date yields a message naming txt_date rather than the card.
        int missingId = R.id.shuttleAdhocDetailsCardView;
        ShuttleAdhocDetailsCardView shuttleAdhocDetailsCardView = ViewBindings.findChildViewById(view, R.id.shuttleAdhocDetailsCardView);
        if (shuttleAdhocDetailsCardView != null) {
            missingId = R.id.txt_date;
            MaterialTextView txtDate = ViewBindings.findChildViewById(view, R.id.txt_date);
            if (txtDate != null) {
                return new ItemShuttleAdhocBinding((LinearLayout) view, shuttleAdhocDetailsCardView, txtDate);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
