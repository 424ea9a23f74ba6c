/*
 * Sets up the drawer, FAB and home fragments, then drives everything else from the presenter.
 * onCreate starts a set of requests, and each reply arrives in an IMainActivityView method that
 * stores the data in sessionManager and updates the views or child fragments. The home cards and
 * prompts appear either right away, when the launcher already fetched the site data, or from
 * getUpdateDataSuccess after the presenter fetches it. In both cases the FAB list is loaded next,
 * and getFabListSuccess refreshes the FAB and drawer. Child fragments are always looked up again
 * by tag or id instead of being kept in fields, so the lookups stay correct after the activity is
 * recreated.
 */
package com.rallevik.ets.homescreen

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rallevik.ets.R
import com.rallevik.ets.activity.NotificationListActivity
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.communications.CommunicationModel
import com.rallevik.ets.communications.InAppPopUpDialogFragment
import com.rallevik.ets.consentform.ConsentFormActivity
import com.rallevik.ets.databinding.ActivityMainBinding
import com.rallevik.ets.fragments.IndemnificationBottomSheetFragment
import com.rallevik.ets.fragments.LastTripFeedbackDialogFragment
import com.rallevik.ets.fragments.NoInternetConnectionFragment
import com.rallevik.ets.fragments.PrivacyPolicyUpdateDialogFragment
import com.rallevik.ets.fragments.ProfileNotCompletedFragment
import com.rallevik.ets.fragments.ServerErrorFragment
import com.rallevik.ets.homescreen.fab.FabListener
import com.rallevik.ets.homescreen.fab.FabWidgetFragment
import com.rallevik.ets.interfaces.ServerErrorCallback
import com.rallevik.ets.models.BusinessUnits
import com.rallevik.ets.models.CarbonSummaryResponseModel
import com.rallevik.ets.models.EmployeeNoShowModel
import com.rallevik.ets.models.FCMTokenRequest
import com.rallevik.ets.models.FabApiResponse
import com.rallevik.ets.models.ServerContext
import com.rallevik.ets.models.SiteListItem
import com.rallevik.ets.models.TripFeedbackModel
import com.rallevik.ets.models.UpdateSiteResponseModel
import com.rallevik.ets.models.notificationmodels.NotificationPayload
import com.rallevik.ets.models.notificationmodels.NotificationType
import com.rallevik.ets.presenters.mainactivitypresenter.IMainActivityView
import com.rallevik.ets.presenters.mainactivitypresenter.MainActivityPresenterImpl
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse
import com.rallevik.ets.twofactorauth.AlarmUtility
import com.rallevik.ets.utils.AppUpdateHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.NavigationDrawerFragment
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.fragments.BookingListFragment
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.UnknownHostException
import javax.inject.Inject

/**
 * Home screen: the drawer, the FAB speed-dial, and the schedule cards (transport) or booking cards
 * (WorkInSync), plus the pop-ups the presenter's replies ask for. sessionManager and
 * customAnalyticsHelper are the BaseActivity fields, which MainActivity_MembersInjector also fills.
 */
