/*
 * Callback for taps on a DateView, receiving the Field it shows.
 */
package com.rallevik.ets.custom.dynamicfields

import com.rallevik.ets.models.dynamicfield.Field

interface DateViewListener {
    fun onDateViewClickListener(field: Field)
}
