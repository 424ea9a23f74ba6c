/*
 * Hosts the spot booking web page in a WebView and bridges it to native features. On creation it
 * builds the page URL from session values plus an optional action from the launching intent,
 * attaches clients and a JavaScript bridge, starts loading, and fetches a token whose arrival
 * writes session cookies. Page scripts call back through the bridge to dial the driver, share,
 * reload, toggle a loader or go back. Back presses walk the web history first, then fall back to
 * MainActivity.
 */
package com.rallevik.ets.spotbooking.network.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.MyWebViewClient
import javax.inject.Inject

class SpotWebPageActivity : BaseActivity() {
    lateinit var binding: FragmentWebLoadingBinding

    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. A grant opens the dialer, and a denial shows the call permission explanation.
     */
    private val mPermissionResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result == true) {
                openDialer()
            } else {
                PermissionHelper().showPermissionExplanationMessage(
                    this,
                    getString(R.string.call_permission_message)
                )
            }
        }

    @JvmField
    @Inject
    var customAnalyticsHelper: CustomAnalyticsHelper? = null
    /**
     * No presenter backs this screen, so the base class receives null.
     */
    override fun getPresenter(): Nothing? {
        return null
    }

    /**
     * Injection comes first because initWebView, reached later here, reads sessionManager. The
     * back callback routes every back press through handleNavigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = FragmentWebLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.progressBarWebLoading.visibility = View.GONE
        hideToolbar()
        setStatusBarColour(R.color.alice_blue)
        initWebView()
        customAnalyticsHelper?.sendScreenNameEvent(SpotWebPageActivity::class.java.simpleName)
        onBackPressedDispatcher.addCallback(this) {
            handleNavigation()
        }
    }

    /**
     * Shared by the system back callback and the page's SPOT_HISTORY_NAVIGATION call, so both act
     * alike.
     */
    private fun handleNavigation() {
        // Handle back navigation
        val webView = binding.webViewMainForUrlLoading
        if (webView.canGoBack()) {
            // If the WebView can go back, navigate back in the web history
            webView.goBack()
        } else {
            goToMainActivity()
        }
    }

    private fun goToMainActivity() {
        // Navigate to MainActivity
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen from the stack, so backing out of MainActivity does not land
        // on it again.
        finish()
    }

    /**
     * Settings, clients and the bridge are attached before loadUrl, so the first load already runs
     * with JavaScript, the geolocation filter and the Android object.
     */
    private fun initWebView() {
        val webView = binding.webViewMainForUrlLoading
        val settings = webView.settings
        configureWebSettings(settings)
        webView.webViewClient = MyWebViewClient(this, binding.progressBarWebLoading)
        webView.settings.setGeolocationEnabled(true);
        // Geolocation prompts are judged against the configured spot URL.
        webView.webChromeClient = GeoWebChromeClient(sessionManager.serverContext.spotWebUrl)

        // Add JavaScript interface
        webView.addJavascriptInterface(WebAppInterface(), "Android")

        // Build URL with parameters
        val url = buildUrlWithParameters()

        // Observe token and set the session cookies
        observeToken(url)

        // Load URL
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(settings: WebSettings) {
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setSupportMultipleWindows(true)
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
    }

    /**
     * With spotWebUrl U, empGuid G and buid B the result is
     * U?empGuid=G&empBuid=B&deviceType=ANDROID, followed by at most one action parameter.
     */
    private fun buildUrlWithParameters(): String {
        val buid = sessionManager.buid
        val empGuid = sessionManager.profileModel.empGuid
        val deviceType = "ANDROID"
        val urlBuilder = StringBuilder(sessionManager.serverContext.spotWebUrl)
        urlBuilder.append("?")
            .append("empGuid")
            .append("=")
            .append(empGuid)
            .append("&")
            .append("empBuid")
            .append("=")
            .append(buid).append("&").append("deviceType").append("=").append(deviceType)

        // Check if the intent contains any action
        when {
            // Only the first matching extra counts: an intent with both track_rentlz and
            // view_booking_rentlz gets just the tracking parameter. An intent with none of the
            // three adds nothing.
            intent.hasExtra("track_rentlz") -> {
                // Handle tracking action
                val bookingId = intent.getStringExtra("track_rentlz")
                urlBuilder.append("&")
                    .append("tracking")
                    .append("=")
                    .append(bookingId)
            }

            intent.hasExtra("view_booking_rentlz") -> {
                // Handle view booking action
                val bookingId = intent.getStringExtra("view_booking_rentlz")
                urlBuilder.append("&")
                    .append("booking")
                    .append("=")
                    .append(bookingId)
            }

            // Only the presence of this extra matters; its value is never read.
            intent.hasExtra("create_booking_rentlz") -> {
                // Handle create booking action
                urlBuilder.append("&")
                    .append("openFromApp")
                    .append("=")
                    .append("createBooking")
            }
        }
        return urlBuilder.toString()
    }


    /**
     * The progress dialog stays up until one of the two activity-bound observers fires. The
     * ViewModel is scoped to this activity.
     */
    private fun observeToken(url: String) {
        val locale = sessionManager.locale
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        showProgressDialog()
        tokenViewModel.getToken(
            networkManager,
            sessionManager.settingsModel
        )
        tokenViewModel.mutableLiveDataRes
            .observe(this) {
                // Destructuring takes the response's first component as the token.
                val (token) = it
                dismissProgressDialog()
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // The token cookie is keyed to the full built URL, while the cookies below use the
                // bare spotWebUrl.
                val tokenString = "x-wis-token=" + "$token"
                cookieManager.setCookie(
                    url,
                    tokenString
                )
                cookieManager.setAcceptThirdPartyCookies(binding.webViewMainForUrlLoading, false)

                val cookieStringWithLanguageCode =
                    ("Authorization" + "=" + sessionManager.uuid +
                            ";misAppVersion=" + Utility.getAppVersionName(this) +
                            ";buid=" + sessionManager.buid +
                            ";language_code=" + locale)
                // Splitting on ";" yields four name=value pairs (Authorization, misAppVersion,
                // buid, language_code), and dropLastWhile strips trailing empty pieces. Each pair
                // goes to setCookie separately, since one call stores one cookie.
                val cookieList =
                    cookieStringWithLanguageCode.split(";".toRegex())
                        .dropLastWhile { str -> str.isEmpty() }.toTypedArray()
                for (cookieString in cookieList) {
                    cookieManager.setCookie(sessionManager.serverContext.spotWebUrl, cookieString)
                }
            }
        // On failure the base error handler runs and no cookies are set.
        tokenViewModel.mutableLiveDataError.observe(this) { error ->
            handleError(getErrorModel(error))
            dismissProgressDialog()
        }
    }

    /**
     * Exposed to page scripts as window.Android. Bridge methods are called off the main thread, so
     * each hops to the UI thread before touching views or starting activities.
     */
    private inner class WebAppInterface {
        @JavascriptInterface
        fun nativeCall(functionName: String) {
            // Run the function on the UI thread
            this@SpotWebPageActivity.runOnUiThread {
                handleWebPageCalls(functionName)
            }
        }

        @JavascriptInterface
        fun showShareOptions(url: String) {
            runOnUiThread { handelShareUrl(url) }
        }
    }

    /**
     * Each prompt is answered without retaining the decision (third argument false), so every
     * request is checked again.
     */
    class GeoWebChromeClient(private val allowedUrl: String) : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            callback.invoke(
                origin,
                isAllowedOrigin(origin),
                false
            )
        }

        private fun isAllowedOrigin(origin: String): Boolean {
            val allowed = Uri.parse(allowedUrl)
            val requested = Uri.parse(origin)
            return allowed.host != null &&
                    allowed.scheme.equals(requested.scheme, ignoreCase = true) &&
                    allowed.host.equals(requested.host, ignoreCase = true) &&
                    allowed.port == requested.port
        }
    }

    /**
     * Unrecognised function names fall through and are ignored.
     */
    private fun handleWebPageCalls(functionName: String) {
        when (functionName) {
            "CLICK_TO_CALL_CAB_DRIVER" -> {
                handleCallToDriver()
            }

            "SPOT_HISTORY_NAVIGATION" -> {
                handleNavigation()
            }

            "SPOT_PAGE_RELOAD" -> {
                binding.webViewMainForUrlLoading.reload()
            }

            "HIDE_LOADER" -> {
                super.hideNetworkLoader()
            }

            "SHOW_LOADER" -> {
                showNetworkLoader(
                    R.drawable.ic_mis_logo,
                    getString(R.string.please_wait_message)
                )
            }
        }
    }

    /**
     * Sends the page-supplied URL as plain text through a system chooser.
     */
    private fun handelShareUrl(url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.share_button_title)
            )
        )
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing number shows a toast instead of
     * dialing.
     */
    private fun handleCallToDriver() {
        if (TextUtils.isEmpty(sessionManager.settingsModel.driverContactNumber)) {
            val message = getString(R.string.no_thd_number_message)
            Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show()
        } else {
            callDriver()
        }
    }

    /**
     * Without CALL_PHONE the request goes through mPermissionResult, whose callback resumes at
     * openDialer; otherwise the dialer opens at once.
     */
    private fun callDriver() {
        val permissionHelper = PermissionHelper()
        if (!permissionHelper.isPermissionAllowed(this, Manifest.permission.CALL_PHONE)) {
            permissionHelper.handlePermission(
                this,
                mPermissionResult,
                Manifest.permission.CALL_PHONE,
                getString(R.string.call_permission_message)
            )
        } else {
            openDialer()
        }
    }

    /**
     * ACTION_DIAL only pre-fills tel:<number>, and the user still places the call. With no
     * handling app, ActivityNotFoundException becomes a toast.
     */
    private fun openDialer() {
        try {
            startActivity(Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:" + sessionManager?.settingsModel?.driverContactNumber)
            })
        } catch (activityNotFoundException: ActivityNotFoundException) {
            showToast(getString(R.string.no_dialer))
        }
    }

    companion object
}
