/*
 * Custom view for a single-select dynamic Field: shows its label and the chosen value as text, and
 * reports taps on that text to a SingleSelectViewListener. setUp binds the Field and listener and
 * fills in the display. Before setUp has run, taps do nothing.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewSingleSelectBinding
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.utils.markAsRequired

class SingleSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewSingleSelectBinding? = null
    private var field: Field? = null
    private var singleSelectViewListener: SingleSelectViewListener? = null

    init {
        binding = ViewSingleSelectBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.txtSingleSelect?.setOnClickListener {
            field?.let {
                singleSelectViewListener?.onClickSingleSelectView(it)
            }
        }
    }

    fun setUp(field: Field, singleSelectViewListener: SingleSelectViewListener) {
        this.field = field
        this.singleSelectViewListener = singleSelectViewListener
        setLabel()
    }

    private fun setLabel() {
        field?.apply fieldScope@{
            binding?.label?.apply {
                text = this@fieldScope.title ?: ""
                if (this@fieldScope.isMandatory == true) markAsRequired()
            }
            // A null or non-String displayValues becomes the empty string, which then shows as
            // blank text.
            val chooseValues = this@SingleSelectView.field?.displayValues as? String ?: ""
            itemsList?.forEach {
                // Only items whose value equals the chosen string get marked; this loop never sets
                // a flag to false.
                if (chooseValues == it.value) {
                    it.isSelected = true
                }
            }
            binding?.txtSingleSelect?.text = chooseValues
        }
    }
}
