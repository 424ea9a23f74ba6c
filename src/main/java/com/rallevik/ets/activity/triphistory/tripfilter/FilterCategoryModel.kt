/*
 * Holds a filter category's key and title; label is a read-only alias for categoryTitle, read
 * fresh on each access.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

/**
 * One filter category row: its key and the title shown for it (read as label by the adaptor).
 */
data class FilterCategoryModel(val categoryKey: String, val categoryTitle: String) {
    val label: String
        get() = categoryTitle
}
