/*
 * Creates view models for the launch screen from a shared `SessionManager` and `NetworkManager`.
 * It can build only `NewLaunchViewModel`, passing the dependencies in that constructor's order,
 * and any other requested class throws `IllegalArgumentException`.
 */
package com.rallevik.ets.launch.newlaunch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class ViewModelFactory(
    private val sessionManager: SessionManager,
    private val networkManager: NetworkManager
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // `isAssignableFrom` also matches when `modelClass` is a supertype of
        // `NewLaunchViewModel`, such as `ViewModel` itself, and the cast to `T` is unchecked.
        if (modelClass.isAssignableFrom(NewLaunchViewModel::class.java)) {
            return NewLaunchViewModel(networkManager, sessionManager) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }
}
