/*
 * Runs the launch screen: it checks the install source and device integrity, then plays a splash
 * animation while it resolves how the app was opened (launcher, deep link, notification or app
 * shortcut) and picks the next screen. Control runs from onCreate through deviceRootCheck into
 * init, which builds the session, analytics and view model, then either migrates stored data or
 * reads a Firebase dynamic link. Both the end of the animation and the completion of the data or
 * deep-link work call into the navigation checks, and the view model's animation and network flags
 * decide which of them moves on. Every navigation helper finishes this activity after starting the
 * next one.
 */
package com.rallevik.ets.launch.newlaunch

import android.animation.Animator
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rallevik.ets.R
import com.rallevik.ets.activity.BusSelectionActivity
import com.rallevik.ets.activity.SiteSelectionActivity
import com.rallevik.ets.activity.WalkThroughActivity
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity
import com.rallevik.ets.databinding.ActivityLaunchBinding
import com.rallevik.ets.extension.hideStatusBar
import com.rallevik.ets.extension.isAppInstalledFromPlayStore
import com.rallevik.ets.extension.showToast
import com.rallevik.ets.helper.CollectionHelper
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.LocaleHelper
import com.rallevik.ets.helper.SessionManagerHelper
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.launch.RootUtil
import com.rallevik.ets.launch.rootdetection.RootedDeviceHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.notificationmodels.NotificationIntentManager
import com.rallevik.ets.models.notificationmodels.*
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.roomdb.dao.NotificationDao
import com.rallevik.ets.scheduling.BulkScheduleActivity
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.NetworkStateManager
import com.rallevik.ets.webview.WebViewActivity
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Launch activity that holds the session, analytics and trace objects created in init and steers
 * the user to the first real screen.
 */
class NewLaunchActivity : AppCompatActivity() {
    /**
     * View binding for the launch layout, set in onCreate before any other method reads it.
     */
    private lateinit var binding: ActivityLaunchBinding
    /**
     * Stays null until init runs with a session manager, so every view-model call is null-safe and
     * does nothing before then.
     */
    private var viewModel: NewLaunchViewModel? = null
    internal var sessionManager: SessionManager? = null
    private var customAnalyticsHelper: CustomAnalyticsHelper? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Performance trace for the splash screen, stopped when navigating away and again in
     * onDestroy.
     */
    private var trace: Trace? = null
    private var dateUtils: DateUtils? = null

    /**
     * The layout is inflated and the status bar hidden before the integrity checks, so the splash
     * view exists by the time init sets up the animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()
        deviceRootCheck()
    }

    /**
     * Gates startup: a build not installed from the Play Store toasts and closes, and a device
     * that fails any integrity check closes only on API levels up to TIRAMISU; every other path
     * reaches init.
     */
    private fun deviceRootCheck() {
        // The return after finish() matters, because finish() does not stop this method and init
        // would otherwise still run.
        if (!isAppInstalledFromPlayStore()) {
            val installedFromOtherResource = getString(R.string.installed_from_other_resource)
            showToast(installedFromOtherResource)
            finish()
            return
        }

        // The four RootUtil results are kept in locals so the same values drive both the gate
        // below and the short codes recorded in the details list.
        val isHook = RootUtil.isHookingAppInstalled(this@NewLaunchActivity)
        val isDeviceRooted = RootUtil.isDeviceRooted()
        val isFridaRunning = RootUtil.isFridaRunning()
        val isFridaInstalled = RootUtil.isFridaInstalled(this@NewLaunchActivity)

        // RootedDeviceHelper is evaluated only when none of the four local checks has already
        // matched, because || short-circuits.
        if (isHook || isDeviceRooted || isFridaRunning || isFridaInstalled || RootedDeviceHelper.isDeviceRooted(
                customAnalyticsHelper,
                SessionManagerHelper.getAnalyticsBundle(sessionManager)
            )
        ) {
                val bundle = SessionManagerHelper.getAnalyticsBundle(sessionManager)
                val rootedDetails: MutableList<String> = ArrayList()

                // Each failed check adds its short code, so a hooked and rooted device yields the
                // list HAI, DR.
                if (isHook) rootedDetails.add("HAI")
                if (isDeviceRooted) rootedDetails.add("DR")
                if (isFridaRunning) rootedDetails.add("FR")
                if (isFridaInstalled) rootedDetails.add("FI")

                bundle?.putString(
                    "rootedDetails",
                    CollectionHelper.joinToString(rootedDetails)
                )

                // On SDK_INT at or below TIRAMISU a failed check ends the launch; on newer
                // versions the app starts normally.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    val notAllowedRootedDevice = getString(R.string.not_allowed_in_rooted_device)
                    Toast.makeText(this, notAllowedRootedDevice, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    init()
                }
            } else {
                init()
            }

    }

