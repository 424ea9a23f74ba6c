/*
 * Hosts a single sign-on page in a WebView after wiping cookies and web storage, then waits for
 * the page to pass tokens back through a JavaScript bridge registered as "Android". The bridge's
 * tokenValue takes one of two paths. When the stored settings enforce re-authentication, it
 * validates the tokens for two-factor authentication. Otherwise it sends them to the view model,
 * whose success LiveData stores the session and restarts the app at SiteSelectionActivity in a
 * cleared task. Failures on either path become toasts, navigation and page-load events go to
 * analytics under one event name, and the back button either exits the app or clears every
 * fragment.
 */
package com.rallevik.ets.twofactorauth.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.activity.SiteSelectionActivity
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.twofactorauth.AlarmUtility
import com.rallevik.ets.utils.CrashlyticsLogUtil

/**
 * Must be created through newInstance so that onCreate finds the four string arguments it copies
 * into the lateinit fields below.
 */
class SSOWebFragment : Fragment(){

    /**
     * Filled only in onCreate; each getString result passes through toString, so a missing key
     * becomes the text "null" rather than a null value.
     */
    private lateinit var ssoUrl: String
    private lateinit var ssoEmail: String
    private lateinit var ssoName: String
    private lateinit var ssoTenantId: String
    /**
     * Scoped to this fragment, so the same instance serves the LiveData observers in onCreateView
     * and the bridge calls in tokenValue.
     */
    private lateinit var viewModel: SSOWebViewModel
    private lateinit var binding: FragmentWebLoadingBinding
    /**
     * Assigned in initView and shared by MyWebClient and the JavaScript bridge.
     */
    private lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ssoUrl = it.getString(ARG_SSO_URL).toString()
            ssoEmail = it.getString(ARG_SSO_EMAIL).toString()
            ssoName = it.getString(ARG_SSO_NAME).toString()
            ssoTenantId = it.getString(ARG_SSO_TENANT_ID).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebLoadingBinding.inflate(inflater, container, false)

