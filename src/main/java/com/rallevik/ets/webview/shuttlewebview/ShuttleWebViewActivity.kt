/*
 * Hosts a WebView for a shuttle page whose address comes from the session settings, with the
 * employee's profile and session values added as query parameters. onCreate checks connectivity,
 * builds the URL into mPrimaryUrl, sets up the WebView, then asks Play services whether
 * high-accuracy location settings are met. Success, an unresolvable failure and the settings
 * dialog's result all lead to askForLocationPermission. Once a location permission is held, that
 * method fetches a token, sets cookies for the URL and loads it. Request codes 113 and 112 tie the
 * settings dialog and the permission prompt to their result callbacks, and mBaseUrl is the origin
 * that links reported by the web client are compared against.
 */
package com.rallevik.ets.webview.shuttlewebview

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.LogUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import java.net.URLEncoder

class ShuttleWebViewActivity : BaseActivity(), ShuttleWebViewClientCallback {

    companion object {}

    /**
     * Stays empty when the profile is missing, because createBaseUrl is then skipped, but the
     * later permission paths still load whatever it holds.
     */
    private var mPrimaryUrl = ""
    private lateinit var binding: FragmentWebLoadingBinding
    /**
     * Read from settings once in onCreate; isShuttleOrigin also uses it as the reference scheme,
     * host and port.
     */
    private var mBaseUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).getDaggerComponent().inject(this)
        super.onCreate(savedInstanceState)
        binding = FragmentWebLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)
        hideToolbar()

        try {
            mBaseUrl = sessionManager.settingsModel.shuttleUrl
            // An empty shuttle URL ends the flow here: a popup is shown and no WebView setup or
            // loading happens.
            if (TextUtils.isEmpty(mBaseUrl)) {
                AlertDialogHelper.showPopUpWithFinishActivity(
                    this,
                    "",
                    getString(R.string.no_shuttle_link_available),
                    getString(R.string.ok)
                )
            } else {
                // The connectivity result arrives through the listener, and all further setup
                // depends on it being true.
                NetworkStateManager.isInternetAvailable(this,
                    object : NetworkStateManager.InternetListener {
                        override fun isInternetAvailable(isInternet: Boolean) {
                            if (isInternet) {
                                // A missing profile is only logged; the WebView and location steps
                                // below still run with an empty mPrimaryUrl.
                                if (sessionManager.profileModel != null) {
                                    mPrimaryUrl = createBaseUrl(mBaseUrl)
                                } else {
                                    CrashlyticsLogUtil.log("profile model is null")
                                }
                                // The WebView is configured before the location check, because
                                // that check's callbacks are what finally load the page.
                                initWebView()
                                checkLocationSettings()
                            } else {
                                AlertDialogHelper.showPopUpWithFinishActivity(
                                    this@ShuttleWebViewActivity,
                                    "",
                                    getString(R.string.no_internet_connection),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    })
            }
            // The screen event is sent whether or not the shuttle URL was empty.
            customAnalyticsHelper.sendScreenNameEvent(ShuttleWebViewActivity::class.java.simpleName)
        } catch (e: Exception) {
            // Any exception is only logged, and the activity stays open in whatever state it
            // reached.
            CrashlyticsLogUtil.log(e.message.toString())
        }
    }

    /**
     * Returns baseUrl, then '?', then the query below. Only the two address values are
     * URL-encoded; every other value is inserted as is, and a null one becomes the text "null"
     * through the string template.
     */
    private fun createBaseUrl(baseUrl: String): String {
        val home = sessionManager.profileModel.primaryAddressSet?.home
        // Holds the secondary set's home entry, which feeds the secondary* parameters.
        val office = sessionManager.profileModel.secondaryAddressSet?.home
        val officeGeoCode = sessionManager.profileModel.profileOffice?.geoCord
        val address = URLEncoder.encode(sessionManager.profileModel.address, "UTF-8")
        // A missing secondary address gives an empty secondaryAddress value rather than "null".
        val secondaryAddress = URLEncoder.encode(office?.address ?: "", "UTF-8")

        var isNotification = false
        var isNeedToShowTicketPopup = false
        // Absent extras leave both flags false.
        if (intent.hasExtra("is_notification")) {
            isNotification = intent.getBooleanExtra("is_notification", false)
        }
        if (intent.hasExtra("redirect")) {
            isNeedToShowTicketPopup = intent.getBooleanExtra("redirect", false)
        }

        val dynamicUrl = StringBuilder()
        dynamicUrl.append("empId=" + sessionManager.profileModel.employeeId)
        dynamicUrl.append("&buid=" + sessionManager.buid)
        dynamicUrl.append("&authToken=" + sessionManager.uuid)
        dynamicUrl.append("&homeAddress=$address")
        dynamicUrl.append("&homeGeocode=${home?.geoCord}")
        dynamicUrl.append("&homeGuid=${home?.guid}")
        dynamicUrl.append("&empGuid=${sessionManager.profileModel.empGuid}")
        dynamicUrl.append("&secondaryAddress=$secondaryAddress")
        dynamicUrl.append("&secondaryGeocode=${office?.geoCord}")
        dynamicUrl.append("&secondaryGuid=${office?.guid}")
        dynamicUrl.append("&home=${home?.geoCord}")
        dynamicUrl.append("&office=$officeGeoCode")
        dynamicUrl.append("&deviceType=Android")

        // Example: is_notification true and bookingId "B1" append
        // "&bookingId=B1&ticketViewPopup=true&isNotification=true". redirect true alone adds only
        // the ticketViewPopup part.
        if (isNeedToShowTicketPopup || isNotification) {
            if (intent.hasExtra("bookingId")) {
                dynamicUrl.append("&bookingId=${intent.getStringExtra("bookingId")}")
            }
            dynamicUrl.append("&ticketViewPopup=true")
        }

        if (isNotification) {
            dynamicUrl.append("&isNotification=true")
        }

        return "$baseUrl?$dynamicUrl"
    }

    private fun checkLocationSettings() {
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        // Settings already satisfied go straight to the permission check.
        task.addOnSuccessListener(this) { askForLocationPermission() }

        // A resolvable failure shows the system dialog, whose outcome returns through
        // onActivityResult with code 113. Any other failure skips it, so the page can still load.
        task.addOnFailureListener(this) { e ->
            if (e is ResolvableApiException) {
                try {
                    // 113: request code for turning on GPS
                    e.startResolutionForResult(
                        this,
                        113
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // If the dialog cannot be launched, the flow falls back to the permission
                    // check.
                    CrashlyticsLogUtil.logException(sendEx)
                    askForLocationPermission()
                }
            } else {
                askForLocationPermission()
            }
        }
    }

    private fun initWebView() {
        binding.webViewMainForUrlLoading.let {
            // JavaScript, script-opened windows, multiple windows and geolocation are enabled for
            // the shuttle page.
            with(it.settings) {
                //noinspection SetJavaScriptEnabled
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                setGeolocationEnabled(true)
                setSupportMultipleWindows(true)
                // Pages are fetched from the network rather than the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // The activity is passed as the callback, so links the client reports come back to
            // handleCallbackFromShuttleWebViewUrl.
            it.webViewClient = ShuttleWebViewClient(this, this)
            it.webChromeClient = ShuttleWebChromeClient(binding.progressBarWebLoading)
            // Page scripts reach ShuttleWebAppInterface under the name "Android".
            it.addJavascriptInterface(ShuttleWebAppInterface(this), "Android")
        }
    }

    private fun askForLocationPermission() {
        // The prompt appears only when neither fine nor coarse location is granted; holding either
        // one is enough to load.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 112: request code for the location permission
            Utility.checkForUserPermission(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 112, getString(
                    R.string.location_permission_message
                )
            )
        } else {
            // Only the part before '?' is logged, so the query values are not written out.
            LogUtils.debugLog("WebViewUrl", mPrimaryUrl.substringBefore("?"))
            // Starts the token request and registers observers before loading. Cookies are set
            // only when the token result is delivered.
            observeToken(mPrimaryUrl)
            binding.webViewMainForUrlLoading.loadUrl(mPrimaryUrl)
        }
    }

    override fun getPresenter(): BasePresenterImpl? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through WebView history first; only with no history left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webViewMainForUrlLoading.canGoBack()) {
            binding.webViewMainForUrlLoading.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for 113, including a declined dialog, continues to the permission check.
        if (requestCode == 113) {
            askForLocationPermission()
        }
    }

    private fun observeToken(url: String) {
        val viewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        showProgressDialog()
        viewModel.getToken(networkManager, SessionManager(this).settingsModel)
        // The destructuring takes the first component of the result as the token.
        viewModel.mutableLiveDataRes.observe(this) { (token) ->
            dismissProgressDialog()
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            val lang = sessionManager.locale
            val cookieString = "x-wis-token=$token"
            // Third-party cookies are turned off for this WebView only.
            cookieManager.setAcceptThirdPartyCookies(binding.webViewMainForUrlLoading, false)

            val cookies = "Authorization=" + sessionManager.uuid + ";" +
                    "misAppVersion=" + Utility.getAppVersionName(this) + ";" +
                    "buid=" + sessionManager.buid + ";" +
                    "language_code=" + lang
            // Splitting on ';' yields four name=value cookies. Example: uuid "u1", version "2.0",
            // buid "7", locale "en" give "Authorization=u1", "misAppVersion=2.0", "buid=7" and
            // "language_code=en". No piece is empty, since the string has no trailing ';'.
            val cookie = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            cookie.forEach {
                cookieManager.setCookie(url, it)
            }
            // The token cookie is set last, after the four session cookies.
            cookieManager.setCookie(url, cookieString)
        }
        viewModel.mutableLiveDataError.observe(this) {
            handleError(getErrorModel(it))
            dismissProgressDialog()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the request was interrupted, so nothing is loaded.
        if (grantResults.isEmpty()) {
            return
        }
        // Checking the request code of our request
        if (requestCode == 112) {
            // If permission is granted
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                observeToken(mPrimaryUrl)
                binding.webViewMainForUrlLoading.loadUrl(mPrimaryUrl)
            }
        }
    }

    override fun handleCallbackFromShuttleWebViewUrl(url: String) {
        // A URL from another origin is loaded unchanged, without profile parameters or cookies.
        if (!isShuttleOrigin(url)) {
            binding.webViewMainForUrlLoading.loadUrl(url)
            return
        }
        val baseUrl = createBaseUrl(url)
        observeToken(baseUrl)
        binding.webViewMainForUrlLoading.loadUrl(baseUrl)
    }

    private fun isShuttleOrigin(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(mBaseUrl)
        return !target.host.isNullOrEmpty() &&
                target.scheme.equals(base.scheme, ignoreCase = true) &&
                target.host.equals(base.host, ignoreCase = true) &&
                target.port == base.port
    }
}
