/*
 * Result type of executeApiCall: Success holds a non-null body, and Error holds a message and an
 * optional HTTP code.
 */
package com.rallevik.ets.network

sealed class NetworkApiResponse<out T> {
    data class Success<T : Any>(val data: T) : NetworkApiResponse<T>()
    data class Error(val errorMessage: String, val errorCode: Int? = null) : NetworkApiResponse<Nothing>()
}
