/*
 * Exposes weekly-off loading and updating to the UI as shared flows fed by NetworkManager
 * callbacks. Each call first emits true on showNetworkLoader, then in its success or failure
 * callback emits false before publishing the result, so observers hide the loader before they see
 * data or an error. Both operations report failures on the same weeklyOffFailed flow.
 */
package com.rallevik.ets.presenters.weeklyoffs

import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.rallevik.ets.spotbooking.network.network.NetworkManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import retrofit2.Response

class WeeklyOffViewModel : ViewModel() {
    /**
     * Each flow is built with a replay of one, so a collector that subscribes later, for example
     * after the UI is recreated, still receives the latest emitted value.
     */
    private val _weeklyOffList = MutableSharedFlow<List<Int>>(1)
    private val _weeklyOffListUpdateSuccess = MutableSharedFlow<Response<JsonObject>>(1)
    private val _weeklyOffFailed = MutableSharedFlow<Throwable>(1)
    private val _showNetworkLoader = MutableSharedFlow<Boolean>(1)

    val weeklyOffList: SharedFlow<List<Int>> = _weeklyOffList.asSharedFlow()
    val weeklyOffListUpdateSuccess: SharedFlow<Response<JsonObject>> = _weeklyOffListUpdateSuccess.asSharedFlow()
    val weeklyOffFailed: SharedFlow<Throwable> = _weeklyOffFailed.asSharedFlow()
    val showNetworkLoader: SharedFlow<Boolean> = _showNetworkLoader.asSharedFlow()

    fun getWeeklyOffList(mNetworkManager: NetworkManager) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.getWeeklyOffList({ success ->
            _showNetworkLoader.tryEmit(false)
            _weeklyOffList.tryEmit(success)
        }, { _showNetworkLoader.tryEmit(false); _weeklyOffFailed.tryEmit(it) })

    }

    fun updateWeeklyOff(list: Set<Int>, mNetworkManager: NetworkManager) {
        _showNetworkLoader.tryEmit(true)
        mNetworkManager.updateWeeklyOffList(list ,
            { _showNetworkLoader.tryEmit(false); _weeklyOffListUpdateSuccess.tryEmit(it) },
            { _showNetworkLoader.tryEmit(false); _weeklyOffFailed.tryEmit(it) })
    }
}
