/*
 * Binds one dynamic Field to a row's text-area view, together with a listener that may be null and
 * is set once when the holder is created.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.custom.dynamicfields.TextFieldListener
import com.rallevik.ets.databinding.ItemTextAreaBinding
import com.rallevik.ets.models.dynamicfield.Field

/**
 * The nullable listener is passed through as is, so the view receives null when none was given.
 */
class TextAreaViewHolder(private val binding: ItemTextAreaBinding, private var textFieldFocusChangeListener: TextFieldListener?,) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(field: Field) {
        binding.textAreaView.setField(field, textFieldFocusChangeListener)
    }
}
