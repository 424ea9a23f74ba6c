/*
 * Custom view that shows a dynamic date Field as a label and a formatted date, and forwards taps
 * on the date to a DateViewListener. setField binds the Field and fills the display. The view only
 * shows the date and reports clicks; picking and storing a new date happen outside it.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewDateBinding
import com.rallevik.ets.extension.convertMillisecondsToDate
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.utils.markAsRequired

class DateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewDateBinding? = null
    private var field: Field? = null
    private var dateViewListener: DateViewListener? = null

    init {
        binding = ViewDateBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setField(field: Field?, dateViewListener: DateViewListener) {
        this.field = field
        this.dateViewListener = dateViewListener

        field?.apply {
            binding?.label?.apply {
                text = field.title ?: ""
                if (field.isMandatory == true) markAsRequired()
            }
            (displayValues as? Long).let {
                if (it != null) {
                    // Falls back to the pattern MMM dd, yyyy when the field config gives no
                    // format.
                    val format = this@apply.fieldConfig?.format ?: "MMM dd, yyyy"
                    binding?.txtDate?.text = it.convertMillisecondsToDate(
                        format,
                        this@apply.fieldConfig?.timezone
                    )
                }
            }


        }

        binding?.txtDate?.setOnClickListener {
            // Reads the property at tap time, so a null Field sends no callback; each setField
            // call replaces the previous click listener.
            this@DateView.field?.let {
                dateViewListener.onDateViewClickListener(it)
            }
        }
    }
}
