/*
 * Common type for filter rows; filterType picks each row's view type.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

interface BaseFilterInterface {
    val filterType: FilterItemType
}
