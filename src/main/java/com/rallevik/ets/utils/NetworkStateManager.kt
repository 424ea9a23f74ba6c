/*
 * Decides in two stages whether the device really has internet and reports the answer through a
 * listener callback. The first stage asks ConnectivityManager whether the active network has the
 * internet capability; if it does not, the listener gets false at once. If it does, an HTTP probe
 * on the io scheduler checks for a 204 reply with an empty body. Its result, or false on any
 * IOException or stream error, is delivered on the main thread.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object NetworkStateManager {

    /**
     * Callers receive the result here; when the probe stage runs, the call arrives later on the
     * main thread, not before isInternetAvailable returns.
     */
    interface InternetListener {
        fun isInternetAvailable(flag: Boolean)
    }

    /**
     * Whether the active network reports the internet capability.
     */
    private fun getInitialConnectionStatus(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(networkInfo)

        // No active network or no capabilities gives null here, which becomes false.
        return capabilities?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } ?: false
    }

    fun isInternetAvailable(context: Context, internetListener: InternetListener) {
        var isInternetAvailable: Boolean = getInitialConnectionStatus(context)

        if (isInternetAvailable) {
            val observable: rx.Observable<Boolean> = rx.Observable.fromCallable {
                try {
                    val connection =
                        FirebasePerfUrlConnection.instrument(
                            URL("https://www.gstatic.com/generate_204").openConnection()
                        ) as HttpURLConnection
                    // Asking to close the connection keeps each probe from reusing a pooled
                    // socket.
                    connection.setRequestProperty("User-Agent", "Android")
                    connection.setRequestProperty("Connection", "close")
                    // Bounds only the connect phase at 5000 ms.
                    connection.connectTimeout = 5000
                    connection.connect()
                    // Both a 204 status and a zero content length are required, so a page that
                    // answers with a body, such as a login redirect, counts as no internet.
                    connection.responseCode == 204 && connection.contentLength == 0
                } catch (e: IOException) {
                    false
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            // Errors from the stream are reported as false to the listener.
            observable.doOnError {
                internetListener.isInternetAvailable(false)
            }.subscribe(object : rx.Observer<Boolean> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    internetListener.isInternetAvailable(false)
                }

                override fun onNext(aBoolean: Boolean?) {
                    isInternetAvailable = aBoolean ?: false
                    internetListener.isInternetAvailable(isInternetAvailable)
                }
            })
        } else {
            internetListener.isInternetAvailable(false)
        }
    }
}
