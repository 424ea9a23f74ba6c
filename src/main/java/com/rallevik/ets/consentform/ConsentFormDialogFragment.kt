/*
 * Shows a consent form in a non-cancelable dialog that holds a WebView. newInstance puts the page
 * URL into the arguments, and onCreate reads it back. onViewCreated sizes and configures the
 * WebView, adds account query parameters to the URL and then requests a token. When the token
 * arrives, cookies are set for that URL before the page loads. A token error is reported and
 * closes the dialog, and the page can close the dialog itself through the "Android" JavaScript
 * bridge, which also records a timestamp.
 */
package com.rallevik.ets.consentform

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentInAppDialogBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.MyWebViewClient
import javax.inject.Inject

class ConsentFormDialogFragment : DialogFragment() {

    private var binding: FragmentInAppDialogBinding? = null
    /**
     * Holds the raw argument until onViewCreated replaces it with the parameterised URL, which
     * setCookies and loadUrl both use.
     */
    private var webPageUrl: String? = null

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    companion object {
        val TAG = ConsentFormDialogFragment::class.java.simpleName
        fun newInstance(url: String?): ConsentFormDialogFragment {
            val args = Bundle()
            args.putString("web_page_url", url)
            val fragment = ConsentFormDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webPageUrl = arguments?.getString("web_page_url")
        // Back presses and outside taps do not close the dialog, so it closes through closeWindow
        // or the token error path.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog gets its content view, so this runs
        // before the binding is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.in_app_pop_up)
        binding = FragmentInAppDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView container gets 85% of each display dimension, centered; a 2000 px tall
        // display gives 1700 px.
        val displayHeight = (Utility.getDisplayHeight(requireActivity()) * 0.85).toInt()
        val displayWidth = (Utility.getDisplayWidth(requireActivity()) * 0.85).toInt()
        val layoutParams = RelativeLayout.LayoutParams(displayWidth, displayHeight)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding?.webViewLayout?.layoutParams = layoutParams
        binding?.inAppPopWebView?.settings?.javaScriptEnabled = true
        binding?.inAppPopWebView?.settings?.domStorageEnabled = true
        binding?.inAppPopWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        binding?.inAppPopWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        binding?.inAppPopWebView?.webViewClient =
            MyWebViewClient(requireActivity(), binding?.inAppPopupProgressBar)
        // Page script can call window.Android.closeWindow(), which is handled by WebAppInterface.
        binding?.inAppPopWebView?.addJavascriptInterface(WebAppInterface(), "Android")
        // "?" is appended directly, so a URL X becomes
        // X?openedFrom=android&buid=<buid>&empGuid=<empGuid>.
        webPageUrl = "$webPageUrl?openedFrom=android&buid=${sessionManager.buid}&empGuid=${sessionManager.profileModel.empGuid}"
        // Runs after the URL rewrite because the cookies and the page load use the rewritten
        // value.
        observeToken()
        val className = ConsentFormDialogFragment::class.java.simpleName
        customAnalyticsHelper.sendScreenNameEvent(className)
    }

    private fun observeToken() {
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        tokenViewModel.getToken(
            NetworkManager(requireActivity()),
            sessionManager.settingsModel
        )
        // The page loads only after the cookies are set, so its first request carries them;
        // webPageUrl is non-null here because onViewCreated assigned a string.
        tokenViewModel.mutableLiveDataRes.observe(this) { response ->
            setCookies(response.token)
            binding?.inAppPopWebView?.loadUrl(webPageUrl!!)
        }
        tokenViewModel.mutableLiveDataError.observe(this) { errorModel ->
            NetworkHelper.run {
                handleError(
                    getErrorModel(errorModel, requireContext()),
                    requireContext(),
                    requireActivity()
                )
            }
            // With no token the page cannot load, so the dialog closes after the error is handled.
            dismissAllowingStateLoss()
        }
    }

    private fun setCookies(token: String?) {
        val locale = sessionManager.locale
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // This WebView refuses third-party cookies; only cookies for the page URL apply.
        cookieManager.setAcceptThirdPartyCookies(binding?.inAppPopWebView, false)
        val cookieString =
            "Authorization=" + sessionManager.uuid + ";" +
                    "misAppVersion=" + Utility.getAppVersionName(requireContext()) + ";" +
                    "buid=" + sessionManager.buid + ";" +
                    "language_code=" + locale + ";" +
                    "x-wis-token=" + token + ";" +
                    "empGuid=" + sessionManager.profileModel.empGuid

        // Each cookie has to be set on its own for the page URL
        val cookies = cookieString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The six name=value pairs become six setCookie calls; dropLastWhile removes any empty
        // trailing piece left by the split.
        for (cookie in cookies) {
            cookieManager.setCookie(webPageUrl, cookie)
        }
    }

    /**
     * The class is inner so that the bridge can reach sessionManager and dismiss this fragment.
     */
    private inner class WebAppInterface {
        @JavascriptInterface
        fun closeWindow() {
            // Bridge methods are not called on the main thread, so the dismissal and session write
            // are posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                // Stores the time DateUtils gives for the profile's office time zone as the last
                // consent fill-up time before the dialog closes.
                sessionManager.setConsentFromLastFillUpTimeStamp(
                    DateUtils(sessionManager.profileModel.officeTimeZoneId).currentMilliSeconds()
                )
                dismissAllowingStateLoss()
            }
        }
    }
}
