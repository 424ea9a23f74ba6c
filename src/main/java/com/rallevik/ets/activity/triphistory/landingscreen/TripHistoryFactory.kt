/*
 * Creates TripHistoryViewModel with the NetworkManager it holds. Any class that
 * TripHistoryViewModel is assignable to, such as itself or ViewModel, gets one; any other class
 * throws IllegalArgumentException.
 */
package com.rallevik.ets.activity.triphistory.landingscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.spotbooking.network.network.NetworkManager

/**
 * Lets TripHistoryViewModel be built with the network manager as its constructor argument.
 */
class TripHistoryFactory(private val networkManager: NetworkManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TripHistoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TripHistoryViewModel(networkManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
