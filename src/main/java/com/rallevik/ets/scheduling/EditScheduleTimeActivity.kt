/*
 * Lets the user choose a shift time for a trip schedule, whether new, edited or bulk, and then
 * submits it. onCreate reads settings and intent extras. checkShiftTypeVisibility then picks a
 * shift type of "normal", "adhoc" or none, and asks the network for timings. The reply fills a
 * three-column grid, and the grid's adapter callback writes selectedTime. The OK button validates
 * that time and any adhoc reason, fetches stops, and then either submits the edit directly or
 * hands its state to EditScheduleAddressSetActivity. mShiftType, selectedTime and the reason
 * fields are shared by these paths, and one performance trace runs from startup until its first
 * result.
 */
package com.rallevik.ets.scheduling

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.ActivityEditScheduleTimeGreyBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.getTextColorFromRes
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.models.BusStopModel
import com.rallevik.ets.models.EditTripModel
import com.rallevik.ets.models.TripDetailsModel
import com.rallevik.ets.scheduling.adapter.ScheduleShiftAdapter
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.shiftSelection.model.ShiftResponse
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.tracking.models.PickupLocation
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.LogUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.NetworkStateManager
import com.rallevik.ets.utils.PerformanceTraceHelper
import com.rallevik.ets.workinsync.constants.BundleConstant
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.Locale

/**
 * Implements the text-to-speech init callback for TalkBack users and the reason dialog listener;
 * the listener's two callbacks write the chosen adhoc reason back into this screen.
 */
