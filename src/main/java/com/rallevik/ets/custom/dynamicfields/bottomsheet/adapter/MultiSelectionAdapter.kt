/*
 * Displays items as checkbox rows; each row writes the user's ticks into the shared Item objects,
 * so the selection is read back from the caller's own list rather than returned.
 */
package com.rallevik.ets.custom.dynamicfields.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder.MultiSelectionViewHolder
import com.rallevik.ets.databinding.ItemMutliSelectionBinding
import com.rallevik.ets.models.dynamicfield.Item

class MultiSelectionAdapter(private val items: List<Item>) : RecyclerView.Adapter<MultiSelectionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectionViewHolder {
        return MultiSelectionViewHolder(
            ItemMutliSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Every bind, including a recycled holder, reattaches the row to the item now at this
     * position.
     */
    override fun onBindViewHolder(holder: MultiSelectionViewHolder, position: Int) {
        holder.onBind(items[position])
    }
}
