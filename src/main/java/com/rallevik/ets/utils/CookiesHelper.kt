/*
 * Clears the WebView cookie store, then builds session cookie strings and sets each one on the
 * given URL. The list passed in is appended to, not replaced, and the same list is returned.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager

class CookiesHelper {

    fun setCommonCookies(
        sessionManager: SessionManager,
        applicationContext: Context,
        arrayList: ArrayList<String>,
        url: String,
        view: WebView?,
        timeZone: String? = null
    ): ArrayList<String> {
        try {
            val cookieManager = CookieManager.getInstance()
            // Existing cookies are removed first, so only the strings in the list remain for this
            // URL afterwards.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(view, false)
            arrayList.add("Authorization=${sessionManager.uuid}")
            arrayList.add("MIS_App_Version=${Utility.getAppVersionName(applicationContext)}")
            arrayList.add("buid=${sessionManager.buid}")
            // The explicit timeZone wins. Otherwise, when booking is enabled, the office time zone
            // ID is used; if not, the profile's own timezone is used, and it is skipped when there
            // is no profile.
            timeZone?.let { arrayList.add("timezone=$it") } ?: run {
                if (sessionManager.settingsModel.isBookingEnable)
                    arrayList.add("timezone=${sessionManager.profileModel.officeTimeZoneId}")
                else
                    sessionManager.profileModel?.let { arrayList.add("timezone=${it.timezone}") }
            }

            arrayList.forEach {
                cookieManager.setCookie(url, it)
            }
            return arrayList
        } catch (e: Exception) {
            // Do Nothing
        }
        // Any exception is swallowed, and the list is returned with whatever entries were added
        // before the failure.
        return arrayList
    }
}
