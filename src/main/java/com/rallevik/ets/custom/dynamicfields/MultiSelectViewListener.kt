/*
 * Callback for taps on a MultiSelectView drop-down, receiving its Field.
 */
package com.rallevik.ets.custom.dynamicfields

import com.rallevik.ets.models.dynamicfield.Field

interface MultiSelectViewListener {
    fun onClickMultiSelectView(field: Field)
}
