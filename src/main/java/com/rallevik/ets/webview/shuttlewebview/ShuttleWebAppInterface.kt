/*
 * Bridges JavaScript in a WebView to the app: the page can return to the main activity, show a
 * toast, or log a sign-in/sign-off event.
 */
package com.rallevik.ets.webview.shuttlewebview

import android.content.Context
import android.webkit.JavascriptInterface
import com.rallevik.ets.extension.launchMainActivity
import com.rallevik.ets.extension.showToast
import com.rallevik.ets.utils.LogUtils

class ShuttleWebAppInterface(private var mContext: Context) {
    @JavascriptInterface
    fun goBack() {
        launchMainActivity(mContext)
    }

    @JavascriptInterface
    fun showToast(toast: String?) {
        // Null and empty messages are ignored, so no blank toast appears.
        if (toast?.isNotEmpty() == true) {
            showToast(mContext, toast)
        }
    }

    @JavascriptInterface
    fun signInSignOffEvents(cabIdentifier: String, endPoint: String, event: String) {
        LogUtils.debugLog("CSEvents", "$cabIdentifier:$endPoint:$event")
    }
}
