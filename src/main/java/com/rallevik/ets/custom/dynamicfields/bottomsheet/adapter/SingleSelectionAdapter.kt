package com.rallevik.ets.custom.dynamicfields.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder.SingleSelectionListener
import com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder.SingleSelectionViewHolder
import com.rallevik.ets.databinding.ItemSingleSelectionBinding
import com.rallevik.ets.models.dynamicfield.Item

class SingleSelectionAdapter(
    private val items: List<Item>,
    private val singleSelectionListener: SingleSelectionListener
) : RecyclerView.Adapter<SingleSelectionViewHolder>() {

    /**
     * Keeps at most one item selected: clears the first selected item, and rebinds its row, before
     * marking the clicked one. If several came in preselected, only the first is cleared.
     */
    private val onItemClick: (Item) -> Unit = { item ->
        items.firstOrNull { it.isSelected }?.let { selected ->
            selected.isSelected = false
            notifyItemChanged(items.indexOf(selected))
        }
        item.isSelected = true
        singleSelectionListener.onRatioButtonClickListener(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleSelectionViewHolder {
        val binding = ItemSingleSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One shared click lambda for all holders, so the selection rule lives in the adapter.
        return SingleSelectionViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SingleSelectionViewHolder, position: Int) {
        holder.onBind(items[position])
    }
}
