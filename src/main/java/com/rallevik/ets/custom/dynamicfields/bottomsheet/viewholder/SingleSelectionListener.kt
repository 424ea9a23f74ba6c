/*
 * Receives the item a user clicks in a single-choice list.
 */
package com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder

import com.rallevik.ets.models.dynamicfield.Item

interface SingleSelectionListener {
    fun onRatioButtonClickListener(item: Item)
}
