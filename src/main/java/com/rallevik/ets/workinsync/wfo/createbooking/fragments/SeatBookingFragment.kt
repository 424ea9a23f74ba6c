/*
 * Shows a floor plan in a WebView so the user can pick a seat, then passes the chosen seat back to
 * the shared booking view model. Once the view exists, Dagger injection supplies the factory and
 * session objects. The WebView is then given a JavaScript bridge named "Android", and a URL is
 * built from the selected shifts, office, teammate and seat. A token is fetched through
 * TokenViewModel, and only when it arrives are cookies set and the page loaded. The page calls
 * back through the bridge off the main thread, so results are posted to the main looper before the
 * view model is updated and the host FragmentClosable is told to close.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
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
import com.rallevik.ets.utils.LogUtils
import com.rallevik.ets.webview.MyWebViewClient
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import org.json.JSONObject

class SeatBookingFragment : BaseFragment() {
    private var listener: FragmentClosable? = null
    lateinit var factory: ViewModelProvider.Factory
    lateinit var sessionManager: SessionManager
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private var binding: FragmentWebLoadingBinding? = null
    private var mViewModel: CreateBookingViewModel? = null
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement FragmentClosable, so
        // attaching does not fail here.
        listener = context as? FragmentClosable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        (requireActivity() as CreateBookingActivity).getDaggerComponant()?.inject(this)
        mViewModel = ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
        // The bridge and client are installed here, before loadWebUrl can start a page load.
        initWebView()
        val className = SeatBookingFragment::class.java.getSimpleName()
        customAnalyticsHelper.sendScreenNameEvent(className)
        // Any exception while building the URL, such as one of its non-null assertions failing, is
        // logged and shown through NetworkHelper, but only while the fragment is still attached.
        try {
            loadWebUrl()
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
            if (isAdded) {
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(e, requireContext()),
                    context,
                    activity
                )
            }
        }
    }

    private fun initListener() {
        // Unlike onAttach, this cast is unchecked, so a context that does not implement
        // FragmentClosable throws ClassCastException here.
        if (listener == null) listener = requireContext() as FragmentClosable
    }


    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebLoadingBinding.inflate(inflater!!, container, false)
        return binding!!.getRoot()
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding?.webViewMainForUrlLoading?.getSettings()?.setJavaScriptEnabled(true)
        binding?.webViewMainForUrlLoading?.getSettings()?.setDomStorageEnabled(true)
        binding?.webViewMainForUrlLoading?.getSettings()?.setJavaScriptCanOpenWindowsAutomatically(true)
        // With LOAD_NO_CACHE every load goes to the network, so the floor plan reflects current
        // availability.
        binding?.webViewMainForUrlLoading?.getSettings()?.setCacheMode(WebSettings.LOAD_NO_CACHE)
        binding?.webViewMainForUrlLoading?.getSettings()?.setSupportZoom(true)
        binding?.webViewMainForUrlLoading?.getSettings()?.getLoadsImagesAutomatically()
        binding?.webViewMainForUrlLoading?.getSettings()?.setDisplayZoomControls(false)
        binding?.webViewMainForUrlLoading?.getSettings()?.setMinimumFontSize(2)
        // Page scripts reach the inner JavascriptInterface under this name, for example
        // Android.bookNow(json) or Android.close().
        binding?.webViewMainForUrlLoading?.addJavascriptInterface(
            JavascriptInterface(requireContext()),
            "Android"
        )
        binding?.webViewMainForUrlLoading?.webViewClient = MyWebViewClient(
            requireActivity(), binding?.progressBarWebLoading
        )
    }

    private fun loadWebUrl() {
        // Every parameter is appended after this "?" with "&". If either shift is missing its
        // hours or minutes, no page is loaded and only the log at the end is written.
        var URL = sessionManager.settingsModel.floorPlanUrl + "?"
        if (mViewModel?.getSelectedLoginShift()?.hours != null && mViewModel?.getSelectedLoginShift()?.minutes != null) {
            if (mViewModel?.getSelectedLogoutShift()?.hours != null && mViewModel?.getSelectedLogoutShift()?.minutes != null) {
                val start = mViewModel?.getBookingStartTimeStamp(
                    mViewModel?.getSelectedLoginShift()?.hours!!, mViewModel?.getSelectedLoginShift()?.minutes!!
                )
                val end = mViewModel?.getBookingEndTimeStamp(mViewModel?.getSelectedLogoutShift()?.hours!!,
                    mViewModel?.getSelectedLogoutShift()?.minutes!!)
                val officeGuid = mViewModel?.selectedOffice?.guid
                URL = URL + "empGuid=" + sessionManager.profileModel.empGuid

                // Values are concatenated without encoding, and Kotlin string concatenation writes
                // a null value as the text null.
                URL = URL + "&buid=" + sessionManager.getBuid() + "&startTime=" + start + "&endTime=" + end + "&openedFrom=android" + "&officeGuid=" + officeGuid
                // A teammate's floor takes precedence over the previously selected seat's floor
                val floorId: String?
                if (mViewModel?.teamMateInfo?.floorId != null) {
                    floorId = mViewModel?.teamMateInfo?.floorId
                } else {
                    floorId = mViewModel?.seatModel?.floorId
                }
                URL = URL + "&floorId=" + floorId
                // With a teammate, the URL carries teammateGuid and the teammate's floor but no
                // seatId. Without one, a previously chosen seat adds seatId and its own floor. For
                // example, teammate floor F2 and seat S9 on F1 give floorId=F2&teammateGuid=...,
                // with no seatId.
                if (mViewModel?.teamMateInfo != null) {
                    URL = URL + "&teammateGuid=" + mViewModel?.teamMateInfo!!.empGuId
                }
                if (mViewModel?.seatModel != null && mViewModel?.teamMateInfo == null) {
                    URL = URL + "&seatId=" + mViewModel?.seatModel!!.seatId
                }
                // Clearing the teammate means a later load from the same view model falls back to
                // the seat's floor and seatId.
                mViewModel?.teamMateInfo = null
                LogUtils.debugLog("seat url used", URL)
                // The page is loaded only after the token arrives.
                observeToken(URL)
                return
            }
        }
        CrashlyticsLogUtil.log("Login / Logout shift hours or minutes are null")
    }

    /**
     * Keys that are missing become empty strings. The view model update and the close are posted
     * to the main looper because bridge calls arrive on a WebView background thread.
     */
    private fun handleSelectedSeat(jsonString: String) {
        val jsonAuto = JSONObject(jsonString)
        val seatModel = SeatModel()
        seatModel.floorId = checkJsonHasProperty(jsonAuto, "floorId")
        seatModel.floorName = checkJsonHasProperty(jsonAuto, "floorName")
        seatModel.seatId = checkJsonHasProperty(jsonAuto, "seatId")
        seatModel.seatName = checkJsonHasProperty(jsonAuto, "seatName")
        Handler(Looper.getMainLooper()).post { 
            mViewModel?.setSelectedSeat(seatModel)
            listener?.onClosed()
        }
    }

    /**
     * The second parameter is the key being looked up, whatever field it names. An absent key is
     * logged together with the whole JSON object.
     */
    private fun checkJsonHasProperty(jsonAuto: JSONObject, floorId: String): String {
        if (jsonAuto.has(floorId)) {
            return jsonAuto.getString(floorId)
        } else {
            CrashlyticsLogUtil.log(floorId + " is not coming in " + jsonAuto)
            return ""
        }
    }

    private fun observeToken(url: String) {
        // The view model is scoped to this fragment. Both observers follow viewLifecycleOwner, so
        // they stop delivering once the view is destroyed.
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        tokenViewModel.getToken(NetworkManager(requireActivity()), sessionManager.settingsModel)
        tokenViewModel.mutableLiveDataRes.observe(viewLifecycleOwner) { jwtToken: JwtToken ->
            setCookies(
                jwtToken
                    .token, url
            )
        }
        // A token failure is only reported, and the page stays unloaded.
        tokenViewModel.mutableLiveDataError.observe(viewLifecycleOwner) { throwable: Throwable? ->
            NetworkHelper.handleError(
                NetworkHelper.getErrorModel(
                    throwable,
                    requireContext()
                ), requireContext(), requireActivity()
            )
        }
    }


    private fun setCookies(token: String?, url: String) {
        val list: ArrayList<String> = ArrayList()
        // When the selected office has no timezone, the timezone from the profile is used instead.
        var officeTimezone: String? = mViewModel?.selectedOffice?.timezone
        if (officeTimezone == null) {
            officeTimezone = sessionManager.profileModel.officeTimeZoneId
        }
        list.add("misAppVersion=" + Utility.getAppVersionName(requireContext()))
        list.add("empGuid=" + sessionManager.profileModel.empGuid)
        list.add("x-wis-token=$token")
        list.add("language_code=" + sessionManager.locale)
        // CookiesHelper receives these cookies, the target url and the WebView before loadUrl runs
        // below.
        CookiesHelper().setCommonCookies(
            sessionManager,
            requireContext(),
            list,
            url,
            binding?.webViewMainForUrlLoading,
            officeTimezone
        )
        binding?.webViewMainForUrlLoading?.loadUrl(url)
    }


    /**
     * The host implements this to learn that seat selection ended, whether through a booked seat
     * or the page calling close.
     */
    interface FragmentClosable {
        fun onClosed()
    }

    /**
     * The class is inner so that calls from the page can reach listener, handleSelectedSeat and
     * the fragment's attachment state.
     */
    private inner class JavascriptInterface(private var mContext: Context) {
        @Suppress("unused")
        @android.webkit.JavascriptInterface
        fun close() {
            // The call is posted to the main looper because bridge methods are invoked off the
            // main thread.
            Handler(Looper.getMainLooper()).post { if (listener != null) listener!!.onClosed() }
        }

        @Suppress("unused")
        @android.webkit.JavascriptInterface
        fun bookNow(seatData: String) {
           try {
                val data = JSONObject(seatData)
                // A payload without floorId is ignored without notice, while malformed JSON throws
                // and falls into the catch.
                if (data.has("floorId")) handleSelectedSeat(seatData)
            } catch (e: Exception) {
                CrashlyticsLogUtil.logException(e)
                // The error UI is posted to the main looper and shown only if the fragment is
                // still attached when the post runs.
                Handler(Looper.getMainLooper()).post { 
                    if (isAdded) {
                        NetworkHelper.handleError(
                            NetworkHelper.getErrorModel(e, requireContext()),
                            context,
                            activity
                        )
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = "SeatBookingFragment"
        /**
         * Each access creates a new fragment, so this getter does not share one instance.
         */
        val instance: SeatBookingFragment
            get() = SeatBookingFragment()
    }
}
