/*
 * Custom view for a multi-select dynamic Field: shows its label, the first chosen value and a
 * badge counting the other values. Taps on the drop-down are reported to a
 * MultiSelectViewListener. setUp stores the Field and listener and refreshes the display, and the
 * click handler set in init does nothing until setUp has run.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewMultiSelectBinding
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.utils.markAsRequired

class MultiSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewMultiSelectBinding? = null
    private var field: Field? = null
    private var multiSelectViewListener: MultiSelectViewListener? = null

    init {
        binding = ViewMultiSelectBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.dropDown?.setOnClickListener {
            field?.let {
                multiSelectViewListener?.onClickMultiSelectView(it)
            }
        }
    }

    fun setUp(field: Field, multiSelectViewListener: MultiSelectViewListener) {
        this.field = field
        this.multiSelectViewListener = multiSelectViewListener

        setLabel()
    }

    private fun setLabel() {
        field?.apply fieldScope@{
            binding?.label?.apply {
                text = this@fieldScope.title ?: ""
                if (this@fieldScope.isMandatory == true) markAsRequired()
            }
            // displayValues counts as chosen values only when it is a List; any other type is
            // treated as nothing chosen.
            val chooseValues = this@MultiSelectView.field?.displayValues as? List<*>
            itemsList?.forEach {
                // Every item's flag is recomputed, so an item that is no longer in the list is
                // cleared.
                it.isSelected = chooseValues?.contains(it.value) ?: false
            }

            binding?.txtBadge?.apply {
                // Example: three chosen values show the first one and a visible badge reading + 2;
                // with zero or one chosen value the badge is hidden.
                visibility = if ((chooseValues?.size ?: 0) > 1) View.VISIBLE else View.GONE
                val totalCount = (chooseValues?.size?.minus(1)) ?: 0
                text = String.format("+ %d", totalCount)
            }

            // A first value that is not a String shows as empty text.
            binding?.txtMultiSelect?.text = (chooseValues?.firstOrNull() as? String) ?: ""
        }
    }
}
