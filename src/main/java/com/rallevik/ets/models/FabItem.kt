/*
 * Pairs a FabId with display text and an icon id; both flags default to false.
 */
package com.rallevik.ets.models

data class FabItem(val fabId: FabId, val title: String, val contentDesc: String, val iconId: Int, val shouldShow: Boolean = false, val shouldGreyOut: Boolean = false)
