/*
 * Callback through which a checkbox row reports its position and new checked state.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.widget.CompoundButton

interface OnCheckboxCheckedChangeListener {
    fun onItemCheckedChange(compoundButton: CompoundButton, position: Int, isChecked: Boolean)
}
