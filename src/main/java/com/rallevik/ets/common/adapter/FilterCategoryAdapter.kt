/*
 * Shows filter categories in a RecyclerView and keeps one of them marked as selected. Items arrive
 * through updateItems, which replaces the whole list, and each view holder is built with the
 * shared click lambda, the context and this adapter. A click clears the flag on the row at
 * previousSelectedItem, sets it on the clicked position, redraws both rows and then passes the
 * clicked item to the caller's onItemClick.
 */
package com.rallevik.ets.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.common.viewholder.FilterCategoryViewHolder
import com.rallevik.ets.databinding.ItemFilterCategoryBinding

class FilterCategoryAdapter(
    private val onItemClick: (data: FilterCategoryItem) -> Unit
) : RecyclerView.Adapter<FilterCategoryViewHolder>() {
    private var categoryItems: ArrayList<FilterCategoryItem> = arrayListOf()
    /**
     * Row whose isSelected flag is cleared on the next click; it is public, so code outside this
     * class can set it, and it must stay within the bounds of categoryItems.
     */
    var previousSelectedItem = 0

    private val onItemCategoryClicked: (Int, FilterCategoryItem, Boolean) -> Unit = { position, filterCategoryItem, _ ->
        categoryItems[previousSelectedItem].isSelected = false
        notifyItemChanged(previousSelectedItem)
        categoryItems[position].isSelected = true
        notifyItemChanged(position)
        onItemClick(filterCategoryItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): FilterCategoryViewHolder {
        val binding = ItemFilterCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterCategoryViewHolder(
            binding,
            onItemCategoryClicked,
            parent.context,
            this
        )
    }

    override fun getItemCount() = categoryItems.size


    override fun onBindViewHolder(holder: FilterCategoryViewHolder, position: Int) {
        holder.onBind(categoryItems[position], position)
    }


    /**
     * A null list is ignored, so the rows already shown stay as they are.
     */
    fun updateItems(list: List<FilterCategoryItem>?) {
        list?.let {
            categoryItems.clear()
            categoryItems.addAll(it)
            notifyDataSetChanged()
        }
    }

}