    /**
     * Builds the shared objects in dependency order: the analytics helper needs FirebaseAnalytics,
     * and the view model needs the session manager, so the view model and analytics events exist
     * only after these lines.
     */
    fun init() {
        trace = FirebasePerformance.getInstance().newTrace(getString(R.string.splash_screen_trace))
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sessionManager = SessionManager(this)
        if (firebaseAnalytics != null)
            customAnalyticsHelper = CustomAnalyticsHelper(firebaseAnalytics!!)
        if (sessionManager != null) {
            // ViewModelProvider returns the same NewLaunchViewModel across configuration changes,
            // so animation and network flags survive a rotation.
            viewModel = ViewModelProvider(
                this,
                ViewModelFactory(
                    sessionManager!!,
                    NetworkManager(this)
                )
            ).get(NewLaunchViewModel::class.java)
        }
        sendEventToAnalyticsWithBundle("launch_activity_on_create")
        setUserIdForAnalytics()
        deletePreviousNotificationChannel()

        // The animation listener is attached before migration or deep-link work starts, so the
        // animation-end callback can always run the navigation checks.
        initAnimationAndListener()
        // When encrypted data migration is due, deep-link handling is skipped and the header is
        // set to appLauncher directly; otherwise the migration flag is set so later launches take
        // the deep-link path.
        if (sessionManager!=null && sessionManager?.shouldStartEncryptedDataMigration() == true) {
            sessionManager?.navigationTypeHeader = "appLauncher"
            startMigration()
        } else {
            customAnalyticsHelper?.sendAnalyticsEvent(
                "DATA_MIGRATION_SET",
                "We_are_enabling_data_migration"
            )
            sessionManager?.setEncryptedDataMigrationStatus(true)
            getFirebaseDeepLink()
        }
        // Both safe-reach visibility flags are cleared on every launch; DROP_VERIFICATION
        // notification handling may set one of them again later.
        sessionManager?.setIfSafeReachFromApiVisible(false)
        sessionManager?.setIfSafeReachFromNotificationVisible(false)
    }

    /**
     * Tags analytics with the user's guid, employee id and buid; missing profile values fall back
     * to a fixed default string for the ids and an empty string for buid.
     */
    private fun setUserIdForAnalytics() {
        firebaseAnalytics?.let { analytics ->
            val profileModel = sessionManager?.getProfileModel()

            val empGuid = profileModel?.empGuid ?: "123"

            val employeeId = profileModel?.employeeId ?: "123"
            val buid = sessionManager?.buid ?: ""

            analytics.setUserId(empGuid)
            analytics.setUserProperty("guid", empGuid)
            analytics.setUserProperty("employee_id", employeeId)
            analytics.setUserProperty("emp_buid", buid)
        }
    }

