/*
 * An OkHttp interceptor that copies session state into a fixed set of headers on every request,
 * then sends the request on. Values are read from SessionManager on each call, so session changes
 * apply from the next request onward.
 */
package com.rallevik.ets.spotbooking.network.network

import android.content.Context

import com.rallevik.ets.linksandkeys.LinksAndKeys
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val sessionManager: SessionManager,
    private val context: Context
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val locale = sessionManager.locale
        val requestBuilder = chain.request().newBuilder()
        // The data center header is added only when both serverContext and its dataCenterId are
        // non-null.
        sessionManager.serverContext?.let { serverContext ->
            if (serverContext.dataCenterId != null) {
                requestBuilder.header(
                    LinksAndKeys.DATA_CENTER_ID,
                    sessionManager.serverContext.dataCenterId
                )
            }
        }
        // header() replaces any existing value under the same name, unlike addHeader. So these
        // values override headers the caller set, such as Content-Type.
        requestBuilder
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .header("Accept-Language", locale)
            .header(LinksAndKeys.AUTHORIZATION_HEADER, sessionManager.uuid)
            .header(LinksAndKeys.API_VERSION_HEADER, sessionManager.appVersion)
            .header(LinksAndKeys.OS, "Android")
            .header(LinksAndKeys.USER_AGENT, Utility.getUserAgent(context))
            .header(LinksAndKeys.BUID_HEADER, sessionManager.buid)
            .header(
                LinksAndKeys.NAVIGATION_TYPE_HEADER,
                sessionManager.navigationTypeHeader
            )
            .header(LinksAndKeys.JWT_TOKEN, sessionManager.settingsModel.jwtToken)
            .header(LinksAndKeys.APP_SOURCE, "mobileapp")

        // Passes the rebuilt request down the chain and returns the response unchanged.
        return chain.proceed(requestBuilder.build())
    }
}
