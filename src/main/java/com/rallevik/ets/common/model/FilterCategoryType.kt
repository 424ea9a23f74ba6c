/*
 * Tags a filter category with the kind of items it filters.
 */
package com.rallevik.ets.common.model

enum class FilterCategoryType {
    TRIP_STATUS, DIRECTION, TRIP_RATINGS, NONE
}
