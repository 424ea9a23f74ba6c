/*
 * Shows a web page in a dialog that the user cannot cancel, and uses the page's JavaScript to
 * report choices back to the host. newInstance packs the communication model, web view type and
 * URL into arguments. onCreate reads them back and picks a full-screen style for large popups.
 * onViewCreated sizes the layout, sets up the WebView, asks for a token whose arrival sets the
 * cookies, and loads the URL. The page's "Android" bridge closes the dialog and calls the host,
 * which must implement InAppCommunicationCallback.
 */
package com.rallevik.ets.communications

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.rallevik.ets.tokens.JwtToken
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.CookiesHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.MyWebViewClient
import com.rallevik.ets.webview.WebViewHelper
import javax.inject.Inject

class InAppPopUpDialogFragment : DialogFragment() {

    /**
     * The fragment's host context must implement this, because onAttach casts the context to it
     * and throws ClassCastException otherwise.
     */
    interface InAppCommunicationCallback {
        fun onCloseInAppPopupWindowTapped(id: String?)
        fun nonEligibileTappedCallback()
        fun nonWillingnessTappedCallback()
    }

    private var binding: FragmentInAppDialogBinding? = null
    private var communicationModel: CommunicationModel? = null
    /**
     * Set in onAttach and read only inside main-thread posts from the JavaScript bridge.
     */
    private var mListener: InAppCommunicationCallback? = null
    /**
     * Assigned in onCreate through getWebViewType, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewType: WebViewHelper
    /**
     * Filled by daggerComponent.inject in onAttach; if the component is null it stays
     * uninitialized, and the first use in observeToken or setCookies throws.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    /**
     * A null URL skips both the cookie setup and the page load.
     */
    var url: String? = null

    /**
     * Only the names are used, compared to popupSize ignoring case, so "large" and "Large" both
     * match LARGE.
     */
    private enum class DialogSize {
        SMALL, MEDIUM, LARGE
    }

