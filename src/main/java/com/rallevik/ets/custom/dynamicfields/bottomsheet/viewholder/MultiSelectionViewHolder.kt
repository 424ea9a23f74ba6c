/*
 * Binds one item to a checkbox row and saves the user's ticks into the item.
 */
package com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemMutliSelectionBinding
import com.rallevik.ets.models.dynamicfield.Item

class MultiSelectionViewHolder(private val binding: ItemMutliSelectionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(item: Item) {
        binding.itemCheckBox.text = item.label
        binding.itemCheckBox.isChecked = item.isSelected
        binding.itemCheckBox.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) {
                item.isSelected = isChecked
            }
        }
    }
}
