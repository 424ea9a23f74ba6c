/*
 * Holds a filter category's key, labels and its replaceable option list.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

data class FilterModel(
    val categoryKey: String,
    val label: String,
    val filterTitle: String,
    var filterItems: List<BaseFilterInterface>
)
