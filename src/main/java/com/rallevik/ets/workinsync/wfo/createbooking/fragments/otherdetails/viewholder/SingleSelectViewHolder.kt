/*
 * Binds one dynamic Field to a row's single-select view through setUp. The listener is set once at
 * construction, so each field this recycled holder displays shares it.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.dynamicfields.SingleSelectViewListener
import com.rallevik.ets.databinding.ItemSingleSelectBinding
import com.rallevik.ets.models.dynamicfield.Field

class SingleSelectViewHolder(private val binding: ItemSingleSelectBinding, private val singleSelectViewListener: SingleSelectViewListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(field: Field) {
        binding.singleSelectView.setUp(field, singleSelectViewListener)
    }
}
