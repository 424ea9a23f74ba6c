/*
 * Shows the options of one filter category as check boxes and keeps an ALL option consistent with
 * the others. Each view holder reports a click as position, item and new checked state to
 * onItemClick. Toggling the ALL item sets every item to that state. Toggling any other item
 * changes only that item, and ALL then ends up checked exactly when every non-ALL item is checked.
 * On both paths the full list is then passed to onSubCategoryItemClicked.
 */
package com.rallevik.ets.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryType
import com.rallevik.ets.common.viewholder.FilterSubCategoryViewHolder
import com.rallevik.ets.databinding.ItemFilterCheckBoxBinding

class FilterSubCategoryAdapter(
    onSubCategoryItemClicked: (Int, List<FilterSubCategoryItem>) -> Unit
) : RecyclerView.Adapter<FilterSubCategoryViewHolder>() {

    private var subCategoryItems: ArrayList<FilterSubCategoryItem> = arrayListOf()

    private val onItemClick: (Int, FilterSubCategoryItem, Boolean) -> Unit =
        { position, filterSubCategoryItem, isChecked ->
            if (filterSubCategoryItem.type == FilterSubCategoryType.ALL)
                selectOrUnselectAll(isChecked) else {
                subCategoryItems[position].isChecked = isChecked
                unCheckTypeAll()
            }
            onSubCategoryItemClicked(position, subCategoryItems)
        }

    override fun onCreateViewHolder(parent: ViewGroup, item: Int): FilterSubCategoryViewHolder {
        val binding = ItemFilterCheckBoxBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterSubCategoryViewHolder(binding, onItemClick, parent.context)
    }

    override fun getItemCount() = subCategoryItems.size


    override fun onBindViewHolder(holder: FilterSubCategoryViewHolder, position: Int) {
        holder.onBind(position, subCategoryItems[position])
    }

    private fun selectOrUnselectAll(isChecked: Boolean) {
        subCategoryItems.forEach {
            it.isChecked = isChecked
        }
        notifyDataSetChanged()
    }

    private fun unCheckTypeAll() {
        // Example: with ALL plus three options, two of them checked, this gives false and ALL is
        // cleared; checking the third gives true. With no non-ALL items, all() on the empty list
        // yields true. If no ALL item exists, nothing is set, but the list is still redrawn.
        val checkedFlag =
            subCategoryItems.filter { it.type != FilterSubCategoryType.ALL }.all { it.isChecked }
        subCategoryItems.firstOrNull { it.type == FilterSubCategoryType.ALL }?.isChecked =
            checkedFlag
        notifyDataSetChanged()
    }


    /**
     * A null list is ignored and the current options stay in place.
     */
    fun updateItems(list: List<FilterSubCategoryItem>?) {
        list?.let {
            subCategoryItems.clear()
            subCategoryItems.addAll(it)
            notifyDataSetChanged()
        }
    }

}
