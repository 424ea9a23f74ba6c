/*
 * Keeps the stop name and counter views of one stop row for StopsAdapter to fill.
 */
package com.rallevik.ets.adapters

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.StopItemViewBinding

class StopsViewHolder(binding: StopItemViewBinding): RecyclerView.ViewHolder(binding.root) {
    val stopName = binding.stopName
    val countTv = binding.countTv
}
