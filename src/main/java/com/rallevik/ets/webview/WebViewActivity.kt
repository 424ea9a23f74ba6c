/*
 * Hosts a WebView that shows one of several in-app web pages, picked by a string intent extra, and
 * handles the callbacks those pages make back into the app. onCreate injects dependencies, reads
 * the extras into webviewType and url, and configures the WebView. It then fetches a token, stores
 * it and other profile values as cookies, and loads url. Preference pages first load weekly offs
 * and allowed days if none are stored. Registration pages first pass a location settings and
 * permission check before loading. SSO pages skip the token, load the login page directly, and
 * finish in handleSsoCallback, which validates the returned code and moves to site selection.
 */
package com.rallevik.ets.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.rallevik.ets.R
import com.rallevik.ets.activity.SiteSelectionActivity
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.employeevaccination.VaccinationViewModel
import com.rallevik.ets.extension.showLongToast
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.OauthDataModel
import com.rallevik.ets.models.SSODetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.twofactorauth.ValidateSSOTokenReq
import com.rallevik.ets.utils.CookiesHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.util.EmployeeSearchUtil
import com.rallevik.ets.webview.util.MeetingRoomUtils
import com.rallevik.ets.webview.util.TeamCalendarUtils
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import javax.inject.Inject

class WebViewActivity : BaseActivity(), WebViewCallback {

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Built on first use from the profile timezone, so the profile must already be in the session
     * when getWeeklyOff first reads it.
     */
    val dateUtils: DateUtils by lazy { DateUtils(sessionManager.getProfileModel().timezone) }

    /**
     * Inflated in onCreate and reached through safe calls everywhere except loadUrl, which asserts
     * it is non-null.
     */
    private var binding: FragmentWebLoadingBinding? = null
    /**
     * Set only by readIntents; it has to run before initWebViewSettings, observeToken or
     * setCookies read this field.
     */
    private lateinit var webviewType: WebViewHelper

    /**
     * The page to load. For WomenSafety it is replaced by a viewer URL that wraps the extra's
     * value.
     */
    lateinit var url: String

    /**
     * Last check-in result from the screen that returns request code 78, passed on to the page as
     * a boolean.
     */
    private var checkedInResponse: Boolean = false

    /**
     * Set only for MeetingRoom pages and left null otherwise; only the MeetingRoom cookie branch
     * reads these two fields.
     */
    private var date: Long? = null
    private var showRoomCalendar: Boolean? = null

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    /**
     * Shared by the weekly-off fetch, SSO token validation and the booking helpers; created in
     * onCreate after injection.
     */
    lateinit var viewmodel: VaccinationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All @Inject fields are read straight after this call, so injection must stay ahead of
        // the analytics call and the view model factory.
        val component = (application as RalleVikApplication).daggerComponent
        component?.inject(this@WebViewActivity)
        binding = FragmentWebLoadingBinding.inflate(layoutInflater)

        val className = WebViewActivity::class.java.simpleName
        customAnalyticsHelper.sendScreenNameEvent(className)

