/*
 * Decides which stop list the search screen shows and posts it as state. init picks the path:
 * profile stops are shown as given; otherwise the profile's primary stops are worked out first.
 * They are then merged with the shared cached stop list, or with a fresh network fetch when that
 * cache is empty. A successful fetch refills the cache, so later calls to init skip the request.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.extension.getPrimaryAndSecondaryShuttleStops
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleStopsManager
import com.rallevik.ets.trackshuttleroutes.searchshuttlestop.repo.SearchShuttleStopRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchShuttleStopViewModel(
    private val repo: SearchShuttleStopRepository
) : StateViewModel<SearchShuttleStopState>() {

    /**
     * Empty until init runs its non-profile branch, so calling getShuttleStops before that puts
     * nothing in front of the fetched stops.
     */
    private var primaryShuttleStops = listOf<OfficeAndShuttleStopModel>()

    fun init(
        officeStops: List<OfficeAndShuttleStopModel>,
        fromProfile: Boolean,
        profileModel: ProfileModel,
        titlePrimaryShuttleStop: String,
        titleSecondaryShuttleStop: String,
        tripDirection: TripDirection,
    ) {
        if (fromProfile) {
            viewState.postValue(SearchShuttleStopState.ShuttleStopAndOfficeFromProfile(officeStops))
        } else {
            // Must be set before the cache check below, because both the cached merge and
            // getShuttleStops put these stops first.
            primaryShuttleStops = profileModel.getPrimaryAndSecondaryShuttleStops(
                tripDirection,
                titlePrimaryShuttleStop,
                titleSecondaryShuttleStop,
            )

            val shuttleStopList = AdhocShuttleStopsManager.shuttleStopList
            if (shuttleStopList.isEmpty()) {
                getShuttleStops()
            } else {
                // Cached stops reuse the profile state, so no loading state is posted on this
                // path.
                viewState.postValue(
                    SearchShuttleStopState.ShuttleStopAndOfficeFromProfile(
                        getShuttleStopsWithPrimaryShuttleStops(
                            officeAndShuttleStopModelList = shuttleStopList
                        )
                    )
                )
            }
        }
    }

    fun getShuttleStops() {
        // postValue is used because the result is produced on the IO dispatcher, not on the main
        // thread.
        viewState.postValue(SearchShuttleStopState.ShowLoading)
        viewModelScope.launch(Dispatchers.IO) {
            val state = when (val response = repo.getShuttleStops()) {
                is NetworkApiResponse.Error -> {
                    SearchShuttleStopState.FetchingShuttleStopsFailed(primaryShuttleStops)
                }

                is NetworkApiResponse.Success -> {
                    AdhocShuttleStopsManager.setShuttleStopList(response.data)
                    val shuttleStopList =
                        getShuttleStopsWithPrimaryShuttleStops(response.data)
                    // Example: two primary stops and an empty fetch give a list of two, shown with
                    // hasOnlyPrimaryShuttleStops true. NoShuttleStopsFound is posted only when
                    // both are empty.
                    if (shuttleStopList.isNotEmpty()) {
                        SearchShuttleStopState.ShowShuttleStops(
                            hasOnlyPrimaryShuttleStops = response.data.isEmpty(),
                            officeAndShuttleStopList = shuttleStopList
                        )
                    } else {
                        SearchShuttleStopState.NoShuttleStopsFound
                    }
                }
            }

            viewState.postValue(state)
        }
    }

    /**
     * Primary stops always come first, then the given stops in their order; null counts as empty,
     * and duplicates are kept.
     */
    private fun getShuttleStopsWithPrimaryShuttleStops(
        officeAndShuttleStopModelList: List<OfficeAndShuttleStopModel>?
    ): List<OfficeAndShuttleStopModel> {
        val shuttleStopList = mutableListOf<OfficeAndShuttleStopModel>()
        shuttleStopList.addAll(primaryShuttleStops)
        shuttleStopList.addAll(officeAndShuttleStopModelList ?: emptyList())
        return shuttleStopList.toList()
    }
}