        val tv = TypedValue()
        // Falls back to 44 pixels when the theme has no actionBarSize; otherwise the attribute is
        // converted to pixels for this display, e.g. 56dp at density 3 gives 168.
        var actionBarHeight = 44
        if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)

        val layoutParams: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The top margin keeps the WebView below the action bar height found above.
        layoutParams.setMargins(0, actionBarHeight, 0, 0)

        binding.webViewMainForUrlLoading.layoutParams = layoutParams

        viewModel = ViewModelProvider(this)[SSOWebViewModel::class.java]
        val sessionManager = SessionManager(requireContext())


        // Fires after sendTokenForValidation succeeds: stores the returned authorisation token as
        // the session UUID, marks terms and OTP as done, clears the phone number and records the
        // SSO email.
        viewModel.getSOSResponse().observe(viewLifecycleOwner) { response ->
            binding.progressBarWebLoading.visibility = View.GONE
            sessionManager.setUUID(response.authorisation_token)
            sessionManager.setTermsAndConditionsAccepted()
            sessionManager.setOTPFILLED("true")
            sessionManager.setEnteredPhoneNumber("")
            sessionManager.setEnteredEmail(ssoEmail)

            // Checked right after the flag is set above; the new task flags replace the whole back
            // stack, so the sign-in screens cannot be returned to.
            if(sessionManager.hasOTPFILLED()){
                val navigateToSiteSelectionIntent = Intent(requireActivity(), SiteSelectionActivity::class.java)
                // The email is passed under phone_number as well as under email.
                navigateToSiteSelectionIntent.putExtra("phone_number", ssoEmail)
                navigateToSiteSelectionIntent.putExtra("email", ssoEmail)
                navigateToSiteSelectionIntent.putExtra("sso_name", ssoName)
                navigateToSiteSelectionIntent.putExtra("ssoTenantId", ssoTenantId)
                navigateToSiteSelectionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                startActivity(navigateToSiteSelectionIntent)
            }
        }

        // Cookies and web storage are cleared before initView loads the page, so sign-in starts
        // without any earlier web session; flush writes the cookie removal to storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        WebStorage.getInstance().deleteAllData()

        // Reports failures from the view model; code 1333 finishes the host activity and shows the
        // mismatch toast, while any other code shows the server message.
        viewModel.getFailureResponse().observe(viewLifecycleOwner) { e ->
            binding.progressBarWebLoading.visibility = View.GONE
            val errorModel: ErrorModel = NetworkHelper.getErrorModel(e, requireContext())
            if (errorModel.mCode == 1333) {
                requireActivity().finish()
                Toast.makeText(requireContext(), "Email mismatch!", Toast.LENGTH_LONG).show()

            } else {
                Toast.makeText(requireContext(), errorModel.mMessage, Toast.LENGTH_LONG).show()
            }
        }

        // Called after both observers are attached, so a token posted by the page always finds
        // them registered.
        initView(sessionManager)

        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView(sessionManager:SessionManager){
        val fbAnalytics = FirebaseAnalytics.getInstance(requireContext())
        customAnalyticsHelper = CustomAnalyticsHelper(fbAnalytics)
        // JavaScript must be enabled for the page to reach the bridge; DOM storage is on and the
        // cache is bypassed, so every load fetches the page fresh.
        binding.webViewMainForUrlLoading.settings.javaScriptEnabled = true
        binding.webViewMainForUrlLoading.settings.domStorageEnabled = true
        binding.webViewMainForUrlLoading.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webViewMainForUrlLoading.settings.javaScriptCanOpenWindowsAutomatically = true
        // Exposes tokenValue to page scripts as window.Android.tokenValue.
        binding.webViewMainForUrlLoading.addJavascriptInterface(
            JavascriptInterface(binding.progressBarWebLoading, sessionManager, customAnalyticsHelper),
            "Android"
        )
        binding.webViewMainForUrlLoading.webViewClient =
            MyWebClient(binding.progressBarWebLoading, customAnalyticsHelper)

        // The suffix is appended with a literal "?", e.g. a URL ending in /login becomes
        // /login?openedFrom=android.
        val url = "$ssoUrl?openedFrom=android"
        binding.webViewMainForUrlLoading.loadUrl(url)

        // Registered with viewLifecycleOwner, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When a two-factor prompt is pending and the OTP flag is set, back closes
                    // every activity of this affinity instead of leaving the sign-in page.
                    if(sessionManager.shouldShowTFA() && sessionManager.hasOTPFILLED()){
                        requireActivity().finishAffinity()
                    } else {
                        // isEnabled is turned off first so the cleanup runs only once; each
                        // fragment is removed in its own transaction, and then the back stack is
                        // popped to empty.
                        if (isEnabled) {
                            isEnabled = false
                            val fragmentList = requireActivity().supportFragmentManager.fragments
                            for(fragment in fragmentList){
                                requireActivity().supportFragmentManager.beginTransaction().remove(fragment).commit()
                            }
                            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    }

                }
            })

    }

    /**
     * Keeps every navigation inside the WebView, shows the spinner on each navigation and hides it
     * when a page finishes, logging both to analytics.
     */
    class MyWebClient(private val progressBar: ProgressBar, private val customAnalyticsHelper: CustomAnalyticsHelper) : WebViewClient() {

        /**
         * Loads the URL itself and returns true so the WebView does not handle the same navigation
         * a second time.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            progressBar.visibility = View.VISIBLE
            view?.loadUrl(url)
            sendEventToAnalytics("shouldOverrideUrlLoading")
            val webBundle = Bundle()
            webBundle.putString("state", "url")
            // URLs longer than 100 characters are split into parameters url0, url1, and so on,
            // each at most 100 characters; a 250-character URL gives (250+99)/100 = 3 chunks
            // covering 0-99, 100-199 and 200-249, while a 100-character URL stays in "url".
            if(url.length > 100) {
                val totalLength = url.length
                var index = 0
                val chunkSize = 100
                val totalChunks = (totalLength + chunkSize - 1) / chunkSize
                for (i in 0 until totalChunks) {
                    val startIndex = i * chunkSize
                    val endIndex = minOf(startIndex + chunkSize, totalLength)
                    webBundle.putString("url" + index.toString(), url.substring(startIndex, endIndex))
                    index += 1
                }
            } else {
                webBundle.putString("url", url)
            }

            // This second event, with state url, follows the shouldOverrideUrlLoading event sent
            // above.
            customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
            sendEventToAnalytics("onPageFinished")
        }

        /**
         * Sends a one-field event whose state names the WebView callback that triggered it.
         */
        fun sendEventToAnalytics(state: String){
            val webBundle = Bundle()
            webBundle.putString("state", state)
            customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
        }

    }

    /**
     * Declared inner so it can reach the fragment's viewModel, ssoEmail and view lifecycle; page
     * JavaScript invokes its annotated method.
     */
    private inner class JavascriptInterface(
        val progressBar: ProgressBar,
        val sessionManager: SessionManager,
        val customAnalyticsHelper: CustomAnalyticsHelper
    ) {
        @android.webkit.JavascriptInterface
        fun tokenValue(ssoToken: Array<String>) {
            // Bridge methods run on a WebView background thread, so the work is posted to the main
            // looper before it touches views, LiveData or the activity.
            Handler(Looper.getMainLooper()).post {
                progressBar.visibility = View.VISIBLE
                // This stored setting chooses between the re-authentication path and the first
                // sign-in path.
                val isEnforceReAuthentication = sessionManager.getSettingsModel().enforceReAuthentication
                if(isEnforceReAuthentication){ // hit validateSSO API only if re-authentication is enforced
                    // Falls back to the entered email when the phone number is empty, as it is
                    // after SSO sign-in because the success observer stores an empty phone number.
                    val phoneNumber: String = sessionManager.enteredPhoneNumber.let {
                        if (it == "") sessionManager.enteredEmail else it
                    }
                    // Each call returns new LiveData observed for the view's lifetime; the
                    // result's data and error are then checked independently.
                    viewModel.validateSSOForTFA(ssoToken.toCollection(ArrayList<String>()), phoneNumber , NetworkManager(requireContext())).observe(viewLifecycleOwner){
                        val isDataVerified: Boolean? = it?.data()
                        if (isDataVerified != null) {
                            if(isDataVerified){
                                // ssoData verified true
                                val alarmUtility = AlarmUtility()
                                alarmUtility.cancelAlarm(requireActivity()) // cancels the alarm that was previously set
                                alarmUtility.setAlarmForTwoFactorAuthentication(requireActivity()) // sets the alarm again with fresh timer
                                // With this flag cleared, the back handler no longer closes the
                                // whole app through finishAffinity.
                                sessionManager.setShouldShowTFA(false)
                                requireActivity().finish()
                                val webBundle = Bundle()
                                webBundle.putString("state", "validateSSODataTRUE")
                                customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
                            } else {
                                // ssoData verified false
                                Utility.logoutUser(sessionId = "", context = requireContext())
                                val webBundle = Bundle()
                                webBundle.putString("state", "validateSSODataFALSE")
                                customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
                            }
                        } else {
                            // ssoData response null
                            val webBundle = Bundle()
                            webBundle.putString("state", "validateSSODataNULL")
                            customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
                        }

                        // Checked whatever the data branch did, so a result with null data and an
                        // error logs both the NULL event and the error event.
                        val error: Throwable? = it.error()
                        if (error != null) {
                            progressBar.visibility = View.GONE
                            val errorModel = NetworkHelper.getErrorModel(error, requireContext())
                            val bundle = Bundle()
                            bundle.putString("state", "validateSSOERROR")
                            bundle.putString("errorCode", errorModel.mCode.toString())
                            // The message is cut to 100 characters, the same size as the URL
                            // chunks.
                            bundle.putString("errorMessage", errorModel.mMessage.take(100))
                            customAnalyticsHelper.sendEventToAnalytics("fragment_sso_web_events", bundle)
                            // Here code 1333 logs the user out after the toast, whereas the
                            // onCreateView observer only finishes the activity.
                            if (errorModel.mCode == 1333) {
                                Toast.makeText(requireContext(), "Email mismatch!", Toast.LENGTH_LONG)
                                    .show()
                                Utility.logoutUser(sessionId = "", context = requireContext())
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    errorModel.mMessage,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    } else {
                    // isAdded is tested first, so requireActivity is never reached once the
                    // fragment has detached; a late call only leaves a Crashlytics log.
                    if (isAdded && !requireActivity().isFinishing) {
                        val webBundle = Bundle()
                        webBundle.putString("state", "sendTokenForValidation")
                        customAnalyticsHelper.sendEventToAnalytics( "fragment_sso_web_events", webBundle)
                        // The outcome arrives through the getSOSResponse and getFailureResponse
                        // observers set up in onCreateView.
                        viewModel.sendTokenForValidation(
                            ssoToken.toCollection(ArrayList<String>()),
                            "$ssoEmail",
                            NetworkManager(
                                requireContext()
                            )
                        )
                    } else {
                        CrashlyticsLogUtil.log("Fragment not attached")
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the four values under the ARG_ keys that onCreate reads back.
         */
        fun newInstance(
            ssoUrl: String,
            ssoEmail: String,
            ssoName: String,
            ssoTenantId: String
        ) = SSOWebFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SSO_URL, ssoUrl)
                putString(ARG_SSO_EMAIL, ssoEmail)
                putString(ARG_SSO_NAME, ssoName)
                putString(ARG_SSO_TENANT_ID, ssoTenantId)
            }
        }

        /**
         * Bundle keys shared by newInstance and onCreate; the two spellings must stay in step,
         * since two keys use snake case and two use camel case.
         */
        const val ARG_SSO_URL = "sso_url"
        const val ARG_SSO_EMAIL = "ssoEmail"
        const val ARG_SSO_NAME = "sso_name"
        const val ARG_SSO_TENANT_ID = "ssoTenantId"
    }
}
