/*
 * Binds one item to a radio-button row; clicks go to the adapter's lambda, which clears the old
 * choice and marks this one.
 */
package com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemSingleSelectionBinding
import com.rallevik.ets.models.dynamicfield.Item

class SingleSelectionViewHolder(
    private val binding: ItemSingleSelectionBinding,
    private val onItemClick: (Item) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(item: Item) {
        binding.itemRatioButton.text = item.label
        // Checked state only mirrors the item's flag.
        binding.itemRatioButton.isChecked = item.isSelected
        binding.itemRatioButton.setOnClickListener { onItemClick(item) }
    }
}
