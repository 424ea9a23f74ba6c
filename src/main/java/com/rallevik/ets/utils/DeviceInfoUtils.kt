/*
 * Top-level helpers callable from Java: a file's size in megabytes, and a label for the active
 * network's transport.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The picked file's size in megabytes (see Cursor.sizeInMb). */
fun getSizeInMb(cursor: Cursor): Double = cursor.sizeInMb

/** "WIFI", "MOBILE", "ETHERNET", "OTHER" or "NONE", as reported in app feedback. */
fun getNetworkType(context: Context): String {
    // A missing or unexpected service gives "NONE" instead of an exception.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return "NONE"
    // No active network, or no capabilities for it, also gives "NONE".
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return "NONE"
    // The transports are checked in order, so a network with both Wi-Fi and cellular reports
    // "WIFI".
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
        else -> "OTHER"
    }
}
