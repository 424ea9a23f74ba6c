/*
 * Shows a booking form's dynamic fields in a RecyclerView, one row per Field, choosing a view
 * holder by the field's type and giving each holder the listener for its kind of input. The
 * adapter holds and changes the field list itself. updateItem copies a new selection into the
 * list, inserts or removes dependent sub fields next to the changed row, refreshes that row and
 * then calls onItemUpdated so the host can react.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.custom.dynamicfields.DateViewListener
import com.rallevik.ets.custom.dynamicfields.MultiSelectViewListener
import com.rallevik.ets.custom.dynamicfields.SingleSelectViewListener
import com.rallevik.ets.custom.dynamicfields.TextFieldListener
import com.rallevik.ets.databinding.ItemDateBinding
import com.rallevik.ets.databinding.ItemMultiSelectBinding
import com.rallevik.ets.databinding.ItemSingleSelectBinding
import com.rallevik.ets.databinding.ItemTextAreaBinding
import com.rallevik.ets.databinding.ItemTextFieldBinding
import com.rallevik.ets.databinding.ItemToggleBinding
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.DateViewHolder
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.MultiSelectViewHolder
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.SingleSelectViewHolder
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.TextAreaViewHolder
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.TextFieldViewHolder
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.viewholder.ToggleViewHolder

/**
 * dynamicFields is the caller's ArrayList, and updateItem inserts into and removes from it in
 * place, so the caller sees the same rows. textFieldFocusChangeListener may be null; it is passed
 * unchanged to both text holders.
 */
class OtherDetailsAdapter(
    private val dynamicFields: ArrayList<Field>,
    private val singleSelectViewListener: SingleSelectViewListener,
    private val multiSelectViewListener: MultiSelectViewListener,
    private val dateViewListener: DateViewListener,
    private val textFieldFocusChangeListener: TextFieldListener?,
    private val onItemUpdated: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, and this when maps it back to a
        // holder. A field whose type has no branch here, any type other than these six, throws as
        // soon as its row is created.
        return when (viewType) {
            AppFieldType.TEXT.ordinal -> TextFieldViewHolder(
                ItemTextFieldBinding.inflate(inflater, parent, false),
                textFieldFocusChangeListener
            )
            AppFieldType.TEXTAREA.ordinal -> TextAreaViewHolder(
                ItemTextAreaBinding.inflate(inflater, parent, false),
                textFieldFocusChangeListener
            )
            AppFieldType.DROPDOWN.ordinal -> SingleSelectViewHolder(
                ItemSingleSelectBinding.inflate(inflater, parent, false),
                singleSelectViewListener
            )
            AppFieldType.CHECKBOX.ordinal -> MultiSelectViewHolder(
                ItemMultiSelectBinding.inflate(inflater, parent, false),
                multiSelectViewListener
            )
            AppFieldType.TOGGLE.ordinal -> ToggleViewHolder(
                ItemToggleBinding.inflate(inflater, parent, false)
            )
            AppFieldType.DATE.ordinal -> DateViewHolder(
                ItemDateBinding.inflate(inflater, parent, false),
                dateViewListener
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Using the enum ordinal on both sides keeps view types consistent, and rows of the same
        // field type reuse each other's recycled holders.
        return dynamicFields[position].fieldType.ordinal
    }

    override fun getItemCount(): Int = dynamicFields.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class because the holders share no common bind type here; a
        // holder of any other class is left unbound.
        when (holder) {
            is TextFieldViewHolder -> holder.onBind(dynamicFields[position])
            is TextAreaViewHolder -> holder.onBind(dynamicFields[position])
            is SingleSelectViewHolder -> holder.onBind(dynamicFields[position])
            is MultiSelectViewHolder -> holder.onBind(dynamicFields[position])
            is ToggleViewHolder -> holder.onBind(dynamicFields[position])
            is DateViewHolder -> holder.onBind(dynamicFields[position])
        }
    }

    /**
     * Applies a changed field: it copies the value, then shows or hides that field's sub fields,
     * refreshes the row and notifies the host.
     */
    fun updateItem(field: Field) {
        // Looked up by equality; it is -1 if the field is not in the list.
        val index = this.dynamicFields.indexOf(field)
        // Matching by configName lets the new value land on the stored entry even when the passed
        // field is a different instance.
        dynamicFields.find { it.configName == field.configName }?.displayValues =
            field.displayValues
        if (!field.subFields.isNullOrEmpty()) {
            // This snapshot of names is taken before the loop, so every existence check sees the
            // list as it was before this update.
            val list = dynamicFields
                .map { it.configName }
                .let { ArrayList(it) }

            var newIndex = index + 1

            // Show sub fields whose parent value matches the selection, hide the others
            field.subFields?.forEachIndexed { _, subField ->
                val itemExist = list.contains(subField.configName)
                // The whole displayValues is compared with equals, so a sub field for "Yes" shows
                // only when the parent's value is exactly "Yes".
                if (subField.parentConfigValue == field.displayValues) {
                    if (itemExist.not()) {
                        // The value is cleared so a sub field that reappears starts empty rather
                        // than keeping an old answer.
                        subField.displayValues = null
                        dynamicFields.add(newIndex, subField)
                        notifyItemInserted(newIndex)
                        // With the parent at index 3, two newly matching sub fields go to 4 and 5,
                        // in subFields order.
                        newIndex++
                    }
                } else {
                    if (itemExist) {
                        // Located by equality, not by configName.
                        val indexOfItem = dynamicFields.indexOf(subField)
                        dynamicFields.removeAt(indexOfItem)
                        notifyItemRemoved(indexOfItem)
                    }
                }
            }
        }
        // The parent row is refreshed and the host is called back only after all insertions and
        // removals are done.
        notifyItemChanged(index)
        onItemUpdated.invoke()
    }
}
