/*
 * Callback for taps on a SingleSelectView's text, receiving its bound Field.
 */
package com.rallevik.ets.custom.dynamicfields

import com.rallevik.ets.models.dynamicfield.Field

interface SingleSelectViewListener {
    fun onClickSingleSelectView(field: Field)
}
