package com.rallevik.ets.consentform

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * consentDataLoaded is set directly through value, so these callbacks must run on the main thread.
 */
class ConsentWebViewClient(
    private val values: Array<String>,
    private val progressBar: ProgressBar?
) : WebViewClient() {
    private val _consentDataLoaded: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val consentDataLoaded: LiveData<Boolean>
        get() = _consentDataLoaded
    /** Set when the current load fails, so its finished callback does not report it loaded. */
    private var loadFailed = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadFailed = false
    }

    /**
     * Every navigation is loaded in this same WebView and returning true stops any other app from
     * handling it; a null url throws.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // open the requested url in this WebView instead of redirecting
        view.loadUrl(url!!)
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        loadFailed = true
        _consentDataLoaded.value = false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
        // A finished page counts as loaded unless its load failed; onReceivedError has then
        // reported false.
        if (!loadFailed) _consentDataLoaded.value = true
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        // The base handler is called, which cancels the load, and the failure is then reported as
        // not loaded.
        super.onReceivedSslError(view, handler, error)
        loadFailed = true
        _consentDataLoaded.value = false
    }
}
