/*
 * Builds a Retrofit instance for the app's API from a base URL, RxJava call adapters, a Gson
 * converter and an OkHttp client. The client has certificate pinning, long timeouts and a header
 * interceptor. getRetrofit picks the URL and converter, then asks getHttpClient for the configured
 * builder. Every call creates a new client rather than reusing one.
 */
package com.rallevik.ets.spotbooking.network.network

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.BinaryBooleanSerializer

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClientBuilder() {

    fun getRetrofit(baseUrl: String = "",
                    appContext: Context,
                    sessionManager: SessionManager,
                    isExperimentalFlow:Boolean = false): Retrofit {

        // An empty baseUrl falls back to the session's server context apiUrl, or to the fixed
        // default host when the session has no server context.
        var finalBaseUrl = baseUrl
        if(finalBaseUrl.isEmpty()) {
            finalBaseUrl = if(sessionManager.serverContext != null)
                sessionManager.serverContext?.apiUrl.toString()
            else
                "https://m.transit.example/"
        }

        // The experimental flow uses a Gson that reads booleans through BinaryBooleanSerializer;
        // both converters parse leniently.
        val gsonFactory: GsonConverterFactory = if(isExperimentalFlow) {
            GsonConverterFactory.create(getGsonSerializer())
        } else {
            GsonConverterFactory.create(GsonBuilder().setLenient().create())
        }

        return getHttpClient(appContext,sessionManager).build().let {
            Retrofit.Builder()
                .baseUrl(finalBaseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(gsonFactory)
                .client(it)
                .build()
        }
    }

    /**
     * Passes the fixed default host to the pinner helper regardless of which base URL getRetrofit
     * chose.
     */
    private fun getHttpClient(appContext: Context,sessionManager: SessionManager): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        FirebaseRemoteConfigHelper().refreshConfigValuesIfNeeded()
        try {
            val certificatePinnerHelper = CertificatePinnerHelper()
            builder.certificatePinner(certificatePinnerHelper.getCertificateBuilder(sessionManager, "https://m.transit.example/").build())
        } catch (exception: Exception) {
            // Certificate pinning is required
            throw exception
        } finally {
            // The finally block runs even when pinning setup throws, so timeouts and the
            // interceptor are set before the exception leaves the method; in that case no builder
            // is returned. Reads and writes allow 120 seconds, and connecting allows 60.
            builder.readTimeout(120, TimeUnit.SECONDS)
            builder.connectTimeout(60, TimeUnit.SECONDS)
            builder.writeTimeout(120, TimeUnit.SECONDS)
            // The interceptor gets the application context so the client does not hold on to an
            // activity.
            builder.addInterceptor(HeaderInterceptor(sessionManager, appContext.applicationContext))
        }
        return builder
    }

    private fun getGsonSerializer():Gson{
        val gsonBuilder = GsonBuilder()
        // Both registrations name the primitive boolean type, so boxed Boolean fields are not
        // covered by this serializer.
        gsonBuilder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BinaryBooleanSerializer())
        gsonBuilder.registerTypeAdapter(java.lang.Boolean.TYPE, BinaryBooleanSerializer())
        gsonBuilder.setLenient()

        return gsonBuilder.create()
    }
}