    companion object {
        @JvmStatic
        val TAG: String = InAppPopUpDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(communicationModel: CommunicationModel?, webViewType: String, url: String): InAppPopUpDialogFragment {
            val args = Bundle()
            val fragment = InAppPopUpDialogFragment()
            args.putParcelable("key_communication_model", communicationModel)
            args.putString("webViewType", webViewType)
            args.putString("url", url) // Pass the URL to the fragment
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val ralleVikApplication = context.applicationContext as RalleVikApplication
        val daggerComponent = ralleVikApplication.daggerComponent
        if (daggerComponent != null) {
            daggerComponent.inject(this)
        }

        // Kept until the fragment is destroyed, so bridge callbacks reach the same host that
        // attached it.
        mListener = context as InAppCommunicationCallback
    }

    /**
     * Only the exact string "InAppPopUp" selects the popup; anything else, including "" or "null",
     * selects the consent form.
     */
    fun getWebViewType(webViewType: String?) {
        if (webViewType == "InAppPopUp")
            this.webViewType = WebViewHelper.InAppPopUp
        else
            this.webViewType = WebViewHelper.ConsentForm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        communicationModel = arguments?.getParcelable("key_communication_model")
        // Missing arguments yield the string "null", which selects the consent form
        val webViewTypeArg = arguments?.getString("webViewType", "").toString()
        url = arguments?.getString("url", "")
        getWebViewType(webViewTypeArg)
        // For the popup type a communication model must be supplied, or the !! throws
        // NullPointerException here.
        if (webViewType == WebViewHelper.InAppPopUp &&
            communicationModel!!.popupSize.equals(DialogSize.LARGE.name, ignoreCase = true)) {
            // Set full-screen style
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
        }
        // Works with the isCancelable override below and the dialog's own setCancelable(false), so
        // back and outside taps do not close the dialog.
        isCancelable = false
    }

    private fun observeToken() {
        // Scoped to this fragment, and both observers use the fragment as lifecycle owner, so they
        // stop when it is destroyed.
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        val networkManager = NetworkManager(requireActivity())
        val settingsModel = sessionManager.getSettingsModel()
        tokenViewModel.getToken(networkManager, settingsModel)
        tokenViewModel.mutableLiveDataRes.observe(
            this
        ) { token: JwtToken -> setCookies(token.token) }
        tokenViewModel.mutableLiveDataError.observe(
            this
        ) { error: Throwable -> NetworkHelper.handleError(NetworkHelper.getErrorModel(error, requireContext()), requireContext(), requireActivity()) }
        customAnalyticsHelper.sendScreenNameEvent(InAppPopUpDialogFragment::class.java.simpleName)
    }

    /**
     * Builds name=value cookie strings; a null token or profile still yields entries such as
     * "x-wis-token=null" or "empGuid=null" through string templates.
     */
    private fun setCookies(token: String?) {
        val defaultLanguageCode = sessionManager.getLocale()
        val cookies = java.util.ArrayList<String>()
        val officeTimeZone = sessionManager.getProfileModel()?.officeTimeZoneId
        cookies.add("x-wis-token=$token")
        cookies.add("language_codee=$defaultLanguageCode")
        cookies.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
        // Only the consent form gets the app version cookie.
        if (webViewType == WebViewHelper.ConsentForm) cookies.add(
            "misAppVersion=" + Utility.getAppVersionName(requireContext())
        )
        // The cookies are applied for the dialog's URL and WebView; a null URL means none are set.
        url?.let { CookiesHelper().setCommonCookies(sessionManager, requireContext(), cookies, it, binding?.inAppPopWebView,officeTimeZone) }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called before the content is inflated, because a window feature must be requested before
        // content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE) // to remove the default title from the dialog box
        dialog?.window?.setBackgroundDrawableResource(R.drawable.in_app_pop_up) // Set the background style here
        dialog?.setCancelable(false)
        binding = FragmentInAppDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWebViewDialogSize()
        initWebViewSettings()
        loadWebPage()
    }

    /**
     * For a 1000x2000 display, MEDIUM gives 850x1700, SMALL gives 850x500, and LARGE or any other
     * size fills the parent; the consent form always uses 85% of both sides.
     */
    private fun setWebViewDialogSize() {
            var width: Int
            var height: Int
        if (webViewType == WebViewHelper.InAppPopUp) {
            when {
                DialogSize.MEDIUM.name.equals(communicationModel!!.popupSize, ignoreCase = true) -> {
                    height = (Utility.getDisplayHeight(requireActivity()) * 0.85).toInt()
                    width = (Utility.getDisplayWidth(requireActivity()) * 0.85).toInt()
                }

                DialogSize.SMALL.name.equals(communicationModel!!.popupSize, ignoreCase = true) -> {
                    height = (Utility.getDisplayHeight(requireActivity()) * 0.25).toInt()
                    width = (Utility.getDisplayWidth(requireActivity()) * 0.85).toInt()
                }

                else -> {
                    height = RelativeLayout.LayoutParams.MATCH_PARENT
                    width = RelativeLayout.LayoutParams.MATCH_PARENT
                }
            }
            // Centred in the parent RelativeLayout, so the smaller sizes leave equal margins.
            val params = RelativeLayout.LayoutParams(width, height)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            binding?.webViewLayout?.layoutParams = params
        }else {
            height = (Utility.getDisplayHeight(requireActivity()) * 0.85).toInt()
            width = (Utility.getDisplayWidth(requireActivity()) * 0.85).toInt()
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        binding?.webViewLayout?.layoutParams = params
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        val webSettings: WebSettings? = binding?.inAppPopWebView?.settings
        // JavaScript must be on for the "Android" bridge to be callable from the page.
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        // LOAD_NO_CACHE makes each load come from the network, not from cache.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        // The page reaches this object as window.Android; only the @JavascriptInterface methods
        // below are callable.
        binding?.inAppPopWebView?.addJavascriptInterface(WebAppInterface(), "Android")
        binding?.inAppPopWebView?.webViewClient = MyWebViewClient(requireActivity(), binding?.inAppPopupProgressBar)
    }

    /**
     * The token request starts first, but its result arrives later through LiveData, so the
     * cookies may be set after loadUrl has already started.
     */
    private fun loadWebPage() {
        observeToken()
        url?.let {
            binding?.inAppPopWebView?.loadUrl(it)
        }
    }

    /**
     * Always returns false, whatever value the isCancelable setter is given.
     */
    override fun isCancelable(): Boolean {
        return false // Prevent the dialog from being dismissed
    }

    /**
     * Bridge methods run on a WebView thread, not the main thread, so each one posts its work to
     * the main looper before touching the fragment or listener.
     */
    private inner class WebAppInterface {

        @JavascriptInterface
        fun refreshBookings() {
            // The dialog is dismissed before the host is told, and state loss is allowed so this
            // works even after onSaveInstanceState.
            Handler(Looper.getMainLooper()).post { dismissAllowingStateLoss()
                mListener?.nonEligibileTappedCallback() }
        }
        @JavascriptInterface
        fun closeWindow() {
            Handler(Looper.getMainLooper()).post {
                // The popup passes its communicationId to the host, which may be null; the consent
                // form instead stores the current time, taken in the office time zone, as its last
                // fill-up time.
                if (webViewType == WebViewHelper.InAppPopUp) mListener?.onCloseInAppPopupWindowTapped(communicationModel?.communicationId) else {
                    val dateUtils = DateUtils(
                        sessionManager.getProfileModel()?.officeTimeZoneId
                    )
                    sessionManager.setConsentFromLastFillUpTimeStamp(dateUtils.currentMilliSeconds()) }
                // Runs after both branches, so closeWindow always dismisses.
                dismissAllowingStateLoss() }
        }

        @JavascriptInterface
        fun captureWillingnessFalse() {
            Handler(Looper.getMainLooper()).post {
                mListener?.nonWillingnessTappedCallback()
            }
        }
    }
}
