/*
 * Declares a RecyclerView view holder type for upcoming spot bookings, created only through a
 * protected no-argument constructor.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class UpcomingSpotBookingRecyclerAdapter$UpcomingSpotBookingViewHolder extends RecyclerView.ViewHolder {

    protected UpcomingSpotBookingRecyclerAdapter$UpcomingSpotBookingViewHolder(){
        super(null);
    }
}
