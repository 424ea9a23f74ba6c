/*
 * Builds and drives the home screen's floating action button and the expandable list of actions
 * behind it. After the host calls handleUIForCreateOption, the settings flags decide whether the
 * button holds one direct action, opens a list, or is greyed out or hidden. A tap either runs the
 * single enabled action or builds the RecyclerView, whose items route through performOnClickAction
 * to activities, dialogs or network requests. Office and home bookings first load weekly-off and
 * allowed days, and office bookings also check eligibility; both results come back through
 * view-model flows. The open or closed state lives in the shared companion flag isRotated.
 */
package com.rallevik.ets.homescreen.fab

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.activity.BusSelectionActivity
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.custom.ViewAnimation
import com.rallevik.ets.databinding.FragmentFabWidgetBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.getConcatenatedString
import com.rallevik.ets.extension.getDisplayNameForKey
import com.rallevik.ets.extension.getIconResourceId
import com.rallevik.ets.extension.getStringValue
import com.rallevik.ets.fragments.NoInternetConnectionFragment
import com.rallevik.ets.fragments.ServerErrorFragment
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.homescreen.BuidPermissionNotFoundFragment
import com.rallevik.ets.homescreen.FabRecyclerAdapter
import com.rallevik.ets.models.FabId
import com.rallevik.ets.models.FabItem
import com.rallevik.ets.models.FabItemDataModel
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.scheduling.BulkScheduleActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity
import com.rallevik.ets.spotbooking.network.fragment.NetworkLoaderDialogFragment
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.utils.showCustomSnackBar
import com.rallevik.ets.utils.showToast
import com.rallevik.ets.webview.WebViewActivity
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity

/**
 * The host context must implement FabListener, and the Dagger graph must inject sessionManager and
 * networkManager before any other member runs.
 */
class FabWidgetFragment : Fragment() {
    /**
     * Seven enable flags for the booking-enabled mode (office booking, home booking, seat scan,
     * digi pass, spot, bus tracking, meeting room). Only the count of true entries is used; a
     * count of 1 means tapping the button runs that action directly.
     */
    private lateinit var fabPropertiesWIS: BooleanArray
    /**
     * Six enable flags for the schedule mode (schedule, seat scan, digi pass, spot, bus tracking,
     * meeting room), counted the same way as fabPropertiesWIS.
     */
    private lateinit var fabPropertiesMIS: BooleanArray
    private lateinit var binding: FragmentFabWidgetBinding
    /**
     * Injected in onViewCreated, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    lateinit var networkManager: NetworkManager
    /**
     * Set in onAttach by casting the host context.
     */
    lateinit var listener: FabListener
    private lateinit var viewModel: FabWidgetViewModel
    private lateinit var officePrefetcher: OfficePrefetcher
    /**
     * Remembers which action, WFO or WFH, is waiting for the weekly-off request.
     * handleWeeklyOffAllowedDaysResponse reads it to continue the navigation once the data
     * arrives.
     */
    private var buttonTapped : FabId? = null

    /**
     * Lazy, so the first access must come after injection; it fixes the profile time zone at the
     * moment it is first read.
     */
    val dateUtils:DateUtils by lazy { DateUtils(sessionManager.profileModel.timezone) }
    
    /**
     * Filled by getFabList and passed to each new FabRecyclerAdapter. Clearing or refilling it
     * changes what the next adapter shows.
     */
    private val fabItemArrayList = ArrayList<FabItem>()
    private lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentFabWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The cast throws ClassCastException when the host does not implement FabListener, so every
     * host of this fragment must implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = requireContext() as FabListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val daggerComponent =
            requireContext().applicationContext as RalleVikApplication
        // Injection must happen before the settings are read below and before dateUtils is first
        // touched.
        daggerComponent.daggerComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[FabWidgetViewModel::class.java]
        officePrefetcher = OfficePrefetcher(networkManager, requireContext())
        customAnalyticsHelper = CustomAnalyticsHelper(FirebaseAnalytics.getInstance(requireContext()))

        // Builds an initial snapshot of both flag arrays from the stored settings.
        // handleUIForCreateOption rebuilds the array for the active mode when fresh settings
        // arrive.
        sessionManager.settingsModel.run {
            fabPropertiesWIS = booleanArrayOf(
                isCreateBookingEnable,
                isWfhBookingAllowed,
                seatScanEnable,
                isPerpetualDigiPassEnable,
                isSpotEnable,
                newBusTrackingEnabled || busTrackingEnabled,
                showMeetingRoomOnApp
            )
            fabPropertiesMIS = booleanArrayOf(
                scheduleEditable || !hideScheduleButtonFromFab,
                seatScanEnable,
                isPerpetualDigiPassEnable,
                isSpotEnable,
                newBusTrackingEnabled || busTrackingEnabled,
                showMeetingRoomOnApp
            )
        }

