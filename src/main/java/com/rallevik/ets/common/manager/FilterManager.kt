/*
 * Holds filter state in a singleton object, so every caller reads and writes the same state. That
 * state is the current categories, the previously chosen options, whether counts are shown, and
 * the trips and filter type recorded by FilterDataStore. setFilterItems sets the count flag and
 * replaces the categories, and updateFilterCount later overwrites the stored option counts from a
 * freshly built list. clear resets the categories, the count flag and the previous options, but
 * leaves the trips and the filter type unchanged.
 */
package com.rallevik.ets.common.manager

import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryItems
import com.rallevik.ets.models.TripHistoryModel

object FilterManager {

    private val categoryList = arrayListOf<FilterCategoryItem>()
    private val previousFilterItem = arrayListOf<FilterSubCategoryItems>()
    private var tripHistoryModel: List<TripHistoryModel>? = null
    private var canShowCount = false
    private var filterType: FilterType = FilterType.NONE

    fun setFilterItems(categoryList: List<FilterCategoryItem>, canShowCount: Boolean = false) {
        this.canShowCount = canShowCount
        updateFilterItems(categoryList)
    }

    fun updateFilterItems(categoryList: List<FilterCategoryItem>) {
        this.categoryList.clear()
        this.categoryList.addAll(categoryList)
    }


    /**
     * Matches first by category type and then by option itemType, and an option with no match in
     * the new list gets 0. Only counts change, and no category or option is added or removed.
     */
    fun updateFilterCount(newFilterCategoryItem: List<FilterCategoryItem>) {
        categoryList.forEach {
            it.subCategories.forEach { sub ->
                val matchingElement = newFilterCategoryItem
                    .find { item -> item.type == it.type }?.subCategories
                    ?.find { item -> item.itemType == sub.itemType }
                sub.count = matchingElement?.count ?: 0
            }
        }
    }

    /**
     * Returns a new list, so adding or removing entries does not touch the stored list, although
     * the items themselves are shared.
     */
    fun getCategoryList(): List<FilterCategoryItem> {
        return categoryList.toList()
    }

    fun canShowCountUi(): Boolean {
        return canShowCount
    }

    fun setPreviousFilterItems(previousFilterItems: List<FilterSubCategoryItems>) {
        this.previousFilterItem.clear()
        this.previousFilterItem.addAll(previousFilterItems)
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes the
     * saved previous selection.
     */
    fun getPreviousFilterItems(): ArrayList<FilterSubCategoryItems> {
        return previousFilterItem
    }

    fun clear() {
        categoryList.clear()
        canShowCount = false
        previousFilterItem.clear()
    }

    fun setTripHistoryItem(list: List<TripHistoryModel>) {
        filterType = FilterType.TRIP_HISTORY
        tripHistoryModel = list
    }

    fun getTripHistoryItems(): List<TripHistoryModel>? {
        return tripHistoryModel
    }

    fun getFilterType(): FilterType {
        return filterType
    }
}
