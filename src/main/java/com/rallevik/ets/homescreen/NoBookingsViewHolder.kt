package com.rallevik.ets.homescreen

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for the empty-bookings row; its one view field is set by NoBookingsViewHolder_ViewBinding.
 */
class NoBookingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var noBookingIcon: AppCompatImageView? = null
}
