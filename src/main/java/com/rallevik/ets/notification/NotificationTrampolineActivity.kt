/*
 * Routes a tapped notification to a screen or a server call chosen by its "type" extra, then
 * closes itself. onCreate injects dependencies, inflates the layout and dispatches on the type.
 * Booking reminders either hand off to the launch screen when the app is in the background, or run
 * a WFO eligibility check through the view model. No-show and drop-verification actions submit a
 * response through the view model, and the other known types open NewLaunchActivity with the
 * notification extras. Results arrive as flows collected in lifecycleScope, and the branches end
 * by starting the next activity, showing a message or dialog, or calling finish.
 */
package com.rallevik.ets.notification

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.databinding.ActivityNotificationTrampolineBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.launch.newlaunch.NewLaunchActivity
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class NotificationTrampolineActivity : BaseActivity() {

    /**
     * The launching intent's extras bundle, set in onCreate. observerDropVerificationResponse adds
     * the drop response to it before forwarding it, and observeNoShowResponse forwards it
     * unchanged.
     */
    var extras: Bundle? = null
        private set
    private lateinit var viewModel: NotificationTrampolineViewmodel
    private lateinit var binding: ActivityNotificationTrampolineBinding

    /**
     * Uses the profile timezone when a profile exists and otherwise falls back to DateUtils(null).
     * It is lazy so sessionManager is first read after injection in onCreate; an earlier read of
     * the lateinit field would throw.
     */
    val dateUtils by lazy {
        if (sessionManager.profileModel == null) DateUtils(null) else DateUtils(
            sessionManager.profileModel.timezone
        )
    }

    /**
     * Tells whether office data is already prefetched before the booking form opens.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var networkManager: NetworkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        binding = ActivityNotificationTrampolineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(NotificationTrampolineViewmodel::class.java)
        extras = intent.extras
        // Captured once and used as the default booking date when the notification carries no
        // createBookingDate.
        val currentTimeStamp = dateUtils.currentMilliSeconds()
        val notificationType = extras?.getString("type")
        when (notificationType) {
            "createBooking" -> {
                // In the foreground the booking form opens directly after an eligibility check. In
                // the background the launch screen handles startup and receives the date and type.
                val nextActivity = if (sessionManager.isAppInForeground) {
                    CreateBookingActivity::class.java
                } else {
                    NewLaunchActivity::class.java
                }
                handleNavigationToBookingForm(nextActivity, currentTimeStamp, extras)
            }
            "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER" -> {
                // Forwards every notification extra unchanged.
                navigateToLaunchScreen(extras)
            }
            "FEEDBACK",
            "GEOCORD_CORRECTION",
            "SCHEDULE_CANCELLATION_REMINDER",
            "MANAGER_APPROVAL_NOTIFICATION",
            "GENERIC_MESSAGE_NOTIFICATION" -> {
                navigateToLaunchScreen(extras)
            }
            "NO_SHOW_CONFIRMATION" -> {
                handleNoShowNotification()
            }
            "DROP_VERIFICATION" -> {
                // Drop-verification taps submit the chosen action; see
                // submitDropVerificationResponse.
                submitDropVerificationResponse()
            }
            else -> {
                // Missing or unknown type: open the launch screen without the notification extras
                navigateToLaunchScreen(null, currentTimeStamp)
            }
        }
        // Collectors start for every type, but only the foreground createBooking path requests
        // eligibility.
        observeWfoEligibilityResponse()
    }

    private fun observeWfoEligibilityResponse() {
        lifecycleScope.launch {
            // Each success emission hides the loader before the response is evaluated.
            viewModel.eligibilitySuccessResponse.collect { response ->
                hideNetworkLoader()
                handleEligibilitySuccessResponse(response)
            }
        }

        lifecycleScope.launch {
            // Null emissions are ignored. A real error is turned into an error model, shown
            // through NetworkHelper, and the activity then closes.
            viewModel.eligibilityFailResponse.collect { errorResponse ->
                errorResponse?.let { errorResponse ->
                    hideNetworkLoader()
                    val error = NetworkHelper.getErrorModel(
                        errorResponse,
                        this@NotificationTrampolineActivity
                    )
                    NetworkHelper.handleError(error, this@NotificationTrampolineActivity, this@NotificationTrampolineActivity)
                    finish()
                }
            }
        }
    }

    /**
     * On the background path a loader is shown and control passes to the launch screen. On the
     * foreground path eligibility is requested only when booking is enabled in settings; otherwise
     * the activity closes without navigating.
     */
    private fun handleNavigationToBookingForm(
        nextActivity: Class<*>,
        currentTimeStamp: Long,
        extras: Bundle?
    ) {
        if (nextActivity == NewLaunchActivity::class.java) {
            showNetworkLoader(
                R.drawable.ic_mis_logo,
                getString(R.string.please_wait_message)
            )
            navigateToLaunchScreen(extras, currentTimeStamp)
        } else {
            if (sessionManager.settingsModel.isCreateBookingEnable) {
                showNetworkLoader(
                    R.drawable.ic_mis_logo,
                    getString(R.string.please_wait_message)
                )
                viewModel.getWFOEligibilityStatus(networkManager)
            } else {
                finish()
            }
        }
    }

    /**
     * Forwards only createBookingDate and type, and only when booking is enabled and extras exist.
     * The date defaults to currentTimeStamp. CLEAR_TASK with NEW_TASK makes the launch screen the
     * root of a fresh task. Unlike the one-argument overload, this one also hides the loader and
     * finishes.
     */
    private fun navigateToLaunchScreen(extras: Bundle?, currentTimeStamp: Long) {
        val intent = Intent(this, NewLaunchActivity::class.java)
        if (sessionManager.settingsModel.isCreateBookingEnable && extras != null) {
            intent.putExtra("createBookingDate", extras.getLong("createBookingDate", currentTimeStamp))
            intent.putExtra("type", extras.getString("type"))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        hideNetworkLoader()
        finish()
    }

    /**
     * Forwards all extras but neither hides the loader nor finishes this activity.
     */
    private fun navigateToLaunchScreen(extras: Bundle?) {
        val intent = Intent(this, NewLaunchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        extras?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    private fun goToBookingForm(currentTimeStamp: Long) {
        // The date is read from the launching intent rather than the extras field, defaulting to
        // the given timestamp.
        val intent = Intent(this, CreateBookingActivity::class.java)
        intent.putExtra(
            "createBookingDate",
            this.intent.getLongExtra("createBookingDate", currentTimeStamp)
        )
        startActivity(intent)
        finish()
    }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * On an eligible response, a positive expiryTime is checked first. If zero days remain, the
     * vaccination dialog is shown and navigation stops. The booking form then opens at once if
     * prefetch is complete, or else once the prefetch LiveData emits true. On an ineligible
     * response, either the vaccination dialog or the ineligibility reason is shown.
     */
    private fun handleEligibilitySuccessResponse(response: WfoEligibilityResponse?) {
        if (response != null) {
            if (response.eligible) {
                val expiryTime = response.expiryTime
                // An expiryTime of zero or less skips the remaining-days check entirely.
                if (expiryTime > 0) {
                    // Counted in the office time zone, not the profile timezone that dateUtils
                    // uses.
                    val noOfDaysTill = DateUtils(sessionManager.profileModel.officeTimeZoneId).noOfDaysTill(expiryTime)
                    if (noOfDaysTill != 0) {
                        // Example: 3 days until expiry stores 2.
                        sessionManager.settingsModel.noOfDaysRemainingForVaccination = noOfDaysTill - 1
                    } else {
                        DialogHelper.showNeedVaccinationDialog(this, {}, {})
                        return
                    }
                }
                if (officePrefetcher.isPrefetchCompleted) {
                    goToBookingForm(dateUtils.currentMilliSeconds())
                } else {
                    val prefetchLiveData: LiveData<Boolean> = officePrefetcher.getPrefetchLiveData()
                    // The observer is bound to this activity's lifecycle. The loader is shown on
                    // every emission, and navigation happens only on true.
                    prefetchLiveData.observe(this) { aBoolean ->
                        showNetworkLoader(
                            R.drawable.ic_mis_logo, getString(
                                R.string.please_wait_message
                            )
                        )
                        if (aBoolean) {
                            hideNetworkLoader()
                            goToBookingForm(
                                dateUtils.currentMilliSeconds()
                            )
                        }
                    }
                }
            } else {
                if (response.isVaccinationRequired) {
                    DialogHelper.showNeedVaccinationDialog(this, {}, {})
                } else {
                    // The popup has an empty title and the server's ineligibility reason as its
                    // text.
                    AlertDialogHelper.showPopUp(this, "", response.ineligibilityReason)
                }
            }
        } else {
            // A null response is only logged. The loader was already hidden, and no navigation
            // follows.
            CrashlyticsLogUtil.log("WfoEligibilityResponse is null")
        }
    }

    /**
     * Stops the ringtone and cancels the notification. When both action and dropNotId are present,
     * it logs an analytics event and submits the action. Otherwise it either just closes or opens
     * the launch screen. Any exception is logged.
     */
    private fun submitDropVerificationResponse(){
        try {
            Utility.stopRingtone()
            val intent: Intent? = this.intent
            if (intent != null) {
                if (intent.hasExtra("notificationId")) {
                    // The id arrives as a string and is converted to the int id the notification
                    // was posted with.
                    val notificationId: String? = intent.getStringExtra("notificationId")
                    NotificationUtility.cancelNotification(
                        this,
                        Utility.convertStringToInt(notificationId)
                    )
                }
                if (intent.hasExtra("action") && intent.hasExtra("dropNotId")) {
                    val action = intent.getStringExtra("action")
                    val bundle = Bundle()
                    if (action != null) {
                        // Action codes 1, 2 and 3 map to analytics labels. Any other value leaves
                        // the bundle empty, but the event is still sent.
                        when (action) {
                            "1" -> bundle.putString(
                                "safe_reach_action",
                                "safe_reach_action_reached"
                            )
                            "2" -> bundle.putString(
                                "safe_reach_action",
                                "safe_reach_action_not_travelling"
                            )
                            "3" -> bundle.putString(
                                "safe_reach_action",
                                "safe_reach_action_in_cab"
                            )
                        }
                    }
                    customAnalyticsHelper.sendEventToAnalytics("safe_reach_interacted_on", bundle)
                    val dropNotId = intent.getStringExtra("dropNotId")
                    // hasExtra does not guarantee a non-null string, so both values are checked
                    // before submitting.
                    if (action != null && dropNotId != null) {
                        viewModel.submitDropVerificationRequest(
                            networkManager, action, dropNotId
                        )
                        observerDropVerificationResponse(action)
                    }
                } else {
                    // When the app is open and the safe-reach prompt is visible in the app, this
                    // only closes. Otherwise the launch screen gets the extras.
                    if (sessionManager.isAppInForeground && sessionManager.isSafeReachFromApiVisible) {
                        finish()
                    } else {
                        navigateToLaunchScreen(intent.extras)
                    }
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * On success, the alarm is closed for every action except 3. The action is then stored in
     * extras under drop_notification_response before the launch screen opens. A null extras bundle
     * skips the store.
     */
    private fun observerDropVerificationResponse(action: String) {
        lifecycleScope.launch {
            viewModel.dropVerificationResponse.collect { dropVerificationResponse ->
                if (dropVerificationResponse != null) {
                    if ("3" != action) {
                        Utility.closeDropVerificationAlarm()
                    }
                    extras?.putString("drop_notification_response", action)
                    navigateToLaunchScreen(extras)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.dropVerificationFailResponse.collect { errorResponse ->
                if (errorResponse != null) {
                    val message: String?
                    val error = NetworkHelper.getErrorModel(
                        errorResponse,
                        this@NotificationTrampolineActivity
                    )
                    val statusCode = error.mCode
                    // A status code of 0 shows the generic failure string; any other code shows
                    // the server's message.
                    message = if (statusCode == 0) {
                        getString(R.string.response_submission_failed)
                    } else {
                        error.mMessage
                    }
                    Toast.makeText(
                        this@NotificationTrampolineActivity, message,
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            }
        }
    }

    /**
     * Stops the ringtone and cancels the notification. If actionTapped is false, the launch screen
     * opens with the extras. If actionTapped is true and all five extras are present, a
     * confirmation is submitted. If actionTapped is true but any of them is absent, no request is
     * sent and no navigation starts.
     */
    private fun handleNoShowNotification() {
        Utility.stopRingtone()
        val intent = intent
        if (intent.hasExtra("notificationId")) {
            val notificationId = intent.getStringExtra("notificationId")
            NotificationUtility.cancelNotification(this, Utility.convertStringToInt(notificationId))
        }
        if (intent.getBooleanExtra("actionTapped", false)) {
            if (intent.hasExtra("action") && intent.hasExtra("noshow_id") && intent.hasExtra("buid") && intent.hasExtra(
                    "phoneNumber"
                ) && intent.hasExtra("securityDBuri")
            ) {
                // Null string extras are passed on as empty strings.
                val action = intent.getStringExtra("action")?:""
                val eventId = intent.getStringExtra("noshow_id")?:""
                val buid = intent.getStringExtra("buid")?:""
                val phone = intent.getStringExtra("phoneNumber")?:""
                val uri = intent.getStringExtra("securityDBuri")?:""
                viewModel.submitNoShowConfirmationRequest(
                    networkManager,
                    action,
                    eventId,
                    buid,
                    phone,
                    uri
                )
                observeNoShowResponse()
            }
        } else {
            navigateToLaunchScreen(intent.getExtras())
        }
    }

    private fun observeNoShowResponse() {
        lifecycleScope.launch {
            viewModel.noShowVerificationResponse.collect { noShowVerificationResponse ->
                if (noShowVerificationResponse != null) {
                    // Success opens the launch screen with the unchanged extras.
                    navigateToLaunchScreen(extras)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.noShowVerificationFailResponse.collect { errorResponse ->
                if (errorResponse != null) {
                    val message: String
                    val error = NetworkHelper.getErrorModel(
                        errorResponse,
                        this@NotificationTrampolineActivity
                    )
                    val statusCode = error.mCode
                    // Same rule as the drop-verification failure: code 0 shows the generic failure
                    // string, and any other code shows the server's message.
                    message = if (statusCode == 0) {
                        getString(R.string.response_submission_failed)
                    } else {
                        error.mMessage!!
                    }
                    Toast.makeText(
                        this@NotificationTrampolineActivity, message,
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            }
        }
    }
}