        // launchWhenResumed suspends collection while the fragment is below RESUMED, so results
        // emitted in the background are only handled after the user returns.
        lifecycleScope.launchWhenResumed {
            viewModel.eligibilitySuccessResponse.collect {
                handleEligibilitySuccessResponse(it)
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.eligibilityFailResponse.collect {
                // Null emissions are skipped. A real error hides the loader and hands the error
                // model to NetworkHelper.
                if (it != null) {
                    listener.hideNetworkLoader()
                    context?.let {context->
                        val errorModel = NetworkHelper.getErrorModel(it, context)
                        NetworkHelper.handleError(errorModel, context, activity)
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.weeklyOffAllowedDateSuccess.collect {
                handleWeeklyOffAllowedDaysResponse(it)
            }
        }
    }

    /**
     * Handles the weekly-off and allowed-days result. It hides the loader first, so a null result
     * logs to Crashlytics and leaves the user on the home screen.
     */
    fun handleWeeklyOffAllowedDaysResponse(scheduleDateSelectionResponse: ScheduleDateSelectionResponse?){
        listener.hideNetworkLoader()
        if (scheduleDateSelectionResponse == null){
            CrashlyticsLogUtil.addExceptionWithInfo(CustomKeysAndValues.Builder()
                .putString("domain","Fab Tapped")
                .putString("code","0")
                .putString("userinfo","[Error: getWeekOffAndAllowedDataSuccess]")
                .build())
            return
        }

        // Caches both lists in the session. checkIfWeeklyOffAllowedDays then skips the request on
        // later taps, because it only fetches while either cached value is null.
        scheduleDateSelectionResponse.allowedAndHolidayDayResponse?.let {
            sessionManager.saveAllowedDaysList(it.allowedDates.toSet())
        }
        scheduleDateSelectionResponse.weeklyOffList?.let { sessionManager.saveWeeklyOff(it) }

        // Resumes the action that started the request. WFO goes on to the eligibility check, WFH
        // opens the home booking screen in CREATE mode, and any other id does nothing.
        val currentButtonTapped = buttonTapped
        if (currentButtonTapped != null) {
            when(currentButtonTapped){
                FabId.WFO -> goToCreateOfficeBookingActivity()
                FabId.WFH -> goToDestinationScreen(
                    "request_type",
                    "CREATE",
                    WfhActivity::class.java
                )
                else -> Unit
            }
        }
    }

    /**
     * Decides what happens after the office eligibility check. An ineligible user sees the
     * vaccination dialog or the server's reason. An eligible user may be blocked by vaccination
     * expiry, and otherwise goes to office booking once the office prefetch is done.
     */
    fun handleEligibilitySuccessResponse(eligibilityResponse: WfoEligibilityResponse?) {

        if (eligibilityResponse == null) {
            CrashlyticsLogUtil.log("WfoEligibilityResponse is null")
            return
        }

        if (!eligibilityResponse.eligible) {

            if (eligibilityResponse.isVaccinationRequired) {
                showNeedVaccinationDialog()
            } else {
                context?.let {context->
                    AlertDialogHelper.showPopUp(
                        context,
                        "",
                        eligibilityResponse.ineligibilityReason
                    )
                } ?: CrashlyticsLogUtil.log("WfoEligibilityResponse is null")
            }
        } else {
            val expiryTime = eligibilityResponse.expiryTime

            // An expiry time of zero or less skips the vaccination countdown completely.
            if (expiryTime > 0) {
                // noOfDaysTill is evaluated in the office time zone. For example, 5 days left
                // stores 4 as the remaining count, and 0 days left shows the vaccination dialog
                // and stops the booking.
                val noOfDays =
                    DateUtils(sessionManager.profileModel.officeTimeZoneId).noOfDaysTill(
                        eligibilityResponse.expiryTime
                    )
                if (noOfDays == 0) {
                    showNeedVaccinationDialog()
                    return
                } else {
                    sessionManager.settingsModel.noOfDaysRemainingForVaccination = noOfDays - 1
                }
            }

            // When the prefetch is already done, navigation happens at once. Otherwise the
            // LiveData is observed for the rest of the view's lifetime, and each emission hides
            // the loader and navigates only when the value is true.
            if (officePrefetcher.isPrefetchCompleted) {
                listener.hideNetworkLoader()
                goToDestinationScreen(
                    "request_type",
                    "CREATE",
                    CreateBookingActivity::class.java
                )
            } else {
                val officePrefetchLiveData = officePrefetcher.getPrefetchLiveData()

                officePrefetchLiveData.observe(viewLifecycleOwner) { isOfficePrefetchCompleted ->
                    listener.showNetworkLoader()
                    if (isOfficePrefetchCompleted) {
                        listener.hideNetworkLoader()
                        goToDestinationScreen(
                            "request_type",
                            "CREATE",
                            CreateBookingActivity::class.java
                        )
                    } else {
                        listener.hideNetworkLoader()
                    }
                }
            }
        }
    }

    /**
     * Both dialog callbacks toggle the main button, so closing the dialog either way flips the
     * open or closed state.
     */
    private fun showNeedVaccinationDialog() {
        DialogHelper.showNeedVaccinationDialog(requireActivity(),
            { animateMainFabButton() },
            { animateMainFabButton() })
    }

    /**
     * Wires the main button and the overlay. It is called each time handleUIForCreateOption runs,
     * and each call replaces the earlier click listener and delegate.
     */
    private fun registerListeners(settingsModel: SettingsModel, profileModel: ProfileModel) {
        binding.bookScheduleFb.setOnClickListener {
            // When actions are disabled, the subscription dialog appears only if the schedule
            // cannot be edited and its button is not hidden. Every other disabled tap is silently
            // ignored.
            if (isFabActionsEnabled(settingsModel, profileModel)) onClickBookScheduleFabBtn(
                settingsModel
            )
            else if (!sessionManager.settingsModel.scheduleEditable && !sessionManager.settingsModel.hideScheduleButtonFromFab) {
                showScheduleSubscriptionNotFoundDialog()
            }
        }

        binding.bookScheduleFb.accessibilityDelegate = ConversationAccessibilityDelegate(
            getString(R.string.book_schedule_selection_delegate_txt),
            ""
        )

        // Spoken description for the closed state. animateMainFabButton switches it between this
        // and the cancel text as the button opens and closes.
        binding.bookScheduleFb.contentDescription = getConcatenatedString(
            getString(R.string.book),
            sessionManager.settingsModel.getDisplayNameForKey("schedule"),
            getString(R.string.bulk_schedule)
        )

        binding.fabWidget.setOnClickListener { listener.onClickOverlay() }
    }

    /**
     * Returns false while the no-internet or server-error fragment, tagged with its class name
     * plus ".MainActivity", is in the activity's fragment manager. Otherwise actions need booking
     * mode or some enabled schedule-mode action, and also need profile validation off or a
     * first-time login flag.
     */
    private fun isFabActionsEnabled(
        settingsModel: SettingsModel,
        profileModel: ProfileModel
    ): Boolean {
        if (requireActivity().supportFragmentManager.findFragmentByTag(NoInternetConnectionFragment::class.java.simpleName + ".MainActivity") is NoInternetConnectionFragment) {
            return false
        }

        if (requireActivity().supportFragmentManager.findFragmentByTag(ServerErrorFragment::class.java.simpleName + ".MainActivity") is ServerErrorFragment){
            return false
        }

        // shouldDisableFabButtonMIS also repaints the button grey when everything is off, so
        // evaluating this line can restyle the view. For example, with booking off and every
        // schedule-mode flag false, the result is false and the button turns grey.
        return (settingsModel.isBookingEnable || !shouldDisableFabButtonMIS()) && (!settingsModel.isProfileValidationEnabled || profileModel.firstTimeLogin)
    }


    /**
     * Entry point the host calls with fresh settings. Null models or a detached fragment stop
     * early with a log. Any exception thrown while building the UI is logged instead of crashing
     * the host.
     */
    fun handleUIForCreateOption(settingsModel: SettingsModel?, profileModel: ProfileModel?) {
        try {
            if (settingsModel == null || profileModel == null || !isAdded) {
                CrashlyticsLogUtil.log("settingsModel or profileModel is null")
                return
            }

            // The item list must be rebuilt before the flags are counted, because the adapter
            // created on the next open uses whatever fabItemArrayList holds.
            getFabList(settingsModel, sessionManager.fabItemList)
            registerListeners(settingsModel, profileModel)

            // In booking mode the seven WIS flags set the button. In schedule mode an all-false
            // set greys the button, and hides it when the schedule button is hidden; otherwise the
            // six MIS flags set it.
            if (settingsModel.isBookingEnable) {
                fabPropertiesWIS = booleanArrayOf(
                    settingsModel.isCreateBookingEnable,
                    settingsModel.isWfhBookingAllowed,
                    settingsModel.seatScanEnable,
                    settingsModel.isPerpetualDigiPassEnable,
                    settingsModel.isSpotEnable,
                    settingsModel.newBusTrackingEnabled || settingsModel.busTrackingEnabled,
                    settingsModel.showMeetingRoomOnApp
                )
                setUIForFabButton(totalTrueValues(fabPropertiesWIS))
            } else {
                if (shouldDisableFabButtonMIS()) {
                    if (settingsModel.hideScheduleButtonFromFab) binding.bookScheduleFb.setVisibility(
                        View.GONE
                    )
                    binding.bookScheduleFb.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.gray_ripple_color
                            )
                        )
                    )
                } else {
                    fabPropertiesMIS = booleanArrayOf(
                        settingsModel.scheduleEditable || !settingsModel.hideScheduleButtonFromFab,
                        settingsModel.seatScanEnable,
                        settingsModel.isPerpetualDigiPassEnable,
                        settingsModel.isSpotEnable,
                        settingsModel.newBusTrackingEnabled || settingsModel.busTrackingEnabled,
                        settingsModel.showMeetingRoomOnApp
                    )
                    setUIForFabButton(totalTrueValues(fabPropertiesMIS))
                }
            }

        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Counts true entries; an empty array gives 0.
     */
    private fun totalTrueValues(booleanArray: BooleanArray): Int {
        var count = 0
        for (i in booleanArray.indices) if (booleanArray[i]) count++
        return count
    }

    /**
     * More than one enabled action shows the add icon and makes a tap open the list. Exactly one
     * shows that action's own icon. Zero makes the button INVISIBLE, so it keeps its layout space
     * but cannot be seen or tapped.
     */
    private fun setUIForFabButton(trueNumber: Int) {
        with(binding.bookScheduleFb) {

            when {
                trueNumber > 1 -> {
                    background = getIconFromId(R.drawable.book_schedule_ripple)
                    setImageDrawable(getIconFromId(R.drawable.ic_add_white))
                    visibility = View.VISIBLE
                }

                trueNumber == 1 -> {
                    background = getIconFromId(R.drawable.book_schedule_ripple)
                    // The mode decides which icon table is used. It reads the stored settings, not
                    // the model passed to handleUIForCreateOption.
                    setImageDrawable(
                        if (sessionManager.settingsModel.isBookingEnable)
                            getFabIconWIS() else getFabIconMIS()
                    )
                    visibility = View.VISIBLE
                }

                else -> visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns true only when all seven schedule-mode flags, counting both bus tracking flags, are
     * false. In that case it also applies a grey tint and the disabled background as a side
     * effect.
     */
    private fun shouldDisableFabButtonMIS(): Boolean {
        if (!(sessionManager.settingsModel.scheduleEditable) && !sessionManager.settingsModel.seatScanEnable
            && !sessionManager.settingsModel.isPerpetualDigiPassEnable && !sessionManager.settingsModel.isSpotEnable && !sessionManager.settingsModel.busTrackingEnabled && !sessionManager.settingsModel.newBusTrackingEnabled && !sessionManager.settingsModel.showMeetingRoomOnApp
        ) {
            context?.let {context->
                ViewCompat.setBackgroundTintList(
                    binding.bookScheduleFb,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.gray_ripple_color
                        )
                    )
                )
            }
            binding.bookScheduleFb.background =
                getIconFromId(R.drawable.create_schedule_disable_fab)
        }

        return !sessionManager.settingsModel.scheduleEditable && !sessionManager.settingsModel.seatScanEnable
                && !sessionManager.settingsModel.isPerpetualDigiPassEnable && !sessionManager.settingsModel.isSpotEnable && !sessionManager.settingsModel.busTrackingEnabled && !sessionManager.settingsModel.newBusTrackingEnabled && !sessionManager.settingsModel.showMeetingRoomOnApp
    }

    /**
     * Returns null when the fragment has no context, and views accept that as no drawable.
     */
    private fun getIconFromId(iconId: Int): Drawable? {
        return context?.let {
            ContextCompat.getDrawable(
                it,
                iconId
            )
        }
    }

    /**
     * Picks the icon of the first true flag in this order. Meeting room is checked before bus
     * tracking here, and the add icon is the fallback.
     */
    private fun getFabIconWIS(): Drawable? = sessionManager.settingsModel.run {
        when {
            isCreateBookingEnable -> getIconFromId(R.drawable.ic_office_white)
            isWfhBookingAllowed -> getIconFromId(R.drawable.ic_wfh_white)
            seatScanEnable -> getIconFromId(R.drawable.ic_scan_qr_white)
            isPerpetualDigiPassEnable -> getIconFromId(R.drawable.ic_scan_qr_white)
            isSpotEnable -> getIconFromId(R.drawable.rentl_cab_ic)
            showMeetingRoomOnApp -> getIconFromId(R.drawable.ic_sidebar_meeting_rooms_white)
            newBusTrackingEnabled || busTrackingEnabled -> getIconFromId(R.drawable.ic_baseline_directions_bus_24)
            else -> getIconFromId(R.drawable.ic_add_white)
        }
    }

    /**
     * Schedule-mode icon chooser. Both the first branch and the fallback return the add icon, so a
     * schedule counted only through the not-hidden flag still gets the add icon.
     */
    private fun getFabIconMIS(): Drawable? = sessionManager.settingsModel.run {
        when {
            scheduleEditable -> getIconFromId(R.drawable.ic_add_white)
            seatScanEnable -> getIconFromId(R.drawable.ic_scan_qr_white)
            isPerpetualDigiPassEnable -> getIconFromId(R.drawable.ic_scan_qr_white)
            isSpotEnable -> getIconFromId(R.drawable.rentl_cab_ic)
            showMeetingRoomOnApp -> getIconFromId(R.drawable.ic_sidebar_meeting_rooms_white)
            newBusTrackingEnabled || busTrackingEnabled -> getIconFromId(R.drawable.ic_baseline_directions_bus_24)
            else -> getIconFromId(R.drawable.ic_add_white)
        }
    }


    /**
     * Appends one list item, with null labels stored as empty strings. ArrayList.add always
     * returns true, so the result carries no information.
     */
    private fun createFabItemList(
        fabId: FabId,
        textDisplay: String?,
        contentDescription: String?,
        drawableId: Int,
        isExpandable: Boolean,
        isDisabled: Boolean
    ): Boolean {
        return fabItemArrayList.add(
            FabItem(
                fabId,
                textDisplay ?: "",
                contentDescription ?: "",
                drawableId,
                isExpandable,
                isDisabled
            )
        )
    }

    /**
     * Gives the list a new adapter over fabItemArrayList each time. stackFromEnd anchors items to
     * the bottom edge. The final animateMainFabButton call toggles the open state, so the same
     * method both opens the menu and closes it after an item is tapped.
     */
    fun initFabRecyclerView() {
        try {
            binding.fabRv.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            binding.fabRv.scheduleLayoutAnimation()
            binding.fabRv.adapter =
                FabRecyclerAdapter(
                    { fabItem -> performOnClickAction(fabItem) },
                    fabItemArrayList,
                    listener,
                    requireContext()
                )
            binding.fabRv.visibility = View.VISIBLE
            addAnimationToRecyclerView()
            animateMainFabButton()

        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * One-shot listener: it removes itself before animating, so it runs on a single frame only. It
     * slides children in when isRotated is still false, which means the menu is opening;
     * animateMainFabButton only flips the flag after its 250 ms delay.
     */
    private fun addAnimationToRecyclerView() {
        binding.fabRv.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.fabRv.viewTreeObserver.removeOnPreDrawListener(this)
                for (i in 0 until binding.fabRv.childCount) {
                    val v: View = binding.fabRv.getChildAt(i)
                    if (!isRotated) ViewAnimation.showIn(v) else ViewAnimation.showOut(v, null)
                }
                return true
            }
        })
    }


    /**
     * Turns the server-supplied option list into list items, reading it from last to first. For
     * example, server entries WFO, SHUTTLE, SCHEDULE become SCHEDULE, SHUTTLE, WFO, and with
     * stackFromEnd the last of these, WFO, sits at the bottom edge.
     */
    private fun getFabList(
        settingsModel: SettingsModel,
        fabItemDataModel: List<FabItemDataModel>
    ) {

        // Clearing first keeps repeated calls from duplicating items. An empty server list
        // therefore leaves the menu empty.
        fabItemArrayList.clear()

        fabItemDataModel.let {

            if (it.isNotEmpty()) {
                for (index in it.size - 1 downTo 0) {
                    val fabItemData: FabItemDataModel = it[index]

                    // The option type is matched to an enum name without regard to case. Unknown
                    // types become NONE and produce no item.
                    val optionKey = FabId.values().find {
                        it.name.equals(fabItemData.optionType, true)
                    } ?: FabId.NONE

                    when (optionKey) {
                        FabId.WFO -> {
                            // A server display name wins, the bundled string is the fallback, and
                            // the asset name picks the icon, falling back to the default drawable.
                            // Every other option below follows the same pattern.
                            val textName = fabItemData.displayName ?: getString(R.string.wfo)
                            val contentDescription =
                                getString(R.string.fab_button_work_from_office_content_description)
                            val iconId = getIconResourceId(
                                fabItemData.assetName,
                                R.drawable.ic_office_white
                            )
                            createFabItemList(
                                FabId.WFO,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.WFH -> {
                            val textName = fabItemData.displayName ?: getString(R.string.wfh)
                            val contentDescription =
                                getString(R.string.fab_button_work_from_home_content_description)
                            val iconId =
                                getIconResourceId(fabItemData.assetName, R.drawable.ic_wfh_white)
                            createFabItemList(
                                FabId.WFH,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.MEETING_ROOM -> {
                            val textName = fabItemData.displayName ?: getString(R.string.meeting_room)
                            val contentDescription =
                                getString(R.string.navigation_drawer_meeting_room_content_description)
                            val iconId = getIconResourceId(
                                fabItemData.assetName,
                                R.drawable.ic_sidebar_meeting_rooms_white
                            )
                            createFabItemList(
                                FabId.MEETING_ROOM,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.SHUTTLE -> {
                            // The shuttle label falls back first to the settings display name for
                            // "shuttle", then to the bundled string.
                            val textName = fabItemData.displayName ?:  getStringValue(
                                settingsModel.getDisplayNameForKey("shuttle"),
                                getString(R.string.shuttle)
                            )
                            val contentDescription =
                                getConcatenatedString(
                                    "",
                                    sessionManager.settingsModel.getDisplayNameForKey("shuttle"),
                                    getString(R.string.button_key),
                                    getString(R.string.fab_button_shuttle_button_content_description)
                                )
                            val iconId = getIconResourceId(
                                fabItemData.assetName,
                                R.drawable.ic_baseline_directions_bus_24
                            )
                            createFabItemList(
                                FabId.SHUTTLE,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.RENTLZ -> {
                            val textName = fabItemData.displayName ?: getString(R.string.spot_menu_title)
                            val contentDescription =
                                getString(R.string.fab_button_rentlz_button_content_description)
                            val iconId =
                                getIconResourceId(fabItemData.assetName, R.drawable.rentl_cab_ic)
                            createFabItemList(
                                FabId.RENTLZ,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.DIGI_PASS -> {
                            val textName = fabItemData.displayName ?: getString(R.string.my_digi_pass)
                            val contentDescription =
                                getString(R.string.navigation_drawer_my_digipass_content_description)
                            val iconId = getIconResourceId(
                                fabItemData.assetName,
                                R.drawable.ic_scan_qr_white
                            )
                            createFabItemList(
                                FabId.DIGI_PASS,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.SCAN_QR -> {
                            val textName = fabItemData.displayName ?: getString(R.string.scan_qr_tittle)
                            val contentDescription =
                                getString(R.string.fab_button_scan_qr_code_content_description)
                            val iconId =
                                getIconResourceId(fabItemData.assetName, R.drawable.ic_scan_qr_white)
                            createFabItemList(
                                FabId.SCAN_QR,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = false
                            )
                        }

                        FabId.SCHEDULE -> {
                            val textName = fabItemData.displayName ?: getStringValue(
                                settingsModel.getDisplayNameForKey("schedule"),
                                getString(R.string.schedule)
                            )

                            val contentDescription =
                                getConcatenatedString(
                                    getString(R.string.book),
                                    sessionManager.settingsModel.getDisplayNameForKey("schedule"),
                                    getString(R.string.button_key),
                                    getString(R.string.navigation_drawer_book_schedule_content_description)
                                )

                            val iconId =
                                getIconResourceId(fabItemData.assetName, R.drawable.ic_add_white)
                            // Only the schedule item can be disabled, and it is disabled exactly
                            // when the schedule is not editable.
                            createFabItemList(
                                FabId.SCHEDULE,
                                textName,
                                contentDescription,
                                iconId,
                                isExpandable = true,
                                isDisabled = !settingsModel.scheduleEditable
                            )
                        }

                        FabId.NONE -> Unit
                    }
                }

            }
        }
    }

    /**
     * Uses the cached weekly-off and allowed-days data when both are present and navigates at
     * once. Otherwise it starts the request, and handleWeeklyOffAllowedDaysResponse finishes the
     * navigation later.
     */
    private fun checkIfWeeklyOffAllowedDays(currentFabId: FabId){
        if (sessionManager.weeklyOff != null && sessionManager.allowedDaysList != null) {
            if (currentFabId== FabId.WFO) {
                goToCreateOfficeBookingActivity()
            } else {
                goToDestinationScreen(
                    "request_type",
                    "CREATE",
                    WfhActivity::class.java
                )
            }
        } else {
            getWeeklyOffAndAllowedDays(currentFabId)
        }
    }


    /**
     * Runs only when the connectivity check reports a connection and the fragment is still added.
     * It dismisses any loader dialog, starts the chosen action, then calls initFabRecyclerView,
     * which toggles the open state and so closes the menu.
     */
    private fun performOnClickAction(fabItem: FabItem) {
        internetCheck {
            hideNetworkLoader()
            when (fabItem.fabId) {
                FabId.WFO -> {
                    sendButtonTappedEvent(eventName = "fabWfo_tapped")
                    checkIfWeeklyOffAllowedDays(FabId.WFO)
                }

                FabId.WFH -> {
                    sendButtonTappedEvent(eventName = "fabWfh_tapped")
                    checkIfWeeklyOffAllowedDays(FabId.WFH)
                }

                FabId.SCHEDULE -> goToSchedule()

                FabId.SCAN_QR -> goToSeatScanActivity()

                FabId.DIGI_PASS -> {
                    sendButtonTappedEvent(eventName = "fab_digi_pass_tapped")
                    goToDestinationScreen(
                        "navigation_type",
                        "my_digi_pass",
                        CheckInActivity::class.java
                    )
                }

                FabId.SHUTTLE -> {
                    sendButtonTappedEvent(eventName = "fab_shuttle_tapped")
                    navigateToShuttleBookingActivity()
                }

                FabId.RENTLZ -> goToSpotActivity()

                FabId.MEETING_ROOM -> {
                    sendButtonTappedEvent(eventName = "fab_meeting_tapped")
                    goToMeetingRoomActivity()
                }

                else -> Unit
            }
            initFabRecyclerView()
        }
    }



    /**
     * The connectivity result arrives through a callback. The isAdded guard stops getString or the
     * code block from running on a detached fragment, where they would throw
     * IllegalStateException.
     */
    private fun internetCheck(codeBlock: () -> Unit) {
        NetworkStateManager.isInternetAvailable(requireActivity(), object : NetworkStateManager.InternetListener{
            override fun isInternetAvailable(isConnected: Boolean) {
                if (!isAdded) return
                if (!isConnected) showToast(getString(R.string.no_internet_connection)) else codeBlock()
            }
        })
    }

    /**
     * Finds the loader dialog by its tag. dismissAllowingStateLoss lets the dismissal go through
     * even after the activity has saved its state.
     */
    private fun hideNetworkLoader(){
        requireActivity().supportFragmentManager.findFragmentByTag("NetworkLoaderDialogFragment.fragment")?.let {
            if(it is NetworkLoaderDialogFragment){
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Counts the flag array for the current mode, so the array must already hold up-to-date flags.
     * The analytics event is sent whichever path runs.
     */
    private fun onClickBookScheduleFabBtn(settingsModel: SettingsModel) {

        if (settingsModel.isBookingEnable)
            executeAccToNumberOfTrueProperties(totalTrueValues(fabPropertiesWIS), settingsModel)
        else
            executeAccToNumberOfTrueProperties(totalTrueValues(fabPropertiesMIS), settingsModel)

        customAnalyticsHelper.sendFabButtonTappedEvent("book_schedule_tapped_fab")
    }

    private fun executeAccToNumberOfTrueProperties(
        trueNumber: Int,
        settingsModel: SettingsModel
    ) {

        // Exactly one enabled action runs directly. Zero or several remove the SOS control and
        // open the list.
        if (trueNumber == 1) executeOnFabClick(settingsModel)
        else {
            listener.removeSos()
            initFabRecyclerView()
        }
    }

    /**
     * Runs the single enabled action in priority order: office, then home (booking mode only),
     * then schedule (schedule mode only), seat scan, digi pass, spot, bus and meeting room. If
     * nothing matches, the list opens instead.
     */
    private fun executeOnFabClick(settingsModel: SettingsModel) {
        val isBookingEnable = settingsModel.isBookingEnable

        if (isBookingEnable && settingsModel.isCreateBookingEnable) {
            checkIfWeeklyOffAllowedDays(FabId.WFO)
        } else if (isBookingEnable && settingsModel.isWfhBookingAllowed) {
            checkIfWeeklyOffAllowedDays(FabId.WFH)
        } else if (!isBookingEnable && (settingsModel.scheduleEditable || !settingsModel.hideScheduleButtonFromFab)) {
            goToSchedule()
        } else if (settingsModel.seatScanEnable) {
            goToSeatScanActivity()
        } else if (settingsModel.isPerpetualDigiPassEnable) {
            sendButtonTappedEvent(eventName = "fab_digi_pass_tapped")
            goToDestinationScreen(
                "navigation_type",
                "my_digi_pass",
                CheckInActivity::class.java
            )
        } else if (settingsModel.isSpotEnable) goToSpotActivity()
        else if (settingsModel.busTrackingEnabled || sessionManager.settingsModel.newBusTrackingEnabled) navigateToShuttleBookingActivity()
        else if (settingsModel.showMeetingRoomOnApp) goToMeetingRoomActivity()
        else {
            initFabRecyclerView()
        }
    }

    private fun goToSeatScanActivity() {
        try {
            sendButtonTappedEvent(eventName = "scan_qr_tapped_fab")
            // With remote QR sign-in for the shuttle enabled, the scanner starts through the
            // activity for a result, so request code 171 goes back to the activity rather than
            // this fragment. Otherwise the same scanner screen opens normally.
            if (sessionManager.settingsModel.vehicleSignInOutMethods.contains(
                    VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE.string
                )
            ) {
                val intent = Intent(requireContext(), CheckInActivity::class.java)
                intent.putExtra("navigation_type", "qr_code_scanner")
                this.activity?.startActivityForResult(intent, 171)
            } else {
                goToDestinationScreen(
                    "navigation_type",
                    "qr_code_scanner",
                    CheckInActivity::class.java
                )
            }
        } catch (e: Exception) {
           CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Waits 250 ms, then rotates the button and stores the new state in the shared isRotated. The
     * open state shows the overlay, removes SOS and gives close and cancel labels. The closed
     * state hides the overlay and list, shows SOS and restores the booking labels. The isAdded
     * check runs only before posting, so the delayed block depends on its own context check.
     */
    fun animateMainFabButton() {
        if(!isAdded) return
        Handler(Looper.getMainLooper()).postDelayed({
            context?.let{context ->
                isRotated = ViewAnimation.rotateFab(binding.bookScheduleFb,  !isRotated)
                if (isRotated) {
                    listener.setOverlay(View.VISIBLE)
                    listener.removeSos()
                    binding.bookScheduleFb.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.close),"")
                    binding.bookScheduleFb.contentDescription = getString(R.string.cancel)
                } else {
                    listener.setOverlay(View.GONE)
                    binding.fabRv.visibility = View.GONE
                    listener.showSos()
                    binding.bookScheduleFb.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.book_schedule_selection_delegate_txt) ,"")
                    binding.bookScheduleFb.contentDescription =  getConcatenatedString(
                        getString(R.string.book),
                        sessionManager.settingsModel.getDisplayNameForKey("schedule"),
                        getString(R.string.bulk_schedule)
                    )
                }
            }
        }, 250)
    }

    private fun goToMeetingRoomActivity() {
        try {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            // Passes the current time from the profile time zone, and appends a query marking the
            // caller as Android to the configured meeting URL.
            intent.putExtra("date", dateUtils.currentMilliSeconds())
            intent.putExtra(
                "url",
                sessionManager.settingsModel.meetingOptionWebViewUrl + "?openedFrom=android"
            )
            intent.putExtra("webViewType", "MeetingRoom")
            intent.putExtra("show_room_calendar", true)
            startActivity(intent)
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Shows the loader, then asks for office eligibility. The answer comes back through
     * eligibilitySuccessResponse or eligibilityFailResponse, which the collectors started in
     * onViewCreated handle.
     */
    private fun goToCreateOfficeBookingActivity() {
        listener.showNetworkLoader()
        viewModel.getWFOEligibilityStatus(networkManager)
    }

    /**
     * Adds the extra only when both key and value are non-null. A null value, such as a missing
     * shuttle URL, still opens the screen, just without the extra. A detached fragment logs
     * instead of navigating.
     */
    private fun goToDestinationScreen(key: String?, value: String?, destination: Class<*>) {
        try {
            if(isAdded) {
                val intent = Intent(requireContext(), destination)
                key?.let {
                    value?.let {
                        intent.putExtra(key,
                            it
                        )
                    }
                }
                startActivity(intent)
            } else {
                CrashlyticsLogUtil.log("Fragment is not attached")
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * A non-editable schedule shows the subscription dialog. A known non-transport user gets a
     * snackbar. A null profile is allowed through to bulk scheduling.
     */
    private fun goToSchedule() {
        if (!sessionManager.settingsModel.scheduleEditable) {
            showScheduleSubscriptionNotFoundDialog()
            return
        }
        val profileModel = sessionManager.profileModel
        if (profileModel != null && !profileModel.transportUser) {
            showCustomSnackBar(
                getString(R.string.non_transport_user_restriction_message),
                getString(R.string.ok)
            )
        } else {
            sendButtonTappedEvent("fab_button","book_schedule_tapped_side_nav")
            goToDestinationScreen(null, null, BulkScheduleActivity::class.java)
        }
    }

    /**
     * Both analytics events are always sent, but the spot web page opens only when it is enabled
     * in settings.
     */
    private fun goToSpotActivity() {
        sendButtonTappedEvent(eventName = "fab_rentle_tapped")
        sendButtonTappedEvent("fab_button","spot_tapped_side_nav")
        if (sessionManager.settingsModel.isSpotWebPageEnable)
            goToDestinationScreen(null, null, SpotWebPageActivity::class.java)
    }

    /**
     * Checks connectivity again, then blocks non-transport users. Any case with the new bus
     * tracking flag on opens the shuttle web view with shuttleUrl. Only the old flag opens bus
     * selection. Neither flag does nothing.
     */
    private fun navigateToShuttleBookingActivity() {
        try {
            NetworkStateManager.isInternetAvailable(requireContext(), object : NetworkStateManager.InternetListener{
                override fun isInternetAvailable(isConnected: Boolean) {
                    if (!isAdded) return
                    val profileModel = sessionManager.profileModel
                    if (!isConnected) {
                        showToast(getString(R.string.no_internet_connection))
                    } else if (profileModel != null && !profileModel.transportUser) {
                        showCustomSnackBar(
                            getString(R.string.non_transport_user_restriction_message),
                            getString(R.string.ok)
                        )
                    } else {
                        customAnalyticsHelper.sendEventToAnalytics("bus_solution_tapped")
                        val busTrackingEnabled = sessionManager.settingsModel.busTrackingEnabled
                        val newBusTrackingEnabled =
                            sessionManager.settingsModel.newBusTrackingEnabled

                        if (busTrackingEnabled && newBusTrackingEnabled) {
                            goToDestinationScreen(
                                "com.rallevik.ets.web_view_url",
                                sessionManager.settingsModel.shuttleUrl,
                                ShuttleWebViewActivity::class.java
                            )
                        } else if (!busTrackingEnabled && newBusTrackingEnabled) {
                            goToDestinationScreen(
                                "com.rallevik.ets.web_view_url", sessionManager.settingsModel.shuttleUrl,
                                ShuttleWebViewActivity::class.java
                            )
                        } else if (busTrackingEnabled) {
                            goToDestinationScreen(null, null, BusSelectionActivity::class.java)
                        }
                    }
                }
            })
        } catch (e: Exception) {
           CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Adds the fragment without a container, so it is shown as a dialog-style fragment.
     * commitAllowingStateLoss means the transaction may be lost if the activity state was already
     * saved.
     */
    private fun showScheduleSubscriptionNotFoundDialog() {
        val fragment = BuidPermissionNotFoundFragment.newInstance(
            getString(R.string.schedule_perm_header),
            getString(R.string.schedule_perm_message),
            true,
            R.drawable.ic_no_schedule_perm,
            sessionManager.buid
        )
        requireActivity().supportFragmentManager.beginTransaction().add(fragment, fragment.TAG).commitAllowingStateLoss()
    }

    /**
     * Sends the event with the expansion style when one is given, and as a plain FAB tap event
     * otherwise.
     */
    private fun sendButtonTappedEvent(fabExpansionStyle:String? = null , eventName: String) {
        if(fabExpansionStyle!=null)
            customAnalyticsHelper.sendAnalyticsEvent(fabExpansionStyle,eventName)
        else
        customAnalyticsHelper.sendFabButtonTappedEvent(eventName)
    }

    /**
     * Requests the span from today through today plus bulkScheduleAllowedDays. For example, 7 days
     * adds 7 × 86,400 × 1000 = 604,800,000 ms. Each date is formatted dd/MM/yyyy and wrapped in
     * literal quote characters.
     */
    private fun getWeeklyOffAndAllowedDays(fabButtonTapped: FabId) {
        // Stored before the request, so the response handler knows which screen to open.
        this.buttonTapped = fabButtonTapped
        val settingsModel = sessionManager.settingsModel
        val startDate = "\"" + dateUtils.stringFromLong(dateUtils.currentMilliSeconds(), "dd/MM/yyyy") + "\""
        val endDate = "\"" + dateUtils.stringFromLong(dateUtils.currentMilliSeconds() +
                settingsModel.bulkScheduleAllowedDays.toInt() *  24 * 60 * 60 * 1000.toLong() , "dd/MM/yyyy") + "\""
        listener.showNetworkLoader()
        // The request type follows the mode: "booking" when booking is enabled and "schedule"
        // otherwise.
        val type = if (settingsModel.isBookingEnable) "booking" else "schedule"
        viewModel.getWeeklyOffAndAllowed(networkManager, startDate = startDate, endDate = endDate, bookingType = type)
    }
    companion object {
        fun newInstance() = FabWidgetFragment()

        /**
         * Companion state shared by every instance of this fragment and kept across view
         * recreation. Only animateMainFabButton changes it, and other classes can only read it.
         */
        var isRotated = false
            private set
        val TAG: String = FabWidgetFragment::class.java.simpleName
    }
}
