/*
 * Adapter that shows a list of strings, one AllOtherDetailsViewHolder row each, and hands the same
 * optional click callback to every row it creates. The list is replaced as a whole through update.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemAllOtherDetailsBinding
import com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.viewholder.AllOtherDetailsViewHolder

class AllOtherDetailsAdapter(private val onOtherDetailsClicked: (() -> Unit)? = null) :
    RecyclerView.Adapter<AllOtherDetailsViewHolder>() {
    private var items: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllOtherDetailsViewHolder {
        val binding =
            ItemAllOtherDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AllOtherDetailsViewHolder(binding, onOtherDetailsClicked)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AllOtherDetailsViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    /**
     * Swaps in the new list and redraws every row with notifyDataSetChanged, so no per-item change
     * animation runs.
     */
    fun update(items: List<String>) {
        this.items = items
        this.notifyDataSetChanged()
    }

}