        // The custom factory passes the injected networkManager into VaccinationViewModel, which
        // the default provider could not supply.
        viewmodel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return VaccinationViewModel(networkManager) as T
            }

        }).get(VaccinationViewModel::class.java)

        setContentView(binding?.root)
        hideToolbar()

        // Clears the WebView cache before any page loads, so no earlier cached copy is served.
        binding?.webViewMainForUrlLoading?.clearCache(true)

        setStatusBarColour(R.color.alice_blue)
        // Order matters: the type and url must be read before the settings are chosen and before
        // any token or cookie work uses them.
        readIntents()
        initWebViewSettings()

        // Only Preference pages need weekly offs before loading, because their cookies carry a
        // weekOffDays list.
        if (webviewType == WebViewHelper.Preference) {
            getWeeklyOff()
        } else {
            observeToken()
        }
        // Routes the system back gesture through handleBackNavigation so web history is walked
        // before the screen closes.
        backPressed()
    }

    /**
     * Fetches weekly offs only when none are stored; either way the flow ends in observeToken.
     */
    private fun getWeeklyOff() {

        if (sessionManager.getWeeklyOff() != null) {
            observeToken()
        } else {
            // Days become milliseconds, for example "7" gives 7*24*60*60*1000L = 604,800,000. The
            // final Long factor makes the last step Long arithmetic. A non-numeric setting makes
            // parseInt throw.
            val milliSeconds = Integer.parseInt(sessionManager.getSettingsModel().bulkScheduleAllowedDays) * 24 * 60 * 60 * 1000L
            val todaysMilliSeconds = dateUtils.currentMilliSeconds()
            val lastDateMilliSeconds = todaysMilliSeconds + milliSeconds
            // Both dates are wrapped in literal double quotes before they are passed to the view
            // model request.
            val startDate = "\"" + dateUtils.stringFromLong(dateUtils.currentMilliSeconds(), "dd/MM/yyyy") + "\""
            val endDate = "\"" + dateUtils.stringFromLong(lastDateMilliSeconds, "dd/MM/yyyy") + "\""

            // The request asks for booking days when booking is enabled in settings, otherwise for
            // schedule days.
            val selectionType = if (sessionManager.getSettingsModel().isBookingEnable) {
                "booking"

            } else {
                "schedule"
            }

            observeWeeklyOffAllowedDaysResponse(startDate, endDate, selectionType)
        }

    }

    private fun observeWeeklyOffAllowedDaysResponse(
        startDate: String,
        endDate: String,
        selectionType: String
    ) {
        val getWeeklyOffHolidaysLiveDataMachine = viewmodel.getWeeklyOffAllowedDays( startDate, endDate, selectionType)
        // Each emission stores whatever data arrived, or shows a toast and logs on error or empty
        // data. It then always calls observeToken, so the page still loads after a failed fetch.
        getWeeklyOffHolidaysLiveDataMachine.observe(this, { networkResponse ->
            if (networkResponse.error() != null) {
                showToast(getString(R.string.something_gone_wrong))
                CrashlyticsLogUtil.logException(networkResponse.error())
            } else if (networkResponse.data() != null) {
                if (networkResponse.data()?.allowedAndHolidayDayResponse != null) {
                    val allowedDates = networkResponse.data()?.allowedAndHolidayDayResponse!!.allowedDates
                    sessionManager.saveAllowedDaysList(HashSet(allowedDates))
                }
                if (networkResponse.data()?.weeklyOffList != null) {
                    // The weekly-off list is cast to a mutable list of Int before saving;
                    // setCookies later reads it back to build weekOffDays.
                    sessionManager.saveWeeklyOff(networkResponse.data()?.weeklyOffList as MutableList<Int>?)
                }
            } else {
                showToast(getString(R.string.something_gone_wrong))
                CrashlyticsLogUtil.log("WebView : Weekly Off/Allowed days null")
            }
            observeToken()
        })

    }

    /**
     * Pulls every extra this screen uses; the extras read after the type and url depend on the
     * type.
     */
    private fun readIntents() {
        webviewType = getWebViewType(intent.getStringExtra(WEB_VIEW_TYPE))
        // A missing extra becomes the text "null" through toString, not an empty string.
        url = intent.getStringExtra(URL_NAME).toString()

        // Wraps the raw URL, encoded with Uri.encode, inside an embedded document viewer address
        // so the document renders in the WebView.
        if (webviewType == WebViewHelper.WomenSafety) {
            url = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(
                intent.getStringExtra(
                    URL_NAME
                ).toString()
            )
        }

        if (webviewType == WebViewHelper.MeetingRoom) {
            // With no date extra, the meeting date defaults to now in the office timezone, not the
            // profile timezone that dateUtils uses.
            date = intent.getLongExtra(MEETING_DATE, (DateUtils(sessionManager.getProfileModel()?.officeTimeZoneId).currentMilliSeconds()))
            showRoomCalendar = intent.getBooleanExtra(SHOW_ROOM_CALENDAR, false)
        }

        if (webviewType == WebViewHelper.SSO) {
            ssoEmail = intent.getStringExtra(SSO_EMAIL_PROPERTY).orEmpty()
            ssoName = intent.getStringExtra(SSO_NAME_PROPERTY).orEmpty()
            ssoTenantId = intent.getStringExtra(SSO_TENANT_ID).orEmpty()
            // On API 33 and later the typed getParcelableExtra overload is used; earlier versions
            // fetch a Parcelable and cast it safely, which gives null on a mismatch.
            ssoResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(SSO_RESPONSE_DATA, SSODetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(SSO_RESPONSE_DATA) as? SSODetails
            }
        }
    }

    /**
     * Maps the extra's string to a page type. Null or unknown strings fall back to EmployeeSearch.
     */
    private fun getWebViewType(web: String?): WebViewHelper {
        return when (web) {
            "TeamCalendar" -> {
                WebViewHelper.TeamCalendar
            }
            "Preference" -> {
                WebViewHelper.Preference
            }
            "EmployeeSearch" -> {
                WebViewHelper.EmployeeSearch
            }
            "MeetingRoom" -> {
                WebViewHelper.MeetingRoom
            }
            "CovidHotspot" -> {
                WebViewHelper.CovidHotspot
            }
            "TeamManager" -> {
                WebViewHelper.TeamManager
            }
            "ReportAndAnalytics" -> {
                WebViewHelper.REPORTANDANALYTICS
            }
            "Registration" -> {
                WebViewHelper.Registration
            }
            "AppFAQ" -> {
                WebViewHelper.AppFAQ
            }

            "SSO" -> {
                WebViewHelper.SSO
            }
            "WomenSafety" -> {
                WebViewHelper.WomenSafety
            }

            "BookingApproval" -> {
                WebViewHelper.BookingApproval
            }
            else -> WebViewHelper.EmployeeSearch
        }
    }

    private fun initWebViewSettings() {
        // The three types listed get cache mode -1; every other type loads with LOAD_NO_CACHE.
        binding?.webViewMainForUrlLoading?.settings?.cacheMode =
                when (webviewType) {
                    WebViewHelper.EmployeeSearch,
                    WebViewHelper.MeetingRoom,
                    WebViewHelper.WomenSafety -> -1
                    else -> {
                        WebSettings.LOAD_NO_CACHE
                    }
                }

        binding?.webViewMainForUrlLoading?.settings?.apply {
            javaScriptEnabled = true
            // SSO pages skip the pop-up and DOM storage flags set here and instead get a fixed
            // user agent string.
            if (webviewType != WebViewHelper.SSO) {
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                setSupportMultipleWindows(true)
            } else {
                userAgentString = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36"
            }
            setSupportZoom(true)
            minimumFontSize = 2
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportMultipleWindows(true)
            safeBrowsingEnabled = true

        }
        binding?.webViewMainForUrlLoading?.apply {
            // SSO pages get a client that is given this activity as the callback target as well as
            // the context, so a redirect can reach handleSsoCallback.
            webViewClient = if (webviewType == WebViewHelper.SSO) {
                SsoWebViewClient(
                    this@WebViewActivity,
                    binding?.progressBarWebLoading,
                    this@WebViewActivity,
                    customAnalyticsHelper
                )
            } else {
                MyWebViewClient(this@WebViewActivity, binding?.progressBarWebLoading)
            }

            // Registration, MeetingRoom and SSO get custom chrome clients; all other types use the
            // plain WebChromeClient.
            webChromeClient = when (webviewType) {
                WebViewHelper.Registration -> RegistrationWebChromeClient()
                WebViewHelper.MeetingRoom -> WebViewChromeClient(context = this@WebViewActivity)
                WebViewHelper.SSO -> WebViewChromeClient(context = this@WebViewActivity)
                else -> WebChromeClient()
            }
            // Every page type gets this activity as a JavaScript bridge, under the name held in
            // ANDROID, which is how bookNow, createBooking and the other callbacks are reached.
            addJavascriptInterface(JavascriptInterface(listener = this@WebViewActivity), ANDROID)

        }
    }

    /**
     * Sets up authentication for the page, then loads it.
     */
    private fun observeToken() {
        if(webviewType == WebViewHelper.SSO){
            // SSO loads the login page with every cookie removed first, so values set by earlier
            // pages are not sent with it.
            CookieManager.getInstance().removeAllCookies(null)
            binding?.webViewMainForUrlLoading?.loadUrl(url)
        } else{
            val tokenViewModel = ViewModelProvider(this@WebViewActivity)
                .get(TokenViewModel::class.java)
            showProgressDialog()

            val settingsModel = sessionManager.getSettingsModel()
            tokenViewModel.getToken(networkManager, settingsModel)

            val mutableLiveDataRes = tokenViewModel.mutableLiveDataRes
            // Cookies are set before loadUrl so the first page request already carries the token.
            // Registration defers loading until the location checks finish.
            mutableLiveDataRes.observe(this){jwtToken ->
                dismissProgressDialog()
                setCookies(jwtToken.token)
                if (webviewType != WebViewHelper.Registration) {
                    binding?.webViewMainForUrlLoading?.loadUrl(url)
                } else {
                    checkLocationSettings()
                }
            }

            val mutableLiveDataError = tokenViewModel.mutableLiveDataError
            // A token failure shows the error handler's message and leaves the page unloaded.
            mutableLiveDataError.observe(this){ errorThrowable ->
                handleError(getErrorModel(errorThrowable))
                dismissProgressDialog()
            }
        }
    }

    /**
     * Builds name=value cookie strings, always the token and language plus per-type extras, and
     * hands them to CookiesHelper with the url and office timezone. A null profile or guid is
     * written into the cookie as the text "null".
     */
    private fun setCookies(token: String) {
        val profileModel = sessionManager.getProfileModel()

        val profileTimezoneKey: String? = profileModel?.officeTimeZoneId

        val list = ArrayList<String>()
        list.add("x-wis-token=${token}" )
        list.add("language_code="+sessionManager.getLocale())

        if(webviewType == WebViewHelper.EmployeeSearch) {
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
            list.add("officeGuid=${sessionManager.getProfileModel()?.profileOffice?.guid}")
            list.add("OSVersion=${Build.VERSION.SDK_INT}")
            list.add("user-agent=${Utility.getUserAgent(applicationContext)}")
        } else if(webviewType == WebViewHelper.AppFAQ) {
            list.add("misAppVersion=" + Utility.getAppVersionName(this))
        } else if(webviewType == WebViewHelper.TeamManager) {
            list.add("misAppVersion=" + Utility.getAppVersionName(this))
        } else if(webviewType == WebViewHelper.BookingApproval) {
            list.add("misAppVersion=" + Utility.getAppVersionName(this))
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
        } else if(webviewType == WebViewHelper.MeetingRoom) {
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
            list.add("officeGuid=${sessionManager.getProfileModel()?.profileOffice?.guid}")
            list.add("OSVersion=${Build.VERSION.SDK_INT}")
            list.add("user-agent=${Utility.getUserAgent(applicationContext)}")
            list.add("meetings-calendar-date="+date)
            list.add("show-room-calendar="+showRoomCalendar)
        } else if (webviewType == WebViewHelper.TeamCalendar) {
            list.add("misAppVersion=" +
                Utility.getAppVersionName(
                    applicationContext
                )
            )
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
        } else if (webviewType == WebViewHelper.BookingAppointment) {
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
            list.add("officeGuid=${sessionManager.getProfileModel()?.profileOffice?.guid!!}")
        } else if (webviewType == WebViewHelper.Preference) {
            // Joins stored weekly offs with commas, with no comma after the item equal to the last
            // one, for example [6, 7] gives "6,7". Nothing stored gives an empty value.
            var weekOffDays = ""
            if (sessionManager.getWeeklyOff() != null) {
                for (i in sessionManager.getWeeklyOff()) {
                    weekOffDays += if (i == sessionManager.getWeeklyOff().last()) "$i" else "$i,"
                }
            }
            list.add("weekOffDays=$weekOffDays")
            list.add("misAppVersion=" +
                Utility.getAppVersionName(
                    applicationContext
                )
            )
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
        }
        else {
            list.add("empGuid=${sessionManager.getProfileModel()?.empGuid}")
            list.add("officeGuid=${sessionManager.getProfileModel()?.profileOffice?.guid}")
            list.add("OSVersion=${Build.VERSION.SDK_INT}")
            list.add("user-agent=${Utility.getUserAgent(applicationContext)}")
        }
        // The url is passed so the cookies can be set for the page that is about to load.
        CookiesHelper().setCommonCookies(this.sessionManager, this, list, url, binding?.webViewMainForUrlLoading, profileTimezoneKey)

    }

    /**
     * Called from the location flow on every outcome, including failures and denials, so a
     * Registration page always loads in the end.
     */
    fun loadUrl() {
        binding!!.webViewMainForUrlLoading.loadUrl(url)
    }

    override fun showNetworkLoader() {
        showNetworkLoader(
            R.mipmap.ic_launcher,
            getString(R.string.please_wait_message)
        )
    }

    override fun hideNetworkLoader() {
        super.hideNetworkLoader()
    }

    /**
     * Goes back in web history first. Only when there is none does it pick an exit by type: SSO
     * closes, Registration logs out, and the other types return to the home screen.
     */
    override fun handleBackNavigation() {
        val canGoBack = binding?.webViewMainForUrlLoading?.canGoBack() == true
        if (canGoBack) {
            binding?.webViewMainForUrlLoading?.goBack()
        } else {
            if(webviewType == WebViewHelper.SSO){
                finish()
            } else if (webviewType == WebViewHelper.BookingAppointment) {
                goToHomeScreen(true)
            } else if (webviewType == WebViewHelper.Registration) {
                logout()
            } else {
                goToHomeScreen(false)
            }
        }
    }

    /**
     * Page callback: hands the employee-search payload to a helper that checks vaccination status
     * before opening booking creation.
     */
    override fun bookNow(data: String) {
        EmployeeSearchUtil(this, sessionManager, viewmodel, this, officePrefetcher)
            .checkVaccinationStatusAndOpenCreateBooking(data)
    }

    /**
     * Page callback: the same vaccination check, for team-calendar payloads that may be null.
     */
    override fun createBooking(data: String?) {
        TeamCalendarUtils(this, sessionManager, viewmodel, this, officePrefetcher, this)
            .checkVaccinationStatusAndOpenCreateBookings(data)
    }

    override fun showQrScanner(bookingId: String) {
        val meetingRoomUtils = MeetingRoomUtils(this)
        meetingRoomUtils.navigateToScanQrCodeScreen(bookingId)
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Returns RESULT_OK so the screen that started registration can tell the window was closed
     * from the page.
     */
    override fun closeRegistartionWindow() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun logout() {
        Utility.logoutUser("", this)
    }

    /**
     * Clearing the stored registration URL marks registration as done.
     */
    override fun registrationSuccessful() {
        sessionManager.setRegistrationUrl("")
    }

    /**
     * Always asks the home screen to refresh bookings. When the flag is true it also passes false
     * for home-data refresh; otherwise that extra is left out.
     */
    private fun goToHomeScreen(boolean: Boolean) {
        val intent = Intent(this@WebViewActivity, MainActivity::class.java)
        intent.putExtra(REFRESH_BOOKINGS, true)
        if(boolean) {intent.putExtra(REFRESH_HOME_DATA, false) }
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only applies when both request and result codes are 78; the check-in boolean is passed
        // into the page's window.checkInResponse function.
        if (requestCode == 78 && resultCode == 78) {
            checkedInResponse = data?.getBooleanExtra(CHECK_IN_RESPONSE, false) ?: false
            binding?.webViewMainForUrlLoading?.evaluateJavascript("window.checkInResponse($checkedInResponse)", null)
        }

        // 113 is the code given to the settings resolution below. If the user enabled location,
        // permissions are checked next; any other result loads the page anyway.
        if (requestCode == 113 && resultCode == RESULT_OK) {
            checkForLocationPermission()
        } else if (requestCode == 113) {
            loadUrl()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {


        // 112 is the code used by the permission request. The page loads once any result arrives,
        // whether or not the permissions were granted.
        if (grantResults.isNotEmpty() && requestCode == 112) {
            loadUrl()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Asks location services whether high-accuracy location is enabled before the Registration
     * page loads.
     */
    private fun checkLocationSettings() {
        val locationRequest =  LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener(this) { checkForLocationPermission() }

        // A resolvable failure shows the system dialog, whose answer comes back in
        // onActivityResult with code 113. Other failures, or a dialog that cannot be launched,
        // load the page directly.
        task.addOnFailureListener(this) { exception ->
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(this@WebViewActivity, 113)
                } catch (sendEx: IntentSender.SendIntentException) {
                    CrashlyticsLogUtil.logException(sendEx)
                    loadUrl()
                }
            } else {
                loadUrl()
            }
        }
    }

    /**
     * When askForPermission returns true for both fine and coarse location, the page loads at
     * once. Otherwise both are requested together under code 112.
     */
    private fun checkForLocationPermission() {
        if ((askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.location_permission_message), 112) &&
                    askForPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getString(R.string.location_permission_message), 112))) {
            loadUrl()
        } else {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    112)
        }
    }

        /**
         * Registered with this activity as the lifecycle owner, so the callback is removed when
         * the activity is destroyed.
         */
        private fun backPressed() {
            onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            })
        }

    ///////////////////////  CODE FOR SSO ////////////////////
    private fun showErrorMessage(message: String) {
        // Shows the message and closes the screen, so every SSO failure path ends the login
        // attempt.
        showLongToast(this, message)
        finish()
    }

    /**
     * Filled only for SSO pages by readIntents; they stay empty or null for other types.
     */
    private var ssoEmail: String = ""
    private var ssoName: String = ""
    private var ssoTenantId: String = ""
    private var ssoResponse: SSODetails? = null


 /**
  * Entry point when the SSO page redirects back with an authorization result.
  */
 override fun handleSsoCallback(url: String) {
     sendEventToAnalytics("ssoCallbackReceived")
     binding?.apply {
         // Hides the web page and shows the success layout while the code is validated, so the
         // user cannot act on the login page in the meantime.
         webViewMainForUrlLoading.visibility = View.GONE
         ssoSuccessLayout.root.visibility = View.VISIBLE
     }

     val uri = Uri.parse(url)
     val code = uri.getQueryParameter("code")
     val state = uri.getQueryParameter("state")

     val bundle = Bundle()
     // Logs only whether code and state are present, never their values.
     bundle.putBoolean("hasCode", !code.isNullOrEmpty())
     bundle.putBoolean("hasState", !state.isNullOrEmpty())
     customAnalyticsHelper.sendEventToAnalytics("sso_web_events", bundle)

     // Both query parameters must be non-empty; if either is missing or empty, validation is
     // skipped and the error path runs.
     if (!code.isNullOrEmpty() && !state.isNullOrEmpty()) {
         val oauth = OauthDataModel(
             code = code,
             state = state,
             ssoName = ssoResponse?.ssoName,
             tenantId = ssoResponse?.tenantId
         )
         // The request sends an empty token list and uses the SSO email as phoneOrEmail; name and
         // tenant come from the SSODetails extra and are null if it was absent.
         val validateSSOTokenReq = ValidateSSOTokenReq(tokens = ArrayList(), phoneOrEmail = ssoEmail, oauthData = oauth)
         viewmodel.validateToken(
             validateSSOTokenReq,
             onNext = { response ->
                 val uuid = response.authorisation_token
                 if (uuid != null) {
                     // A non-null authorisation token is the only route to site selection.
                     sendEventToAnalytics("auth_token_success")
                     goToSiteSelection(uuid)
                 } else {
                     // This call passes an empty string, so an empty authToken entry is added to
                     // the event.
                     sendEventToAnalytics("auth_token_empty", "")
                     val errorMsg = getString(R.string.authorization_error)
                     showErrorMessage(errorMsg)
                 }
             },
             onError = { _ ->
                 sendEventToAnalytics("auth_token_api_error")
                 val errorMsg = getString(R.string.authorization_error)
                 showErrorMessage(errorMsg)
             }
         )
     } else {
         sendEventToAnalytics("codeORstateEmpty")
         val errorMsg = getString(R.string.third_party_authorization_error)
         showErrorMessage(errorMsg)
     }
 }

    /**
     * Every SSO event goes under one event name, with the step named in "state"; authToken is
     * added only when uuid is non-null.
     */
    fun sendEventToAnalytics(state: String, uuid: String? = null) {
        val bundle = Bundle()
        bundle.putString("state", state)
        uuid?.let {
            bundle.putString("authToken", uuid)
        }
        customAnalyticsHelper.sendEventToAnalytics("sso_web_events", bundle)
    }

 /**
  * Saves the new session state, then opens site selection as the only activity in a new task.
  */
 private fun goToSiteSelection(uuid: String) {
     // A new SessionManager instance is created here and hides the injected field inside this
     // method.
     val sessionManager = SessionManager(this)
     sessionManager.setUUID(uuid)
     sessionManager.setTermsAndConditionsAccepted()
     sessionManager.setOTPFILLED("true")
     sessionManager.setEnteredPhoneNumber("")
     sessionManager.setEnteredEmail(ssoEmail)

     val intent = Intent(this, SiteSelectionActivity::class.java)
     intent.putExtra("phone_number", ssoEmail)
     intent.putExtra("email", ssoEmail)
     intent.putExtra("sso_name", ssoName)
     intent.putExtra("sso_name", ssoName)
     intent.putExtra(SSO_TENANT_ID, ssoTenantId)
     // NEW_TASK together with CLEAR_TASK removes the existing back stack, so back from site
     // selection cannot return to the login page.
     intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
     startActivity(intent)
     finish()
 }


    /**
     * Intent extra keys and result keys shared with the screens that start or receive this
     * activity.
     */
    companion object {
        const val URL_NAME = "url"
        const val WEB_VIEW_TYPE = "webViewType"
        const val CHECK_IN_RESPONSE = "check_in_response"
        const val REFRESH_BOOKINGS = "refresh_bookings"
        const val REFRESH_HOME_DATA = "home_screen_data"

        private const val SSO_RESPONSE_DATA = "sso_response"
        private const val SSO_EMAIL_PROPERTY = "ssoEmail"
        private const val SSO_NAME_PROPERTY = "sso_name"
        private const val SSO_TENANT_ID = "ssoTenantId"
        const val MEETING_DATE = "date"
        const val SHOW_ROOM_CALENDAR = "show_room_calendar"
    }

    /**
     * Assigned when the object is constructed, so it is already set when initWebViewSettings
     * registers the JavaScript interface under this name.
     */
    private var ANDROID = "Android"
}
