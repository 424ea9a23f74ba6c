/*
 * Shows one dynamic text field: a label taken from the field title, flagged when the field is
 * mandatory, above an input whose keyboard type and starting text come from the field. Each edit
 * is written straight into the field's displayValues, so the Field passed to setField is the
 * shared state that callers read later. The listener is told only at certain length changes, not
 * on every keystroke.
 */
package com.rallevik.ets.custom.dynamicfields

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallevik.ets.appenum.dynamicfields.getInputType
import com.rallevik.ets.databinding.ViewTextFieldBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.utils.markAsRequired

class TextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var textFieldListener: TextFieldListener? = null
    private var binding: ViewTextFieldBinding? = null

    init {
        binding =
            ViewTextFieldBinding.inflate(LayoutInflater.from(context), this, true).apply {
                txtField.disableTextSelectionAndRestrictCharacters()
            }
    }

    fun setField(field: Field?, textFieldListener: TextFieldListener?) {
        this.textFieldListener = textFieldListener
        field?.let {
            binding?.label?.apply {
                text = it.title.orEmpty()
                if (field.isMandatory == true) markAsRequired(this)
            }
            binding?.txtField?.apply {
                inputType = getInputType(it.getKeyboardType())
                // Only a String displayValues is shown; null or any other type starts the input
                // empty.
                setText((it.displayValues as? String).orEmpty())
            }
        }
        binding?.txtField?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    field?.displayValues = s.toString()
                    // Notifies on the first character, when the text length becomes 1 (typing "a"
                    // into an empty box), and when a mandatory field is cleared to empty; typing
                    // "ab" does not notify, and neither does deleting from "abc" to "ab".
                    if((field?.isMandatory == true && s.toString().isEmpty()) || s.toString().length == 1){
                        textFieldListener?.onTextChanged()
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}

            })
            onFocusChangeListener = OnFocusChangeListener { _, _ ->
                this
            }
        }

    }
}
