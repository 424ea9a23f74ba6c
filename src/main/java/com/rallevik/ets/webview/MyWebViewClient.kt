/*
 * Keeps WebView navigation inside the domains listed in the string array resource
 * white_list_domain, and hides the progress bar when a page finishes. Both
 * shouldOverrideUrlLoading overloads pass the URL to the same allow-list check. A true result from
 * that check tells the WebView not to load the URL itself.
 */
package com.rallevik.ets.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.rallevik.ets.R

class MyWebViewClient(
    act: Activity,
    private val progressBar: ProgressBar?,
) :
    WebViewClient() {

    private val activity: Activity = act

    /**
     * The only state this client keeps, carried from one onPageFinished call to the next.
     */
    private var reloadedEmptyPage = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return isUrlIsNotWhileListed(Uri.parse(url))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        return isUrlIsNotWhileListed(request.url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A page that finished with zero content height is reloaded once, and the progress bar stays
        // up until that reload finishes; a page that is still empty then hides the progress bar.
        if (view?.contentHeight == 0 && !reloadedEmptyPage) {
            reloadedEmptyPage = true
            view.reload()
        } else {
            reloadedEmptyPage = false
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * Returns true, blocking the load, only for a URL whose host lies outside every listed domain.
     * A null URI, or a URL with no host such as a mailto: link, returns false and is left to the
     * WebView. The resource array is read again on every call.
     */
    private fun isUrlIsNotWhileListed(uri: Uri?): Boolean {
        if (uri != null) {
            if (uri.host != null) {
                val host = uri.host
                val whiteListedDomains = activity.resources.getStringArray(R.array.white_list_domain)
                for (whiteListedDomain in whiteListedDomains) {
                    if (isHostInDomain(host!!, whiteListedDomain))
                        return false
                }
                return true
            }
        }
        return false
    }

    /**
     * The domain is trimmed and stripped of leading dots, then matched, ignoring case, either
     * exactly or as a dot-separated suffix. With ".example.com", both example.com and
     * app.example.com match, but badexample.com does not. A blank entry matches nothing.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean {
        val normalizedDomain = domain.trim().trimStart('.')
        if (normalizedDomain.isEmpty()) return false
        return host.equals(normalizedDomain, ignoreCase = true) ||
            host.endsWith(".$normalizedDomain", ignoreCase = true)
    }

    /**
     * The super call cancels the load, as WebViewClient does by default; the per-error branches
     * add nothing to that.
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
