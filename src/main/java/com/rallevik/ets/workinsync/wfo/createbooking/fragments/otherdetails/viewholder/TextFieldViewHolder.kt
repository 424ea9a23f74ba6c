/*
 * Binds one dynamic Field to a row's text-field view, passing the possibly null listener supplied
 * at construction.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.dynamicfields.TextFieldListener
import com.rallevik.ets.databinding.ItemTextFieldBinding
import com.rallevik.ets.models.dynamicfield.Field

class TextFieldViewHolder(private val binding: ItemTextFieldBinding, private var textFieldFocusChangeListener: TextFieldListener?,) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Each bind reuses the same listener, and only the Field changes from row to row.
     */
    fun onBind(field: Field) {
        binding.textFieldView.setField(field, textFieldFocusChangeListener)
    }
}
