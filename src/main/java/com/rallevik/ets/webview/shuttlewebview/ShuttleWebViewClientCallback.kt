/*
 * Receives the full URL of a query-less navigation that the WebView did not load.
 */
package com.rallevik.ets.webview.shuttlewebview

interface ShuttleWebViewClientCallback {
    fun handleCallbackFromShuttleWebViewUrl(callBackUrl : String)
}
