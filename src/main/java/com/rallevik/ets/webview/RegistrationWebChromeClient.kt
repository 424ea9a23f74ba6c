/*
 * A WebChromeClient that grants a location request from the page it serves.
 */
package com.rallevik.ets.webview

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

/**
 * Chrome client of the registration page. WebViewActivity asks for the location setting and
 * permission before it loads this page, so the page's own location request is granted here.
 */
class RegistrationWebChromeClient : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // Grants the origin without retaining the choice (retain is false), so every later request
        // from the page comes back here.
        callback?.invoke(origin, true, false)
    }
}