class MainActivity : BaseActivity(), IMainActivityView, FabListener, ServerErrorCallback,
    InAppPopUpDialogFragment.InAppCommunicationCallback,
    LastTripFeedbackDialogFragment.TripFeedbackSubmittedCallback,
    IndemnificationBottomSheetFragment.IndemnificationSubmittedCallback, AppUpdateHelper.InAppUpdateCallback {

    /**
     * Filled by the Dagger injection at the top of onCreate and used only by showHomeCards.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    private lateinit var binding: ActivityMainBinding
    private lateinit var presenter: MainActivityPresenterImpl
    private lateinit var appUpdateHelper: AppUpdateHelper
    /**
     * Announcements not yet closed, in the order the server sent them. The first entry is the one
     * on screen.
     */
    private var pendingCommunications: MutableList<CommunicationModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        // Injection happens before super.onCreate, because restored fragments are attached during
        // super.onCreate and the injected fields must already be set by then.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // networkManager and customAnalyticsHelper are BaseActivity fields, already filled by the
        // injection above.
        presenter = MainActivityPresenterImpl(networkManager, this, customAnalyticsHelper)
        appUpdateHelper = AppUpdateHelper(this, this, this)
        setSupportActionBar(binding.homeToolBar)
        val toggle = ActionBarDrawerToggle(this, binding.drawer, binding.homeToolBar, R.string.drawer_open, R.string.drawer_close)
        binding.drawer.addDrawerListener(toggle)
        toggle.syncState()
        // After recreation, the fragment manager restores the drawer and FAB fragments itself.
        // Replacing them again would throw away their restored state.
        if (savedInstanceState == null) addFragments()
        initListeners()
        // The launchers pass home_screen_data = false once they fetched the site data, true when the home
        // should fetch it; with no word, it is fetched here.
        if (!intent.getBooleanExtra(HOME_SCREEN_DATA, true)) {
            // The drawer and FAB fragments have no views yet: they build from the stored data, and
            // getFabListSuccess updates them.
            showHomeCards()
            // Prompts are shown only on a fresh start, so rotating the screen does not show them
            // again.
            if (savedInstanceState == null) showHomePrompts()
            // The carbon summary goes to the drawer through getCarbonSummarySuccess.
            if (sessionManager.settingsModel.enableCarbonSavingSummary) presenter.getCarbonSummary()
            presenter.getFabList()
        } else {
            // getUpdateDataSuccess asks for the FAB items once the settings are in.
            presenter.getUpdatedDataForNetworkResponse()
        }
        // These requests run on every start, whichever branch was taken. Each reply updates
        // session data or the drawer on its own.
        presenter.getBusinessUnitLists()
        presenter.getThdNumber()
        presenter.getProxyServer()
        presenter.getFreshChatRestoreId()
        presenter.getLastTripDetails()
        // The signed-in user's current FCM token is registered at the backend (onNewToken sends later ones).
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            presenter.sendFCMToken(FCMTokenRequest().apply {
                mDeviceType = "android"
                mFcmToken = token
                mNotificationProvider = "FCM"
            }, token)
        }
        // The update banner is driven by appUpdateAvailable and appUpdateCompleted, and its button
        // runs this same check again.
        appUpdateHelper.checkForInAppUpdate(AppUpdateType.FLEXIBLE, true)
        // Later intents go through the same handling in onNewIntent.
        handleIntentExtras(intent)
    }

    override fun onDestroy() {
        // Unregisters the update progress listener so it does not outlive the activity.
        appUpdateHelper.unRegisterAppUpdateProgressListener()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the inbox item is handled here. Every other item goes to the base implementation.
        if (item.itemId != R.id.action_notification_inbox) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, NotificationListActivity::class.java))
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that later calls to getIntent see the new extras rather than
        // the launching ones.
        setIntent(intent)
        handleIntentExtras(intent)
    }

    override fun getPresenter(): BasePresenterImpl = presenter

    private fun addFragments() {
        // commitNow makes both fragments findable by id and tag as soon as this returns, which
        // updateHomeUI, onClickOverlay and navigationDrawer rely on.
        supportFragmentManager.beginTransaction()
            .replace(R.id.navigation_fragment, NavigationDrawerFragment.newInstance())
            .replace(R.id.fab_widget_container, FabWidgetFragment.newInstance(), FabWidgetFragment.TAG)
            .commitNow()
    }

    /**
     * The home cards and SOS follow the site's settings and profile, so they are added once those are in; in
     * office-bookings mode the site's offices are prefetched for the booking form (Dagger's shared prefetcher).
     */
    private fun showHomeCards() {
        // The lookup by tag stops a second call, for example from getUpdateDataSuccess or a retry,
        // from replacing home cards that are already there. Whether bookings or schedules are
        // shown is decided by isBookingEnable when the fragment is first added.
        if (supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG) == null) {
            val homeFragment = if (sessionManager.settingsModel.isBookingEnable) BookingListFragment.newInstance()
            else BulkScheduleFragment.newInstance()
            // commitAllowingStateLoss lets this run from a network reply that arrives after the
            // activity state was saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, homeFragment, HOME_FRAGMENT_TAG)
                .commitAllowingStateLoss()
        }
        if (sessionManager.settingsModel.sosEnabled) showSos()
        if (sessionManager.settingsModel.isBookingEnable) officePrefetcher.prefetchOffices()
        // The profile's no-show, until the user dismisses it: its header, message and the approval request.
        sessionManager.profileModel?.employeeNoShowDetails?.let {
            // The banner reuses requestNoShowApprovalSuccess to fill its title, message and
            // request button from the stored model.
            requestNoShowApprovalSuccess(it)
            binding.noShowBanner.root.visibility = View.VISIBLE
        }
    }

    private fun initListeners() {
        // A tap on the dim overlay behind the open speed-dial closes it through the FAB fragment.
        binding.overlayLL.setOnClickListener { onClickOverlay() }
        binding.layoutAppUpdate.appUpdateActionTv.setOnClickListener {
            appUpdateHelper.checkForInAppUpdate(AppUpdateType.FLEXIBLE, true)
        }
        binding.noShowBanner.dismissIv.setOnClickListener { presenter.sendNoShowDismissAction() }
        binding.noShowBanner.btnRequest.setOnClickListener { presenter.sendRequestForNoShowApproval() }
        binding.transportPolicyBsLayout.submitLayout.setOnClickListener { presenter.acceptTransportPolicy() }
        // The toggle only acts while the home cards are the booking list. It passes on the new
        // state and reloads the bookings.
        binding.layoutFilterCancelledBookingToggle.filterToggle.setOnCheckedChangeListener { _, isChecked ->
            (supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG) as? BookingListFragment)?.run {
                setFilterToggledEnabled(isChecked)
                refreshBookings(true)
            }
        }
    }

    /**
     * Extras from NewLaunchActivity (notification type, popup_type) and from screens that return
     * home (refresh_bookings).
     */
    private fun handleIntentExtras(intent: Intent) {
        // refresh_bookings reloads whichever home cards are currently shown.
        if (intent.getBooleanExtra(BundleConstant.REFRESH_BOOKINGS, false)) refreshSchedules()
        val popupType = intent.getStringExtra("popup_type")
        if (!popupType.isNullOrEmpty()) {
            // The popup shows ineligibility_reason with an empty title. Removing popup_type stops
            // it from showing again when the same intent is handled again after recreation.
            com.rallevik.ets.dialogs.AlertDialogHelper.showPopUp(this, "", intent.getStringExtra("ineligibility_reason"))
            intent.removeExtra("popup_type")
        }
        if ("FEEDBACK" == intent.getStringExtra("type")) {
            val data = TripFeedbackModel.Data()
            // A missing tripId reads as 0, and a missing created time reads as 0 as well.
            data.tripId = intent.getIntExtra("tripId", 0)
            data.stwId = intent.getStringExtra("stwId")
            data.notificationId = intent.getStringExtra("notificationId")
            data.notificationReceivedTimeStamp = intent.getLongExtra("created", 0L)
            data.cabModel = TripFeedbackModel.CabModel()
            data.cabModel.driverName = intent.getStringExtra("driverName")
            data.cabModel.driverContactNumber = intent.getStringExtra("driverContactNumber")
            // showTripFeedback does nothing while a feedback dialog is already up, so a
            // notification and getLastTripDetailsSuccess cannot open two at once.
            showTripFeedback(data, LastTripFeedbackDialogFragment.NOTIFICATION_NAVIGATION)
            // Removing the type keeps a recreated activity from opening the feedback form again
            // from the same intent.
            intent.removeExtra("type")
        }
        if (NotificationType.SCHEDULE_CANCELLATION_REMINDER == intent.getStringExtra("type")) {
            // The reminder carries the shift as epoch millis; the sheet takes its date and time in the office's zone.
            val shift = DateUtils.stringFromDateTime(DateUtils(sessionManager.profileModel.officeTimeZoneId)
                .datetimeFromLong(intent.getLongExtra("shiftTime", 0)), "dd/MM/yyyy HH:mm:ss").split(" ")
            // The dd/MM/yyyy HH:mm:ss text is split at its single space, so shift[0] is the date
            // part and shift[1] the time part.
            IndemnificationBottomSheetFragment.newInstance(
                shift[0], shift[1],
                intent.getStringExtra("scheduleId"), this, intent.getStringExtra("shiftType")
            ).show(supportFragmentManager, IndemnificationBottomSheetFragment::class.java.simpleName)
            // Removed for the same reason as the feedback type, so the sheet is not shown twice
            // from one intent.
            intent.removeExtra("type")
        }
    }

    /**
     * Runs after the FAB items are saved. The FAB rebuilds its options from the settings and
     * profile, and the drawer is redrawn. setFCSDKCredentialsExist gets true only when the app id,
     * key and domain are all non-empty.
     */
    private fun updateHomeUI() {
        (supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG) as? FabWidgetFragment)
            ?.handleUIForCreateOption(sessionManager.settingsModel, sessionManager.profileModel)
        navigationDrawer()?.updateNavigationUI(false)
        val settings = sessionManager.settingsModel
        navigationDrawer()?.setFCSDKCredentialsExist(
            settings.appId.isNotEmpty() && settings.appKey.isNotEmpty() && settings.domain.isNotEmpty())
    }

    /**
     * Prompts that follow fresh site data: incomplete profile, privacy-policy update, pending
     * consents, the unit's announcements, the transport policy, and the first two-factor re-check where the settings
     * enforce it (the re-check re-arms its alarm).
     */
    private fun showHomePrompts() {
        // Settings are read once here. For example, a communicationRegistryTimeInterval of 30
        // means announcements are fetched again only once 30 × 60,000 = 1,800,000 ms have passed
        // since lastInAppCommunicationTimeStamp.
        val settings = sessionManager.settingsModel
        // The check is firstTimeLogin == false, so a null profile or a null flag shows nothing.
        // Otherwise the profile form replaces the home cards in the main frame.
        if (settings.isProfileValidationEnabled && sessionManager.profileModel?.firstTimeLogin == false) {
            val fragment = ProfileNotCompletedFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_frame_layout, fragment, ProfileNotCompletedFragment::class.java.simpleName + ".MainActivity")
                .commitAllowingStateLoss()
        }
        // Shown while the stored flag is unset and no such dialog is already on screen, which
        // prevents a second copy when the prompts run again.
        if (!sessionManager.shownPrivacyPolicyUpdateShown &&
            supportFragmentManager.findFragmentByTag(PrivacyPolicyUpdateDialogFragment::class.java.simpleName) == null)
            PrivacyPolicyUpdateDialogFragment.newInstance()
                .show(supportFragmentManager, PrivacyPolicyUpdateDialogFragment::class.java.simpleName)
        // Pending consents from the settings' consentPopupData are accepted on their own screen.
        if (settings.consentPopupData.isNotBlank() && settings.consentPopupData != "[]")
            // A blank value or an empty JSON array counts as no pending consents.
            startActivity(Intent(this, ConsentFormActivity::class.java))
        // Announcements are asked for again once the settings' interval has passed since the last one was closed.
        if (settings.communicationRegistryEnabled && System.currentTimeMillis() - sessionManager.lastInAppCommunicationTimeStamp >=
            settings.communicationRegistryTimeInterval * 60_000L) presenter.getCommunicationData()
        // The transport policy is requested on every run of the prompts. getTransportPolicySuccess
        // decides whether to show it.
        presenter.getTransportPolicy()
        // The two-factor alarm is set only when none is set yet, so repeated prompt runs do not
        // move it.
        if (settings.enforceReAuthentication && !AlarmUtility().isAlarmSet(this))
            AlarmUtility().setAlarmForTwoFactorAuthentication(this)
    }

    /**
     * Null while the drawer fragment is not attached, which is why every caller uses a safe call.
     */
    private fun navigationDrawer() =
        supportFragmentManager.findFragmentById(R.id.navigation_fragment) as? NavigationDrawerFragment

    fun closeDrawer() {
        binding.drawer.closeDrawer(GravityCompat.START)
    }

    /**
     * Reloads the home cards: schedules for transport users, bookings otherwise.
     */
    fun refreshSchedules() {
        // Both kinds of home cards share one tag, so the type decides which refresh runs. With no
        // home cards shown, nothing happens.
        when (val fragment = supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG)) {
            is BulkScheduleFragment -> fragment.refreshSchedules()
            is BookingListFragment -> fragment.refreshBookings(true)
        }
    }

    private fun showTripFeedback(data: TripFeedbackModel.Data, navigation: String) {
        // The tag check stops a second feedback dialog when one is already showing.
        if (supportFragmentManager.findFragmentByTag(LastTripFeedbackDialogFragment::class.java.simpleName) != null) return
        LastTripFeedbackDialogFragment.newInstance(data, this, navigation)
            .show(supportFragmentManager, LastTripFeedbackDialogFragment::class.java.simpleName)
    }

    private fun showErrorScreen(throwable: Throwable) {
        // An UnknownHostException is treated as having no internet. Every other error shows the
        // server error page. The no-internet page receives SHOW_SOS, telling it whether SOS is
        // enabled.
        val fragment = if (throwable is UnknownHostException) NoInternetConnectionFragment.newInstance()
            .apply { arguments = Bundle().apply { putBoolean("SHOW_SOS", sessionManager.settingsModel.sosEnabled) } }
        else ServerErrorFragment.newInstance()
        // The error page replaces the home cards, so a later showHomeCards finds no tagged
        // fragment and adds them again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_frame_layout, fragment, fragment.javaClass.simpleName + ".MainActivity")
            .commitAllowingStateLoss()
    }

    override fun onRetryClick() {
        // Retry runs the full site-data request again, and its success rebuilds the home cards and
        // prompts.
        presenter.getUpdatedDataForNetworkResponse()
    }

    override fun showNetworkLoader() {
        // The wait loader shows the app logo and the please-wait text.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }

    override fun hideNetworkLoader() {
        super.hideNetworkLoader()
    }

    // FabListener
    override fun setOverlay(newValue: Int) {
        // The FAB fragment passes a View visibility constant, such as View.VISIBLE or View.GONE.
        binding.overlayLL.visibility = newValue
    }

    override fun onClickOverlay() {
        (supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG) as? FabWidgetFragment)?.animateMainFabButton()
    }

    override fun showSos() {
        // Each call puts a new SOS widget fragment into the container, replacing any earlier one.
        binding.frSosWidgetContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fr_sos_widget_container, com.rallevik.ets.twofactorauth.view.SosWidgetFragment())
            .commitAllowingStateLoss()
    }

    override fun removeSos() {
        // Only hides the container. The SOS fragment stays attached.
        binding.frSosWidgetContainer.visibility = View.GONE
    }

    // IMainActivityView
    override fun getUpdateDataSuccess(updateSiteResponse: UpdateSiteResponseModel) {
        // The data is saved before showHomeCards and showHomePrompts run, because both read the
        // settings and profile from sessionManager.
        hideNetworkLoader()
        // Each part is saved only when it is present, so a missing body leaves the previously
        // stored value in place.
        updateSiteResponse.mSettingsData?.body()?.let { sessionManager.saveBuConfig(it) }
        updateSiteResponse.mProfileData?.body()?.let { sessionManager.saveEmployeeProfile(it) }
        updateSiteResponse.mLocale?.locale?.let { sessionManager.saveLocale(it) }
        // The office list is stored as its toString text.
        updateSiteResponse.mOfficeArray?.let { sessionManager.setScheduleOfficeList(it.toString()) }
        showHomeCards()
        showHomePrompts()
        // The FAB reads the items of GET home: getFabListSuccess saves them, then updates the FAB and drawer.
        presenter.getFabList()
    }

    override fun getUpdateDataFail(t: Throwable) {
        CrashlyticsLogUtil.logException(t)
        // Logs the error and updates the drawer, then replaces the home cards with the page chosen
        // by showErrorScreen.
        navigationDrawer()?.updateNavigationUI(true)
        showErrorScreen(t)
    }

    override fun getFabListSuccess(fabApiResponse: FabApiResponse) {
        hideNetworkLoader()
        // A null item list keeps the stored items, and the FAB and drawer are refreshed anyway.
        fabApiResponse.fabItems?.let { sessionManager.saveFabItemList(it) }
        updateHomeUI()
    }

    override fun getFabListFailure(t: Throwable) {
        // Nothing is saved on failure, so the items stored earlier stay in place.
        hideNetworkLoader()
        CrashlyticsLogUtil.logException(t)
    }

    override fun getBusinessUnitListSuccess(businessUnitsList: List<BusinessUnits>) {
        // Units without a server context are left out of the stored list. In the drawer list, the
        // current unit is the one whose id equals the session's buid.
        sessionManager.saveServerContextList(businessUnitsList.mapNotNull { it.serverContext })
        navigationDrawer()?.updateSiteList(businessUnitsList.map {
            SiteListItem(it.businessUnitName, it.businessUnitId == sessionManager.buid)
        })
    }

    override fun getThdNumberSuccess(response: Response<String>) {
        // The number is replaced only by a successful, non-empty body.
        if (response.isSuccessful && !response.body().isNullOrEmpty())
            sessionManager.settingsModel.thdContactNumber = response.body()!!
    }

    override fun getProxyServerUrlSuccess(proxyServerUrl: String) {
        sessionManager.setProxyServerUrl(proxyServerUrl)
    }

    override fun sendFCMTokenSuccess(token: String) {
        // Stored once the backend has accepted the token, so the last registered token is known.
        sessionManager.setLastFcmid(token)
    }

    override fun getLastTripDetailsSuccess(tripFeedbackModel: TripFeedbackModel) {
        val data = tripFeedbackModel.data ?: return
        // A trip id of 0 or less means there is no last trip. The trip id stored by
        // onTripFeedbackSubmitted is not asked about again.
        if (data.tripId > 0 && data.tripId != sessionManager.lastDismissedTripFeedbackTripId)
            showTripFeedback(data, LastTripFeedbackDialogFragment.API_NAVIGATION)
    }

    override fun getLastTripDetailsFailed(throwable: Throwable) {
        CrashlyticsLogUtil.logException(throwable)
    }

    override fun onIndemnificationSubmitted() {
        // Submitting the sheet reloads the home cards.
        refreshSchedules()
    }

    override fun onTripFeedbackSubmitted(tripId: Int) {
        // Remembered so that getLastTripDetailsSuccess does not ask about the same trip again.
        sessionManager.setLastDismissedTripFeedbackTripId(tripId)
    }

    override fun getWeekOffAndAllowedDataSuccess(scheduleDateSelectionResponse: ScheduleDateSelectionResponse) {
        (supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG) as? FabWidgetFragment)
            ?.handleWeeklyOffAllowedDaysResponse(scheduleDateSelectionResponse)
    }

    override fun getWeekOffAndAllowedDataFailed(throwable: Throwable) {
        hideNetworkLoader()
        // Errors from these requests go through the base class's error-model handling.
        handleError(getErrorModel(throwable))
    }

    override fun getTransportPolicyFail(throwable: Throwable) {
        hideNetworkLoader()
        CrashlyticsLogUtil.logException(throwable)
    }

    override fun getTransportPolicySuccess(jsonObject: JsonObject) {
        hideNetworkLoader()
        // The policy's text while it waits for the user's acceptance; once accepted the answer holds none.
        val policy = jsonObject.get("policy") ?: return
        binding.transportPolicyBsLayout.tpTv.text = policy.asString
        binding.transportPolicyBsLayout.root.visibility = View.VISIBLE
    }

    override fun acceptGdprConsentSuccess() {
        customAnalyticsHelper.sendEventToAnalytics("gdpr_consent", "success")
    }

    override fun acceptTransportPolicySuccess() {
        // The sheet is hidden only after the backend accepts the policy.
        binding.transportPolicyBsLayout.root.visibility = View.GONE
    }

    override fun getCommunicationDataSuccess(response: List<CommunicationModel>) {
        // A new reply replaces any announcements still waiting.
        pendingCommunications = response.toMutableList()
        showNextCommunication()
    }

    private fun showNextCommunication() {
        // Only the first announcement is shown. The next appears when this one is closed, through
        // onCloseInAppPopupWindowTapped.
        val next = pendingCommunications.firstOrNull() ?: return
        InAppPopUpDialogFragment.newInstance(next, "InAppPopUp", sessionManager.settingsModel.communicationRegistryWebUrl)
            .show(supportFragmentManager, InAppPopUpDialogFragment.TAG)
    }

    override fun nonEligibileTappedCallback() {
        // Tapping "not eligible" drops all remaining announcements, so no further popups follow.
        pendingCommunications.clear()
    }

    override fun nonWillingnessTappedCallback() {
        // Tapping "not willing" drops the remaining announcements in the same way.
        pendingCommunications.clear()
    }

    override fun onCloseInAppPopupWindowTapped(id: String?) {
        // The close time starts the interval that showHomePrompts checks before fetching
        // announcements again.
        sessionManager.setLastInAppCommunicationTimeStamp(System.currentTimeMillis())
        // Removal is by id, so every waiting entry with that id is dropped before the next one is
        // shown.
        pendingCommunications.removeAll { it.communicationId == id }
        showNextCommunication()
    }

    override fun getServerContextSuccess(serverContext: ServerContext) {
        sessionManager.setServerContext(serverContext)
    }

    override fun getServerContextFailure(throwable: Throwable) {
        CrashlyticsLogUtil.logException(throwable)
    }

    override fun getCarbonSummarySuccess(carbonSummaryResponseModel: CarbonSummaryResponseModel) {
        navigationDrawer()?.setCarbonSummaryRes(carbonSummaryResponseModel)
    }

    override fun handleEligibilitySuccessResponse(response: WfoEligibilityResponse) {
        (supportFragmentManager.findFragmentByTag(FabWidgetFragment.TAG) as? FabWidgetFragment)
            ?.handleEligibilitySuccessResponse(response)
    }

    override fun getWFOEligibilityFailure(throwable: Throwable) {
        hideNetworkLoader()
        handleError(getErrorModel(throwable))
    }

    override fun safeReachResponseSuccess(notificationPayload: NotificationPayload) {
        // The flag is set when the API reports a safe-reach check, and
        // dropVerificationRequestSuccess clears it again.
        sessionManager.setIfSafeReachFromApiVisible(true)
    }

    override fun safeReachResponseFailed(throwable: Throwable) {
        CrashlyticsLogUtil.logException(throwable)
    }

    override fun dropVerificationRequestSuccess(response: Response<JsonObject>) {
        sessionManager.setIfSafeReachFromApiVisible(false)
    }

    override fun dropVerificationRequestFailed(throwable: Throwable) {
        handleError(getErrorModel(throwable))
    }

    override fun fetchRestoreIdSuccess(responseBody: ResponseBody) {
        try {
            // The body is read once and parsed as a JSON object. A missing or null restoreId keeps
            // the stored id, and text that is not a JSON object is only logged.
            val json = JsonParser.parseString(responseBody.string()).asJsonObject
            json.get("restoreId")?.takeIf { !it.isJsonNull }?.let { sessionManager.saveFreshChatRestoreId(it.asString) }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    override fun dismissNoshowBannerSuccess() {
        // Hidden only after the backend confirms the dismissal.
        binding.noShowBanner.root.visibility = View.GONE
    }

    override fun dismissNoshowBannerFail(throwable: Throwable) {
        handleError(getErrorModel(throwable))
    }

    override fun requestNoShowApprovalSuccess(noShowModel: EmployeeNoShowModel) {
        // showHomeCards also uses this for the stored no-show. The request button is shown only
        // when showRequestOption is set.
        binding.noShowBanner.noShowTitle.text = noShowModel.header
        binding.noShowBanner.noShowDescription.text = noShowModel.message
        binding.noShowBanner.btnRequest.visibility = if (noShowModel.showRequestOption) View.VISIBLE else View.GONE
    }

    override fun requestNoShowApprovalFail(throwable: Throwable) {
        handleError(getErrorModel(throwable))
    }

    // InAppUpdateCallback: the update banner shows while an update waits for the user, or its download is done.
    override fun appUpdateAvailable(isNewUpdateAppAvailable: Boolean) {
        binding.layoutAppUpdate.root.visibility = if (isNewUpdateAppAvailable) View.VISIBLE else View.GONE
    }

    override fun appUpdateCompleted() {
        // Once the download has finished, the banner is shown whatever appUpdateAvailable reported
        // last.
        binding.layoutAppUpdate.root.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Intent extra read in onCreate. A missing extra counts as true, meaning the site data is
         * fetched here.
         */
        const val HOME_SCREEN_DATA = "home_screen_data"
        /**
         * One tag is shared by both kinds of home cards, so every lookup finds whichever one is
         * shown.
         */
        private const val HOME_FRAGMENT_TAG = "home_cards.MainActivity"
    }
}
