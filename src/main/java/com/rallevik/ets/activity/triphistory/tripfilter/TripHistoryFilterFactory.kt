/*
 * Gives a ViewModelProvider TripHistoryFilterViewModel instances built from the supplied trip list
 * and resources, and rejects any other requested class with IllegalArgumentException.
 */
package com.rallevik.ets.activity.triphistory.tripfilter

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.models.TripHistoryModel

class TripHistoryFilterFactory(
    private val tripHistoryModelList: ArrayList<TripHistoryModel>,
    private val resources: Resources
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TripHistoryFilterViewModel::class.java)) {
            // The unchecked cast holds because isAssignableFrom has confirmed that T accepts
            // TripHistoryFilterViewModel.
            @Suppress("UNCHECKED_CAST")
            return TripHistoryFilterViewModel(tripHistoryModelList, resources) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
