/*
 * Wires one fab row's clicks once, when the holder is created. The row layout passes the FabItem
 * at the holder's current adapter position to the callback, and the fabView overlay notifies the
 * FabListener.
 */
package com.rallevik.ets.homescreen

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.ItemFabBinding
import com.rallevik.ets.homescreen.fab.FabListener
import com.rallevik.ets.models.FabItem

import java.util.ArrayList

class FabViewHolder(
    val fabItemBinding: ItemFabBinding,
    private val fabClickCallback: (FabItem) -> Unit,
    private val fabItemList: ArrayList<FabItem>,
    private val listener: FabListener,
) :
    RecyclerView.ViewHolder(fabItemBinding.root) {
    init {
        fabItemBinding.fabLayout.setOnClickListener {
            fabClickCallback(fabItemList[bindingAdapterPosition])
        }
        fabItemBinding.fabView.setOnClickListener {
            listener.onClickOverlay()
        }
    }
}
