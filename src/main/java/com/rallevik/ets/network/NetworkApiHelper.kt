/*
 * Lazily builds one Retrofit instance and one NetworkApiService, then returns the same service on
 * later calls. getApiService creates the service through getRetrofit on first use, so the context
 * passed on that first call is the only one ever used.
 */
package com.rallevik.ets.network

import android.content.Context
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.RetrofitClientBuilder
import retrofit2.Retrofit

object NetworkApiHelper {

    private lateinit var retrofit: Retrofit
    private lateinit var apiService: NetworkApiService

    private fun getRetrofit(context: Context): Retrofit {
        if (!::retrofit.isInitialized) {
            // The session manager is built from the same context passed on the first call.
            retrofit = RetrofitClientBuilder().getRetrofit(appContext = context, sessionManager = SessionManager(context))
        }
        return retrofit
    }

    fun getApiService(context: Context): NetworkApiService{
        if(!::apiService.isInitialized){
            apiService = getRetrofit(context).create(NetworkApiService::class.java)
        }
        return apiService
    }
}
