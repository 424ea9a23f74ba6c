/*
 * Success holds the data and Error the Throwable; as NetworkState<Nothing> with out T, Error fits
 * every NetworkState<T>.
 */
package com.rallevik.ets.tracking

/** Result of a view model's network call as delivered to its screen: the data or the failure. */
sealed class NetworkState<out T> {
    data class Success<out T>(val data: T) : NetworkState<T>()
    data class Error(val error: Throwable) : NetworkState<Nothing>()
}
