/*
 * Custom view for a free-text dynamic Field: shows its label and current text, and copies every
 * edit back into the Field's displayValues. An input extension is applied to the text box in init.
 * A TextFieldListener is told about edits that can change whether the field counts as filled.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.databinding.ViewTextAreaBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.utils.markAsRequired

class TextAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewTextAreaBinding? = null
    private var textFieldListener: TextFieldListener? = null

    init {
        binding = ViewTextAreaBinding.inflate(LayoutInflater.from(context), this, true)

        // Applied once at inflation, before any Field is bound.
        binding?.txtField?.disableTextSelectionAndRestrictCharacters()
    }

    fun setField(
        field: Field?,
        textFieldListener: TextFieldListener?
    ) {
        this.textFieldListener = textFieldListener
        field?.let { mField ->

            binding?.label?.apply {
                text = mField.title ?: ""
                if (mField.isMandatory == true) markAsRequired()
            }

            // The text is set before the watcher is added, so filling it in neither writes back
            // nor notifies the listener.
            binding?.txtField?.setText((mField.displayValues as? String) ?: "")
        }

        binding?.txtField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(textChange: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            // Example: typing a into an empty box gives length 1 and notifies; typing b next does
            // not; deleting back to empty notifies only when the Field is mandatory.
            override fun onTextChanged(textChange: CharSequence?, start: Int, before: Int, count: Int) {
                // Writes into the Field given to setField; with a null Field the edit is not
                // stored anywhere.
                field?.displayValues = textChange.toString()
                // Notify when a mandatory field is cleared or the text reaches its first character
                if ((field?.isMandatory == true && textChange.toString().isEmpty())
                    || (textChange.toString().length == 1)
                ) textFieldListener?.onTextChanged()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding?.txtField?.setOnFocusChangeListener { _, _ -> }
    }
}