    /**
     * Removes two notification channels by id on every launch.
     */
    private fun deletePreviousNotificationChannel() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel("RalleVik Channel Id")
        notificationManager.deleteNotificationChannel("com.rallevik.ets.advertiseservice")
    }

    /**
     * Loads the splash animation JSON from Remote Config and falls back to the bundled raw
     * animation when Remote Config returns the literal STRING_TOO_LARGE or when loading throws.
     */
    private fun initAnimationAndListener() {
        sendEventToAnalyticsWithBundle("listentosplash_ani_is_called")
        binding.splashScreenView.apply {
            // The failure listener reports asynchronous parse or load failures, which the try
            // block below cannot catch.
            this.setFailureListener { exception ->
                handleLottieAnimationFailure(exception)
            }
            try {
                val animation = FirebaseRemoteConfig.getInstance().getString("splash_screen_animation")
                sendEventToAnalyticsWithBundle("animation_response_received")
                if (animation == "STRING_TOO_LARGE") {
                    sendEventToAnalyticsWithBundle("animation_response_too_long")
                    this.setAnimation(R.raw.mis_wis_splash_screen)
                } else {
                    sendEventToAnalyticsWithBundle("animation_response_expected")
                    // The JSON is loaded under a fixed cache key, so every launch shares one cache
                    // entry for the remote animation.
                    this.setAnimationFromJson(animation, "JSON_ANIMATION_CACHE_KEY")
                }
            } catch (e: Exception) {
                handleLottieAnimationFailure(e)
            }
            addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        sendEventToAnalyticsWithBundle("lottie_started")
                    }

                    // Only the end event drives navigation; cancel and repeat are only logged, so
                    // a cancelled animation never calls onAnimationEnded.
                    override fun onAnimationEnd(animation: Animator) {
                        onAnimationEnded()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        sendEventToAnalyticsWithBundle("lottie_canceled")
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        sendEventToAnalyticsWithBundle("lottie_repeat_called")
                    }
                }
            )
        }
    }

    /**
     * Reports the animation failure and swaps in the bundled animation so the splash still plays
     * and still reaches onAnimationEnd.
     */
    private fun handleLottieAnimationFailure(e: Throwable?) {

        val bundle = viewModel?.getBundleWithUserId()
        bundle?.let {
            // The message is cut to its first 99 characters before it goes into the event bundle.
            it.putString("error_message", e?.message?.take(99))
            it.putString("error_class", e?.javaClass.toString())
            customAnalyticsHelper?.sendEventToAnalytics("exception_for_lottie", it)
        }
        binding.splashScreenView.setAnimation(R.raw.mis_wis_splash_screen)
    }

    /**
     * Used for users who have not entered an OTP: it stops the trace, opens the screen chosen by
     * getTargetActivityClass and removes the launch screen from the back stack.
     */
    private fun handleScreenNavigation() {
        val targetActivityClass = getTargetActivityClass()
        val intent = Intent(this, targetActivityClass)

        stopFirebaseTrace()
        startActivity(intent)
        finish()
    }

    /**
     * Order sets precedence: a session with OTPFILLED goes to site selection even on first launch,
     * a first launch without it goes to the walkthrough, and everyone else goes to the login
     * options.
     */
    private fun getTargetActivityClass(): Class<out Activity> {
        return when {
            sessionManager?.hasOTPFILLED() == true -> SiteSelectionActivity::class.java
            sessionManager?.isFirstLaunch == true -> WalkThroughActivity::class.java
            else -> ChooseLoginOptionActivity::class.java
        }
    }

    /**
     * Refreshes the API service through Utility before the usual data check, taking the place of
     * deep-link resolution on a migration launch.
     */
    private fun startMigration() {
        Utility.updateMisApiService(this)
        checkForHomeScreenDataUpdateCall()
    }

    /**
     * Resolves any Firebase dynamic link on the launch intent; every branch, including failure,
     * sets navigationTypeHeader and then continues into the data check, so the launch never stalls
     * here.
     */
    private fun getFirebaseDeepLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                if (deepLink != null) {
                    // A link is treated as an external login only when its wisToken query
                    // parameter is non-empty; a link without one falls through to a normal
                    // launcher start.
                    val externalToken = deepLink.getQueryParameter("wisToken")
                    if (!TextUtils.isEmpty(externalToken)) {
                        sessionManager?.navigationTypeHeader = "deepLink"
                        val uuid = deepLink.getQueryParameter("wisToken")
                        val buid = deepLink.getQueryParameter("buid")
                        // Example: a link carrying wisToken=abc and buid=42 stores abc as the UUID
                        // and 42 as the buid.
                        validateExternalAppToken(uuid, buid)
                    } else {
                        sessionManager?.navigationTypeHeader = "appLauncher"
                        checkForHomeScreenDataUpdateCall()
                    }
                } else {
                    sessionManager?.navigationTypeHeader = "appLauncher"
                    checkForHomeScreenDataUpdateCall()
                }
            }
            .addOnFailureListener(this) { e ->
                sessionManager?.navigationTypeHeader = "appLauncher"
                // On failure the flow carries on as a normal launcher start, and only then is the
                // exception logged.
                checkForHomeScreenDataUpdateCall()
                CrashlyticsLogUtil.logException(e)
                CrashlyticsLogUtil.log("deep link get failed")
            }
    }

    /**
     * Marks the session as fully onboarded from the deep-link values, so hasEnteredOTP becomes
     * true and later checks treat the user as logged in; null values are stored as empty strings.
     */
    private fun validateExternalAppToken(uuid: String?, buid: String?) {
        sessionManager?.apply {
            setUUID(uuid ?: "")
            setFirstLaunch(false)
            setTermsAndConditionsAccepted()
            setOTPFILLED("true")
            setOTPEntered(true)
            setBuid(buid ?: "", "", "")
        }

        checkForHomeScreenDataUpdateCall()
    }

    /**
     * The animation-end half of the handoff: it records that the animation finished, then
     * navigates at once unless the data work still has to finish.
     */
    private fun onAnimationEnded() {
        sendEventToAnalyticsWithBundle("lottie_ended")
        viewModel?.setAnimationLoaded(true)
        // Logged-in users with a notification or shortcut go through startNavigation, which still
        // waits for network data; plain launches go straight to the home screen.
        if (sessionManager?.hasEnteredOTP() == true) {
            if (viewModel?.getNetworkResponse() == null) {
                customAnalyticsHelper?.sendAnalyticsEvent(
                    "AnimationStuckIFDATANULL",
                    "networkResponse_null_otp_enter"
                )
            }
            if (hasNotificationIntent() || hasAppShortCutIntent()) startNavigation()
            else goToHomeScreen(true)
            return
        }
        // Users without an entered OTP are routed by session flags alone, with no network wait.
        handleScreenNavigation()
    }

    /**
     * The data-side half of the handoff: logged-in users with a notification or shortcut fetch
     * home data, and the other cases navigate only if the animation already ended, because
     * otherwise onAnimationEnded navigates later.
     */
    private fun checkForHomeScreenDataUpdateCall() {
        if (sessionManager?.hasEnteredOTP() == true) {
            if (hasNotificationIntent() || hasAppShortCutIntent()) {
                callHomeScreenDataApi()
            } else if (viewModel?.isAnimationCompleted() == true) {
                goToHomeScreen(true)
            }
        } else {
            if (viewModel?.isAnimationCompleted() == true) {
                handleScreenNavigation()
            }
        }
    }

    /**
     * Fetches home data and FAB items when online; the home-data response calls startNavigation,
     * which still waits for the animation to end.
     */
    private fun callHomeScreenDataApi() {

        sendEventToAnalyticsWithBundle("requested_for_home_data")
        NetworkStateManager.isInternetAvailable(
            this,
            object : NetworkStateManager.InternetListener {
                override fun isInternetAvailable(isAvailable: Boolean) {
                    // Offline, the network step is marked done and navigation is attempted right
                    // away, so a missing connection does not leave the splash stuck.
                    if (isAvailable) {
                        viewModel?.getHomeScreenData()?.observe(
                            this@NewLaunchActivity
                        ) {
                            sendEventToAnalyticsWithBundle("got_response_for_home_data")
                            startNavigation()
                        }
                        viewModel?.getFabList()?.observe(
                            this@NewLaunchActivity
                        ) { fabListResponse ->
                            if (fabListResponse.error() != null) {
                                // A FAB list error shows its text and closes the launch screen
                                // without navigating.
                                showToast(fabListResponse.error().toString())
                                finish()
                                return@observe
                            }
                            // A response without FAB data saves an empty list.
                            sessionManager?.saveFabItemList(fabListResponse.data()?.fabItems ?: emptyList())
                        }

                    } else {
                        viewModel?.setNetworkLoadedState(true)
                        startNavigation()
                    }
                }
            }
        )
    }

    /**
     * Runs only once the view model reports both the animation and the network load complete; it
     * is called from several places and each call before that point does nothing.
     */
    internal fun startNavigation() {

        if (viewModel?.isAnimationAndNetworkLoadedCompleted() == true) {
            setLocale()
            sendEventToAnalyticsWithBundle("requested_for_start_nav")
            // Notification extras win over shortcut extras and open the home screen without
            // preloaded data; a launch with neither passes hasHomeScreenData as true.
            if (intent.hasExtra("type") || intent.hasExtra("_extras")) {
                getHomeScreenIntent(false)
            } else if (intent.hasExtra("app_short_cut_navigation")) {
                val navigationType = intent.getStringExtra("app_short_cut_navigation")
                // Shortcuts open their target only when all home data is loaded, otherwise the
                // user lands on the home screen instead.
                if (viewModel?.hasAllHomeScreenData() == true) {
                    handleAppShortCutNavigation(navigationType)
                } else {
                    goToHomeScreen(true)
                }
            } else {
                getHomeScreenIntent(true)
            }
        }
    }

    /**
     * Maps a shortcut id to its target; unknown or null ids go to the home screen with
     * hasHomeScreenData false.
     */
    private fun handleAppShortCutNavigation(navigationType: String?) {
        when (navigationType) {
            "web_spot" -> startActivity(SpotWebPageActivity::class.java)
            "web_bus" -> handleTransportUser(
                MainActivity::class.java,
                ShuttleWebViewActivity::class.java
            )
            "native_bus" -> handleTransportUser(
                MainActivity::class.java,
                BusSelectionActivity::class.java
            )
            "work_from_home" -> startActivityWithExtra(
                "request_type",
                "CREATE",
                WfhActivity::class.java,
            )

            "work_from_office" -> {
                 // The work-from-office shortcut first checks the vaccination status, and an API
                 // error or ineligibility sends the user home with a popup type and reason.
                 viewModel?.getVaccinationStatus()?.observe(
                    this,
                ) { data ->
                    if (data.error() != null)
                        goToHomeScreenFromAppShortCut("Api Error", getString(R.string.something_went_wrong))
                    else
                    {
                        data.data()?.let {
                            if (!it.eligible)
                            {
                                goToHomeScreenFromAppShortCut(it.popupType,it.ineligibilityReason)
                            }
                            else
                            {
                                // Only a positive expiryTime is checked; null counts as 0 and
                                // skips the remaining-days calculation.
                                if((it.expiryTime ?: 0)>0)
                                {
                                    val timeZone=sessionManager?.getProfileModel()?.officeTimeZoneId?:""
                                    // noOfDaysTill is computed in the office time zone from the
                                    // profile, or an empty zone id when the profile has none.
                                    val noOfDays= DateUtils(timeZone).noOfDaysTill(it.expiryTime!!)
                                    if(noOfDays==0){
                                        goToHomeScreenFromAppShortCut("VAX",getString(R.string.you_got_0_days_remaining_for_wfo_booking))
                                    }
                                    // The stored count is one less than the computed days, so an
                                    // expiry 3 days away stores 2.
                                    sessionManager?.settingsModel?.noOfDaysRemainingForVaccination = noOfDays-1
                                }
                            }
                        }

                        // Booking creation opens only when the prefetch LiveData emits true; a
                        // false value leaves the user on this screen.
                        viewModel?.getPrefetchLiveData(this)?.observe(this) {
                            if (it) {
                                startActivityWithExtra(
                                    "request_type",
                                    "CREATE",
                                    CreateBookingActivity::class.java
                                )
                            }
                        }
                    }
                }
            }
            "create_schedule" -> handleTransportUser(
                MainActivity::class.java,
                BulkScheduleActivity::class.java
            )

            "team_manager" -> openWebViewActivity(
                viewModel?.getTeamManagerUrl() ?: "",
                "TeamManager"
            )
            "scan_seat" -> startActivityWithExtra(
                "navigation_type",
                "qr_code_scanner",
                CheckInActivity::class.java
            )
            else -> {
                goToHomeScreen(false)
            }
        }
    }

    /**
     * Builds the home-screen extras from a notification, either a JSON payload under _extras or a
     * plain type extra, then hands off to the type-based routing.
     */
    private fun getHomeScreenIntent(hasHomeScreenData: Boolean) {
        // The intent extras are copied into a new Bundle so added keys do not change the intent's
        // own extras; with no extras the bundle starts empty.
        val bundle = Bundle(intent.extras ?: Bundle())
        val profileModel = sessionManager?.getProfileModel()
        val officeTimeZoneId = profileModel?.officeTimeZoneId ?: ""
        val timeZone = profileModel?.timezone ?: ""
        var type: String? = null

        if (intent.hasExtra("_extras")) {
            try {
                val extraAsString = intent.getStringExtra("_extras")
                val jsonObject = extraAsString?.let { JSONObject(it) }
                // optString returns an empty string for missing keys, so absent fields become
                // empty strings rather than nulls.
                val notificationIdFromPayload = jsonObject?.optString("notId") ?: ""
                val titleFromPayload = jsonObject?.optString("title") ?: ""
                val messageFromPayload = jsonObject?.optString("message") ?: ""
                // The notification type is read from the payload's url field.
                type = jsonObject?.optString("url") ?: ""
                val notificationDao = RoomDBService.sharedInstance().getDatabase(this).notificationDao()

                // A notification is saved only when no stored row has its notId, so the same
                // payload opened twice is stored once.
                if (notificationDao.fetchNotificationModel(notificationIdFromPayload) == null) {
                    saveNotification(jsonObject, type, notificationDao, officeTimeZoneId)
                }

                bundle.putString("notificationId", notificationIdFromPayload)
                bundle.putString("incomingTime", DateUtils(officeTimeZoneId).currentDateTime().toString())
                bundle.putString("title", titleFromPayload)
                bundle.putString("body", messageFromPayload)
                bundle.putString("isNotif", type)
                bundle.putString("type", type)
            } catch (e: JSONException) {
                // Invalid JSON is logged and type stays null, so routing still opens the home
                // screen with the copied extras.
                CrashlyticsLogUtil.logException(e)
            }
        } else if (bundle.containsKey("type")) {
            type = bundle.getString("type")

            // For createBooking the booking date comes from the intent, defaulting to the current
            // time in the profile time zone.
            if (type == "createBooking") {
               dateUtils = DateUtils(timeZone)
                bundle.putLong(
                    "createBookingDate",
                    intent.getLongExtra("createBookingDate", dateUtils?.currentMilliSeconds()?:0)
                )
            }
            if (type == "DROP_VERIFICATION") {
               val dropNotificationResponse = bundle.getString("drop_notification_response")
                // A drop_notification_response that is present but empty turns the notification
                // safe-reach flag back on; a missing value, which gives null, leaves it off.
                if (dropNotificationResponse?.isEmpty() == true) {
                    sessionManager?.setIfSafeReachFromNotificationVisible(true)
                }
            }
        }
        handleNavigationAsPerNotificationType(type, hasHomeScreenData, bundle)
    }

    /**
     * Routes by notification type: a session without a settings model goes straight home, manager
     * approvals with permission open the approval web page, and everything else opens MainActivity
     * with the bundle.
     */
    private fun handleNavigationAsPerNotificationType(
        type: String?,
        hasHomeScreenData: Boolean,
        bundle: Bundle?
    ) {
        if (sessionManager?.getSettingsModel() == null) {
            goToHomeScreen(hasHomeScreenData)
            return
        }

        // The type match ignores case, so manager_approval_notification also opens the approval
        // page.
        if ("MANAGER_APPROVAL_NOTIFICATION".equals(
                type, true
            ) && sessionManager?.getSettingsModel()?.isBookingApprovalPermission == true
        ) {
            openWebViewActivity(
                viewModel?.getBookingApprovalsUrl() ?: "",
                "BookingApproval"
            )
            return
        }

        // home_screen_data is added to the bundle so MainActivity gets it alongside the
        // notification extras.
        bundle?.putBoolean("home_screen_data", hasHomeScreenData)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtras(bundle ?: Bundle())
        startActivity(intent)
        finish()
    }

    /**
     * Builds the stored notification from the payload, adding a type-specific sub-model for
     * FEEDBACK and GEOCORD_CORRECTION and keeping only the base data for other types.
     */
    private fun saveNotification(
        jsonObject: JSONObject?,
        type: String?,
        notificationDao: NotificationDao,
        officeTimeZoneId: String?
    ) {
        jsonObject?.let {
            val notificationIntentManager =
                NotificationIntentManager(it, type ?: "", officeTimeZoneId)
            val notificationEntityModel =
                notificationIntentManager.getBaseNotificationData()

            when (type) {
                "FEEDBACK" -> {
                    notificationEntityModel.feedbackNotificationModel =
                        notificationIntentManager.getFeedbackNotificationModel()
                }
                "GEOCORD_CORRECTION" -> {
                    notificationEntityModel.geoCorrectionNotificationModel =
                        notificationIntentManager.getGeoCordCorrectionNotificationModel()
                }
            }
            // Storing goes through the view model, so nothing is saved while the view model is
            // null.
            viewModel?.storeNotificationInformation(notificationEntityModel, notificationDao)
        }
    }

    /**
     * Opens MainActivity, telling it through home_screen_data whether home data was already loaded
     * here.
     */
    private fun goToHomeScreen(hasHomeScreenData: Boolean) {
    val intent = Intent(this, MainActivity::class.java).apply {
        putExtra("home_screen_data", hasHomeScreenData)
    }
    startActivity(intent)
    finish()
}

    /**
     * Opens MainActivity without preloaded data and passes the popup type and reason to show, with
     * null values sent as empty strings.
     */
    private fun goToHomeScreenFromAppShortCut(popType: String?, reson: String?) {
       val intent=Intent(this,MainActivity::class.java).apply {
           putExtra("home_screen_data",false)
           putExtra("popup_type",popType?:"")
           putExtra("ineligibility_reason",reson?:"")
       }
        startActivity(intent)
        finish()
    }


    /**
     * Opens the web view with its URL and type, where an empty URL is passed through unchanged,
     * then closes the launch screen.
     */
    private fun openWebViewActivity(link: String, type: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", link)
            putExtra("webViewType", type)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Users that the view model marks as non-transport open the first class with a
     * non_transport_user marker; everyone else opens the transport screen.
     */
    private fun handleTransportUser(
        nonTransportUserActivityClass: Class<*>,
        transportUserActivityClass: Class<*>
    ) {
        if (viewModel?.isNonTransportUser() == true) {
            // The null value becomes an empty string in startActivityWithExtra, so the extra key
            // is present even with no value.
            startActivityWithExtra("non_transport_user",null, nonTransportUserActivityClass)
        } else {
            startActivity(transportUserActivityClass)
        }
    }

   /**
    * Starts the given activity with one string extra, where null becomes an empty string, then
    * finishes this activity.
    */
   internal fun startActivityWithExtra(key:String,value:String?,activity:Class<*>){
        val intent = Intent(this, activity).apply {
            putExtra(key, value?:"")
        }
        startActivity(intent)
        finish()
    }

    /**
     * Overload that starts a class with no extras and finishes, so shortcut targets replace the
     * launch screen in the back stack.
     */
    private fun startActivity(activity:Class<*>){
        startActivity(Intent(this, activity))
        finish()
    }

    /**
     * Copies the session locale into LocaleHelper before navigation so the next screen uses it.
     */
    private fun setLocale() {
        if (sessionManager != null) {
            val locale: String = sessionManager!!.locale
            LocaleHelper.selectedLocale = locale
        }
    }

    /**
     * Events are dropped while the view model is null, because the user-id bundle comes from it.
     */
    internal fun sendEventToAnalyticsWithBundle(eventName: String?) {
        val bundle: Bundle? = viewModel?.getBundleWithUserId()
        if (bundle != null) customAnalyticsHelper?.sendEventToAnalytics(eventName, bundle)
    }

    /**
     * The trace is stopped here as well, for launches that close without navigating, such as the
     * FAB error path.
     */
    override fun onDestroy() {
        stopFirebaseTrace()
        super.onDestroy()
    }

    private fun stopFirebaseTrace() {
        trace?.stop()
    }

    /**
     * True for both notification forms, a plain type extra or a JSON payload under _extras.
     */
    private fun hasNotificationIntent(): Boolean {
        return intent.hasExtra("type") || intent.hasExtra("_extras")
    }

    /**
     * True when a launcher shortcut opened the app, which routes it through the home-data fetch
     * before navigating.
     */
    private fun hasAppShortCutIntent(): Boolean {
        return intent.hasExtra("app_short_cut_navigation")
    }

    companion object {

    }

}
