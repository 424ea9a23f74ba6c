/*
 * Writes console messages, load progress, JavaScript dialog messages and page titles to the debug
 * log, tagged with the class's simple name. The behaviour itself is left to WebChromeClient. Every
 * override calls the superclass or returns its result, so nothing the page sees changes.
 */
package com.rallevik.ets.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebViewChromeClient(context: Context) : WebChromeClient() {

    private val TAG: String = WebViewChromeClient::class.java.simpleName

    /**
     * Returning the superclass result leaves the message to WebView's own handling as well as this
     * log.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d(TAG, "onConsoleMessage: ${consoleMessage.message()}")
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "onProgressChanged: $newProgress")
    }


    /**
     * The superclass returns false here, so WebView shows its default alert; the same holds for
     * confirm and prompt below. Only the message text is logged, not the outcome.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
        Log.d(TAG, "onJsAlert: $message")
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult?): Boolean {
        Log.d(TAG, "onJsConfirm: $message")
        return super.onJsConfirm(view, url, message, result)
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String, defaultValue: String?, result: JsPromptResult?): Boolean {
        Log.d(TAG, "onJsPrompt: $message")
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
        Log.d(TAG, "onReceivedTitle: $title")
    }
}