class EditScheduleTimeActivity : BaseActivity(), TextToSpeech.OnInitListener,
    AdhocTripReasons.ReasonDialogListener {
    /**
     * Shift time chosen in the grid, in the backend's format. The submit path requires it to
     * contain ':' and splits it into hour and minute. It is cleared whenever the shift type
     * switches.
     */
    var selectedTime: String? = null
    /**
     * Bulk end date from the intent, or empty for a single-day booking; an empty value makes the
     * header show displayDate alone.
     */
    private var endDate: String = ""
    private var inAddress: String? = null
    private var displayTime: String? = null
    /**
     * True only when the bulkScheduleEndDate extra is present and non-empty; bulk bookings are
     * limited to normal shifts.
     */
    private var isBulk = false
    private var inState: String? = null
    /**
     * One of "normal", "adhoc" or empty; empty means no shift type is allowed, and onResume then
     * skips the timing request. It is sent with every timing request, so it must be set before
     * sendTimingRequest runs.
     */
    var mShiftType: String? = null
    /**
     * Count read from the date_direction_count extra, defaulting to 0; checkShiftTypeVisibility
     * compares it against limits of 2 or 1.
     */
    private var mScheduleCount = 0
    private var mTrace: Trace? = null
    /**
     * Replaced by the scheduleDates extra when that extra is present. It is sent as the trip's
     * schedule dates and forwarded to the address screen only when non-empty.
     */
    private var dates: ArrayList<String>? = ArrayList()
    /**
     * Guards the trace so that only the first success or failure result is recorded and the trace
     * is stopped once.
     */
    private var mIsPerformanceTraceSent = false
    /**
     * Assigned only in handleAdhocReasonLayout, which runs before the reason row becomes visible,
     * so the reason dialog and its callbacks can index it.
     */
    private lateinit var reasonArray: Array<String>
    private var mSelectedReason: String? = null
    /**
     * -2 is both the initial value and the reset value, and it is passed to the reason dialog as
     * the current choice.
     */
    private var mSelectedReasonIndex = -2
    /**
     * From settings, defaulting to true. When set, adhoc submits ask for confirmation first, and a
     * successful reply is checked for the adhoc and no-show flags.
     */
    private var showAdhocMessageOnSubmit = true
    /**
     * Free text entered through onOtherReasonSelected; cleared when a list reason is picked or the
     * selection is reset.
     */
    private var otherReasonDescription = ""
    private var displayStatus: String? = null
    private var scheduleId: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    private var guidString: String? = null
    private var guidPrimaryAdd: String? = null
    private var selectedAddress: String? = null
    private var inType: String? = null
    private var inMinutes: String? = null
    private var inHours: String? = null
    private var inDateForTimingsRequest: String? = null
    private var officeId: String? = null
    /**
     * Replaces hour or minute values of "Not Applicable" or "NA" in the timing request.
     */
    private val default_hr_min = "-1"
    /**
     * Latest timings from the server. It is emptied at the start of every fetch and must have been
     * assigned before toggleShiftsVisibility reads it.
     */
    private lateinit var shiftArray: List<ShiftResponse>
    /**
     * Preferred shift from the shift_time extra; when it matches a returned backendTime, it is
     * preselected and scrolled into view.
     */
    private var shiftTime: String? = null
    private var tripId: Int? = null
    private var displayDate: String? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var inDate: String? = null
    private var mAdhocProperty: String? = null
    private var adocMessage: String? = null
    private var isEdit = false
    private var mNextDayToggleEnable = false
    /**
     * The chosen time in display form. It is compared with displayTime to reject re-picking the
     * current shift, and forwarded as displayTime to the address screen.
     */
    private var updatedDisplayTime: String? = null
    private lateinit var activityEditScheduleTimeGreyBinding: ActivityEditScheduleTimeGreyBinding
    private var textToSpeech: TextToSpeech? = null

    /**
     * No presenter is used; network calls go straight through networkManager.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        // The trace starts before super.onCreate, so its duration covers the whole screen setup up
        // to the first timings result or the screen's destruction.
        mTrace =
            FirebasePerformance.getInstance().newTrace(getString(R.string.shift_selection_screen_startup_time_trace))
        mTrace?.start()
        super.onCreate(savedInstanceState)
        activityEditScheduleTimeGreyBinding =
            ActivityEditScheduleTimeGreyBinding.inflate(layoutInflater)
        setContentView(activityEditScheduleTimeGreyBinding.getRoot())
        hideToolbar()
        setStatusBarColour(R.color.status_bar)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this@EditScheduleTimeActivity)

        showAdhocMessageOnSubmit = sessionManager.settingsModel?.showAdhocMessageOnSubmit ?: true
        // setAdhocText must run before init, which builds the adhoc header from mAdhocProperty.
        // getIntentExtras and init must run before checkShiftTypeVisibility, which reads isBulk,
        // mScheduleCount and isEdit and may send the first timing request.
        setAdhocText()
        setMessageForAdocRequest()
        getIntentExtras()
        init()
        setOnClickListeners()
        // initUIWidgets resets the layout to the grid-visible state, making OK visible again after
        // init hid it. checkShiftTypeVisibility then overrides that state when no shift type is
        // allowed.
        initUIWidgets()
        checkShiftTypeVisibility()
        backPressed()
        // Runs last, so the OK text is grey whatever colour init gave it for the trip state; the
        // colour only signals state and does not block clicks.
        disableSubmitBtn()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records a failure only if no result was recorded yet, for example when the screen is
        // left before timings arrive; otherwise the one-shot guard makes it a no-op.
        pushTraceCompleteEvent(R.string.performance_test_result_attribute_failed)
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, and refreshes timings
        // whenever a shift type is set; returning from the address screen therefore fetches them
        // again.
        if (!TextUtils.isEmpty(mShiftType)) {
            sendTimingRequest()
        }
    }

    public override fun onStart() {
        super.onStart()
        initTextToSpeech()
    }

    public override fun onStop() {
        super.onStop()
        // The engine is shut down on every stop and a new one is built in onStart, so it only
        // lives while the screen is visible.
        if (textToSpeech != null) {
            textToSpeech!!.stop()
            textToSpeech!!.shutdown()
        }
    }

    private fun initTextToSpeech() {
        // Speech is set up only when TalkBack is on; otherwise textToSpeech stays null and onStop
        // skips it.
        if (SessionManager.isTalkBackOn(this)) {
            textToSpeech = TextToSpeech(this, this)
        }
    }

    override fun onInit(i: Int) {
        if (i == TextToSpeech.SUCCESS) {
            // A missing or unsupported default locale is only logged, and the engine is kept.
            val result = textToSpeech?.setLanguage(Locale.getDefault())
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                CrashlyticsLogUtil.log("error texttospeech locale Language is not supported")
            }
        } else {
            CrashlyticsLogUtil.log("Failed to Initialize texttospeech")
        }
    }

    private fun backPressed() {
        // Back always finishes this screen without any confirmation, and the Cancel button routes
        // through this same dispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    fun sendTimingRequest() {
        // Hours and minutes marked not applicable become "-1". Example: hour "NA" and minute "30"
        // send curhour "-1" and curmin "30".
        if (inHours == "Not Applicable" || inHours == "NA") {
            inHours = default_hr_min
        }
        if (inMinutes == "Not Applicable" || inMinutes == "NA") {
            inMinutes = default_hr_min
        }
        val timingParams = HashMap<String, String?>() // Use String? as value type
        // Start and end date are the same day, each wrapped in literal double quotes inside the
        // string.
        timingParams["startDate"] = "\"$inDateForTimingsRequest\""
        timingParams["endDate"] = "\"$inDateForTimingsRequest\""
        timingParams["curhour"] = inHours
        timingParams["curmin"] = inMinutes
        timingParams["triptype"] = inType
        timingParams["officeName"] = officeId

        // getShiftTimings adds the shift type and next-day flag from fields, so those fields must
        // already hold the wanted values.
        getShiftTimings(timingParams)
    }

    private fun getShiftTimings(timings: HashMap<String, String?>) {
        // Clearing first means an empty reply leaves no stale shifts behind. It also gives the
        // lateinit list a value before toggleShiftsVisibility reads it.
        shiftArray = emptyList()
        setProgressBar(getString(R.string.fetching_shifts_key))

        networkManager.getShifts(
            timings["startDate"],
            timings["endDate"],
            timings["curhour"],
            timings["curmin"],
            timings["triptype"],
            timings["officeName"],
            mShiftType,
            mNextDayToggleEnable,
            { response ->
                handleShiftsSuccessResponse(response ?: emptyList())
            },
            { throwable ->
                getShiftsFailed(throwable)
            }
        )
    }

    private fun handleShiftsSuccessResponse(response: List<ShiftResponse>) {
        // On an empty response the grid is not rebuilt and the no-shift layout is shown instead.
        // The trace is still recorded as a success.
        if (response.isNotEmpty()) {
            shiftArray = response
            initShiftRecyclerView(shiftArray)

            if (shiftArray.isNotEmpty()) {
                activityEditScheduleTimeGreyBinding.rvShifts.visibility = View.VISIBLE
            }

            if (!"normal".equals(mShiftType, ignoreCase = true)) {
                if (shiftArray.isEmpty()) {
                    selectedTime = null
                }
            }
        } else {
            toggleShiftsVisibility()
        }
        // Called after either branch; only the first result reaches the trace.
        pushTraceCompleteEvent(R.string.performance_test_result_attribute_success)

        hideNetworkLoader()
    }

    private fun initShiftRecyclerView(responseShiftList: List<ShiftResponse>) {
        // 1. Find the position natively using backendTime if it exists
        val previouslySelectedIndex = if (!selectedTime.isNullOrEmpty()) {
            // indexOfFirst gives -1 when no shift matches, so the adapter also receives -1 when
            // the earlier time is not in the new list.
            responseShiftList.indexOfFirst { it.backendTime == selectedTime }
        } else {
            -1 // RecyclerView.NO_POSITION
        }

        // Three columns of shift cells.
        val layoutManager = GridLayoutManager(this, 3)

        activityEditScheduleTimeGreyBinding.apply {
            rvShifts.visibility = View.VISIBLE
            rvShifts.layoutManager = layoutManager
            // With no item animator, selection changes in the adapter redraw without change
            // animations.
            rvShifts.itemAnimator = null

            val adapter = ScheduleShiftAdapter(responseShiftList, previouslySelectedIndex) { formattedTime ->
                // 2. Update local State using backend state
                selectedTime = formattedTime

                // With TalkBack on, focus jumps to the OK button after a pick, so the next action
                // is announced.
                if (SessionManager.isTalkBackOn(this@EditScheduleTimeActivity)) {
                    textViewOK.apply {
                        isFocusableInTouchMode = true
                        requestFocus()
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                }
                // A pick always turns the OK text to the enabled colour, even in adhoc mode while
                // a required reason is still missing; the OK listener checks the reason
                // afterwards.
                enableSubmitBtn()
            }
            rvShifts.adapter = adapter

            // Chooses between the grid, the adhoc reason row and the no-shift layout, based on
            // mShiftType and shiftArray.
            toggleShiftsVisibility()

            // Runs after the adapter is built; a preference found here sets selectedTime and the
            // scroll position.
            if (!shiftTime.isNullOrEmpty()) {
                handleAutoScrollAccordingToPreference(responseShiftList)
            }
        }
    }

    private fun getShiftsFailed(e: Throwable) {
        try {
            activityEditScheduleTimeGreyBinding.apply {
                // On failure the OK button is hidden and the grid made invisible, so the grid
                // still holds its space.
                textViewOK.visibility = View.GONE
                rvShifts.visibility = View.INVISIBLE // Keep layout visibility
                // The switch is flipped back in code. Its listener returns early unless the switch
                // is pressed or accessibility-focused, so in the usual case this does not start
                // another request.
                switchAdHoc.isChecked = !switchAdHoc.isChecked
            }

            hideNetworkLoader()

            // The error is shown and the trace marked failed; any exception along the way is only
            // logged.
            handleError(getErrorModel(e))
            pushTraceCompleteEvent(R.string.performance_test_result_attribute_failed)

        } catch (exception: Exception) {
            CrashlyticsLogUtil.logException(exception)
        }
    }

    private fun handleAutoScrollAccordingToPreference(responseShiftList: List<ShiftResponse>) {
        // Example: shiftTime "09:30" against backend times "08:00", "09:30" and "10:00" gives
        // index 1, so selectedTime becomes "09:30" and row 1 is scrolled into view. No match
        // leaves selectedTime unchanged.
        val indexToScroll = responseShiftList.indexOfFirst { it.backendTime == shiftTime }

        if (indexToScroll >= 0) {
            selectedTime = shiftTime
            activityEditScheduleTimeGreyBinding.rvShifts.layoutManager
                ?.scrollToPosition(indexToScroll)
        }
    }

    private fun setProgressBar(text: String) {
        showNetworkLoader(R.drawable.ic_mis_logo, text)
    }

    private fun pushTraceCompleteEvent(@StringRes message: Int) {
        // One-shot, so the first call wins. Example: a success result stops the trace, and the
        // later failure call from onDestroy then does nothing.
        if (!mIsPerformanceTraceSent && mTrace != null) {
            mIsPerformanceTraceSent = true

            mTrace!!.putAttribute(
                getString(R.string.performance_test_result_attribute_key),
                getString(message)
            )

            // The result attribute and the common session attributes, built from the employee guid
            // and buid, are added before stop().
            PerformanceTraceHelper.addCommonAttributes(
                this, mTrace!!, sessionManager.profileModel.empGuid, sessionManager.buid
            )

            mTrace!!.stop()
        }
    }

    private fun toggleShiftsVisibility() {

        activityEditScheduleTimeGreyBinding.apply {

            // Every view is first reset to the grid-visible state, so only the matching case below
            // needs to change anything.
            noShiftLayout.visibility = View.GONE
            messageTv.visibility = View.GONE
            noShiftGroup.visibility = View.GONE
            rvShifts.visibility = View.VISIBLE
            textViewOK.visibility = View.VISIBLE

            // Normal shifts with a non-empty list keep the grid and the OK button.
            if ("normal".equals(mShiftType, ignoreCase = true) && shiftArray.isNotEmpty()) {
                rvShifts.visibility = View.VISIBLE
                return
            }

            // Adhoc shifts with a non-empty list also show the reason row when reasons are
            // configured.
            if (isAdHoc() && shiftArray.isNotEmpty()) {
                handleAdhocReasonLayout()
                return
            }

            // Every other case, including an empty list or an empty shift type, shows the no-shift
            // layout and hides OK, the grid and the reason row.
            adhocReasonsLL.visibility = View.GONE
            textViewOK.visibility = View.GONE
            rvShifts.visibility = View.GONE
            noShiftLayout.visibility = View.VISIBLE
            noShiftGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Case-insensitive. mShiftType is only ever set to lowercase values here, so this agrees with
     * the exact comparison in the OK listener.
     */
    private fun isAdHoc() = "adhoc".equals(mShiftType, ignoreCase = true)

    private fun setOnClickListeners() {
        activityEditScheduleTimeGreyBinding.apply {
            textViewOK.setOnClickListener {
                val shiftTime = selectedTime
                // A time without ':' is treated like no selection, since getStops and the address
                // screen split it into hour and minute.
                if (!TextUtils.isEmpty(shiftTime) && shiftTime?.contains(":") == true) {
                    updatedDisplayTime = StringManipulationHelper.convertTimeFormat(shiftTime)

                    // Picking the time already on the schedule is rejected, except for a cancelled
                    // schedule, where it is allowed. A displayTime replaced by the not-applicable
                    // text never matches.
                    if (updatedDisplayTime.equals(displayTime, ignoreCase = true) &&
                        !BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(inState, ignoreCase = true)
                    ) {
                        AlertDialogHelper.showPopUp(
                            this@EditScheduleTimeActivity,
                            getString(R.string.change_shift_time),
                            getString(R.string.same_shift_select_error)
                        )
                        return@setOnClickListener
                    }

                    if ("adhoc" == mShiftType) {
                        // Adhoc bookings need a reason only when the settings reason list is
                        // non-blank; the trim lambda drops spaces and control characters.
                        if (TextUtils.isEmpty(mSelectedReason) && !TextUtils.isEmpty(
                                sessionManager.settingsModel.mReason.trim { it <= ' ' }
                            )
                        ) {
                            showToast(getString(R.string.indem_select_reason_error))
                            return@setOnClickListener
                        }
                    }
                    // getStops decides between direct submission and the address screen.
                    getStops()

                } else {
                    AlertDialogHelper.showPopUp(
                        this@EditScheduleTimeActivity,
                        getString(R.string.no_shift_selected),
                        getString(R.string.select_shift_for_schedule)
                    )
                }
            }

            textViewCancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

            // AdHoc Switch Listener
            switchAdHoc.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed && !buttonView.isAccessibilityFocused) {
                    return@setOnCheckedChangeListener
                }

                // The check is asynchronous; without internet the switch is put back, a toast is
                // shown, and nothing else changes.
                NetworkStateManager.isInternetAvailable(
                    this@EditScheduleTimeActivity,
                    object : NetworkStateManager.InternetListener {
                        override fun isInternetAvailable(isAvailable: Boolean) {
                            if (!isAvailable) {
                                switchAdHoc.isChecked = !switchAdHoc.isChecked
                                showToast(getString(R.string.internet_connect_failure_message))
                                return
                            }

                            // Switching on sets the adhoc type, shows the reason row and builds
                            // the reason list, colours OK by whether a reason is required, and
                            // clears any earlier reason. Switching off sets the normal type, hides
                            // the reason row and colours OK as enabled.
                            if (isChecked) {
                                mShiftType = "adhoc"
                                handleAdhocReasonLayout()
                                handleSubmitBtn()
                                resetReasonSelection()
                            } else {
                                mShiftType = "normal"
                                adhocReasonsLL.visibility = View.GONE
                                enableSubmitBtn()
                            }

                            // The old choice belongs to the other shift type's list, so it is
                            // cleared before timings are fetched again with the new mShiftType.
                            selectedTime = null
                            sendTimingRequest()
                            switchAdHoc.isFocusableInTouchMode = true
                        }
                    })
            }

            activityEditScheduleTimeGreyBinding.addReasonTv.setOnClickListener { handleAdhocReasonSelection() }
            // Opens the sheet that explains why no shifts are shown.
            seeWhyTv.setOnClickListener {
                NoShiftReasonBottomSheet.newInstance()
                    .show(supportFragmentManager, NoShiftReasonBottomSheet.TAG)
            }
        }
    }

    /**
     * Clears every reason field, so the next adhoc submission must pick a reason again; an empty
     * mSelectedReason also keeps adhocBookingReason out of the request.
     */
    fun resetReasonSelection() {
        mSelectedReason = ""
        activityEditScheduleTimeGreyBinding.addReasonTv.text = getString(R.string.adhoc_add_reason)
        mSelectedReasonIndex = -2
        otherReasonDescription = ""
    }

    /**
     * Only the text colour changes; the button stays clickable and validation happens in its
     * listener.
     */
    private fun disableSubmitBtn() {
        activityEditScheduleTimeGreyBinding.textViewOK.setTextColor(
            getTextColorFromRes(
                this@EditScheduleTimeActivity,
                R.color.text_disabled
            )
        )
    }

    fun enableSubmitBtn() {
        activityEditScheduleTimeGreyBinding.textViewOK.setTextColor(
            getTextColorFromRes(
                this@EditScheduleTimeActivity,
                R.color.bg_pmry_500
            )
        )
    }

    /**
     * OK turns grey when adhoc reasons are configured and none has been picked yet;
     * reasonSelection and onOtherReasonSelected turn it back.
     */
    fun handleSubmitBtn() {
        val reason = sessionManager.settingsModel.mReason
        if (TextUtils.isEmpty(reason.trim { it <= ' ' })) {
            enableSubmitBtn()
        } else {
            disableSubmitBtn()
        }
    }

    private fun handleAdhocReasonSelection() {
        // The dialog gets the reason list, the current index and the free text, so it can show the
        // earlier choice. mAdhocProperty must have been set from settings, or the !! throws.
        val reason = AdhocTripReasons.newInstance(
            ArrayList(reasonArray.toList()),
            mSelectedReasonIndex,
            otherReasonDescription,
            mAdhocProperty!!
        )
        // This activity receives the result through reasonSelection or onOtherReasonSelected.
        reason.setListener(this)
        reason.show(supportFragmentManager, AdhocTripReasons.TAG)
    }

    fun handleAdhocReasonLayout() {
        val reason = sessionManager.settingsModel.mReason

        // A blank or whitespace-only reason setting hides the row, since no reason is then
        // required.
        if (TextUtils.isEmpty(reason.trim { it <= ' ' })) {
            activityEditScheduleTimeGreyBinding.adhocReasonsLL.visibility = View.GONE
        } else {
            activityEditScheduleTimeGreyBinding.adhocReasonsLL.visibility = View.VISIBLE
            val adhocTitle = getString(R.string.reason_for_text) + " " + mAdhocProperty
            activityEditScheduleTimeGreyBinding.adhocReasonTitle.text = adhocTitle
        }
        // Splits the comma list and drops trailing empty entries. Example: "Late,Medical," gives
        // ["Late", "Medical"], and an empty setting gives an empty array.
        reasonArray = reason.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    private fun setAdhocText() {
        // mAdhocProperty stays null when the settings or their adhoc text are missing; both cases
        // are logged.
        sessionManager.settingsModel?.let {
            if (it.adhocText.isNotEmpty()) {
                mAdhocProperty = it.adhocText
            } else {
                CrashlyticsLogUtil.log("SettingModel_adhocToggleDisplayText is coming null or empty")
            }
        } ?: CrashlyticsLogUtil.log("SettingModel is coming null")
    }

    private fun initUIWidgets() {
        activityEditScheduleTimeGreyBinding.apply {
            messageTv.visibility = View.GONE
            noShiftLayout.visibility = View.GONE
            noShiftGroup.visibility = View.GONE
            rvShifts.visibility = View.VISIBLE
            textViewOK.visibility = View.VISIBLE
        }
    }

    private fun getIntentExtras() {
        // Both conditions are needed: an extra that is present but empty does not count as bulk.
        isBulk = intent.hasExtra("bulkScheduleEndDate")
                && !TextUtils.isEmpty(intent.getStringExtra("bulkScheduleEndDate"))

        if (intent.hasExtra("state")) {
            inState = intent.getStringExtra("state")
        }

        // Forwarded to the timing request, the edit request, the address screen and analytics.
        mNextDayToggleEnable = intent.getBooleanExtra("next_day_toggle", false)

        if (intent.hasExtra("date_direction_count")) {
            mScheduleCount = intent.getIntExtra("date_direction_count", 0)
        }
    }

    private fun checkShiftTypeVisibility() {
        // Starts empty; if no case below sets a type, no timing request is sent, and onResume
        // sends none either.
        mShiftType = ""
        activityEditScheduleTimeGreyBinding.apply {
            // This case does not return. With both shift kinds disabled, a later bulk or count
            // case can still change the layout to its own; otherwise this no-shift layout stays.
            if (!sessionManager.settingsModel.isNormalShiftsEnabled && !sessionManager.settingsModel.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                noShiftLayout.visibility = View.VISIBLE
                noShiftGroup.visibility = View.VISIBLE
                rvShifts.visibility = View.GONE
                textViewOK.visibility = View.GONE
                adhocReasonsLL.visibility = View.GONE
            }

            // Edits are checked first and ignore mScheduleCount. Any enabled kind gives a type,
            // with normal preferred, and the switch shows only when both kinds are enabled.
            if (isEdit && sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (isEdit && sessionManager.settingsModel.isNormalShiftsEnabled && !sessionManager.settingsModel.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (isEdit && !sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
                return@apply
            }

            // Bulk bookings never get adhoc: they use normal when it is enabled, and the no-shift
            // layout otherwise.
            if (isBulk && sessionManager.settingsModel.isNormalShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (isBulk && !sessionManager.settingsModel.isNormalShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                noShiftLayout.visibility = View.VISIBLE
                noShiftGroup.visibility = View.VISIBLE
                rvShifts.visibility = View.GONE
                textViewOK.visibility = View.GONE
                return@apply
            }

            // With additional shifts enabled, up to two schedules are allowed. Counts 0 and 1 get
            // a type here, and a count of 2 or more reaches the limit message below.
            if (sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 2 &&
                sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 2 &&
                sessionManager.settingsModel.isNormalShiftsEnabled && !sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 2 &&
                !sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
                return@apply
            }

            // Example: with additional shifts enabled and a count of 2, only the maximum-shifts
            // message shows, with no grid, no OK button and no request.
            if (sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount >= 2) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                noShiftLayout.visibility = View.VISIBLE
                messageTv.visibility = View.VISIBLE
                noShiftGroup.visibility = View.GONE
                rvShifts.visibility = View.GONE
                textViewOK.visibility = View.GONE
                messageTv.text = getString(R.string.maximum_shifts_availed)
                return@apply
            }

            // Without additional shifts the limit is one, so a count of 1 or more shows the same
            // message.
            if (!sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount >= 1) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                noShiftLayout.visibility = View.VISIBLE
                messageTv.visibility = View.VISIBLE
                noShiftGroup.visibility = View.GONE
                rvShifts.visibility = View.GONE
                textViewOK.visibility = View.GONE
                messageTv.text = getString(R.string.maximum_shifts_availed)
                return@apply
            }

            // A count of 0 without additional shifts follows the same selection as the edit cases,
            // with normal preferred. If both kinds are disabled and no earlier case returned,
            // nothing here matches, and the layout from the first case stays.
            if (!sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 1 &&
                sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (!sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 1 &&
                sessionManager.settingsModel.isNormalShiftsEnabled && !sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
                return@apply
            }

            if (!sessionManager.settingsModel.isAdditionalShiftsEnabled && mScheduleCount < 1 &&
                !sessionManager.settingsModel.isNormalShiftsEnabled && sessionManager.settingsModel.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
            }
        }
    }

    private fun setMessageForAdocRequest() {
        // Text of the confirmation dialog shown before adhoc submissions.
        adocMessage = getString(R.string.adhoc_before_message)
    }

    // Push response on server for, editing of schedule
    private fun submitEditRequest() {
        // Read once, so the checks and the request use the same value.
        val shiftToSubmit = selectedTime

        val isAdhoc = "adhoc".equals(mShiftType, ignoreCase = true)

        if (isAdhoc) {
            if (shiftToSubmit == null) {
                Toast.makeText(this, getString(R.string.no_shifts_selected_key), Toast.LENGTH_SHORT)
                    .show()
                return
            }

            // With confirmation on, the request is sent only from the dialog's OK button, which
            // reads selectedTime again at that moment.
            if (showAdhocMessageOnSubmit) {
                showConfirmationPopUp(this@EditScheduleTimeActivity)
            } else {
                sendEditRequest(shiftToSubmit)
            }
        } else {
            // Regular/Normal Flow
            if (shiftToSubmit != null) {
                sendEditRequest(shiftToSubmit)
            } else {
                Toast.makeText(this, getString(R.string.no_shifts_selected_key), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showConfirmationPopUp(activity: Activity) {
        val builder = AlertDialog.Builder(activity, R.style.WISAlertDialog)
        builder.setMessage(adocMessage)
        // Cancel only closes the dialog and leaves the screen as it was.
        builder.setNegativeButton(R.string.cancel_in_caps) { dialog, _ -> dialog.cancel() }
        builder.setPositiveButton(R.string.ok_incaps) { _, _ ->
            sendEditRequest(selectedTime)
        }
        builder.show()
    }

    private fun init() {
        val intent = intent
        // Set only when provided; otherwise shiftTime stays null and no autoscroll runs.
        if (intent.hasExtra("shift_time")) {
            shiftTime = intent.getStringExtra("shift_time")
        }

        officeId = intent.getStringExtra("officeId")
        inDate = intent.getStringExtra("date")
        inHours = intent.getStringExtra("hour")
        inMinutes = intent.getStringExtra("minute")
        inType = intent.getStringExtra("type")
        inAddress = intent.getStringExtra("address")
        displayTime = intent.getStringExtra("displayTime")
        displayDate = intent.getStringExtra("displayDate")
        // 0 when the extra is absent.
        tripId = intent.getIntExtra("tripId", 0)
        isEdit = intent.getBooleanExtra("isScheduleEdit", false)
        selectedAddress = intent.getStringExtra("selectedAddress")
        guidString = intent.getStringExtra("office_guid")
        // Primary address guid from the profile; sendEditRequest uses it as the home end of the
        // trip.
        guidPrimaryAdd = sessionManager.profileModel?.primaryAddressSet?.guid
        scheduleId = intent.getStringExtra("scheduleId")
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)
        displayStatus = intent.getStringExtra("displayStatus")
        endDate = intent.getStringExtra("bulkScheduleEndDate") ?: ""
        // Timings are requested for the start date only; for bulk bookings the end date is not
        // sent with the timing request.
        inDateForTimingsRequest = inDate
        activityEditScheduleTimeGreyBinding.let { binding ->
            if (intent.hasExtra("scheduleDates")) {
                dates = intent.getStringArrayListExtra("scheduleDates")
            }
            binding.textViewOK.visibility = View.GONE
            // Single-day bookings show displayDate; bulk bookings show the start and end dates
            // formatted by DateUtils, joined by " - ".
            binding.textViewDate.text = if (endDate.isEmpty()) {
                displayDate
            } else {
                val formattedStartDate = DateUtils.formatWithOrdinalIndicatorOfFormat1(inDate)
                val formattedEndDate = DateUtils.formatWithOrdinalIndicatorOfFormat1(endDate)
                "$formattedStartDate - $formattedEndDate"
            }

            // Set Headers and Titles
            binding.adhocTimingHeaderTv.text = "${getString(R.string.show_key)} $mAdhocProperty ${getString(R.string.timings_key)}"

            // "NA" becomes the localized not-applicable text, which is also what the OK listener
            // compares the new choice against.
            if ("NA" == displayTime) {
                displayTime = getString(R.string.not_applicable_key)
            }

            // LOGIN selects the login wording; any other type, including null, gets the logout
            // wording.
            if ("LOGIN".equals(inType, ignoreCase = true)) {
                binding.textViewLoginTime.text = getString(R.string.when_is_your_login)
                binding.textViewLoginTime.contentDescription = getString(R.string.when_is_your_login)
                binding.tripDirectionTv.setText(R.string.login_key)
                binding.textViewLoginTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            } else {
                binding.textViewLoginTime.text = getString(R.string.when_is_your_logout)
                binding.textViewLoginTime.contentDescription = getString(R.string.when_is_your_logout)
                binding.tripDirectionTv.setText(R.string.logout_key)
            }
            binding.textViewLoginTime.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

            // Set UI Colors based on Trip State
            when {
                // Cancelled schedules get the error colour; empty, started, completed and
                // scheduled states get the primary colour. Any other state gets a primary header
                // with grey buttons. onCreate later greys OK again through disableSubmitBtn.
                TextUtils.isEmpty(inState) -> {
                    binding.linearLayoutBackgroundHeader.setBackgroundColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                    binding.textViewOK.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                    binding.textViewCancel.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                }
                "SCHEDULE_CANCELLED".equals(inState, ignoreCase = true) -> {
                    binding.linearLayoutBackgroundHeader.setBackgroundColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_sem_error))
                    binding.textViewOK.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_sem_error))
                    binding.textViewCancel.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_sem_error))
                }
                "TRIP_STARTED".equals(inState, ignoreCase = true) ||
                        "TRIP COMPLETED".equals(inState, ignoreCase = true) ||
                        "SCHEDULED".equals(inState, ignoreCase = true) -> {
                    binding.linearLayoutBackgroundHeader.setBackgroundColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                    binding.textViewOK.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                    binding.textViewCancel.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                }
                else -> {
                    binding.linearLayoutBackgroundHeader.setBackgroundColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.bg_pmry_500))
                    binding.textViewOK.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.text_disabled))
                    binding.textViewCancel.setTextColor(getTextColorFromRes(this@EditScheduleTimeActivity, R.color.text_disabled))
                }
            }
        }
    }

    // Push response on server for, editing of schedule
    private fun sendEditRequest(time: String?) {
        setProgressBar(getString(R.string.submitting_your_request_key))

        // Example: time "09:30" gives inDate followed by " 09:30:00"; the bulk end date is built
        // the same way, or left empty.
        val reportingTime = "$inDate $time:00"
        val bulkScheduleEndDate = if (!TextUtils.isEmpty(intent.getStringExtra("bulkScheduleEndDate"))) {
            intent.getStringExtra("bulkScheduleEndDate") + " " + time + ":00"
        } else {
            ""
        }

        // serializeNulls keeps null fields, such as userRequestId, as explicit JSON nulls in the
        // request.
        val gson = GsonBuilder().serializeNulls().create()
        val requestData = EditTripModel().apply {
            this.scheduleId = this@EditScheduleTimeActivity.scheduleId
            direction = inType
            // Status is always SCHEDULED, for create and edit alike.
            status = "SCHEDULED"
            userId = intent.getStringExtra("userId")
            userRequestContext = intent.getStringExtra("userReqContext")
            userRequestId = null

            // Empty reasons are left out, so a reset selection sends no adhoc reason.
            if (!TextUtils.isEmpty(mSelectedReason)) {
                adhocBookingReason = mSelectedReason
            }
        }

        // For LOGIN, the office is the drop, with its guid, coordinates and selected address, and
        // the primary address is the pickup, by guid only and with zero coordinates. For any other
        // direction the two swap.
        val (pickup, drop) = if ("LOGIN".equals(inType, ignoreCase = true)) {
            val drop = PickupLocation().apply {
                this.id = guidString
                this.latitude = this@EditScheduleTimeActivity.latitude
                this.longitude = this@EditScheduleTimeActivity.longitude
                this.address = selectedAddress
                this.landmark = ""
            }
            val pickup = PickupLocation().apply {
                this.id = guidPrimaryAdd
                this.latitude = 0.0
                this.longitude = 0.0
                this.address = ""
                this.landmark = ""
            }
            pickup to drop
        } else {
            val pickup = PickupLocation().apply {
                this.id = guidString
                this.latitude = this@EditScheduleTimeActivity.latitude
                this.longitude = this@EditScheduleTimeActivity.longitude
                this.address = selectedAddress
                this.landmark = ""
            }
            val drop = PickupLocation().apply {
                this.id = guidPrimaryAdd
                this.latitude = 0.0
                this.longitude = 0.0
                this.address = ""
                this.landmark = ""
            }
            pickup to drop
        }

        requestData.tripdetail = TripDetailsModel().apply {
            this.tripTime = reportingTime
            this.isNextDayLogout = mNextDayToggleEnable
            this.bulkScheduleEndDate = bulkScheduleEndDate
            // Follows the shift type: ADHOC for adhoc, and PLANNED for normal and for empty.
            this.requestType = if (isAdHoc()) "ADHOC" else "PLANNED"
            this.tripId = this@EditScheduleTimeActivity.tripId
            this.dropLocationModel = drop
            this.pickupLocation = pickup
            this.scheduleDates = dates
        }

        // The round trip through JSON turns the model into the JsonObject that the network call
        // takes.
        val editRequestParam = gson.fromJson(gson.toJson(requestData), JsonObject::class.java)!!
        sendEditRequestToServer(editRequestParam)
    }

    /**
     * Will make a network request and
     * @param requestParams JSON object to be added in network request
     */
    private fun sendEditRequestToServer(requestParams: JsonObject) {
        val binding = activityEditScheduleTimeGreyBinding

        // Hidden while the request runs, so a second tap cannot send it again; INVISIBLE keeps its
        // place, and the failure path shows it again.
        binding.textViewOK.visibility = View.INVISIBLE

        networkManager.sendEditRequest(
            requestParams,
            { schedule ->
                editRequestSubmittiedSuccessfully(schedule)
            },
            { exception ->
                hideNetworkLoader()
                handleError(getErrorModel(exception))
                binding.textViewOK.visibility = View.VISIBLE
            }
        )
    }

    private fun editRequestSubmittiedSuccessfully(schedule: Response<JsonObject>) {
        hideNetworkLoader()
        // Only an HTTP success logs the analytics event; a failure shows the server message
        // instead.
        if (schedule.isSuccessful) {
            sendScheduleCreationAnalyticsEvent()

            if (showAdhocMessageOnSubmit) {
                val alertMessage = getString(R.string.adhoc_after_message)
                try {

                    if (schedule.body() != null) {
                        val scheduleObj = JSONObject(schedule.body().toString())
                        // Both flags must be present. The adhoc message appears when isNoShow is
                        // true, or when isNoShow is false and isAdHoc is true, and its OK opens
                        // the home screen. Values compare as text, so JSON true and "true" behave
                        // alike; every other case gets the plain success dialog.
                        if (scheduleObj.has("isAdHoc") && scheduleObj.has("isNoShow")) {
                            if ("true".equals(scheduleObj["isNoShow"].toString(), ignoreCase = true)) {
                                showAlertMessage(alertMessage, true)
                            } else if ("false".equals(
                                    scheduleObj["isNoShow"].toString(),
                                    ignoreCase = true
                                )
                                && "true".equals(scheduleObj["isAdHoc"].toString(), ignoreCase = true)
                            ) {
                                showAlertMessage(alertMessage, true)
                            } else {
                                showSuccessDialog()
                            }
                        } else {
                            showSuccessDialog()
                        }
                    } else {
                        showSuccessDialog()
                    }
                } catch (jsonException: JSONException) {
                    // Malformed JSON still counts as a successful booking: the error is logged and
                    // the success dialog is shown.
                    CrashlyticsLogUtil.logException(jsonException)
                    activityEditScheduleTimeGreyBinding.textViewOK.visibility = View.VISIBLE
                    showSuccessDialog()
                }
            } else {
                showSuccessDialog()
            }
        } else {
            try {
                val errorJson = NetworkHelper.getJsonFromError(schedule)
                // If the error body has no "message" field, this throws. The exception is logged
                // and a generic error message is shown.
                var returnMessage = errorJson["message"].asString

                // An empty message falls back to the generic error text, and the dialog leaves the
                // user on this screen.
                if (TextUtils.isEmpty(returnMessage))
                    returnMessage = getString(R.string.error_message)

                showAlertMessage(returnMessage, false)
            } catch (ex: Exception) {
                CrashlyticsLogUtil.logException(ex)
                showAlertMessage(getString(R.string.error_message), false)
            }
        }
    }

    private fun getStops() {
        setProgressBar(getString(R.string.please_wait_key))
        // Example: "09:30" splits into "09" and "30", which are sent as hour and minute.
        val time = selectedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()

        networkManager.getStops(
            time[0],
            time[1],
            inType,
            { response ->
                handleBusStopResponse(response)
            },
            { error ->
                hideNetworkLoader()
                // On failure the loader is hidden and the error goes only to the debug log.
                LogUtils.debugLog("errrr", error.toString())
            }
        )
    }

    private fun handleBusStopResponse(response: List<BusStopModel>?) {
        // Direct submission happens only when there are no stops and the profile has no secondary
        // address. Otherwise, even with no stops, the address screen lets the user choose.
        if (response.isNullOrEmpty() && null == sessionManager.profileModel.secondaryAddressSet) {
            hideNetworkLoader()
            submitEditRequest()
        } else {
            hideNetworkLoader()
            goToAddressSetActivity(response)
        }
        // Cancel is shown again with its normal text after either path.
        activityEditScheduleTimeGreyBinding.textViewCancel.visibility = View.VISIBLE
        activityEditScheduleTimeGreyBinding.textViewCancel.setText(R.string.cancel)
    }

    private fun goToAddressSetActivity(busStoplist: List<BusStopModel>?) {
        // Passes on the booking state that the address screen uses to finish the booking,
        // including the newly picked time and reason.
        val addressIntent = Intent(this@EditScheduleTimeActivity, EditScheduleAddressSetActivity::class.java)
        addressIntent.putExtra("date", inDate)
        addressIntent.putExtra("bulkScheduleEndDate", intent.getStringExtra("bulkScheduleEndDate"))
        addressIntent.putExtra("displayDate", displayDate)
        val timePart = selectedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        addressIntent.putExtra("hour", timePart[0])
        addressIntent.putExtra("minute", timePart[1])
        addressIntent.putExtra("state", inState)
        addressIntent.putExtra("type", inType)
        addressIntent.putExtra("address", inAddress)
        // The new display time, not the one this screen received.
        addressIntent.putExtra("displayTime", updatedDisplayTime)
        addressIntent.putExtra("selectedAddress", selectedAddress)
        addressIntent.putExtra("office_guid", guidString)
        addressIntent.putExtra("latitude", latitude)
        addressIntent.putExtra("longitude", longitude)
        addressIntent.putExtra("scheduleId", scheduleId)
        addressIntent.putExtra("displayStatus", displayStatus)
        addressIntent.putExtra("officeId", selectedAddress)
        addressIntent.putExtra("isAdhocShift", isAdHoc())
        // The cast needs null or an actual ArrayList; any other List type would throw here.
        addressIntent.putParcelableArrayListExtra("response", busStoplist as ArrayList<BusStopModel>?)
        addressIntent.putExtra("userId", intent.getStringExtra("userId"))
        addressIntent.putExtra("userReqContext", intent.getStringExtra("userReqContext"))
        addressIntent.putExtra("next_day_toggle", mNextDayToggleEnable)

        // Optional extras are added only when they carry a value.
        if (!TextUtils.isEmpty(mSelectedReason)) {
            addressIntent.putExtra("select_reason_key", mSelectedReason)
        }

        if (dates != null && dates!!.isNotEmpty()) {
            addressIntent.putExtra("scheduleDates", dates)
        }

        startActivity(addressIntent)
    }

    private fun gotoMainScreen() {
        // Starts the home screen without finishing this one and without intent flags.
        startActivity(Intent(this@EditScheduleTimeActivity, MainActivity::class.java))
    }

    private fun showSuccessDialog() {
        // OK stays hidden while the success dialog is up; the dialog's button dismisses it and
        // opens the home screen.
        activityEditScheduleTimeGreyBinding.textViewOK.visibility = View.INVISIBLE
        val alertDialog = AlertDialogHelper()
        alertDialog.createDialog(
            this@EditScheduleTimeActivity,
            "",
            getString(R.string.schedule_success),
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                gotoMainScreen()
            },
            null,
            null,
            getString(R.string.ok),
            "",
            null,
            false
        )
        alertDialog.showDialog()
    }

    private fun showAlertMessage(msg: String, goToMain: Boolean) {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing) {
            val alertDialogBuilder =
                AlertDialog.Builder(this@EditScheduleTimeActivity, R.style.WISAlertDialog)
            alertDialogBuilder.setTitle("")
            // Not cancelable, so only its OK button closes it. That button restores the OK view
            // and, when goToMain is set, opens the home screen.
            alertDialogBuilder.setMessage(msg).setCancelable(false)

            alertDialogBuilder.setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                activityEditScheduleTimeGreyBinding.textViewOK.visibility = View.VISIBLE
                if (goToMain) {
                    gotoMainScreen()
                }
            }
            alertDialogBuilder.show()
        }
    }

    private fun sendScheduleCreationAnalyticsEvent() {
        // Records the direction, planned or adhoc, the next-day flag, the shift, the date, the
        // bulk flag with its end date or "NA", edit or create, and the office.
        val bundle = Bundle()
        bundle.putString("direction", inType)
        if (isAdHoc()) {
            bundle.putString("request_type", "adhoc")
        } else {
            bundle.putString(
                "request_type",
                "planned"
            )
        }
        bundle.putBoolean("next_day_toggle", mNextDayToggleEnable)
        bundle.putString("shift", selectedTime)
        bundle.putString("date", inDate)
        if (!TextUtils.isEmpty(intent.getStringExtra("bulkScheduleEndDate"))) {
            bundle.putBoolean("bulk_schedule", true)
            bundle.putString("end_date", intent.getStringExtra("bulkScheduleEndDate"))
        } else {
            bundle.putBoolean("bulk_schedule", false)
            bundle.putString("end_date", "NA")
        }
        if (isEdit) {
            bundle.putString(
                "nav_type",
                "edit"
            )
        } else {
            bundle.putString(
                "nav_type",
                "create"
            )
        }
        bundle.putString("office", selectedAddress)
        // firebaseAnalytics is set in onCreate, so the !! holds once the screen has been created.
        firebaseAnalytics!!.logEvent("schedule_created", bundle)
    }

    override fun reasonSelection(selectedReason: Int) {
        mSelectedReasonIndex = selectedReason
        // The index must fall within reasonArray as built by handleAdhocReasonLayout.
        mSelectedReason = reasonArray[selectedReason]
        activityEditScheduleTimeGreyBinding.addReasonTv.text = mSelectedReason
        otherReasonDescription = ""
        enableSubmitBtn()
    }

    override fun onOtherReasonSelected(selectedReason: Int, otherReason: String) {
        mSelectedReasonIndex = selectedReason
        // The label shows the list entry, while the stored reason is the typed text. Example: with
        // reasons ["Late", "Other"], index 1 with the text "Car broke down" shows "Other" and
        // sends "Car broke down".
        mSelectedReason = otherReason
        otherReasonDescription = otherReason
        activityEditScheduleTimeGreyBinding.addReasonTv.text = reasonArray[selectedReason]
        enableSubmitBtn()
    }

    companion object
}
