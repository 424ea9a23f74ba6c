/*
 * Kinds of filter row; FilterCategoryListAdaptor maps each to a view type.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

enum class FilterItemType {
    CHECKBOX
}
