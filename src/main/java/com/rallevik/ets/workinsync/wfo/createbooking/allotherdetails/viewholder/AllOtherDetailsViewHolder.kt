/*
 * Row holder that puts one string into txtDetails and makes the whole row invoke the shared
 * callback, which takes no argument, so a click does not say which row it came from.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.allotherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemAllOtherDetailsBinding

class AllOtherDetailsViewHolder(
    private val binding: ItemAllOtherDetailsBinding,
    private val onOtherDetailsClicked: (() -> Unit)?
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * bind recycler view item to layout
     */
    fun onBind(detail: String) {
        binding.txtDetails.text = detail

        binding.root.setOnClickListener {
            onOtherDetailsClicked?.invoke()
        }
    }

}
