/*
 * Binds one dynamic Field to a row's date view, passing that view the listener fixed when the
 * holder was created.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.dynamicfields.DateViewListener
import com.rallevik.ets.databinding.ItemDateBinding
import com.rallevik.ets.models.dynamicfield.Field

class DateViewHolder(private val binding: ItemDateBinding, private val dateViewListener: DateViewListener) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * A recycled holder calls this again for each new Field, so every field it shows reports to
     * the same listener.
     */
    fun onBind(field: Field) {
        binding.dateView.setField(field, dateViewListener)
    }
}
