/*
 * Shows a full-screen dialog whose WebView loads a server floor page in parking view, where the
 * user picks a parking slot or joins wait lists, and writes that choice into the activity-scoped
 * ParkingSelectionViewModel. onViewCreated injects dependencies, builds the page URL from the
 * booking start and end time stamps, office, employee and any slot already chosen, sets the common
 * cookies, then hands the URL to observeToken. observeToken loads the page only after a JWT
 * arrives, adding token, language and wait-list cookies first. The page calls back through
 * JavascriptInterface, and each result is posted to the main looper, where the host's
 * FragmentClosable is told to close and the toolbar title is reset. onStart assigns that listener,
 * so it must have run before any callback uses it.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentWebLoadingBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.tokens.JwtToken
import com.rallevik.ets.tokens.TokenViewModel
import com.rallevik.ets.utils.CookiesHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.webview.MyWebViewClient
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment.FragmentClosable
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.ParkingSelectionViewModel
import org.json.JSONObject
import javax.inject.Inject

class ParkingSelectionWebView : DialogFragment() {

    private val viewModel by activityViewModels<ParkingSelectionViewModel>()
    private val createBookingViewModel by activityViewModels<CreateBookingViewModel>()
    /**
     * Assigned in onStart from the host context and used by every page callback to close the
     * dialog.
     */
    private lateinit var listener: FragmentClosable
    /**
     * Read from the arguments in onCreateView and copied onto the booked slot; it is null when the
     * fragment was not built through getInstance.
     */
    private var registrationNumber: String ?= null
    /**
     * Both fields are filled by the Dagger injection in onViewCreated; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private lateinit var binding: FragmentWebLoadingBinding

    override fun onStart() {
        super.onStart()
        // The host activity must implement FragmentClosable, otherwise this cast throws
        // ClassCastException.
        listener = requireContext() as FragmentClosable
        dialog?.apply {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.apply {
                // MATCH_PARENT in both dimensions makes the dialog cover the whole screen.
                setLayout(width, height)
                setBackgroundDrawableResource(R.drawable.booking_dialog)
                setWindowAnimations(R.style.dialog_fragment_animation)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        registrationNumber = arguments?.getString(REGISTRATION_NUMBER)
        binding = FragmentWebLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection has to come before the analytics call and every sessionManager read below.
        super.onViewCreated(view, savedInstanceState)
        (requireContext().applicationContext as RalleVikApplication)
            .daggerComponent.createBookingComponant().create()?.inject(this)
        customAnalyticsHelper.sendScreenNameEvent(ParkingSelectionWebView::class.java.simpleName)
        // The !! operators throw NullPointerException when no login or logout shift is selected;
        // the catch at the end only logs it, so the page is never loaded.
        try {
            val startTimeStamp = createBookingViewModel.getBookingStartTimeStamp(
                createBookingViewModel.getSelectedLoginShift()?.hours!!,
                createBookingViewModel.getSelectedLoginShift()?.minutes!!
            )

            val endTimeStamp = createBookingViewModel.getBookingEndTimeStamp(
                createBookingViewModel.getSelectedLogoutShift()?.hours!!,
                createBookingViewModel.getSelectedLogoutShift()?.minutes!!
            )

            val webSettings = binding.webViewMainForUrlLoading.settings
            // LOAD_NO_CACHE makes the page come from the network on every opening instead of the
            // cache.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.domStorageEnabled = true
            webSettings.setSupportZoom(true)
            webSettings.minimumFontSize = 2

            // "Android" is the global name the page uses to call close and bookNow.
            binding.webViewMainForUrlLoading.addJavascriptInterface(JavascriptInterface(), "Android")
            binding.webViewMainForUrlLoading.webViewClient =
                MyWebViewClient(requireActivity(), this@ParkingSelectionWebView.binding.progressBarWebLoading)

            val parkingSlot = viewModel.availableParkingSlotSelection.value
            // When a slot was chosen earlier, its premiseId, tokenId and parentPremise go in as
            // levelId, seatId and zoneId, so the page can show the existing selection; otherwise
            // nothing is appended.
            var finalUrl =
                "${sessionManager.serverContext.floorPageUrl}?openedFrom=android" +
                        "&view=parking-view" +
                        "&buid=${sessionManager.buid}" +
                        "&officeGuid=${createBookingViewModel.selectedOffice?.guid}" +
                        "&empGuid=${sessionManager.profileModel.empGuid}" +
                        "&startTime=$startTimeStamp" +
                        "&endTime=$endTimeStamp" +
                        "" +
                        "&isHybridParking=true" +
                        ( if (parkingSlot != null) "&levelId=${parkingSlot.premiseId}" +
                        "&seatId=${parkingSlot.tokenId}" +
                        "&zoneId=${parkingSlot.parentPremise}" else "")

            // A missing vehicle selection turns both values into the text "null" through string
            // templates.
            if (sessionManager.getSettingsModel().vehicleCreationDuringParkingEnabled) {
                val vehicleDetails = viewModel.selectedVehicleDetails.value
                finalUrl += "&vehicleBuildId=${vehicleDetails?.build}" +
                        "&vehicleType=${vehicleDetails?.type}"
            }
            // Uses the selected office's time zone and falls back to the profile's office time
            // zone.
            val timezone = createBookingViewModel.selectedOffice?.timezone ?: sessionManager.profileModel.officeTimeZoneId
            CookiesHelper().setCommonCookies(sessionManager, requireContext(), arrayListOf(), sessionManager.serverContext.floorPageUrl, binding.webViewMainForUrlLoading,timezone)
            // The page itself is requested only once observeToken receives a token.
            observeToken(finalUrl)
            // The progress bar is hidden here, before the page has been requested.
            binding.progressBarWebLoading.visibility = View.GONE
        }catch (e : NullPointerException){
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun observeToken(finalUrl: String) {
        // ViewModelProvider(this) scopes the token view model to this fragment, so each new dialog
        // instance fetches its own token.
        val tokenViewModel = ViewModelProvider(this)[TokenViewModel::class.java]
        tokenViewModel.getToken(NetworkManager(requireContext()), sessionManager.settingsModel)
        // Every emission sets the cookies for finalUrl and then loads it, so the first page
        // request already carries the token.
        tokenViewModel.mutableLiveDataRes.observe(this) {
            // Throws ClassCastException if the emitted value is not a JwtToken.
            it as JwtToken
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            val cookie = "x-wis-token=${it.token}"
            val languageCookie = "language_code=${sessionManager.locale}"

            cookieManager.setCookie(finalUrl, cookie)
            cookieManager.setCookie(finalUrl, languageCookie)

            // The map is filled by handleWaitList, so reopening the dialog after joining wait
            // lists sends those choices back as JSON, e.g. {"p7":["PARKING_TWO"]}.
            if(viewModel.typeWiseWaitingList.isNotEmpty()) {
                val typeWasingListCookie =
                    "typeWiseWaitingList=${Gson().toJson(viewModel.typeWiseWaitingList)}"
                cookieManager.setCookie(finalUrl, typeWasingListCookie)
            }

            binding.webViewMainForUrlLoading.loadUrl(finalUrl)
        }

        tokenViewModel.mutableLiveDataError.observe(this) {
            // Token failures go to the shared network error handler; in that case the page is not
            // loaded.
            NetworkHelper.handleError(NetworkHelper.getErrorModel(it, requireContext()), requireContext(), requireActivity())
        }
    }

    /**
     * Shows the activity's action bar and sets its title.
     */
    private fun changeTheToolBarTitle(title: String) {
        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        (requireActivity() as AppCompatActivity).supportActionBar?.title = title
    }

    // Exposed to the floor page as "Android"; its callbacks arrive off the main thread.
    private inner class JavascriptInterface {
        @android.webkit.JavascriptInterface
        fun close() {
            // Bridge methods run on a WebView background thread, so UI work is posted to the main
            // looper, and the isAdded check skips it if the fragment has already been detached.
            Handler(Looper.getMainLooper()).post {
                if (isAdded) {
                    listener.onClosed()
                    changeTheToolBarTitle(requireActivity().getString(R.string.select_parking))
                }
            }
        }

        @android.webkit.JavascriptInterface
        fun bookNow(parking: String) {
            try {
                // A payload with "floorId" is a single slot booking; any other payload is treated
                // as a wait-list result and must contain "typeWiseWaitingList", or the
                // JSONException is caught below.
                if(JSONObject(parking).has("floorId")) {
                    handleParking(parking)
                }else{
                    handleWaitList(parking)
                }
            }catch (e : Exception){
                // Parse and lookup failures are logged, then shown through the error handler on
                // the main thread if the fragment is still added.
                CrashlyticsLogUtil.logException(e)
                Handler(Looper.getMainLooper()).post {
                    if (isAdded) {
                        NetworkHelper.handleError(
                            NetworkHelper.getErrorModel(e, requireContext()),
                            this@ParkingSelectionWebView.context,
                            activity
                        )
                    }
                }
            }
        }

        private fun handleParking(parking: String) {
            val parkingModel = JSONObject(parking)
            val premiseId = parkingModel.getString("floorId")
            val tokenId = parkingModel.getString("seatId")
            val token = parkingModel.getString("seatName")
            val premiseType=  parkingModel.getString("slotType")
            // "FOUR-WHEELER-PARKING" maps to PARKING_FOUR; any other slotType, including an
            // unexpected one, maps to PARKING_TWO.
            val bookingType = if(premiseType == "FOUR-WHEELER-PARKING") "PARKING_FOUR" else "PARKING_TWO"
            // The slot is matched by floorId against premiseId and changed in place inside
            // totalParkingSlots; with no match, slot is null and a null selection is stored.
            val slot = viewModel.totalParkingSlots.find { it.premiseId == premiseId }
            slot?.apply {
                this.tokenId = tokenId
                this.tokenName = token
                this.bookingType = bookingType
                this.premiseType = premiseType
            }
            // The registration number, the ViewModel update and the close are all done on the main
            // thread.
            Handler(Looper.getMainLooper()).post {
                slot?.registrationNumber = registrationNumber
                viewModel.setAvailableParkingSlot(slot)
                listener.onClosed()
                changeTheToolBarTitle(requireActivity().getString(R.string.select_parking))
            }
        }

        // Each key of "typeWiseWaitingList" is a premise id mapped to its list of booking types.
        private fun handleWaitList(parking: String) {
            val parkingListModel = JSONObject(parking)
            val waitListJson = parkingListModel.getJSONObject("typeWiseWaitingList")
            val premiseIdList : Iterator<String> = waitListJson.keys()
            val slotList = arrayListOf<BookingParkingModel>()

            // For every key, all slots are scanned; a key with no matching slot is skipped and not
            // recorded. Example: {"p7":["PARKING_TWO","PARKING_FOUR"]} stores both types under p7
            // and sets the p7 slot's bookingType to PARKING_TWO. An empty array throws at index 0,
            // and bookNow catches it.
            while(premiseIdList.hasNext()) {
                val key = premiseIdList.next()
                viewModel.totalParkingSlots.forEach {
                    if (it.premiseId == key) {
                        val waitListArray = parkingListModel.getJSONObject("typeWiseWaitingList").getJSONArray(key)
                        val waitListArrayList = arrayListOf<String>()
                        for(index in 0 until waitListArray.length()) {
                            waitListArrayList.add(waitListArray.getString(index))
                        }
                        viewModel.typeWiseWaitingList[key] = waitListArrayList
                        it.bookingType = waitListArrayList[0]
                        slotList.add(it)
                    }
                }
            }
            // Runs on the bridge thread, before the close is posted to the main looper.
            viewModel.addWaitList(slotList)
            Handler(Looper.getMainLooper()).post {
                listener.onClosed()
                changeTheToolBarTitle(requireActivity().getString(R.string.select_parking))
            }
        }
    }

    companion object {

        /**
         * Keeps the registration number in the arguments bundle, where onCreateView reads it, so
         * it survives fragment recreation.
         */
        fun getInstance(vehicleRegistrationNumber: String) = ParkingSelectionWebView().apply {
            arguments = Bundle().apply {
                putString(REGISTRATION_NUMBER, vehicleRegistrationNumber)
            }
        }

        val TAG: String = "ParkingSelectSlotFragment"
        private const val REGISTRATION_NUMBER = "registration_number"
    }
}
