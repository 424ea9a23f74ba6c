/*
 * Binds one dynamic form field to the toggle view of a RecyclerView row, passing the whole Field
 * on each bind.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.ItemToggleBinding
import com.rallevik.ets.models.dynamicfield.Field

/**
 * Holder for a yes/no toggle row; the toggle writes its state back into the field itself.
 */
class ToggleViewHolder(private val binding: ItemToggleBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(field: Field) {
        // A recycled holder gets the new row's field here.
        binding.toggleView.setField(field)
    }
}
