/*
 * Binds one dynamic Field to a row's multi-select view through setUp. The listener is fixed at
 * construction, so every field this recycled holder shows reports to that same listener.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.dynamicfields.MultiSelectViewListener
import com.rallevik.ets.databinding.ItemMultiSelectBinding
import com.rallevik.ets.models.dynamicfield.Field

class MultiSelectViewHolder(private val binding: ItemMultiSelectBinding, private val multiSelectViewListener: MultiSelectViewListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(field: Field) {
        binding.multiSelectView.setUp(field, multiSelectViewListener)
    }
}
