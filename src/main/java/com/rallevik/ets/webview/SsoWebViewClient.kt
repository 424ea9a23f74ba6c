package com.rallevik.ets.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.rallevik.ets.helper.CustomAnalyticsHelper

class SsoWebViewClient(
    act: Activity,
    private val progressBar: ProgressBar?,
    private val listener: WebViewCallback,
    private val customAnalyticsHelper: CustomAnalyticsHelper,
) : WebViewClient() {

    private val activity: Activity = act

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        customAnalyticsHelper.sendEventToAnalytics("sso_web_events", Bundle().apply {
            putString("state", "onPageStarted")
        })
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        // This is a prefix match, so any URL beginning with these characters counts as a callback,
        // whatever follows.
        val isSsoModeApplied = !url.isNullOrEmpty() && url.startsWith("mis://ssocallback.example")
        val bundle = Bundle()
        bundle.putString("state", "onLoadResource")
        if (url != null && isSsoModeApplied) {
            bundle.putString("isSsoCallback", "true")
            // The listener receives the full URL, including query and fragment; only the analytics
            // copy is shortened.
            listener.handleSsoCallback(url)

        } else {
            bundle.putString("isSsoCallback", "false")
            super.onLoadResource(view, url)
        }
        customAnalyticsHelper.sendEventToAnalytics("sso_web_events", bundle)
        // Every load sends this second event after the state event: urlIsNull for a null URL,
        // otherwise the shortened URL.
        if (url == null) {
            customAnalyticsHelper.sendEventToAnalytics("sso_web_events", Bundle().apply {
                putString("state", "urlIsNull")
            })
        } else {
            val bundleUrl = Bundle()
            bundleUrl.putString("state", "url")
            // substringBefore returns the whole string when the character is absent. Cutting the
            // fragment first and then the query turns x?a=1#f into x.
            val loggedUrl = url.substringBefore('#').substringBefore('?')
            // The URL, without its query and fragment, is sent in pieces of at most 100 characters
            // under keys url0, url1 and so on.
            // For example, 250 characters give chunkCount (250+99)/100 = 3: url0 holds 0–99, url1
            // holds 100–199, url2 holds 200–249. A URL of 100 characters or fewer goes under
            // "url".
            val maxLogSize = 100
            if (loggedUrl.length > maxLogSize) {
                val chunkCount = (loggedUrl.length + maxLogSize - 1) / maxLogSize // rounded up
                for (i in 0 until chunkCount) {
                    val max = maxLogSize * (i + 1)
                    // The final chunk runs to the end of the string, because substring with an end
                    // past the length would throw. For 250 characters, i = 2 gives max 300, so it
                    // takes substring(200).
                    if (max >= loggedUrl.length) {
                        bundleUrl.putString("url${i}", loggedUrl.substring(maxLogSize * i))
                    } else {
                        bundleUrl.putString("url${i}", loggedUrl.substring(maxLogSize * i, max))
                    }
                }
            } else {
                bundleUrl.putString("url", loggedUrl)
            }
            customAnalyticsHelper.sendEventToAnalytics("sso_web_events", bundleUrl)
        }

    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // With no progress bar, the onPageFinished analytics event is not sent either.
        if (progressBar != null) {
            progressBar.visibility = View.GONE

            val bundle = Bundle()
            bundle.putString("state", "onPageFinished")
            customAnalyticsHelper.sendEventToAnalytics("sso_web_events", bundle)
        }
    }


    /**
     * The super call cancels the load by default; the per-error branches do nothing.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError) {
        super.onReceivedSslError(view, handler, e)
        when (e.primaryError) {
            SslError.SSL_DATE_INVALID -> {
            }
            SslError.SSL_EXPIRED -> {
            }
            SslError.SSL_IDMISMATCH -> {
            }
            SslError.SSL_INVALID -> {
            }
            SslError.SSL_NOTYETVALID -> {
            }
            SslError.SSL_UNTRUSTED -> {
            }
        }

    }
}
