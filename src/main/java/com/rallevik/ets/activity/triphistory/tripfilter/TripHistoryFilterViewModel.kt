/*
 * Builds a trip-status filter from the given trip list and keeps track of which filter values the
 * user has selected. On creation it counts the trips for each TripStatus into checkbox items and
 * puts an 'All' item holding the total first. It wraps these items in a single "status"
 * FilterModel, derives the category list from it and posts "status" as the current category. The
 * screen reads items and titles by category key and writes edited items back through
 * updateFilterListByCategory, or restores earlier selections through
 * updateFilterListValuesByCategory. clearAllFilters rebuilds the items with nothing checked and
 * empties the selections.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.R
import com.rallevik.ets.activity.triphistory.TripStatus
import com.rallevik.ets.extension.capitalizeFirstLetter
import com.rallevik.ets.models.TripHistoryModel

class TripHistoryFilterViewModel(
    private val tripHistoryModelList: ArrayList<TripHistoryModel>,
    private val resources: Resources
) : ViewModel() {

    /**
     * Built once in init from filterList; clearAllFilters does not rebuild it.
     */
    var categoryList: List<FilterCategoryModel> = arrayListOf()
        private set
    private var filterList: List<FilterModel> = arrayListOf()
    /**
     * Holds one entry per category key with its selected status values; the list-taking
     * setSelectedFilters replaces it with the caller's list object.
     */
    private var selectedFiltersList: ArrayList<SelectedFiltersModel> = arrayListOf()

    private val _categoryLiveData = MutableLiveData<String>()
    val categoryLiveData: LiveData<String> = _categoryLiveData

    /**
     * Order matters here, because categoryList is derived from filterList, so getStaticFilters has
     * to run first.
     */
    init {
        filterList = getStaticFilters()
        categoryList = getCategoryModel(filterList)
        updateCategory("status")
    }

    private fun updateCategory(category: String) {
        _categoryLiveData.value = category
    }

    /**
     * Returns the title of the first filter whose key matches, or an empty string when none does.
     */
    fun getFilterListTitle(category: String): String {
        for (filter in filterList) {
            if (filter.categoryKey == category) {
                return filter.filterTitle
            }
        }
        return ""
    }

    /**
     * Hands back the matching filter's own item list rather than a copy, so changing its
     * checkboxes changes the stored state.
     */
    fun getFilterItemsByCategory(category: String): ArrayList<BaseFilterInterface> {
        return filterList.find {
            it.categoryKey == category
        }?.filterItems as ArrayList<BaseFilterInterface>
    }

    private fun getStaticFilters(): List<FilterModel> {
        val filterList = arrayListOf<FilterModel>()

        // Trip Status Filters
        val filterChipList = arrayListOf<BaseFilterInterface>()

        // Sums only the per-status counts, so trips whose status matches no TripStatus name are
        // left out of the 'All' total.
        var totalTrips = 0
        for (status in TripStatus.values()) {
            val tripsCount = tripHistoryModelList.count { trip ->
                (trip.status == status.name)
            }
            totalTrips += tripsCount
            filterChipList.add(
                FilterItemCheckBox(
                    filterType = FilterItemType.CHECKBOX,
                    status = status.name,
                    label = TripStatus.valueOf(status.name).statusLabel.capitalizeFirstLetter(),
                    count = tripsCount,
                    isSelected = false
                )
            )
        }

        // Add 'All'
        filterChipList.add(
            0,
            FilterItemCheckBox(
                filterType = FilterItemType.CHECKBOX,
                status = resources.getString(R.string.all_key),
                label = resources.getString(R.string.all_key),
                count = totalTrips,
                isSelected = false
            )
        )

        val statusFilter = FilterModel(
            categoryKey = "status",
            filterTitle = resources.getString(R.string.trip_status),
            label = resources.getString(R.string.filter_by_status),
            filterItems = filterChipList
        )
        filterList.add(statusFilter)

        return filterList
    }

    private fun setSelectedFilters(
        selectedFiltersList: ArrayList<SelectedFiltersModel>
    ) {
        this.selectedFiltersList = selectedFiltersList
    }

    /**
     * Collects the status strings of the checked checkboxes and ignores any other item type; for
     * example, items All (unchecked) and A (checked) give ["A"].
     */
    private fun setSelectedFilters(category: String, filterChipList: ArrayList<BaseFilterInterface>) {
        val filteredList = filterChipList.filterIsInstance<FilterItemCheckBox>().filter {
            it.isSelected
        }.map {
            it.status
        }.toCollection(ArrayList())
        updateSelectedFilters(category, filteredList)
    }

    /**
     * When the key already exists, its values are replaced in place so the key keeps a single
     * entry; otherwise a new entry is added holding the given list.
     */
    private fun updateSelectedFilters(key: String, values: ArrayList<String>) {
        val existingFilter = selectedFiltersList.find { it.key == key }
        if (existingFilter != null) {
            existingFilter.values.clear()
            existingFilter.values.addAll(values)
        } else {
            selectedFiltersList.add(SelectedFiltersModel(key, values))
        }
    }

    /**
     * A non-empty result is the live list itself, so callers hold the same object this view model
     * keeps changing.
     */
    fun getSelectedFilterData(): ArrayList<SelectedFiltersModel> {
        if(selectedFiltersList.isEmpty()) {
            return arrayListOf()
        }else{
            return selectedFiltersList
        }
    }

    /**
     * Replaces the items of every filter with this key, then recomputes that key's selections from
     * the new items.
     */
    fun updateFilterListByCategory(category: String, values: ArrayList<BaseFilterInterface>) {
        for(filter in filterList) {
            if (filter.categoryKey == category) {
                filter.filterItems = values
            }
        }
        // Update selected filters
        setSelectedFilters(category, values)
    }

    /**
     * For each saved selection whose key matches a filter, checks every checkbox if that key's
     * values contain "All", and otherwise checks only those whose status is listed. Keys without a
     * filter are skipped, but the whole given list still becomes the stored selection.
     */
    fun updateFilterListValuesByCategory(selectedFiltersList: ArrayList<SelectedFiltersModel>) {
        for(selectedFilter in selectedFiltersList) {
            val filterModelValuesList = selectedFilter.values
            val filterModel = filterList.find { it.categoryKey == selectedFilter.key }
            if(filterModel != null) {
                val filterItems = filterModel.filterItems
                if (checkForAllStatus(key = selectedFilter.key, selectedFiltersList = selectedFiltersList)){
                    for(filterItem in filterItems) {
                        if(filterItem is FilterItemCheckBox) {
                            filterItem.isSelected = true
                        }
                    }
                } else {
                    for(filterItem in filterItems) {
                        if(filterItem is FilterItemCheckBox) {
                            filterItem.isSelected = filterModelValuesList.contains(filterItem.status)
                        }
                    }
                }

            }
        }
        setSelectedFilters(selectedFiltersList)
    }

    private fun checkForAllStatus(key: String, selectedFiltersList: ArrayList<SelectedFiltersModel>): Boolean {
        // Matches any entry for this key whose values include the literal string "All".
        return selectedFiltersList.any { it.key == key && it.values.contains("All")
        }
    }

    /**
     * Leaves categoryList and categoryLiveData unchanged.
     */
    fun clearAllFilters() {
        filterList = getStaticFilters()
        selectedFiltersList.clear()
    }

    /**
     * Creates one category per filter, titled by the filter's label rather than its title.
     */
    private fun getCategoryModel(filterList: List<FilterModel>): List<FilterCategoryModel> {
        val categoryList = arrayListOf<FilterCategoryModel>()
        for (filter in filterList) {
            categoryList.add(FilterCategoryModel(categoryKey = filter.categoryKey, categoryTitle = filter.label))
        }
        return categoryList
    }
}
