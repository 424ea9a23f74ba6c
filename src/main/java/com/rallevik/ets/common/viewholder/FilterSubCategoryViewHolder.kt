/*
 * Binds one checkbox row of a filter sub-category, showing its label, its checked state and an
 * optional count. Only check changes made by the user are forwarded to the click callback.
 */
package com.rallevik.ets.common.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.databinding.ItemFilterCheckBoxBinding

class FilterSubCategoryViewHolder(
    private val binding: ItemFilterCheckBoxBinding,
    private val onItemClick: (Int, FilterSubCategoryItem, Boolean) -> Unit,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(position: Int, filterSubCategoryItem: FilterSubCategoryItem) {
        binding.textViewCount.apply {
            text = filterSubCategoryItem.count.toString()
            // When FilterManager disallows counts, GONE removes the count view entirely, so it
            // takes no space.
            visibility = if (FilterManager.canShowCountUi()) View.VISIBLE else View.GONE
            // The count is blue while the row is checked and muted otherwise.
            setTextColor(
                ContextCompat.getColor(
                    binding.textViewCount.context,
                    if (filterSubCategoryItem.isChecked) {
                        R.color.office_shortcut_blue
                    } else {
                        R.color.text_muted
                    }
                )
            )
        }
        binding.checkBoxFilter.apply {
            text = context.getString(filterSubCategoryItem.subCategoryStringRes)
            // A recycled view still carries the previous bind's listener when isChecked is set
            // here. The isPressed guard in that listener keeps this programmatic change from
            // reaching onItemClick.
            isChecked = filterSubCategoryItem.isChecked
            setOnCheckedChangeListener { _, isChecked ->
                if (binding.checkBoxFilter.isPressed) {
                    // Reports both checking and unchecking with the new state, using the position
                    // captured at bind time.
                    onItemClick(position, filterSubCategoryItem, isChecked)
                }
            }
        }
    }
}
