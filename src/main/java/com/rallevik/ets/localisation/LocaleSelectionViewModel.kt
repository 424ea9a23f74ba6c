/*
 * Turns the network call that changes the user's locale into LiveData for the UI.
 */
package com.rallevik.ets.localisation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class LocaleSelectionViewModel(private val networkManager: NetworkManager) : ViewModel() {
    /**
     * Each call makes a fresh LiveData, so observers see only this request. Only a 204 status
     * posts true; any other code, such as 200, and the error callback both post false.
     */
    fun setLocaleTo(locale: String): LiveData<Boolean> {
        var localeFetchLiveData = MutableLiveData<Boolean>()

        networkManager.setLocaleTo(locale, {
            localeFetchLiveData.value = it.code() == 204
        }, {
            localeFetchLiveData.value = false
        })
        return localeFetchLiveData
    }
}
