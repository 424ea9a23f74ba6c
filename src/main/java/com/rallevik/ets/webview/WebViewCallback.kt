/*
 * Host-screen callbacks used by the web views: JavascriptInterface forwards page calls here on the
 * main thread, and SsoWebViewClient passes the SSO callback URL.
 */
package com.rallevik.ets.webview

import com.rallevik.ets.base.mvp.IBaseView

interface WebViewCallback : IBaseView {
    fun bookNow(bookingDetails: String)
    fun showQrScanner(bookingId: String)
    fun createBooking(bookingId: String?)
    fun finishActivity()
    fun logout()
    fun handleBackNavigation()
    fun registrationSuccessful()
    fun closeRegistartionWindow()
    fun handleSsoCallback(url: String)
}
