/*
 * Holds the header and field names shared by network requests, plus a connectivity check.
 */
package com.rallevik.ets.linksandkeys

import android.content.Context
import android.net.ConnectivityManager

object LinksAndKeys {

    val AUTHORIZATION_HEADER = "Authorization"

    val API_VERSION_HEADER = "MIS_App_Version"

    val DATA_CENTER_ID = "dataCenterId"

    val OS = "os"

    val USER_AGENT = "user-agent"

    val BUID_HEADER = "buid"

    val NAVIGATION_TYPE_HEADER = "navigationType"

    val APP_SOURCE = "source"

    val JWT_TOKEN = "x-wis-token"



    /**
     * JvmStatic lets Java call this as a static method. No active network gives null, which the
     * comparison with true turns into false.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true
    }
}
