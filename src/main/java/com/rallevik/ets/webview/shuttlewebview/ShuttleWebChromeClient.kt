/*
 * Drives a WebView's progress bar and geolocation prompts: progress values fill the bar until
 * loading completes, and location requests from a page are put to the user in a dialog.
 */
package com.rallevik.ets.webview.shuttlewebview

import android.app.AlertDialog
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
        // OK grants this origin and Cancel, Back or tapping outside denies it; the final false
        // means the choice is not remembered.
        AlertDialog.Builder(progressBar.context)
            .setMessage("$origin wants to use your location.")
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(origin, true, false) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(origin, false, false) }
            .setOnCancelListener { callback(origin, false, false) }
            .show()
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
