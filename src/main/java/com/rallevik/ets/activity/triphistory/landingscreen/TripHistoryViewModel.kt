/*
 * Loads trip history for a date range, keeps only finished trip statuses, and publishes the list
 * through LiveData that a screen can observe. retrieveTripHistoryData fetches from the network and
 * refreshes the shared FilterManager categories. It then either publishes the status-filtered list
 * directly or, when a filter was applied earlier, reapplies that filter through filterItems.
 * tripHistoryListOriginal holds the base list that filterItems always derives the published list
 * from, so a reload must replace that base before any filter runs. getDefaultDateRange builds a
 * range from seven days ago through yesterday.
 */
package com.rallevik.ets.activity.triphistory.landingscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.rallevik.ets.activity.triphistory.datepicker.SelectedDates
import com.rallevik.ets.common.manager.FilterDataStore
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.common.model.FilterResultItem
import com.rallevik.ets.common.model.Rating
import com.rallevik.ets.common.model.TripStatus
import com.rallevik.ets.extension.getDateFromLocalDate
import com.rallevik.ets.models.TripHistoryModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.DateUtils
import com.prolificinteractive.materialcalendarview.CalendarDay

import org.threeten.bp.ZoneId

class TripHistoryViewModel(private val networkManager: NetworkManager): ViewModel() {

    /**
     * Status-filtered list from the last fetch. User filters read from it but never change it, so
     * clearing a filter can bring back every trip.
     */
    private var tripHistoryListOriginal = ArrayList<TripHistoryModel>()

    private val _tripHistoryListLiveData = MutableLiveData<ArrayList<TripHistoryModel>>()

    /**
     * Last filter passed to filterItems, kept so that a reload with new dates reapplies it to the
     * fresh data.
     */
    private var filterResultItem: FilterResultItem? = null
    fun retrieveTripHistoryData(selectedDates: SelectedDates, isSuccess: (Boolean) -> Unit) {
        val startDateString =
            DateUtils.calendarDayToString(selectedDates.startDate) // Get selected start date
        val endDateString =
            DateUtils.calendarDayToString(selectedDates.endDate)      // Get selected end date


        // On success the base list is replaced and the visible list is republished; on failure
        // both become empty and the caller gets false.
        networkManager.getTripHistory(startDateString, endDateString, { tripHistoryList ->
            setUpFilters(tripHistoryList!!)
            // With a saved filter, the base list has to be set first, because filterItems builds
            // what it publishes from tripHistoryListOriginal.
            if (filterResultItem != null) {
                tripHistoryListOriginal =
                    filterTripsByStatus(tripHistoryList as ArrayList<TripHistoryModel>)
                filterItems(filterResultItem)
            } else {
                val filteredTripHistoryList = filterTripsByStatus(tripHistoryList as ArrayList<TripHistoryModel>)
                setTripHistoryData(filteredTripHistoryList)
            }
            isSuccess(true)
        }, {
            setTripHistoryData(arrayListOf())
            isSuccess(false)
        })

    }


    /**
     * The first load fills the filter categories with per-option counts; later loads keep the
     * existing categories and hand the new trips to updateFilterCount.
     */
    private fun setUpFilters(tripHistoryList: List<TripHistoryModel>) {
        if (FilterManager.getCategoryList().isEmpty()) {
            FilterManager.setFilterItems(FilterDataStore.getFilterForTripHistory(tripHistoryList), canShowCount = true)
        } else {
            FilterManager.updateFilterCount(FilterDataStore.getFilterForTripHistory(tripHistoryList))
        }

    }

    fun getTripHistoryMutableLiveData(): MutableLiveData<ArrayList<TripHistoryModel>> {
        return _tripHistoryListLiveData
    }

    /**
     * Status and rating filters combine with AND, options within one kind combine with OR, and a
     * kind with no options sets no limit. For example, COMPLETED plus ratings 4 and 5 keeps
     * completed trips rated 4 or 5, with both ratings compared after toInt(). A trip with no
     * rating fails any rating filter. A null filter leaves both lists empty, so every base trip
     * passes.
     */
    fun filterItems(filterResultItem: FilterResultItem?) {
        this.filterResultItem = filterResultItem
        val statusFilters = filterResultItem?.filterItems?.filterIsInstance<TripStatus>() ?: emptyList()
        val ratingFilters = filterResultItem?.filterItems?.filterIsInstance<Rating>() ?: emptyList()

        // An explicit empty selection publishes the base list object itself rather than a filtered
        // list.
        if (filterResultItem?.filterItems?.isEmpty() == true) {
                _tripHistoryListLiveData.value = tripHistoryListOriginal
        } else {
            val filteredList = tripHistoryListOriginal.filter { item ->
                (statusFilters.isEmpty() || statusFilters.any { it.getValue() == item.status }) &&
                (ratingFilters.isEmpty() || ratingFilters.any { it.value.toInt() == item.rating?.toInt() })
            }
            _tripHistoryListLiveData.value = filteredList as ArrayList<TripHistoryModel>
        }
    }

    private fun setTripHistoryData(tripHistoryDataList: ArrayList<TripHistoryModel>) {
        _tripHistoryListLiveData.value = tripHistoryDataList
        tripHistoryListOriginal=tripHistoryDataList
    }


    /**
     * The range runs from today minus seven days to today minus one day in the device time zone,
     * so today is left out.
     */
    fun getDefaultDateRange(): SelectedDates {
        val currentTimezone = ZoneId.systemDefault().id
        val dateUtils = DateUtils(currentTimezone)
        val startDate = getDateFromLocalDate(dateUtils.currentDateTime().toLocalDate().minusDays(7))
        val startCalendarDay = CalendarDay.from(startDate)

        val endDate = getDateFromLocalDate(dateUtils.currentDateTime().toLocalDate().minusDays(1))
        val endCalendarDay = CalendarDay.from(endDate)

        return SelectedDates(startCalendarDay!!, endCalendarDay!!)
    }

    /**
     * Uses the TripStatus enum from the triphistory package, not the imported model TripStatus
     * that filterItems matches against.
     */
    private fun filterTripsByStatus(tripHistoryList: ArrayList<TripHistoryModel>): ArrayList<TripHistoryModel> {
        val allowedStatuses = setOf(
            com.rallevik.ets.activity.triphistory.TripStatus.COMPLETED,
            com.rallevik.ets.activity.triphistory.TripStatus.NO_SHOW,
            com.rallevik.ets.activity.triphistory.TripStatus.TRIP_EXPIRED,
            com.rallevik.ets.activity.triphistory.TripStatus.CANCELLED
        )
        // Trips with a null status are dropped. A status that is not a TripStatus name is
        // dropped too.
        return tripHistoryList.filter {
            // Matching is by exact enum name, so a status that differs only in case is dropped.
            it.status?.let { status -> allowedStatuses.any { allowed -> allowed.name == status } } == true
        } as ArrayList<TripHistoryModel>
    }

    companion object
}
