/*
 * Runs a suspending Retrofit call and turns every outcome into a NetworkApiResponse. A readable
 * body becomes Success. A non-2xx status or any thrown Exception becomes Error, and both are
 * logged through CrashlyticsLogUtil. Only the non-2xx Error carries the HTTP code.
 */
package com.rallevik.ets.network

import com.rallevik.ets.utils.CrashlyticsLogUtil
import retrofit2.Response

object NetworkApiManager {

    suspend fun <T> executeApiCall(
        apiCall: suspend () -> Response<T>
    ): NetworkApiResponse<T> {
        return try {
            val response = apiCall()
            if (response.isSuccessful) {
                // A 2xx reply with a null body, such as one with no content, yields Error with no
                // code and is not logged.
                response.body()?.let {
                    NetworkApiResponse.Success(it)
                } ?: NetworkApiResponse.Error("Empty response body")
            } else {
                CrashlyticsLogUtil.log(response.message())
                NetworkApiResponse.Error(response.message(), response.code())
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
            NetworkApiResponse.Error(e.message ?: "Unknown error occurred")
        }
    }

}
