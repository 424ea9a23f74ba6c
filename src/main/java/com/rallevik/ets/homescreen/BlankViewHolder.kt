package com.rallevik.ets.homescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An empty row, for view types a list has nothing to show for. */
class BlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
