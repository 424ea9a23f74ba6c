/*
 * Shows a fixed list of filter categories in a RecyclerView, one row per FilterCategoryModel
 * showing its label, and reports a tapped row's model through the onItemClick lambda. Each view
 * holder registers itself as its row's click listener once, when created, and RecyclerView rebinds
 * it to other models as rows scroll, so a click reports the model most recently bound to that
 * holder.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemFilterCategoryBinding

class FilterCategoryAdaptor (
    private val itemList: List<FilterCategoryModel>,
    private val onItemClick: (FilterCategoryModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemFilterCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterCategoryViewHolder(view)
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FilterCategoryViewHolder -> {
                holder.bind(itemList[position])
            }
        }
    }

    private inner class FilterCategoryViewHolder(private val binding: ItemFilterCategoryBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Assigned in bind; RecyclerView binds a holder before its row is shown, so the lateinit
         * is set before any click can reach onClick.
         */
        private lateinit var filterCategoryModel: FilterCategoryModel
        init {
            // Registered once per holder rather than on every bind, so rebinding only swaps the
            // model the click reports.
            itemView.setOnClickListener(this)
        }

        fun bind(filterModel: FilterCategoryModel) {
            this.filterCategoryModel = filterModel
            binding.categoryTv.text = filterCategoryModel.label
        }

        override fun onClick(v: View?) {
            onItemClick(filterCategoryModel)
        }
    }
}
