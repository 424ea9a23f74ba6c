package com.rallevik.ets.webview.shuttlewebview

import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

class ShuttleWebChromeClient(private val progressBar: ProgressBar) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        callback(origin, true, true)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.progress = newProgress
        }
    }

}
