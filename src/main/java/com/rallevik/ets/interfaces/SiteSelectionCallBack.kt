/*
 * Callback that receives a business unit, its position and its checked state.
 */
package com.rallevik.ets.interfaces

import com.rallevik.ets.models.BusinessUnits

interface SiteSelectionCallBack {

    fun siteSelected(businessUnit: BusinessUnits, position: Int, isChecked :Boolean)
}
