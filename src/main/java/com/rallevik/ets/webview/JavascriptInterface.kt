/*
 * Exposes methods to page JavaScript through a WebView bridge and forwards each call to a
 * WebViewCallback. WebView calls bridge methods on a background thread, so every method posts its
 * work to the main looper before touching the listener. Several entry points share a target: close
 * and nativeCall both trigger back navigation. bookNearByDesk and both createBooking overloads end
 * in createBooking, and the no-argument one passes null.
 */
package com.rallevik.ets.webview

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject

class JavascriptInterface(private val listener: WebViewCallback) {


    @android.webkit.JavascriptInterface
    fun close() {
        Handler(Looper.getMainLooper()).post {
            listener.handleBackNavigation()
        }
    }

    @android.webkit.JavascriptInterface
    fun bookNow(bookingDetails: String) {
        Handler(Looper.getMainLooper()).post {
            listener.bookNow(bookingDetails)

        }
    }

    @android.webkit.JavascriptInterface
    fun nativeCall() {


        Handler(Looper.getMainLooper()).post {

            listener.handleBackNavigation()

        }
    }

    @android.webkit.JavascriptInterface
    fun showQrScanner(bookingDetail:String) {
        Handler(Looper.getMainLooper()).post {
           // The string must be a JSON object with a bookingId member. Malformed JSON or a missing
           // member throws inside the posted runnable on the main thread, not back to JavaScript.
           val bookingId = Gson().fromJson(bookingDetail, JsonObject::class.java).get("bookingId").asString
            listener.showQrScanner(bookingId)

        }
    }

    @android.webkit.JavascriptInterface
    fun bookNearByDesk(data:String) {
        Handler(Looper.getMainLooper()).post {

            listener.createBooking(data)


        }
    }


    @android.webkit.JavascriptInterface
    fun createBooking(data:String) {
        Handler(Looper.getMainLooper()).post {

            listener.createBooking(data)


        }
    }
    /**
     * Lets page script call createBooking with no argument; the listener then receives null.
     */
    @android.webkit.JavascriptInterface
    fun createBooking() {
        Handler(Looper.getMainLooper()).post {

            listener.createBooking(null)


        }
    }
    /**
     * The data argument is not read; saving preferences only finishes the activity.
     */
    @android.webkit.JavascriptInterface
    fun preferencesSaved(data:String) {
        Handler(Looper.getMainLooper()).post {
            listener.finishActivity()

        }
    }

    @android.webkit.JavascriptInterface
    fun closeWindow() {
        Handler(Looper.getMainLooper()).post {

            listener.closeRegistartionWindow()


        }
    }

    @android.webkit.JavascriptInterface
    fun logout() {
        Handler(Looper.getMainLooper()).post {
            listener.logout()

        }
    }

    @android.webkit.JavascriptInterface
    fun registrationSuccess() {
        Handler(Looper.getMainLooper()).post {
            listener.registrationSuccessful()

        }
    }

}
