/*
 * Shows a web page for choosing a meal inside the booking flow and returns the choice to the
 * booking state. onAttach checks that the host activity implements FragmentClosable, injects
 * dependencies and obtains the activity-scoped CreateBookingViewModel. onViewCreated configures
 * the WebView, registers a JavaScript bridge, starts the token request and loads the page URL
 * built from session and selected-office values. When the token arrives, setCookies passes session
 * and booking cookies for the page URL to CookiesHelper. The page answers through the bridge,
 * which stores the meal on the view model and closes the screen through the listener.
 */
package com.rallevik.ets.selfbooking.activity.createbooking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.JwtToken
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.CookiesHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.MyWebViewClient
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import javax.inject.Inject

class MealBookingFragment : BaseFragment() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private var listener: SeatBookingFragment.FragmentClosable? = null
    private lateinit var viewModel: CreateBookingViewModel
    private var mealDetails: String? = null
    private var binding: FragmentWebLoadingBinding? = null

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Page script calls these as Android.close() and Android.bookMeal(); bridge calls run off the
     * main thread, so view model and listener work is posted to the main looper.
     */
    private inner class JavascriptInterface {
        @android.webkit.JavascriptInterface
        fun close() {
            Handler(Looper.getMainLooper()).post { listener?.onClosed() }
        }

        @android.webkit.JavascriptInterface
        fun bookMeal(mealDetails: String) {
            // Parsing happens on the bridge thread before the emptiness check; Gson returns null
            // for an empty string, and the check below then skips storing it.
            val `object` = Gson().fromJson<JsonObject?>(mealDetails, JsonObject::class.java)
            Handler(Looper.getMainLooper()).post {
                // Only a non-empty payload stores the meal and closes the page; an empty one
                // leaves the page open.
                if (!TextUtils.isEmpty(mealDetails)) {
                    viewModel.setSelectedMeal(`object`)
                    listener?.onClosed()
                }
            }
        }
    }

    /**
     * Method to handle component injection and own communication channel
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement FragmentClosable, or attaching fails at once with
        // ClassCastException.
        if (context is SeatBookingFragment.FragmentClosable) {
            listener = context
        } else {
            throw ClassCastException("$context must implement SeatBookingListener")
        }

        // Injection must run before the next line, because factory is a lateinit field filled
        // here.
        val creator =
            (requireContext().applicationContext as RalleVikApplication).daggerComponent
                .createBookingComponant()
        creator.create()?.inject(this@MealBookingFragment)
        // Scoped to the activity, so any fragment of the same activity that requests it gets this
        // same instance, and selectedOffice, shifts, seat and meal are read from it here.
        viewModel = ViewModelProvider(requireActivity(), factory)[CreateBookingViewModel::class.java]
    }

    /**
     * Method to handle bundle data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when newInstance got an empty string, since no arguments bundle is set then.
        mealDetails = arguments?.getString("meal_details")
    }

    /**
     * Method to inflate layout in view object
     */
    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentWebLoadingBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun getPresenter(): BasePresenterImpl? = null

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {}

    /**
     * Method to activate listeners to initiate the UI updates
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settings = binding?.webViewMainForUrlLoading?.settings
        // The meal page is fetched from the network on every load instead of from cache.
        settings?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Enable Javascript
        settings?.javaScriptEnabled = true
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.domStorageEnabled = true
        settings?.setSupportZoom(true)
        settings?.setMinimumFontSize(2)
        binding?.webViewMainForUrlLoading?.webViewClient = MyWebViewClient(requireActivity(), null)
        // Registered before loadUrl so the bridge is available to the page's script on its first
        // load.
        binding?.webViewMainForUrlLoading?.addJavascriptInterface(JavascriptInterface(), "Android")
        val bookingUrl = sessionManager.getServerContext().mealBookingWebPageUrl
        val openedFrom = "android"
        val empGuid = sessionManager.getProfileModel().empGuid
        val buid = sessionManager.getBuid()
        // A null office is concatenated as the text "null", e.g.
        // ...?openedFrom=android&empGuid=E1&buid=B1&officeGuid=null.
        val officeGuid = viewModel.selectedOffice?.guid
        val url = (bookingUrl + "?openedFrom=" + openedFrom
                + "&empGuid=" + empGuid
                + "&buid=" + buid
                + "&officeGuid=" + officeGuid)
        // The token request is asynchronous, so cookies are set whenever it emits, independently
        // of the loadUrl call below.
        observeToken()
        binding?.progressBarWebLoading?.visibility = View.GONE
        binding?.webViewMainForUrlLoading?.loadUrl(url)
        customAnalyticsHelper.sendScreenNameEvent(MealBookingFragment::class.java.simpleName)
    }

    private fun observeToken() {
        // Scoped to this fragment, unlike the activity-scoped booking view model.
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        tokenViewModel.getToken(
            NetworkManager(requireActivity()),
            sessionManager.getSettingsModel()
        )

        // Both observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        tokenViewModel.mutableLiveDataRes
            .observe(viewLifecycleOwner) { jwtToken: JwtToken ->
                setCookies(jwtToken.token)
            }
        tokenViewModel.mutableLiveDataError
            .observe(viewLifecycleOwner) { error: Throwable? ->
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(error, requireContext()),
                    requireContext(),
                    requireActivity()
                )
            }
    }

    /**
     * Builds name=value cookie strings and hands them, with the page URL and a time zone, to
     * CookiesHelper, which is the only place they are passed toward the WebView.
     */
    private fun setCookies(wisToken: String?) {
        val cookies = ArrayList<String>()
        // Prefers the selected office's time zone and falls back to the profile's office time
        // zone.
        val tzId = viewModel.selectedOffice?.timezone ?: sessionManager.getProfileModel().officeTimeZoneId
        cookies.add("empGuid=" + sessionManager.getProfileModel().empGuid)
        cookies.add("language_code=" + sessionManager.getLocale())
        cookies.add("officeGuid=" + viewModel.selectedOffice?.guid)
        cookies.add("OSVersion=" + Build.VERSION.SDK_INT)
        // A shift missing hours or minutes throws at !!, which is caught; startTime, endTime or
        // both are then missing while the other cookies are still set, e.g. a valid login shift
        // with a null logout shift keeps startTime only.
        try {
            cookies.add(
                "startTime=" + viewModel.getBookingStartTimeStamp(
                    viewModel.getSelectedLoginShift()?.hours!!,
                    viewModel.getSelectedLoginShift()?.minutes!!
                )
            )
            cookies.add(
                "endTime=" + viewModel.getBookingEndTimeStamp(
                    viewModel.getSelectedLogoutShift()?.hours!!,
                    viewModel.getSelectedLogoutShift()?.minutes!!
                )
            )
        } catch (ex: Exception) {
            CrashlyticsLogUtil.logException(ex)
        }
        cookies.add("user-agent=" + Utility.getUserAgent(requireContext()))
        // With no meal selected the cookie carries an empty JSON object, "selectedMeal={}".
        var selectedMeal = JsonObject()
        if (viewModel.selectedMeal != null) {
            selectedMeal = viewModel.selectedMeal!!
        }
        cookies.add("selectedMeal=$selectedMeal")
        // With no seat chosen the cookie becomes "floorPremiseId=".
        val floorId =
            if (viewModel.seatModel != null) viewModel.seatModel?.floorId!! else ""
        cookies.add("floorPremiseId=$floorId")
        // A null token is concatenated as "x-wis-token=null".
        cookies.add("x-wis-token=$wisToken")
        val cookiesHelper = CookiesHelper()
        val url = sessionManager.getServerContext().mealBookingWebPageUrl
        cookiesHelper.setCommonCookies(
            sessionManager,
            requireContext(),
            cookies,
            url,
            binding?.webViewMainForUrlLoading,
            tzId
        )
    }


    companion object {
        val TAG: String = MealBookingFragment::class.java.simpleName
        /**
         * Arguments are attached only for a non-empty mealDetails; otherwise the fragment has no
         * arguments bundle.
         */
        fun newInstance(mealDetails: String?): MealBookingFragment {
            val seatBookingFragment: MealBookingFragment = MealBookingFragment()
            if (!TextUtils.isEmpty(mealDetails)) {
                val args = Bundle()
                args.putString("meal_details", mealDetails)
                seatBookingFragment.arguments = args
            }
            return seatBookingFragment
        }
    }
}
