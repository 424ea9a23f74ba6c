package com.rallevik.ets.shiftSelection

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.ActivityShiftSelectionBinding
import com.rallevik.ets.databinding.TooltipLayoutBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.extension.getFormattedDateForRecommendation
import com.rallevik.ets.extension.getTextColorFromRes
import com.rallevik.ets.homescreen.MainActivity
import com.rallevik.ets.models.BusStopModel
import com.rallevik.ets.models.EditTripModel
import com.rallevik.ets.models.ErrorModel
import com.rallevik.ets.models.TripDetailsModel
import com.rallevik.ets.network.NetworkApiHelper
import com.rallevik.ets.network.NetworkApiService
import com.rallevik.ets.scheduling.AdhocTripReasons
import com.rallevik.ets.scheduling.EditScheduleAddressSetActivity
import com.rallevik.ets.scheduling.NoShiftReasonBottomSheet
import com.rallevik.ets.scheduling.adapter.ScheduleShiftAdapter
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.shiftSelection.interfaces.CheckForRecommendationListener
import com.rallevik.ets.shiftSelection.model.ShiftResponse
import com.rallevik.ets.shiftSelection.state.ScheduleShiftState
import com.rallevik.ets.shiftSelection.state.SendCreateOrEditRequest
import com.rallevik.ets.shiftSelection.state.ShiftRecommendationState
import com.rallevik.ets.shiftSelection.state.Stops
import com.rallevik.ets.shiftSelection.viewmodel.ScheduleShiftViewModel
import com.rallevik.ets.tracking.models.PickupLocation
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.NetworkStateManager
import com.rallevik.ets.workinsync.constants.BundleConstant
import org.json.JSONException
import org.json.JSONObject

