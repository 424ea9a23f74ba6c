/*
 * Binds a Field to a labelled switch and keeps the field's displayValues holding the switch state
 * as a Boolean.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewToggleBinding
import com.rallevik.ets.models.dynamicfield.Field

class ToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewToggleBinding? = null

    init {
        binding = ViewToggleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setField(field: Field?) {
        setLabel(field?.title.orEmpty())
        val displayValue = (field?.displayValues as? Boolean)
        binding?.switchView?.isChecked = (displayValue ?: false)
        // A missing or non-Boolean value is replaced with false, so the field holds the shown
        // state even if the user never toggles.
        if(displayValue == null && field != null){
            field.displayValues = false
        }
        // Every toggle overwrites displayValues with the new checked state.
        binding?.switchView?.setOnCheckedChangeListener { _, isChecked ->
            field?.displayValues = isChecked
        }
    }

    private fun setLabel(text: String) {
        binding?.switchView?.text = text
    }

}
