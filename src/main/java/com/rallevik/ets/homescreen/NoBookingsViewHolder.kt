package com.rallevik.ets.homescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder with no bound data, used for the empty-bookings row.
 */
class NoBookingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
