/*
 * Decides how the WebView handles each navigation. A URL with no query string is not loaded but
 * handed to the callback, and a URL with a query loads only when its host matches a whitelisted
 * domain. A URL that `java.net.URL` cannot parse is logged and loads normally.
 */
package com.rallevik.ets.webview.shuttlewebview

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import com.rallevik.ets.R
import com.rallevik.ets.utils.CrashlyticsLogUtil

import java.net.MalformedURLException
import java.net.URL

class ShuttleWebViewClient(
    private var listener: ShuttleWebViewClientCallback,
    private var activity: Activity
) : WebViewClient() {


    /**
     * Returning true stops the WebView from loading the URL, and returning false lets it load.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return try {
            val uri = URL(url)
            val query = uri.query
            if (TextUtils.isEmpty(query)) {
                listener.handleCallbackFromShuttleWebViewUrl(url)
                true
            } else {
                isUrlIsNotWhileListed(Uri.parse(url))
            }
        } catch (e: MalformedURLException) {
            CrashlyticsLogUtil.logException(e)
            false
        }
    }


    // True when the host matches none of the whitelisted domains.
    private fun isUrlIsNotWhileListed(uri: Uri?): Boolean {
        if (uri != null && uri.host != null) {
            val hostName = uri.host!!.lowercase()
            val whiteListedDomains = activity.resources.getStringArray(R.array.white_list_domain)
            for (entry in whiteListedDomains){
                // Entries are normalised first, so " .Example.com" becomes "example.com". The host
                // "a.example.com" then matches through the ".example.com" suffix, but
                // "badexample.com" does not. Blank entries are skipped.
                val domain = entry.trim().trimStart('.').lowercase()
                if (domain.isEmpty()) {
                    continue
                }
                if (hostName == domain || hostName.endsWith(".$domain")){
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }

    override fun onPageFinished(view: WebView, url: String) {

    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }

}
