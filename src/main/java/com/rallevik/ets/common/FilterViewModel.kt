/*
 * Keeps a filter screen's own copy of the category and sub-category items from FilterManager, with
 * per-item counts and checked state. setFilterItems has to run first, since the list starts empty
 * and the other methods act on whatever it holds. updateSubcategoryItemCount recounts one
 * category's trips against what is checked in the other categories. getFilterResultItem gathers
 * the checked items and checks them against FilterManager's previous selection.
 */
package com.rallevik.ets.common

import androidx.lifecycle.ViewModel
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.common.manager.FilterType
import com.rallevik.ets.common.model.FilterCategoryItem
import com.rallevik.ets.common.model.FilterCategoryType
import com.rallevik.ets.common.model.FilterResultItem
import com.rallevik.ets.common.model.FilterSubCategoryItem
import com.rallevik.ets.common.model.FilterSubCategoryItems
import com.rallevik.ets.common.model.FilterSubCategoryType
import com.rallevik.ets.common.model.Rating
import com.rallevik.ets.common.model.TripStatus

class FilterViewModel:ViewModel() {

    var filterCategoryItems = emptyList<FilterCategoryItem>()
        private set
    /**
     * Both levels are copied, so changes to isChecked or subCategories here do not reach the
     * objects FilterManager returns.
     */
    fun setFilterItems(){
        filterCategoryItems = FilterManager.getCategoryList().map { categoryItem ->
            categoryItem.copy(
                subCategories = categoryItem.subCategories.map { subCategoryItem ->
                    subCategoryItem.copy()
                }
            )
        }
    }

    /**
     * Only the checks are cleared; counts and the selected category keep their values.
     */
    fun resetFilterItems(){
        filterCategoryItems.forEach {
            it.subCategories.forEach{
                it.isChecked = false
            }
        }
    }

    fun updateSubcategoryItemCount(type: FilterCategoryType){
        // With no filter type set, the current counts are left as they are.
        if (FilterManager.getFilterType() == FilterType.NONE) return

        // Selections made in every other category
        val list = filterCategoryItems.filter { it.type != type }.run {
            val list = ArrayList<FilterSubCategoryItem>()
            forEach { list.addAll(it.subCategories) }
            // The result holds each checked itemType from the other categories once, and the ALL
            // entries are left out.
            list.filter {
                it.isChecked && it.type != FilterSubCategoryType.ALL
            }.map { it.itemType }.distinct()
        }

        val filterCategoryItem = filterCategoryItems.find { it.type == type }

        // Each sub-category counts the trips that match it and the selections of the other category
        val subCategories =  filterCategoryItem?.subCategories?.map { subCategoryItem ->
            val count = when (FilterManager.getFilterType()) {
                FilterType.TRIP_HISTORY -> {
                    // A status counts trips with that status whose rating is one of the ratings
                    // checked elsewhere, or any rating if none is checked. Ratings work the same
                    // way the other round. For example, with ratings A and B checked, a status
                    // counts only its trips rated A or B. A null history gives 0.
                    FilterManager.getTripHistoryItems()?.count { tripHistoryModel ->
                        when(subCategoryItem.itemType){
                            is TripStatus -> tripHistoryModel.filterStatusType == subCategoryItem.itemType &&
                                    if (list.find { it is Rating } == null) true
                                    else list.any { it == tripHistoryModel.filterRatingType }
                            is Rating -> {
                                if (tripHistoryModel.filterRatingType == subCategoryItem.itemType){
                                    if (list.find{it is TripStatus} == null) true else list.any { it == tripHistoryModel.filterStatusType }
                                }else{
                                    false
                                }
                            }
                            else -> true
                        }
                    } ?: 0
                }

                FilterType.INDEMNIFICATION, FilterType.NONE -> {
                    0
                }

            }
            // Each sub-item is replaced by a copy and not changed in place; the new list is stored
            // by updateFilterCountByType.
            subCategoryItem.copy(count = count)
        } ?: emptyList()

        // The sum runs over every sub-item, the ALL entry's own computed count included, before
        // that entry's count is overwritten.
        val all = subCategories.map { it.count }.sum()
        subCategories.find { it.type == FilterSubCategoryType.ALL }?.count = all
        updateFilterCountByType(type,subCategories)

    }

    private fun updateFilterCountByType(excludeType: FilterCategoryType, subCategories: List<FilterSubCategoryItem>){
        filterCategoryItems.find { it.type == excludeType }?.subCategories = subCategories
    }

    fun getFilterResultItem():FilterResultItem{
        val subCategoryItems = filterCategoryItems.flatMap{ it.subCategories }

        // Holds the itemType of every checked item except ALL entries, in category order.
        val listISelected = subCategoryItems.filter {
            it.type != FilterSubCategoryType.ALL && it.isChecked
        }.map { it.itemType } as ArrayList<FilterSubCategoryItems>

        // The check runs both ways and ignores order, so previous [A, B] against current [B, A]
        // counts as unchanged.
        val hasListChanged = listISelected.any{ it !in FilterManager.getPreviousFilterItems() } || FilterManager.getPreviousFilterItems().any{ it !in listISelected }

        if (hasListChanged) {
            // The previous selection is replaced only on a change, so the next call compares
            // against this list.
            FilterManager.setPreviousFilterItems(listISelected)
        }

        return FilterResultItem(
            isUpdated = hasListChanged,
            filterItems = listISelected
        )
    }

    /**
     * Gives the first category marked selected, or null if none is.
     */
    fun getSelectedCategoryItem():FilterCategoryItem?{
        return filterCategoryItems.find { it.isSelected }
    }
}