class ShiftSelectionActivity : BaseActivity(),
                               AdhocTripReasons.ReasonDialogListener,
                               CheckForRecommendationListener {
    lateinit var binding: ActivityShiftSelectionBinding
    private var displayStatus: String? = null
    private var guidString: String? = null
    private var guidPrimaryAdd: String? = null
    private var scheduleId: String? = null
    private var inState: String? = null
    private var inHours: String? = null
    private var inType: String? = null
    private var inMinutes: String? = null
    private var tripId: Int? = null
    private var inDate: String? = null
    private var inDateForTimingsRequest: String? = null
    private var displayDate: String? = null
    private var displayTime: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    internal var shiftTime: String? = null
    private var adapter: ShiftAdapter? = null
    private var adocMessage: String? = null
    private var isEdit = false
    internal var mShiftType: String = "normal" // Adhoc or Normal/Default
    internal var selectedTime: String? = null
    private var selectedAddress: String? = null
    private var inAddress: String? = null
    private var updatedDisplayTime: String? = null

    private lateinit var reasonArray: Array<String>
    /**
     * -2 marks that no reason is picked; it is passed to the reason dialog as the current
     * selection.
     */
    private var mSelectedReasonIndex = -2
    private var otherReasonDescription = ""
    private var mSelectedReason: String? = null

    // params required for request payloads
    private var officeId: String? = null
    private var mAdhocProperty: String? = null
    private var mNextDayToggleEnable = false
    private var mScheduleCount = 0

    private lateinit var viewModel: ScheduleShiftViewModel
    private val default_hr_min = "-1"

    private var shiftArray: List<ShiftResponse> = listOf()

    // Add apiNetwork service
    private lateinit var apiNetworkManager: NetworkApiService

    private var showTravelTimeAvailibility: Boolean = false
    private var showSeatAvailibility: Boolean = false

    private lateinit var dateUtils: DateUtils

    /**
     * Defines the behavior for displaying a confirmation message upon submission
     * of an adhoc request.
     *
     *
     * If set to `true`, a message will be shown to the user as a confirmation.
     * If `false`, the message will be hidden..
     */
    private var showAdhocMessageOnSubmit = true

    // ------------------------------------- LifeCycle functions -------------------------------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShiftSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiNetworkManager = NetworkApiHelper.getApiService(this)

        setAdhocText()
        init()

        val factory = ViewModelFactory(apiNetworkManager)
        viewModel = ViewModelProvider(this, factory)[ScheduleShiftViewModel::class.java]

        observerShiftResponse() // shift timings
        observerEditServerRequest() // backend request
        observerStops() //pass stops data (required for edit requests - address set screen)
        observerShiftRecommendation() //observer for shift recommendation responses
        initUIWidgets()
        setOnClickListener()
        getIntentExtras()
        checkShiftTypeVisibility()
        setMessageForAdocRequest()
        // An empty zone id is passed when the profile has none.
        dateUtils = DateUtils(sessionManager?.profileModel?.officeTimeZoneId ?: "")
        // The default is true, so without settings the adhoc confirmation and notice are both
        // shown.
        showAdhocMessageOnSubmit = sessionManager?.settingsModel?.showAdhocMessageOnSubmit ?: true
        setDate()
        addToolTip()
        backPressed()
        setAvailibilityParamter()
        handleHeaderforTravelTimeAndShift()

        setAccessibilityText()
    }

    private fun setAccessibilityText() {
        val adhocSwitch = binding.switchAdHoc
        adhocSwitch.contentDescription = getString(R.string.show_adhoc_timings)
        adhocSwitch.accessibilityDelegate = ConversationAccessibilityDelegate(
                getString(R.string.confirm), null
        )
    }

    private fun setAvailibilityParamter() {
        val enableTimings = sessionManager?.settingsModel?.showSeatAvailabilityForShift ?: false
        showSeatAvailibility = enableTimings

        showTravelTimeAvailibility =
                sessionManager?.settingsModel?.showTravelTimeForShift ?: false
    }

    private fun handleHeaderforTravelTimeAndShift() {
        // Only one header is hidden: when seat availability is off, travel time is not checked.
        if (!sessionManager.settingsModel.showSeatAvailabilityForShift) {
            binding.seatTv.visibility = View.GONE
        } else if (!sessionManager.settingsModel.showTravelTimeForShift) {
            binding.travelTimeTv.visibility = View.GONE
        }
    }

    private var tooltipPopup: PopupWindow? = null


    private fun addToolTip() {
        val tooltipLayoutBinding = createTooltipView()
        tooltipPopup = PopupWindow(
                tooltipLayoutBinding.root,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )

        tooltipPopup?.isTouchable = true
        tooltipPopup?.isFocusable = true

        tooltipLayoutBinding.tooltipTitle.text = getString(R.string.tooltip_header_for_travel_time_tv)
        tooltipLayoutBinding.tooltipBody.text = getString(R.string.tooltip_body_for_travel_time_tv)


        tooltipLayoutBinding.gotItButton.setOnClickListener {
            tooltipPopup?.dismiss()
        }

        tooltipLayoutBinding.root.let { root ->
            if (!sessionManager.settingsModel.showSeatAvailabilityForShift) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)

                constraintSet.clear(
                        tooltipLayoutBinding.topArrow.id, ConstraintSet.LEFT
                )

                val marginEnd = resources.getDimensionPixelSize(R.dimen.dp_16)
                constraintSet.setMargin(
                        tooltipLayoutBinding.topArrow.id, ConstraintSet.END, marginEnd
                )

                constraintSet.applyTo(root)
            }
        }
    }

    private fun createTooltipView(): TooltipLayoutBinding {
        val inflater = layoutInflater
        return TooltipLayoutBinding.inflate(inflater)
    }

    private fun observerEditServerRequest() {
        viewModel.sendScheduleCreateOrEditReq.observe(this) {
            when (it) {
                is SendCreateOrEditRequest.OnError -> {
                    hideNetworkLoader()
                    val errorModel = ErrorModel(it.errorCode, it.errorMessage)
                    handleError(errorModel)
                    binding.textViewOK.visibility = View.VISIBLE
                }

                is SendCreateOrEditRequest.OnSuccess -> {
                    editRequestSubmittiedSuccessfully(it.response)
                }
            }
        }
    }

    /**
     * Sets the date on the UI components and updates their content descriptions for accessibility.
     */
    private fun setDate() {
        with(binding.selectedDate) {
            // Format and set the selected date text
            text = DateUtils.formatWithOrdinalIndicatorOfFormat1(inDate)
            // Content description for accessibility
            contentDescription = context.getString(R.string.date_is_content_desc, text)
        }
    }

    /**
     * Initializes the RecyclerView with the given list of shift responses.
     *
     * @param list The list of shift responses to be displayed in the RecyclerView.
     */
    fun initRecyclerView(list: List<ShiftResponse>) {
        shiftArray = list
        if (mShiftType == "normal") {
            binding.shiftRv.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            setNormalShiftRecyclerView(list)
            showShiftSelectionHeader()
            hideAdhocReasons()
        } else {
            if (list.isNotEmpty()) {
                binding.shiftRv.visibility = View.VISIBLE
            } else {
                // An empty adhoc list clears the selection so an earlier time cannot be submitted
                // for a list that no longer offers it.
                selectedTime = null
            }
            setAdhocRecyclerView(list)
            hideShiftSelectionHeader()
            showAdhocReasons()
        }
        toggleShiftsVisibility()
    }

    /**
     * Replaces "Not Applicable"/"NA" hour and minute values with the default and requests the shift timings.
     */
    fun sendTimingRequest() {
        if (inHours == "Not Applicable" || inHours == "NA") {
            inHours = default_hr_min
        }

        if (inMinutes == "Not Applicable" || inMinutes == "NA") {
            inMinutes = default_hr_min
        }
        getShiftTimings()
    }


    /**
     * Extracts and retrieves data from the incoming Intent.
     *
     *
     *
     * This method performs the following actions:
     * 1. Checks if the Intent contains a "state" extra, and retrieves it if present.
     * 2. Retrieves the "next_day_toggle" boolean value.
     * 3. Retrieves the "date_direction_count" integer value, defaulting to 0 if not present.
     *
     */
    private fun getIntentExtras() {
        if (intent.hasExtra("state")) {
            inState = intent.getStringExtra("state")
        }

        mNextDayToggleEnable = intent.getBooleanExtra("next_day_toggle", false)

        if (intent.hasExtra("date_direction_count")) {
            mScheduleCount = intent.getIntExtra("date_direction_count", 0)
        }
    }

    /**
     * Handles the request submission process based on shift type and confirmation preferences.
     *
     *
     * Behavior:
     *
     *  1. If shift type is ADHOC:
     *  - If showAdhocMessageOnSubmit is TRUE:
     *  - Show a confirmation dialog with the following options:
     *  ▪ Accept / OK → Call sendEditRequest()
     *  ▪ Cancel → Do nothing
     *
     *  - If showAdhocMessageOnSubmit is FALSE:
     *  - Call sendEditRequest() (no dialog)
     *
     *  2. If shift type is NORMAL:
     *  - Call sendEditRequest() immediately
     *  - No dialog shown, no condition checked for showAdhocMessageOnSubmit
     *
     *  If no time is selected, a toast is shown instead.
     */
    private fun submitEditRequest() {
        if (mShiftType.equals("adhoc", ignoreCase = true)) {
            // With no selection, a toast is shown instead for both shift types.
            selectedTime?.let {
                if (showAdhocMessageOnSubmit) {
                    showConfirmationPopUp(this)
                } else {
                    sendEditRequest(selectedTime)
                }
            } ?: Toast.makeText(
                    this, getString(R.string.no_shifts_selected_key), Toast.LENGTH_SHORT
            ).show()
        } else {
            selectedTime?.let {
                sendEditRequest(selectedTime)
            } ?: Toast.makeText(
                this, getString(R.string.no_shifts_selected_key), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Displays a confirmation dialog with custom message and actions.
     *
     * @param activity The [Activity] in which the dialog will be shown.
     *
     * Dialog options:
     * - Cancel → Cancels the dialog.
     * - OK → Sends an edit request using the [selectedTime].
     */
    private fun showConfirmationPopUp(activity: Activity) {
        val alert = AlertDialog.Builder(activity, R.style.WISAlertDialog)
        alert.setMessage(adocMessage)
            .setNegativeButton(R.string.cancel_in_caps) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            }.setPositiveButton(R.string.ok_incaps) { _: DialogInterface?, _: Int ->
                sendEditRequest(selectedTime)
            }
        alert.show()
    }

    /**
     * Sends an edit request to the server with the specified time.
     *
     * @param selectedTime The time selected by the user for editing.
     *
     * The function performs the following operations:
     * - Displays a loading progress bar with a submitting message.
     * - Generates a trip date time string by combining the trip date with the selected time.
     * - Generates the bulk schedule end date time string using the "bulkScheduleEndDate" from the Intent if available.
     * - Creates a Gson object for serializing null values.
     * - Constructs an [EditTripModel] object with details like schedule ID, direction, status,
     *   user ID, request ID, booking reason, trip details, and location objects for pickup and drop.
     * - Calls [sendEditRequestToServer] with the serialized JSON object of the [EditTripModel].
     *
     * Note:
     * - If "bulkScheduleEndDate" is not present in the Intent, an empty string is used.
     * - The function handles pickup and drop locations based on the trip type (e.g., "LOGIN").
     * - If [mSelectedReason] is not empty, it is included in the [EditTripModel] as "adhocBookingReason".
     * - The request type is set to "ADHOC" if it's an adhoc trip, otherwise it's set to "PLANNED".
     */
    private fun sendEditRequest(selectedTime: String?) {
        setProgressBar(getString(R.string.submitting_your_request_key))
        // inDate holds "date" from the intent, or the reformatted next-day date when a next-day
        // shift was picked, so the trip time is "<date> HH:mm:00", e.g. date + " 09:30:00".
        val tripTimeLocal = inDate + " " + selectedTime + ":00"
        // The bulk end date gets the same selected time; an empty string is sent when the extra is
        // missing or empty.
        val bulkScheduleEndDate =
                if (!TextUtils.isEmpty(intent.getStringExtra("bulkScheduleEndDate"))) intent.getStringExtra(
                        "bulkScheduleEndDate"
                ) + " " + selectedTime + ":00" else ""
        // serializeNulls makes null fields such as userRequestId appear as JSON nulls instead of
        // being omitted from the payload.
        val gson = GsonBuilder().serializeNulls().create()
        val editedTripModel =
                EditTripModel()
        editedTripModel.scheduleId = scheduleId
        editedTripModel.direction = inType
        editedTripModel.status = "SCHEDULED"
        editedTripModel.userId = intent.getStringExtra("userId")
        editedTripModel.userRequestContext = intent.getStringExtra("userReqContext")
        editedTripModel.userRequestId = null


        if (!TextUtils.isEmpty(mSelectedReason)) {
            editedTripModel.adhocBookingReason = mSelectedReason
        }
        val dropLocation: PickupLocation
        val pickUpLocation: PickupLocation
        // For LOGIN the chosen location is the drop and guidPrimaryAdd the pickup; otherwise the
        // roles swap. Only the chosen side carries coordinates and address; the other side gets
        // 0.0 and "". guidPrimaryAdd is the guid of the profile's primary address set.
        if ("LOGIN".equals(inType, ignoreCase = true)) {
            val dropLocGuid = guidString
            val latitude = latitude
            val address = selectedAddress
            dropLocation = viewModel.getPickUpLocationObject(dropLocGuid, latitude, longitude, address)
            val pickupLocGuid = guidPrimaryAdd
            pickUpLocation = viewModel.getPickUpLocationObject(pickupLocGuid, 0.0, 0.0, "")
        } else {
            val pickupLocGuid = guidString
            val latitude = latitude
            val address = selectedAddress
            pickUpLocation = viewModel.getPickUpLocationObject(pickupLocGuid, latitude, longitude, address)
            val dropLocGuid = guidPrimaryAdd
            dropLocation = viewModel.getPickUpLocationObject(dropLocGuid, 0.0, 0.0, "")
        }

        val tripdetail =
                TripDetailsModel()
        tripdetail.tripTime = tripTimeLocal
        tripdetail.isNextDayLogout = mNextDayToggleEnable
        tripdetail.bulkScheduleEndDate = bulkScheduleEndDate
        // isAdHoc reads mShiftType at send time, so a switch toggled after selection changes the
        // request type.
        tripdetail.requestType = if (isAdHoc) "ADHOC" else "PLANNED"
        tripdetail.tripId = tripId
        tripdetail.dropLocationModel = dropLocation
        tripdetail.pickupLocation = pickUpLocation
        editedTripModel.tripdetail = tripdetail
        // Serializing to a string and parsing back turns the model into a JsonObject tree for the
        // request call.
        val shiftChange: JsonObject = gson.fromJson(
                gson.toJson(editedTripModel),
                JsonObject::class.java
        )
        sendEditRequestToServer(shiftChange)
    }

    /**
     * Sets up the RecyclerView for normal shifts with the given list of shift responses.
     *
     * @param list The list of shift responses to be displayed in the RecyclerView.
     */
    fun setNormalShiftRecyclerView(list: List<ShiftResponse>) {
        val shiftTimePref = shiftTime
        // shiftIndex is -1 when no preference is set or no shift's backendTime matches it; the
        // adapter gets that as "no prefilled row".
        val shiftIndex = shiftTimePref?.takeIf { it.isNotEmpty() }?.let { pref ->
            list.indexOfFirst {
                it.backendTime == pref
            }
        } ?: -1

        // Only the first shift that already has recommendations is flagged; -1 when none do.
        val recommendShiftIndex = list.indexOfFirst {
            !it.shiftRecommendations.isNullOrEmpty()
        }


        binding.shiftRv.apply {
            layoutManager = LinearLayoutManager(this@ShiftSelectionActivity, LinearLayoutManager.VERTICAL, false)
            adapter = ShiftAdapter(
                    itemList = list.toMutableList(),
                    firstSelectedItemIndex = recommendShiftIndex,
                    showTravelTime = showTravelTimeAvailibility,
                    showSeatAvailibility = showSeatAvailibility,
                    listener = this@ShiftSelectionActivity,
                    selectedIndex = shiftIndex,
                    onClick = { selectedShift, isNextDay, shiftDate ->
                        if (isNextDay) {
                            inDate = getFormattedDateForRecommendation(shiftDate, dateUtils)
                        } else {
                            inDate = inDateForTimingsRequest
                        }
                        this@ShiftSelectionActivity.selectedTime = selectedShift
                        autoFocusToSubmitBtnInAccessibility()
                        enableSubmitBtn()
                    }
            ).also { this@ShiftSelectionActivity.adapter = it }
        }

        if (shiftTimePref.isNullOrEmpty().not()) {
            handleAutoScrollAccordingToPreferenceForNormalShift(list)
        }
    }

    /**
     * Sends the edit request to the server using the provided JSON object.
     *
     * @param reqJsonObj The JSON object containing the edit request details.
     */
    private fun sendEditRequestToServer(reqJsonObj: JsonObject) {
        binding.textViewOK.visibility = View.INVISIBLE
        viewModel.sendScheduleCreateOrEditRequest(reqJsonObj)
    }

    /**
     * Handles the server response of a submitted edit request.
     */
    private fun editRequestSubmittiedSuccessfully(response: JsonObject) {
        hideNetworkLoader()
        // A JsonNull response is handled as a failure, with an alert that leaves the user on this
        // screen.
        if (response.isJsonNull.not()) {
            if (showAdhocMessageOnSubmit) {
                val adhocMessage = getString(R.string.adhoc_after_message)
                try {
                    val jsonObject = JSONObject(response.toString())
                    // The adhoc notice shows only when both flags exist and isNoShow is true, or
                    // isNoShow is false and isAdHoc is true; every other combination, including
                    // missing keys, falls through to the success dialog.
                    if (jsonObject.has("isAdHoc") && jsonObject.has("isNoShow")) {
                        // Values are compared as strings with case ignored, so both JSON booleans
                        // and "true"/"false" strings match.
                        if ("true".equals(
                                        jsonObject["isNoShow"].toString(),
                                        ignoreCase = true
                                )
                        ) {
                            showAlertMessage(adhocMessage, true)
                            return
                        } else if ("false".equals(
                                        jsonObject["isNoShow"].toString(),
                                        ignoreCase = true
                                ) && "true".equals(
                                        jsonObject["isAdHoc"].toString(),
                                        ignoreCase = true
                                )
                        ) {
                            showAlertMessage(adhocMessage, true)
                            return
                        }
                    }
                } catch (e: JSONException) {
                    CrashlyticsLogUtil.logException(e)
                    binding.textViewOK.visibility = View.VISIBLE
                }
            }
            showSuccessDialog()
        } else {
            val errorMessage = getString(R.string.error_message)
            showAlertMessage(errorMessage, false)
        }
    }

    /**
     * Shows a success dialog to notify the user of a successful schedule update.
     *
     *
     * This function performs the following actions:
     * 1. Hides the submit button (`textViewOK`).
     * 2. Creates a generic alert dialog using `AlertDialogHelper`.
     * 3. Sets the dialog message to the string resource [R.string.schedule_success].
     * 4. Defines the action for the "OK" button:
     * - Dismisses the dialog.
     * - Navigates to the main screen using [gotoMainScreen].
     * 5. Displays the dialog.
     *
     */
    private fun showSuccessDialog() {
        binding.textViewOK.visibility = View.INVISIBLE
        val alertDialogHelper = AlertDialogHelper()
        alertDialogHelper.createDialog(
                this@ShiftSelectionActivity,
                "",
                getString(R.string.schedule_success),
                { dialog, _ ->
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
        alertDialogHelper.showDialog()
    }

    /**
     * Shows an alert dialog with a custom message and optional redirection to the main screen upon OK.
     *
     * @param errorMessage The message to display in the dialog.
     * @param isGoToMain If true, navigates to the main screen after tapping OK, else just dismisses the dialog.
     *
     * The function:
     * - Checks if the activity is not finishing to avoid showing dialogs on a closing activity.
     * - Sets up the alert dialog with the message and an OK button.
     * - Dismisses the dialog, makes the OK button visible, and optionally navigates to the main screen if [isGoToMain] is true.
     */
    private fun showAlertMessage(errorMessage: String, isGoToMain: Boolean) {
        // No dialog is shown if the activity is finishing, since the window would already be going
        // away.
        if (!this@ShiftSelectionActivity.isFinishing) {
            val bld =
                    AlertDialog.Builder(this@ShiftSelectionActivity, R.style.WISAlertDialog)
            bld.setTitle("")
            bld.setMessage(errorMessage).setCancelable(false)
            bld.setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                binding.textViewOK.visibility = View.VISIBLE
                if (isGoToMain) {
                    gotoMainScreen()
                }
            }
            bld.show()
        }
    }


    /**
     * Sets the message to be displayed for an adhoc request.
     * This message is retrieved from the string resources and shown in the adhoc confirmation dialog.
     */
    private fun setMessageForAdocRequest() {
        adocMessage = getString(R.string.adhoc_before_message)
    }

    /**
     * Initializes the ShiftSelectionActivity by retrieving data from the incoming Intent.
     *
     *
     *
     * This method performs the following actions:
     * 1. Retrieves various extras from the Intent, including date, time, type, address, IDs, and scheduling information.
     * 2. Sets initial values for UI elements such as text views and visibility.
     * 3. Handles "NA" values for display time and sets the direction text.
     * 4. Sets accessibility content descriptions for screen readers.
     *
     * The function expects the following extras in the Intent:
     * - "date": The date of the shift (String)
     * - "hour": The hour of the shift (String)
     * - "minute": The minute of the shift (String)
     * - "type": The type of shift (String)
     * - "address": The address associated with the shift (String)
     * - "officeId": The ID of the office (String)
     * - "displayTime": The time to display (String)
     * - "displayDate": The date to display (String)
     * - "tripId": The ID of the trip (Int)
     * - "isScheduleEdit": Boolean indicating if it's a schedule edit
     * - "selectedAddress": The selected address (String)
     * - "office_guid": The GUID of the office (String)
     * - "scheduleId": The ID of the schedule (String)
     * - "latitude": The latitude of the location (Double)
     * - "longitude": The longitude of the location (Double)
     * - "displayStatus": The display status of the shift (String)
     */
    private fun init() {
        intent?.apply {
            if (hasExtra("shift_time")) {
                shiftTime = getStringExtra("shift_time")
            }
            officeId = getStringExtra("officeId")
            inDate = getStringExtra("date")
            inHours = getStringExtra("hour")
            inMinutes = getStringExtra("minute")
            inType = getStringExtra("type")
            inAddress = getStringExtra("address")
            displayTime =
                    getStringExtra("displayTime")
            displayDate =
                    getStringExtra("displayDate")
            tripId = getIntExtra("tripId", 0)
            isEdit = getBooleanExtra("isScheduleEdit", false)
            selectedAddress = getStringExtra("selectedAddress")
            guidString = getStringExtra("office_guid")
            guidPrimaryAdd = sessionManager.profileModel?.primaryAddressSet?.guid
            scheduleId = getStringExtra("scheduleId")
            latitude = getDoubleExtra("latitude", 0.0)
            longitude = getDoubleExtra("longitude", 0.0)
            displayStatus = getStringExtra("displayStatus")
        }

        // The original date is kept for timing and recommendation requests, while inDate may later
        // move to a next-day shift's date.
        inDateForTimingsRequest = inDate
        with(binding) {
            textViewOK.visibility = View.GONE
            // mAdhocProperty is still null at this point only if setAdhocText found no adhoc text,
            // in which case the header reads "null"; onCreate calls setAdhocText before init.
            adhocTimingHeaderTv.text =
                    getString(R.string.show_key) + " " + mAdhocProperty + " " + getString(R.string.timings_key)
        }

        displayTime?.let {
            if ("NA" == displayTime) {
                displayTime = getString(R.string.not_applicable_key)
            }
        }

        with(binding.tripDirectionTv) {
            if ("LOGIN".equals(inType, ignoreCase = true)) {
                setText(R.string.login_key)
                contentDescription =
                        context.getString(R.string.direction_content_desc, getString(R.string.login_key))
            } else {
                setText(R.string.logout_key)
                contentDescription = context.getString(
                        R.string.direction_content_desc, getString(R.string.logout_key)
                )
            }
        }
    }

    private fun showShiftSelectionHeader() {
        binding.shiftSelectionHeader.visibility = View.VISIBLE
    }

    private fun hideShiftSelectionHeader() {
        binding.shiftSelectionHeader.visibility = View.GONE
    }

    fun showAdhocReasons() {
        binding.adhocReasonsLL.visibility = View.VISIBLE
    }

    fun hideAdhocReasons() {
        binding.adhocReasonsLL.visibility = View.GONE
    }

    /**
     * Handles the selection of an adhoc reason from a dialog.
     * This function converts the string array of reasons to a list, creates a dialog to display these reasons,
     * and sets a listener to handle the user's selection. The dialog is then shown to the user.
     */
    private fun handleAdhocReasonSelection() {

        val reasonList = ArrayList(reasonArray.toList())

        val reasons = AdhocTripReasons.newInstance(
            reasonList,
            mSelectedReasonIndex,
            otherReasonDescription,
            mAdhocProperty!!
        )
        reasons.setListener(this)
        reasons.show(supportFragmentManager, AdhocTripReasons.TAG)


    }

    /**
     * Resets the reason selection variables and UI elements.
     * This function clears the [mSelectedReason], resets the index to -2,
     * sets the default text in the reason TextView, and clears any custom reason description.
     */
    internal fun resetReasonSelection() {
        mSelectedReason = ""
        binding.addReasonTv.text = getString(R.string.adhoc_add_reason)
        mSelectedReasonIndex = -2
        otherReasonDescription = ""
    }

    /**
     * Sets the adhoc text from the session manager's settings model.
     * If the settings model is not null and contains a valid adhoc text, it retrieves the text.
     * Otherwise, it logs a message to Crashlytics for debugging purposes.
     */
    private fun setAdhocText() {
        val mSettings = sessionManager.settingsModel
        if (mSettings != null) {
            if (mSettings.adhocText.length != 0) mAdhocProperty = mSettings.adhocText
            else
                CrashlyticsLogUtil.log("SettingModel_adhocToggleDisplayText is coming null or empty")
        } else
            CrashlyticsLogUtil.log("SettingModel is coming null")
    }

    /**
     * Sets click listeners for the submit and cancel buttons, the adhoc switch, the reason selector,
     * the "see why" link and the travel time header.
     */
    private fun setOnClickListener() {
        with(binding) {
            textViewOK.setOnClickListener {
                // A selection must hold a colon, since getStops and goToAddressSetActivity split
                // it on ":" and read index 1; "0930" would throw there.
                if (TextUtils.isEmpty(selectedTime) || selectedTime?.contains(":") == false) {
                    val errorMessage = getString(R.string.select_a_shift_to_confirm_txt)
                    showRectangleToast(errorMessage, root)
                } else {
                    updatedDisplayTime = StringManipulationHelper.convertTimeFormat(selectedTime!!)

                    // Resubmitting the current time is rejected unless the schedule was cancelled,
                    // in which case booking the same time again is allowed. The comparison is
                    // between convertTimeFormat output and the displayTime extra, so both must use
                    // the same format.
                    if (updatedDisplayTime.equals(displayTime, ignoreCase = true) &&
                        !BundleConstant.SCHEDULE_CANCELLED_STATUS.equals(inState, ignoreCase = true)
                    ) {
                        AlertDialogHelper.showPopUp(
                            this@ShiftSelectionActivity,
                            getString(R.string.change_shift_time),
                            getString(R.string.same_shift_select_error)
                        )
                    } else {
                        // A reason is demanded only when adhoc reasons are configured; with an
                        // empty mReason, adhoc requests go through without one.
                        if ("adhoc" == mShiftType && TextUtils.isEmpty(mSelectedReason)) {
                            if (sessionManager.settingsModel.mReason.trim().isNotEmpty()) {
                                val errorMessage =
                                    getString(R.string.indem_select_reason_error)
                                showToast(errorMessage)
                                return@setOnClickListener
                            }
                        }
                        getStops()
                    }
                }
            }

            textViewCancel.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

            switchAdHoc.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed || buttonView.isAccessibilityFocused) {
                    NetworkStateManager.isInternetAvailable(
                            this@ShiftSelectionActivity,
                            object : NetworkStateManager.InternetListener {
                                override fun isInternetAvailable(isInternetAvailable: Boolean) {
                                    if (isInternetAvailable) {
                                        if (isChecked) {
                                            mShiftType = "adhoc"
                                            handleSubmitBtn()
                                            resetReasonSelection()
                                        } else {
                                            mShiftType = "normal"
                                            adhocReasonsLL.visibility = View.GONE
                                            disableSubmitBtn()
                                        }
                                        // Switching type invalidates the old choice; shiftTime is
                                        // cleared as well, so the refreshed normal list does not
                                        // prefill or auto-scroll to the initial preference.
                                        selectedTime = null
                                        shiftTime = null
                                        sendTimingRequest()
                                        switchAdHoc.setFocusableInTouchMode(true)
                                    } else {
                                        // With no network, the switch is flipped back so its state
                                        // still matches mShiftType, which has not been changed.
                                        switchAdHoc.isChecked = !switchAdHoc.isChecked
                                        showToast(getString(R.string.internet_connect_failure_message))
                                    }
                                }
                            })
                }
            }

            addReasonTv.setOnClickListener { handleAdhocReasonSelection() }
            seeWhyTv.setOnClickListener {
                NoShiftReasonBottomSheet.newInstance()
                    .show(supportFragmentManager, NoShiftReasonBottomSheet.TAG)
            }

            travelTimeTv.setOnClickListener {
                tooltipPopup?.let { popup ->
                    if (!popup.isShowing) {

                        val location = IntArray(2)
                        travelTimeTv.getLocationOnScreen(location)

                        // The popup is centred horizontally on the header; before its first
                        // showing, popup.width can be 0 under WRAP_CONTENT, so the offset is 0.
                        val x = location[0] + travelTimeTv.width / 2
                        val xPopup = x - popup.width / 2
                        popup.showAtLocation(
                            travelTimeTv,
                            android.view.Gravity.NO_GRAVITY,
                            xPopup,
                            location[1] + 30 //margin from top
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests the stops for the selected shift time (hour and minute) and trip direction.
     */
    private fun getStops() {
        setProgressBar(getString(R.string.please_wait_key))
        viewModel.getStops(
                selectedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0],
                selectedTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1],
                inType ?: ""
        )
    }

    private fun observerStops() {
        viewModel.stops.observe(this) { result ->
            when (result) {
                is Stops.OnError -> {
                    hideNetworkLoader()
                }

                is Stops.OnSuccess -> {
                    handleBusStopResponse(result.stopList)
                }
            }
        }
    }

    /**
     * Handles the response from an API call to retrieve bus stop data.
     * This function checks if the list of bus stops is empty and if
     * secondary address set does not exist. If both conditions are met,
     * it submits an edit request without requiring secondary address details.
     * Otherwise, it navigates to an address set activity for further input.
     *
     * @param response The list of [BusStopModel] representing the bus stops.
     */
    private fun handleBusStopResponse(response: List<BusStopModel>?) {
        // The edit is submitted directly only when there are no stops and no secondary address
        // set; otherwise the address screen handles submission.
        if (response.isNullOrEmpty() && sessionManager.profileModel.secondaryAddressSet == null) {
            hideNetworkLoader()
            submitEditRequest()
        } else {
            hideNetworkLoader()
            goToAddressSetActivity(response)
        }
        // Runs in both branches, after the loader is hidden.
        with(binding.textViewCancel) {
            visibility = View.VISIBLE
            setText(R.string.cancel)
        }

    }

    /**
     * Navigates to the address set activity, passing intent extras and a list of bus stops.
     * This function retrieves necessary information from the current intent, such as date, time,
     * addresses, and schedule details, and then launches the EditScheduleAddressSetActivity,
     * providing it with this information along with the provided list of bus stops.  The purpose
     * is to prepare the next activity with relevant data for address selection or editing.
     *
     * @param response A list of BusStopModel objects representing the available bus stops.
     * This list is passed to the EditScheduleAddressSetActivity
     * for user selection.
     */
    private fun goToAddressSetActivity(response: List<BusStopModel>?) {
        val intent = Intent(this, EditScheduleAddressSetActivity::class.java)
        intent.putExtra("date", inDate)
        intent.putExtra(
                "bulkScheduleEndDate",
                this.intent.getStringExtra("bulkScheduleEndDate")
        )
        intent.putExtra("displayDate", displayDate)
        intent.putExtra("hour", selectedTime!!.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0])
        intent.putExtra("minute", selectedTime!!.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1])
        intent.putExtra("state", inState)
        intent.putExtra("type", inType)
        intent.putExtra("address", inAddress)
        intent.putExtra(
                "displayTime",
                updatedDisplayTime
        )
        intent.putExtra("selectedAddress", selectedAddress)
        intent.putExtra("office_guid", guidString)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("scheduleId", scheduleId)
        intent.putExtra("displayStatus", displayStatus)
        // "officeId" is filled from selectedAddress here, not from officeId.
        intent.putExtra("officeId", selectedAddress)
        intent.putExtra("isAdhocShift", isAdHoc)
        intent.putParcelableArrayListExtra(
                "response",
                response as java.util.ArrayList<BusStopModel>?
        )
        intent.putExtra("userId", this.intent.getStringExtra("userId"))
        intent.putExtra(
                "userReqContext",
                this.intent.getStringExtra("userReqContext")
        )
        intent.putExtra("next_day_toggle", mNextDayToggleEnable)
        // The reason is passed only when non-empty, so the next screen sees no extra at all when
        // no reason was chosen.
        if (!TextUtils.isEmpty(mSelectedReason)) {
            intent.putExtra("select_reason_key", mSelectedReason)
        }
        startActivity(intent)
    }

    /**
     * Configures the back press behavior for the Activity.
     * This function adds a callback to handle the back button press.
     * When the back button is pressed, the activity is finished.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Initializes the UI widgets with their initial visibility states.
     * This function hides the message and the no-shift group and shows
     * the shift recycler view and the OK button.
     */
    private fun initUIWidgets() {
        with(binding) {
            messageTv.visibility = View.GONE
            noShiftGroup.visibility = View.GONE
            shiftRv.visibility = View.VISIBLE
            textViewOK.visibility = View.VISIBLE
        }
    }

    /**
     * Checks and sets the visibility of UI elements and the mShiftType based on
     * various application settings and conditions.
     * This function determines which shift-related UI elements (e.g., normal shift,
     * adhoc shift) should be displayed based on:
     * - Whether additional shifts are enabled by the sessionManager.
     * - The number of schedules (`mScheduleCount`).
     * - The type of shift (e.g., `isEdit`).
     * Then, it sets the visibility of relevant UI elements appropriately to
     * present the user with the correct shift information.
     */
    private fun checkShiftTypeVisibility() {
        // mShiftType is cleared first so that if no branch below matches, it stays empty, no
        // timing request is sent, and onRestart also skips refetching.
        mShiftType = ""
        with(binding) {
            val mSettings = sessionManager.settingsModel
            // This block does not return, so the isEdit branches below can still override it; with
            // both shift kinds disabled none of them match, and the "no shift" state stays.
            if (!mSettings.isNormalShiftsEnabled && !mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                noShiftGroup.visibility = View.VISIBLE
                shiftRv.visibility = View.GONE
                textViewOK.visibility = View.GONE
                adhocReasonsLL.visibility = View.GONE
            }
            // Branch order matters: edits are checked before the schedule-count limits, so an edit
            // is never blocked by the "maximum shifts availed" message.
            if (isEdit && mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (isEdit && mSettings.isNormalShiftsEnabled && !mSettings.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (isEdit && !mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
            } else if (mSettings.isAdditionalShiftsEnabled && mScheduleCount < 2 && mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (mSettings.isAdditionalShiftsEnabled && mScheduleCount < 2 && mSettings.isNormalShiftsEnabled && !mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (mSettings.isAdditionalShiftsEnabled && mScheduleCount < 2 && !mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
            } else if (mSettings.isAdditionalShiftsEnabled && mScheduleCount >= 2) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                messageTv.visibility = View.VISIBLE
                noShiftGroup.visibility = View.GONE
                shiftRv.visibility = View.GONE
                textViewOK.visibility = View.GONE
                messageTv.text = getString(R.string.maximum_shifts_availed)
            } else if (!mSettings.isAdditionalShiftsEnabled && mScheduleCount >= 1) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = ""
                messageTv.visibility = View.VISIBLE
                noShiftGroup.visibility = View.GONE
                shiftRv.visibility = View.INVISIBLE
                textViewOK.visibility = View.GONE
                messageTv.text = getString(R.string.maximum_shifts_availed)
            } else if (!mSettings.isAdditionalShiftsEnabled && mScheduleCount < 1 && mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled) {
                adhocTimingsLayout.visibility = View.VISIBLE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (!mSettings.isAdditionalShiftsEnabled && mScheduleCount < 1 && mSettings.isNormalShiftsEnabled && !mSettings.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "normal"
                sendTimingRequest()
            } else if (!mSettings.isAdditionalShiftsEnabled && mScheduleCount < 1 && !mSettings.isNormalShiftsEnabled && mSettings.isAdhocShiftsEnabled
            ) {
                adhocTimingsLayout.visibility = View.GONE
                mShiftType = "adhoc"
                sendTimingRequest()
            }
        }
    }

    /**
     * Enables the submit button by setting its text color to the primary color.
     * This function changes the text color of the "OK" button to a predefined
     * primary color (bg_pmry_500) when a valid time has been selected.
     */
    private fun enableSubmitBtn() {
        // Only the text colour changes; the click listener decides whether a submit proceeds.
        binding.textViewOK.setTextColor(getTextColorFromRes(this, R.color.bg_pmry_500))
    }

    /**
     * Disables the submit button by setting its text color to the disabled state.
     * This function changes the text color of the "OK" button to a predefined
     * disabled color (text_disabled).
     */
    internal fun disableSubmitBtn() {
        binding.textViewOK.setTextColor(getTextColorFromRes(this, R.color.text_disabled))
    }

    /**
     * Sets up the RecyclerView for adhoc shifts.
     * Uses a GridLayoutManager to display shifts from the event in a grid.
     *
     * @param response The list of ShiftResponse objects from the event.
     */
    private fun setAdhocRecyclerView(response: List<ShiftResponse>) {
        val layoutManager = GridLayoutManager(this, 3)

        with(binding) {
            shiftRv.visibility = View.VISIBLE
            shiftRv.layoutManager = layoutManager
        }
        val scheduleShiftAdapter =
                ScheduleShiftAdapter(response, -1) { time: String ->
                    inDate = inDateForTimingsRequest
                    selectedTime = DateUtils.convertTo24HourFormat(time)
                    autoFocusToSubmitBtnInAccessibility()
                    enableSubmitBtn()
                }
        binding.shiftRv.adapter = scheduleShiftAdapter
    }

    /**
     * Handles the failure of retrieving shifts.
     * This function updates the UI to reflect the failure,
     * hides loading indicators, and displays an error message.
     *
     * @param error The ErrorModel object containing details of the error.
     */
    private fun getShiftsFailed(error: ErrorModel) {
        try {
            with(binding) {
                textViewOK.visibility = View.VISIBLE
                disableSubmitBtn()
                textViewCancel.visibility = View.VISIBLE
                shiftRv.visibility = View.GONE
                hideNetworkLoader()
                handleError(error)
            }

        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * getShiftTimings request for AdhocShift and normal shift
     */
    private fun getShiftTimings() {
        // The cached list is cleared first, so if this request fails, the error handler redraws an
        // empty list, not the old shifts.
        shiftArray = listOf()
        setProgressBar(resources.getString(R.string.fetching_shifts_key))

        // Hour and minute are "-1" when they came in as "NA" or "Not Applicable" and empty when
        // absent.
        val hr = inHours ?: ""
        val min = inMinutes ?: ""
        // Dates are sent wrapped in literal double quotes, e.g. "\"2024-01-05\"" built from the
        // raw date; start and end are the same single day.
        val startDate = "\"" + inDateForTimingsRequest + "\""
        val endDate = "\"" + inDateForTimingsRequest + "\""
        val shiftType = mShiftType
        val direction = inType ?: ""
        val officeName = officeId ?: ""

        viewModel.getShiftResponseData(
                hr,
                min,
                startDate,
                endDate,
                shiftType,
                direction,
                officeName,
                mNextDayToggleEnable
        )
    }

    /**
     * Observes the scheduleShiftState LiveData and shows the returned shifts.
     */
    private fun observerShiftResponse() {
        viewModel.scheduleShiftState.observe(this) { result ->
            when (result) {
                is ScheduleShiftState.OnError -> {
                    // On error the list is redrawn with shiftArray, which getShiftTimings has just
                    // emptied, so the empty-state views appear.
                    getShiftsFailed(ErrorModel(result.errorCode, result.errorMessage))
                    hideNetworkLoader()
                    initRecyclerView(shiftArray)
                }

                is ScheduleShiftState.OnSuccess -> {
                    initRecyclerView(result.list)
                    hideNetworkLoader()
                }
            }
        }
    }

    /**
     * Sets the progress bar with the specified text.
     * This function is a wrapper around the showNetworkLoader method,
     * providing a consistent way to show network loading indicators
     * with custom text and a predefined logo.
     *
     * @param text The text to display with the progress bar.
     */
    private fun setProgressBar(text: String) {
        showNetworkLoader(
                R.drawable.ic_mis_logo, text
        )
    }

    /**
     * Called when the activity is restarted after being stopped.
     * This function checks if the mShiftType is not empty and, if so, sends a timing request.
     */
    override fun onRestart() {
        super.onRestart()
        // Coming back from the address screen refetches timings for the current type; an empty
        // type means no list is shown, so nothing is fetched.
        if (!mShiftType.isEmpty()) {
            sendTimingRequest()
        }
    }

    /**
     * Navigates to the main screen of the application.
     * This function creates an Intent to launch the MainActivity
     * and starts the activity, effectively moving the user to the home screen.
     */
    private fun gotoMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Checks if the current shift type is ADHOC.
     * This property returns true if the mShiftType is "adhoc" (ignoring case).
     *
     * @return True if the shift type is ADHOC, false otherwise.
     */
    private val isAdHoc: Boolean
        get() = "adhoc".equals(mShiftType, ignoreCase = true)

    /**
     * Toggles the visibility of shift-related UI elements based on the selected shift type.
     * This function controls the visibility of elements such as the message, no-shift group,
     * shift RecyclerView, and the "OK" button based on whether it's a normal or ADHOC shift
     * and if shift data is available.
     */
    private fun toggleShiftsVisibility() {
        with(binding) {
            messageTv.visibility = View.GONE
            noShiftGroup.visibility = View.GONE
            shiftRv.visibility = View.VISIBLE
            textViewOK.visibility = View.VISIBLE
            val isNormalShift =
                    "normal".equals(mShiftType, ignoreCase = true)
            // A non-empty list returns early with the list and OK button visible; only the empty
            // case reaches the no-shift layout at the bottom.
            if (isNormalShift) {
                if (shiftArray.isNotEmpty()) {
                    shiftRv.visibility = View.VISIBLE
                    return
                }
            }
            // The reason layout and reasonArray are set up only when adhoc shifts are present.
            if (isAdHoc) {
                if (shiftArray.isNotEmpty()) {
                    handleAdhocReasonLayout()
                    return
                }
            }
            adhocReasonsLL.visibility = View.GONE
            textViewOK.visibility = View.VISIBLE
            textViewCancel.visibility = View.VISIBLE
            disableSubmitBtn()
            shiftRv.visibility = View.GONE
            noShiftGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Displays a rectangular toast message with custom styling.
     *
     * @param info The text to display in the toast.
     * @param viewGroup The root view group where the toast will be displayed.
     *
     * The function inflates a custom toast layout, sets the message text,
     * adjusts the width to match the screen width, and displays it at the bottom of the screen.
     */
    fun showRectangleToast(info: String, viewGroup: ViewGroup) {
        val layout = LayoutInflater.from(this)
                .inflate(R.layout.toast_message_bus_tracking, viewGroup, false)

        val textView = layout.findViewById<TextView>(R.id.txt_toast_message)!!
        textView.text = info
        val screenWidth = textView.resources.displayMetrics.widthPixels
        textView.width = screenWidth

        val toast = Toast(this).apply {
            view = layout
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20)
            duration = Toast.LENGTH_LONG
        }
        toast.show()
    }


    private fun autoFocusToSubmitBtnInAccessibility() {
        // With TalkBack on, focus moves to submit after a pick so the next swipe reaches it.
        if (SessionManager.isTalkBackOn(this)) {
            val submitBtn = binding.textViewOK
            submitBtn.isFocusableInTouchMode = true
            submitBtn.requestFocus()
            submitBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun handleAutoScrollAccordingToPreferenceForNormalShift(response: List<ShiftResponse>) {
        for ((index, shiftItem) in response.withIndex()) {
            // Only the first shift matching the preference is used. A disabled preferred shift
            // gets no selection, so the user must pick another.
            if (shiftItem.backendTime == shiftTime) {
                val position = index
                if (position >= 0) {
                    binding.shiftRv.layoutManager?.scrollToPosition(position)
                    if (shiftItem.shiftDisabled == true) {
                        selectedTime = null
                        disableSubmitBtn()
                    } else {
                        selectedTime = shiftTime
                        enableSubmitBtn()
                    }
                }
                break
            }
        }

    }

    /**
     * Callback for when a predefined reason is selected.
     *
     * @param reason The index of the selected reason within the reasonArray.
     */
    override fun reasonSelection(reason: Int) {
        mSelectedReasonIndex = reason
        // The index must be inside reasonArray; the list shown in the dialog is built from that
        // same array.
        mSelectedReason = reasonArray[mSelectedReasonIndex]
        binding.addReasonTv.text = mSelectedReason
        otherReasonDescription = ""
        enableSubmitBtn()
    }

    /**
     * Callback for when a reason is selected with a custom description.
     *
     * @param reason The index of the reason selected.
     * @param otherReason The custom description of the reason.
     */
    override fun onOtherReasonSelected(reason: Int, otherReason: String) {
        mSelectedReasonIndex = reason
        // For a custom reason, the typed text is what gets submitted, while the label still shows
        // the array entry at that index.
        mSelectedReason = otherReason
        otherReasonDescription = otherReason
        binding.addReasonTv.text = reasonArray[mSelectedReasonIndex]
        enableSubmitBtn()
    }

    private fun observerShiftRecommendation() {
        viewModel.shiftRecommendation.observe(this) {
            when (it) {
                is ShiftRecommendationState.OnError -> {
                    val errorMessage =
                            getString(R.string.failed_to_fetch_recommendations_please_retry)
                    showRectangleToast(errorMessage, binding.root)
                    adapter?.updateItem(it.shiftResponse)
                    hideNetworkLoader()

                }

                is ShiftRecommendationState.OnSuccess -> {
                    if (it.shiftResponse.shiftRecommendations.isNullOrEmpty()) {
                        val errorMessage =
                                getString(R.string.no_recommendations_found_for_this_shift)
                        showRectangleToast(errorMessage, binding.root)
                    }
                    adapter?.updateItem(it.shiftResponse)
                    hideNetworkLoader()

                }
            }
        }
    }


    override fun checkForRecommendationClicked(shiftResponse: ShiftResponse) {

        val startDate = "\"" + inDateForTimingsRequest + "\""
        val endDate = "\"" + inDateForTimingsRequest + "\""
        val shiftType = mShiftType
        val direction = inType ?: ""
        val officeId = officeId ?: ""

        viewModel.getShiftRecommendation(
                startDate, endDate, shiftType, direction, officeId, shiftResponse
        )
    }


    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    private fun handleAdhocReasonLayout() {
        val reason = sessionManager.settingsModel.mReason
        if (reason.trim().isEmpty()) binding.adhocReasonsLL.visibility = View.GONE
        else {
            binding.adhocReasonsLL.visibility = View.VISIBLE
            val reasonText = getString(R.string.reason_for_text) + " " + mAdhocProperty
            binding.adhocReasonTitle.text = reasonText
        }
        // reasonArray is filled only here, when adhoc shifts come back non-empty;
        // handleAdhocReasonSelection, reasonSelection and onOtherReasonSelected read it and fail
        // on an uninitialized lateinit if no adhoc list has loaded yet. The split keeps inner
        // empty entries and drops only trailing ones, so "a,,b," gives ["a", "", "b"].
        reasonArray = reason.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray() //Values are comma separated
    }





    internal fun handleSubmitBtn() {
        with(binding) {
            val reason = sessionManager.settingsModel.mReason
            // With reasons configured, an adhoc submit starts visually disabled until a reason is
            // picked; this only changes the colour, the click still runs.
            if (reason.trim().isNotEmpty()) disableSubmitBtn()
            else enableSubmitBtn()
        }
    }

    companion object
}
