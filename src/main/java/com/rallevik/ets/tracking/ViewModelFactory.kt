/*
 * Builds the trip tracking view model, handing it the tracing frequency and network manager stored
 * in this factory.
 */
package com.rallevik.ets.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.spotbooking.network.network.NetworkManager

/**
 * Factory class to create instance of trip tracking ViewModel
 */
class ViewModelFactory constructor(private val tracingFrequency: String, private val networkManager: NetworkManager) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so every request yields a TrackingViewModel.
        return TrackingViewModel(tracingFrequency, networkManager) as T
    }
}
