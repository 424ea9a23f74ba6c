/*
 * One checkbox filter option; isSelected is mutable so adapters can toggle it.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

data class FilterItemCheckBox(
    override val filterType: FilterItemType,
    val status: String,
    val label: String,
    val count: Int,
    var isSelected: Boolean
) : BaseFilterInterface
