/*
 * Implements ButterKnife's Unbinder for the upcoming spot booking view holder; the constructor
 * looks up the item_expand_iw ImageView in the source view.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class UpcomingSpotBookingRecyclerAdapter$UpcomingSpotBookingViewHolder_ViewBinding implements Unbinder {
    public UpcomingSpotBookingRecyclerAdapter$UpcomingSpotBookingViewHolder_ViewBinding(UpcomingSpotBookingRecyclerAdapter$UpcomingSpotBookingViewHolder target,
                                                                                        View source) {
        // The lookup throws if source has no view with this id or it is not an ImageView, with an
        // error message naming field mExpandIw.
        ImageView expandIw = Utils.findRequiredViewAsType(source, R.id.item_expand_iw, "field 'mExpandIw'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
