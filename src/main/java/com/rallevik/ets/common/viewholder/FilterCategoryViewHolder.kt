/*
 * Renders one filter category row whose look depends on its selected flag, and reports taps back
 * through the click callback. Whenever a selected row binds, it writes its position into the
 * adapter's previousSelectedItem, so the adapter tracks which row is currently selected.
 */
package com.rallevik.ets.common.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.common.adapter.FilterCategoryAdapter
import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.databinding.ItemFilterCategoryBinding

class FilterCategoryViewHolder(
    private val binding: ItemFilterCategoryBinding,
    private val onItemClick: (Int, FilterCategoryItem, Boolean) -> Unit,
    private val context: Context,
    private val filterCategoryAdapter: FilterCategoryAdapter
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(filterCategoryItem: FilterCategoryItem, position: Int) {
        binding.apply {
            categoryTv.text = categoryTv.context.getString(filterCategoryItem.categoryStringRes)
            // A selected row gets a white background and other rows get the neutral background
            // colour.
            categoryTv.setBackgroundColor(
                ContextCompat.getColor(
                    categoryTv.context,
                    if (filterCategoryItem.isSelected) R.color.white else R.color.bg_ntrl_bg
                )
            )
            // statusV and sideBorder are toggled as opposites, so exactly one is visible per row;
            // INVISIBLE rather than GONE keeps their space in the layout.
            if (filterCategoryItem.isSelected) {
                statusV.visibility = View.VISIBLE
                sideBorder.visibility = View.INVISIBLE
            } else {
                statusV.visibility = View.INVISIBLE
                sideBorder.visibility = View.VISIBLE
            }
            if (filterCategoryItem.isSelected) {
                // Records the holder's live absoluteAdapterPosition, not the position argument
                // given to onBind.
                filterCategoryAdapter.previousSelectedItem = absoluteAdapterPosition
            }
            categoryTv.setOnClickListener {
                // Taps on the already selected row are ignored, so the callback only ever receives
                // true as the selection flag.
                if (!filterCategoryItem.isSelected) {
                    onItemClick(position, filterCategoryItem, true)
                }
            }
        }
    }
}
