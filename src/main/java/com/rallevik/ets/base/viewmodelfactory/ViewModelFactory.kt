/*
 * Builds the app's view models by matching the requested class against a fixed list and
 * constructing the match with its dependencies. The one NetworkApiService given to the factory
 * goes into every view model it creates, in most cases wrapped in a repository built fresh for
 * that call. The when branches are tried top to bottom, the first match wins, and any class not
 * listed ends in an IllegalArgumentException.
 */
package com.rallevik.ets.base.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.rallevik.ets.belnonor.ui.VoipViewModel
import com.rallevik.ets.belnonor.ui.repo.VoipRepositoryImpl
import com.rallevik.ets.homescreen.allshuttles.AllShuttleViewModel
import com.rallevik.ets.homescreen.allshuttles.repo.AllShuttleActivityRepositoryImpl
import com.rallevik.ets.indemnification.IndemnificationViewModel
import com.rallevik.ets.network.NetworkApiService
import com.rallevik.ets.shiftSelection.repository.ShiftSelectionRepository
import com.rallevik.ets.shiftSelection.viewmodel.ScheduleShiftViewModel
import com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops.NearbyShuttleStopsViewModel
import com.rallevik.ets.trackshuttleroutes.nearbyshuttlestops.repo.NearbyShuttleStopsRepositoryImpl
import com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.RecommendedShuttleRoutesViewModel
import com.rallevik.ets.trackshuttleroutes.recommendedshuttleroutes.repo.RecommendedShuttleRoutesRepositoryImpl
import com.rallevik.ets.trackshuttleroutes.searchshuttlestop.SearchShuttleStopViewModel
import com.rallevik.ets.trackshuttleroutes.searchshuttlestop.repo.SearchShuttleStopRepositoryImpl
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.TrackShuttleRouteViewModel
import com.rallevik.ets.trackshuttleroutes.trackanyshuttleroute.repo.TrackShuttleRouteRepositoryImpl
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.repo.VehicleCreationRepositoryImpl
import com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm.VehicleCreationViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm.VehicleDetailViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.repo.VehicleDetailRepositoryImpl

/**
 * Holds only the API service and keeps no cache, so each create call returns a new instance; reuse
 * across configuration changes is left to the ViewModelProvider store.
 */
class ViewModelFactory(
    private val networkApiService: NetworkApiService
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true when modelClass is the listed class or one of its supertypes, so a
     * request for a base type gets the first listed subclass: asking for ViewModel itself matches
     * the first branch and yields a NearbyShuttleStopsViewModel. The cast to T is unchecked at
     * runtime because of erasure, and it holds because the matching test shows T accepts the built
     * object.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when {
        modelClass.isAssignableFrom(NearbyShuttleStopsViewModel::class.java) -> {
            NearbyShuttleStopsViewModel(NearbyShuttleStopsRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(RecommendedShuttleRoutesViewModel::class.java) -> {
            RecommendedShuttleRoutesViewModel(RecommendedShuttleRoutesRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(TrackShuttleRouteViewModel::class.java) -> {
            TrackShuttleRouteViewModel(TrackShuttleRouteRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(SearchShuttleStopViewModel::class.java) -> {
            SearchShuttleStopViewModel(SearchShuttleStopRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(AllShuttleViewModel::class.java) -> {
            AllShuttleViewModel(AllShuttleActivityRepositoryImpl(networkApiService)) as T
        }

        // Unlike the other branches, no repository is built here; the view model receives the raw
        // service.
        modelClass.isAssignableFrom(IndemnificationViewModel::class.java) -> {
            IndemnificationViewModel(networkApiService) as T
        }

        modelClass.isAssignableFrom(VoipViewModel::class.java) -> {
            VoipViewModel(VoipRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(ScheduleShiftViewModel::class.java) -> {
            ScheduleShiftViewModel(ShiftSelectionRepository(networkApiService)) as T
        }
        modelClass.isAssignableFrom(VehicleDetailViewModel::class.java) -> {
            VehicleDetailViewModel(VehicleDetailRepositoryImpl(networkApiService)) as T
        }

        modelClass.isAssignableFrom(VehicleCreationViewModel::class.java) -> {
            VehicleCreationViewModel(VehicleCreationRepositoryImpl(networkApiService)) as T
        }

        else -> {
            // If any new viewModel added then we need to add here as well
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
