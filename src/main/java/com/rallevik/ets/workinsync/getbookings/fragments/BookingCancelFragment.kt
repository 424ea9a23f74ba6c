/*
 * Shows a bottom sheet that lets the user cancel a booking, either whole or in parts (meals,
 * parking, login and logout transport legs), and sends the chosen parts to the view model's cancel
 * request. newInstance stores the booking as Gson JSON in the arguments, and onCreate decodes it.
 * onAttach injects the factory and session manager and builds the view model, so both exist before
 * onViewCreated reads them. onViewCreated picks either a simple confirm layout or a per-part
 * layout, then wires each row's click to toggle its selection icon, refresh its accessibility text
 * and re-check the apply button. Tapping apply fills cancelList from the selected icons and starts
 * a performance trace, then observes the request; the trace is stopped and the sheet dismissed on
 * both error and success.
 */
package com.rallevik.ets.workinsync.getbookings.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseBottomSheetDialogFragment
import com.rallevik.ets.databinding.FragmentBookingCancelBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.PerformanceTraceHelper
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.getbookings.enum_.BookingStatus
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingRequestModel
import javax.inject.Inject

class BookingCancelFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set to null in onDestroyView, so view access goes through safe calls; the `!!` reads inside
     * listeners rely on the view still being alive when they run.
     */
    private var binding: FragmentBookingCancelBinding? = null
    /**
     * Assigned only in onCreate from the arguments, so a fragment built without newInstance has no
     * booking and onViewCreated would throw on first access.
     */
    private lateinit var bookingModel: BookingModel
    /**
     * Holds the WFO type unless the arguments carry another type; a WFH value alone is enough to
     * make shouldShowOnlyCancelLayout return true.
     */
    private var bookingType: String = BundleConstant.WFO_BOOKING_TYPE
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * A new trace is created and started on each apply tap, and stopFirebasePerformanceTrace reads
     * it, so the response handler depends on apply having run first.
     */
    private lateinit var mTrace: Trace
    /**
     * Built in onViewCreated from the booking's time zone, so every time and date shown on the
     * sheet is formatted in that zone.
     */
    private lateinit var dateUtils: DateUtils
    /**
     * Filled with part codes such as "OFFICE", "PARKING" or "LOGIN_TRANSPORT" when apply is
     * tapped, then passed into the cancel request.
     */
    private val cancelList = mutableListOf<String>()
    /**
     * Optional; the host sets it through setCancelSuccessCallback, and it is notified only when
     * the response reports the booking as cancelled.
     */
    private var cancelBookingCallback: CancelBookingCallback? = null

    /**
     * Filled by the injection in onAttach and used right after it to obtain the view model.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: BookingViewModel

    @Inject
    lateinit var sessionManager: SessionManager


    /**
     * Reverses newInstance: the booking JSON is decoded with Gson, and the type string is forced
     * non-null, so a bundle that lacks the type key throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val bookingModelTrip = it.getString(BundleConstant.BOOKING_MODEL)
            bookingModel = Gson().fromJson(bookingModelTrip, BookingModel::class.java)
            bookingType = it.getString(BundleConstant.BOOKING_TYPE)!!
        }
    }

    /**
     * Must be called by the host before the request completes, or the success message is not
     * delivered anywhere.
     */
    fun setCancelSuccessCallback(cancelCallback: CancelBookingCallback) {
        cancelBookingCallback = cancelCallback
    }

    /**
     * Injection has to come before the ViewModelProvider call because that call reads `factory`;
     * onAttach runs before onCreate and onViewCreated, so both see injected members.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        (requireContext().applicationContext as RalleVikApplication).daggerComponent
            .bookingComponant().create()?.inject(this)
        // Scoped to this fragment, so the view model lasts as long as the sheet does.
        viewModel =
            ViewModelProvider(this, factory).get(BookingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBookingCancelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the booking's own time zone when it has one, and the office zone from the profile
        // otherwise.
        dateUtils = DateUtils(
            bookingModel.timezone
                ?: sessionManager.profileModel.officeTimeZoneId
        )
        // Start and end times are formatted with the settings' WFH/WFO pattern and joined with " -
        // "; with a 24-hour pattern, a 09:00 to 18:00 booking reads "09:00 - 18:00".
        val bookingTime = "${
            dateUtils.stringFromLong(
                bookingModel.startTime,
                sessionManager.settingsModel.timeFormatForWfhAndWfo
            )
        } - ${
            dateUtils.stringFromLong(
                bookingModel.endTime,
                sessionManager.settingsModel.timeFormatForWfhAndWfo
            )
        }"
        // Takes the first schedule whose direction is exactly "LOGIN", whatever its status, and
        // reformats its trip time from dd/MM/yyyy HH:mm:ss into the settings pattern; without such
        // a schedule it falls back to the formatted start time.
        val loginTime = dateUtils.formatToOtherFormat(
            bookingModel.schedules?.firstOrNull { it.direction == "LOGIN" }?.tripdetail?.tripTime
                ?: "${
                    dateUtils.stringFromLong(
                        bookingModel.startTime,
                        sessionManager.settingsModel.timeFormatForWfhAndWfo
                    )
                }",
            "dd/MM/yyyy HH:mm:ss",
            sessionManager.settingsModel.timeFormatForWfhAndWfo
        )
        // Same as loginTime, but for the first "LOGOUT" schedule, with the booking end time as the
        // fallback.
        val logoutTime = dateUtils.formatToOtherFormat(
            bookingModel.schedules?.firstOrNull { it.direction == "LOGOUT" }?.tripdetail?.tripTime
                ?: "${
                    dateUtils.stringFromLong(
                        bookingModel.endTime,
                        sessionManager.settingsModel.timeFormatForWfhAndWfo
                    )
                }",
            "dd/MM/yyyy HH:mm:ss",
            sessionManager.settingsModel.timeFormatForWfhAndWfo
        )
        // This date text is appended to the accessibility action strings set up below, so it has
        // to be filled before those delegates are built.
        binding?.bookingCancelDateTv?.text = dateUtils.stringFromLong(bookingModel.startTime, "dd/MM/yyyy")

        // Only recurring bookings show the recurrence selector; requestCancelBookingApi sends the
        // recurrence id only when item position 1 is selected in it.
        if (bookingModel.recurrenceId != null) {
            binding?.recurringCancelLayout?.visibility = View.VISIBLE
            binding?.cancelBookingDate?.text = dateUtils.stringFromLong(bookingModel.startTime, "dd/MM/yyyy")
        }

        // INVISIBLE rather than GONE, so the row keeps its space when single-shift operation hides
        // the time.
        if (sessionManager.settingsModel.singleShiftOperations) {
            binding?.entireBookingTimeTv?.visibility = View.INVISIBLE
        }

        // The simple layout has no part rows, so its apply button is enabled at once and cancels
        // the whole booking.
        if (shouldShowOnlyCancelLayout()) {
            if (!sessionManager.settingsModel.singleShiftOperations) {
                binding?.bookingCancelTime?.text = bookingTime
            } else {
                binding?.bookingCancelTime?.visibility = View.GONE
            }
            showBookingCancelOnlyUI()
        } else {
            // On the per-part layout the apply button starts disabled; handleApplyButtonUI enables
            // it once any row is ticked.
            binding?.cancelActionsLayout?.acceptActionBt?.text = getString(R.string.apply)
            binding?.cancelActionsLayout?.dismissTv?.text = getString(R.string.cancel)
            binding?.cancelActionsLayout?.acceptActionBt?.background =
                requireContext().resources.getDrawable(R.drawable.wis_round_8_fill_disable)
            binding?.cancelActionsLayout?.acceptActionBt?.isClickable = false
            binding?.cancelActionsLayout?.acceptActionBt?.isEnabled = false
            binding?.entireBookingTimeTv?.text = bookingTime
            binding?.cancelEntireBookingLayout?.visibility = View.VISIBLE
            binding?.bookingCancelOnlyLayout?.visibility = View.GONE
            // The meal row is shown whenever meals exist, and it is faded to 0.3 when the cut-off
            // check returns false or the view model hides the meal option. Fading does not block
            // taps on the row. A meal without a start time or cut-off data throws here.
            bookingModel.meals?.let { meal ->
                val isCancellationCutOffTimePassed =
                    dateUtils.isCurrentTimeIsLessThanXminutesFromMidNightOf(
                        dateUtils.datetimeFromLong(meal.startTime!!).toLocalDate(),
                        meal.cutOffVO!!.cancelCutOff
                    )
                binding?.mealLayout?.visibility = View.VISIBLE
                if (!isCancellationCutOffTimePassed || !viewModel.shouldShowMealOption(
                        bookingModel.meals
                    )
                ) {
                    binding?.mealLayout?.alpha = 0.3f
                }
            }
            // Parking and transport are shown as alternatives: when the parking option applies,
            // the login and logout rows stay hidden.
            if (viewModel.shouldShowParkingOption(bookingModel.parking)) {
                binding?.loginCancelLayout?.visibility = GONE
                binding?.logoutCancelLayout?.visibility = GONE
                binding?.cancelParkingLayout?.visibility = VISIBLE
                binding?.parkingTimeTv?.text = bookingTime
                // Once the booking is signed in, both the parking row and the entire-booking row
                // are faded, and their click handlers show a toast instead of toggling.
                if (shouldDisableParking()) {
                    binding?.cancelParkingLayout?.alpha = 0.3f
                    binding?.cancelEntireBookingLayout?.alpha = 0.3f
                }
                if (sessionManager.settingsModel.singleShiftOperations) {
                    binding?.parkingTimeTv?.visibility = View.GONE
                }
            } else {
                // The transport rows appear only for a schedule that getTypeOfSchedule still
                // considers cancellable, which is stricter than the firstOrNull lookup used for
                // the time text.
                if (getTypeOfSchedule("LOGIN") != null) {
                    binding?.loginCancelLayout?.visibility = VISIBLE
                    binding?.cancelParkingLayout?.visibility = GONE
                    binding?.loginTimeTv?.text = loginTime

                }

                if (getTypeOfSchedule("LOGOUT") != null) {
                    binding?.logoutCancelLayout?.visibility = VISIBLE
                    binding?.cancelParkingLayout?.visibility = GONE
                    binding?.logoutTimeTv?.text = logoutTime

                }


            }
        }

        // `it` is the binding captured here, but the handlers re-read `binding?` when they run,
        // since the field may have been nulled by then.
        binding?.let { it ->
            binding?.mealLayout?.setOnClickListener {
                // Ticking or unticking any single part clears the entire-booking tick, so the
                // whole-booking code is sent only if that row was the last thing toggled.
                binding?.mealIw?.isSelected = !(binding?.mealIw?.isSelected)!!
                mealBookingAccessibilityDelegateSet()
                binding?.wholeBookingIw?.isSelected = false
                settingEntireBookingLayout()
                handleApplyButtonUI()
            }

            // The initial accessibility action reads the date from bookingCancelDateTv; the
            // *AccessibilitySet helpers replace this delegate once the row is toggled.
            binding?.mealLayout?.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    "${getString(R.string.cancel_meal_booking_custom_action_accessibility_delegate)}${binding?.bookingCancelDateTv?.text}", ""
                )

            binding?.loginCancelLayout?.setOnClickListener {
                binding?.loginIw?.isSelected = !(binding?.loginIw?.isSelected)!!
                binding?.wholeBookingIw?.isSelected = false
                settingEntireBookingLayout()
                loginLayoutAccessibilitySet()
                handleApplyButtonUI()
            }
            binding?.loginCancelLayout?.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    "${getString(R.string.login_tranport_custom_action)}${binding?.bookingCancelDateTv?.text}", ""
                )
            binding?.logoutCancelLayout?.setOnClickListener {
                binding?.logoutIw?.isSelected = !(binding?.logoutIw?.isSelected)!!
                binding?.wholeBookingIw?.isSelected = false
                settingEntireBookingLayout()
                logoutLayoutAccessibilitySet()
                handleApplyButtonUI()
            }
            binding?.logoutCancelLayout?.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    "${getString(R.string.logout_transport_custom_action)}${binding?.bookingCancelDateTv?.text}", ""
                )
            // Uses the same signed-in check as the fading above, so a faded parking row can't be
            // ticked.
            binding?.cancelParkingLayout?.setOnClickListener {
                if (shouldDisableParking()) {
                    showToast(getString(R.string.cannot_cancel_since_alreday_checkin))
                    return@setOnClickListener
                }
                binding?.parkingIw?.isSelected = !(binding?.parkingIw?.isSelected)!!
                binding?.wholeBookingIw?.isSelected = false
                settingEntireBookingLayout()
                parkingLayoutAccessibilityDelegateSet()
                handleApplyButtonUI()
            }
            binding?.cancelParkingLayout?.accessibilityDelegate = ConversationAccessibilityDelegate(
                "${getString(R.string.cancel_parking_content_desc_custom_action)}${it.bookingCancelDateTv.text}",
                ""
            )

            // Selecting the entire booking also ticks every part that can be cancelled: meals only
            // within cut-off, parking when offered, and otherwise the available transport legs.
            // Deselecting it leaves those part ticks as they are.
            binding?.cancelEntireBookingLayout?.setOnClickListener {
                // The entire booking is also blocked after sign-in, because selecting it would
                // tick parking as well.
                if (shouldDisableParking()) {
                    showToast(getString(R.string.cannot_cancel_since_alreday_checkin))
                    return@setOnClickListener
                }
                binding?.wholeBookingIw?.isSelected = !(binding?.wholeBookingIw?.isSelected)!!
                settingEntireBookingLayout()
                // The meal is ticked only in the opposite case to the fading above, that is, when
                // the cut-off check is true and the view model shows the meal option.
                bookingModel.meals?.let { meal ->
                    val isCancellationCutOffTimePassed =
                        dateUtils.isCurrentTimeIsLessThanXminutesFromMidNightOf(
                            dateUtils.datetimeFromLong(meal.startTime!!).toLocalDate(),
                            meal.cutOffVO!!.cancelCutOff
                        )
                    binding?.mealLayout?.visibility = View.VISIBLE
                    if (isCancellationCutOffTimePassed && viewModel.shouldShowMealOption(
                            bookingModel.meals
                        )
                    ) {
                        binding?.mealIw?.isSelected = true
                        mealBookingAccessibilityDelegateSet()
                    }
                }

                // This uses the same test as the parking row, so the parking tick is set only when
                // its row is shown.
                if (viewModel.shouldShowParkingOption(bookingModel.parking)) {
                    binding?.parkingIw?.isSelected = true
                    parkingLayoutAccessibilityDelegateSet()
                } else {
                    if (getTypeOfSchedule("LOGIN") != null) {
                        binding?.loginIw?.isSelected = true
                        loginLayoutAccessibilitySet()

                    }
                    if (getTypeOfSchedule("LOGOUT") != null) {
                        binding?.logoutIw?.isSelected = true
                        logoutLayoutAccessibilitySet()
                    }
                }
                handleApplyButtonUI()

            }
            binding?.cancelEntireBookingLayout?.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    "${getString(R.string.entire_booking_custom_action_accessibility_delegate)}${binding?.bookingCancelDateTv?.text}",
                    ""
                )
            // Apply builds the cancel list from the current ticks and then calls the API; the
            // loader stays up until the response observer hides it.
            it.cancelActionsLayout.acceptActionBt.setOnClickListener {

                mTrace = FirebasePerformance.getInstance()
                    .newTrace(requireContext().getString(R.string.cancel_booking_trace))
                mTrace.start()
                showNetworkLoader(
                    R.drawable.ic_mis_logo,
                    getString(R.string.please_wait_message)
                )
                // The whole-booking code depends on bookingRequestType, compared without case:
                // "wfh" or "WFH" gives "WFH", and any other value, including null, gives "OFFICE".
                if (shouldShowOnlyCancelLayout() || (binding?.wholeBookingIw?.isSelected)!!) {
                    if (bookingModel.bookingRequestType.equals("wfh", true)) {
                        cancelList.add("WFH")
                    } else
                        (
                                cancelList.add("OFFICE")
                                )
                }
                // Each part is added only when its option applies and its icon is ticked, so an
                // icon ticked while its row was hidden is not sent.
                if (viewModel.shouldShowParkingOption(bookingModel.parking)) {
                    if ((binding?.parkingIw?.isSelected)!!)
                        cancelList.add("PARKING")
                }
                if (viewModel.shouldShowMealOption(bookingModel.meals)) {
                    if ((binding?.mealIw?.isSelected)!!)
                        cancelList.add("MEALS")
                }
                // The schedule check runs again at tap time, so a transport leg whose cut-off
                // passed after the sheet opened is left out.
                if ((binding?.loginIw?.isSelected)!! && (getTypeOfSchedule("LOGIN") != null)) {
                    cancelList.add("LOGIN_TRANSPORT")
                }
                if ((binding?.logoutIw?.isSelected)!! && (getTypeOfSchedule("LOGOUT") != null)) {
                    cancelList.add("LOGOUT_TRANSPORT")
                }
                // An empty list stops the trace and hides the loader, but the request below is
                // still made.
                if (cancelList.isEmpty()) {
                    mTrace.stop()
                    hideNetworkLoader()
                }

                requestCancelBookingApi()
            }

            // Closes the sheet without sending anything; the state-loss variant lets it close even
            // after the host has saved its state.
            it.cancelActionsLayout.dismissTv.setOnClickListener {
                dismissAllowingStateLoss()
            }

            it.cancelActionsLayout.acceptActionBt.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    getString(R.string.cancel_booking_fragment_accept_btn_desc), ""
                )

            it.cancelActionsLayout.dismissTv.accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    getString(R.string.cancel_booking_fragment_dismiss_btn_desc), ""
                )
        }
    }

    // Parking can't be cancelled once the booking or the parking is signed in.
    private fun shouldDisableParking(): Boolean {
        // valueOf throws if the status is null or isn't a BookingStatus name. A booking status of
        // "SIGNED_IN" or a parking status equal to the signed-in constant disables parking.
        return BookingStatus.valueOf(bookingModel.status!!) == BookingStatus.SIGNED_IN ||
                bookingModel.parking?.status == BundleConstant.BOOKING_SIGNED_IN
    }

    /**
     * When the row is ticked, its description says the leg will be cancelled and its action offers
     * to untick; otherwise it shows the plain header and the cancel action with the date.
     */
    private fun logoutLayoutAccessibilitySet() {
        if ((binding?.logoutIw?.isSelected)!!) {
            (binding?.logoutCancelLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it,
                    getString(R.string.lagout_transport_cancelled_content_desc),
                    getString(R.string.unselect_cancel_transport_accessibility_action)
                )
            }
        } else {
            (binding?.logoutCancelLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it,
                    getString(R.string.logout_cancel_header),
                    "${
                        getString(R.string.cancel_logout_transport_for_key)
                    }${binding?.bookingCancelDateTv?.text}"
                )
            }
        }
    }

    /**
     * Same pattern as the logout helper, applied to the login row.
     */
    private fun loginLayoutAccessibilitySet() {
        if ((binding?.loginIw?.isSelected)!!) {
            (binding?.loginCancelLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it,
                    getString(R.string.login_transport_cancelled_content_desc),
                    getString(R.string.unselect_login_accessibility_action)
                )
            }
        } else {
            (binding?.loginCancelLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it,
                    getString(R.string.login_only_cancel),
                    "${
                        getString(R.string.cancel_login_transport_for_key)
                    }${binding?.bookingCancelDateTv?.text}"
                )
            }
        }
    }

    /**
     * Same pattern applied to the parking row; the click handler calls it only after the signed-in
     * guard.
     */
    private fun parkingLayoutAccessibilityDelegateSet() {
        if ((binding?.parkingIw?.isSelected)!!) {
            (binding?.cancelParkingLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.parking_cancel_content_desc),
                    getString(R.string.unselect_parking_accessibility_action)
                )
            }
        } else {
            (binding?.cancelParkingLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.parking_content_desc),
                    "${getString(R.string.cancel_parking_for_key)}${binding?.bookingCancelDateTv?.text}"
                )
            }
        }
    }

    /**
     * Same pattern applied to the meal row, called both by its own click and when the entire
     * booking ticks the meal.
     */
    private fun mealBookingAccessibilityDelegateSet() {
        if ((binding?.mealIw?.isSelected)!!) {
            (binding?.mealLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.meal_cancelled_content_desc),
                    getString(R.string.cancel_meal_acessibility_action)
                )
            }
        } else {
            (binding?.mealLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.meal_content_desc),
                    "${getString(R.string.cancel_meal_for_key)}${binding?.bookingCancelDateTv?.text}"
                )
            }
        }


    }

    /**
     * Called after every toggle, because any part click clears the whole-booking tick and its
     * description has to follow.
     */
    private fun settingEntireBookingLayout() {
        if ((binding?.wholeBookingIw?.isSelected)!!) {
            (binding?.cancelEntireBookingLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.cancel_entire_booking_content_desc),
                    getString(R.string.cancel_entire_booking_accessibuility_action)
                )
            }
        } else {
            (binding?.cancelEntireBookingLayout)!!.let {
                setLayoutAccessibilityDelegate(
                    it, getString(R.string.entire_booking_header),
                    "${getString(R.string.cancel_entire_booking_for_key)}${binding?.bookingCancelDateTv?.text}"
                )
            }
        }
    }

    /**
     * True when the booking has an empty schedule list and no parking or meals, when the type is
     * WFH, or when there is no parking, no meals and no cancellable login or logout leg. A null
     * schedule list fails the first test, but the third one still covers that case.
     */
    private fun shouldShowOnlyCancelLayout(): Boolean {
        return (bookingModel.schedules?.isEmpty() == true && bookingModel.parking == null && bookingModel.meals == null)
                || bookingType.equals(BundleConstant.WFH_BOOKING_TYPE, true) ||
                (bookingModel.parking == null && bookingModel.meals == null && (getTypeOfSchedule("LOGIN") == null) && (getTypeOfSchedule(
                    "LOGOUT"
                ) == null))
    }

    /**
     * Tags the trace with the result and cancel type, then with the common employee and unit
     * attributes, and stops it; it assumes apply has already started mTrace.
     */
    private fun stopFirebasePerformanceTrace(Result: String, cancelType: String) {
        mTrace.putAttribute(
            getString(R.string.performance_test_result_attribute_key),
            Result
        )
        mTrace.putAttribute(
            getString(R.string.performance_test_result_cancel_type_attribute_key),
            cancelType
        )
        PerformanceTraceHelper.addCommonAttributes(
            requireContext(), mTrace, sessionManager.profileModel.empGuid, sessionManager.buid
        )
        mTrace.stop()
    }

    /**
     * Confirm-only mode: the button is enabled and every part row is hidden, so apply adds only
     * the WFH or OFFICE code.
     */
    private fun showBookingCancelOnlyUI() {
        binding?.cancelActionsLayout?.acceptActionBt?.background =
            requireContext().resources.getDrawable(R.drawable.wis_button_background)
        binding?.cancelActionsLayout?.acceptActionBt?.isClickable = true
        binding?.cancelActionsLayout?.acceptActionBt?.isEnabled = true
        binding?.bookingCancelOnlyLayout?.visibility = View.VISIBLE
        binding?.cancelEntireBookingLayout?.visibility = View.GONE
        binding?.cancelParkingLayout?.visibility = GONE
        binding?.loginCancelLayout?.visibility = GONE
        binding?.logoutCancelLayout?.visibility = GONE
        binding?.cancelActionsLayout?.acceptActionBt?.text = getString(R.string.apply)
        binding?.cancelActionsLayout?.dismissTv?.text = getString(R.string.cancel)
        binding?.mealLayout?.visibility = GONE
    }

    // Returns the active schedule in the given direction whose cancellation cut-off hasn't passed.
    private fun getTypeOfSchedule(direction: String): BookingScheduleModel? {
        // Returns the first schedule matching the direction, compared without case, whose status
        // is cab allocated, trip started or scheduled and whose cut-off hasn't passed. A null or
        // empty list gives null.
        bookingModel.schedules?.let { schedules ->
            if (schedules.isNotEmpty())
                for (element in schedules) {
                    if (direction.equals(
                            element.direction,
                            true
                        ) && (element.status.equals(BundleConstant.CAB_ALLOCATED_STATUS, true) || element.status.equals(BundleConstant.TRIP_STARTED_STATUS, true) || element.status.equals(BundleConstant.SCHEDULE_STATUS, true))
                    ) {
                        // The cut-off is decided by the view model, which is given the schedule
                        // and the pattern used for its times.
                        if (!viewModel.isScheduleCancellationCutOffIsPassed(
                                element,
                                "dd/MM/yyyy HH:mm:ss"
                            )
                        ) {
                            return element
                        }
                    }
                }
        }
        return null
    }

    /**
     * The request carries the booking id (which must be non-null), the shared cancelList, and the
     * recurrence id only when position 1 is selected. The result is observed with the view
     * lifecycle, so responses that arrive after the view is destroyed are not delivered.
     */
    private fun requestCancelBookingApi() {
        viewModel.cancelBookingRequest(
            CancelBookingRequestModel(
                bookingModel.bookingRequestId!!,
                cancelList,
                if (binding!!.recurringCancel.selectedItemPosition == 1) bookingModel.recurrenceId else null
            )
        ).observe(viewLifecycleOwner) { response ->
            if (response.error() != null) {
                // On error the trace is tagged as failed, the loader is hidden, NetworkHelper
                // shows the error, and the sheet closes without calling the callback.
                stopFirebasePerformanceTrace(
                    requireContext().getString(R.string.performance_test_result_attribute_failed),
                    requireContext().getString(R.string.performance_test_parking_attribute_value)
                )
                hideNetworkLoader()
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(
                        response.error(),
                        requireContext()
                    ), requireContext(), requireActivity()
                )
                dismissAllowingStateLoss()
                return@observe
            }

            // On success the sheet is dismissed before the loader is hidden, and response.data()
            // is forced non-null, so a success without data throws.
            stopFirebasePerformanceTrace(
                requireContext().getString(R.string.performance_test_result_attribute_success),
                requireContext().getString(R.string.cancel_booking_message)
            )
            dismissAllowingStateLoss()
            hideNetworkLoader()
            val response = response.data()!!
            response.let {
                // The server's bookingCancelled flag chooses the outcome: true notifies the host
                // callback with the message, and false shows the message in a popup with an empty
                // title.
                if (response.bookingCancelled)
                    cancelBookingCallback?.bookingCancelledSuccess(response.message)
                else
                    AlertDialogHelper.showPopUp(
                        requireContext(),
                        "",
                        response.message
                    )
            }

        }
    }

    /**
     * Apply is enabled while any of the five selection icons is ticked, and it is disabled with
     * the greyed background when none is.
     */
    private fun handleApplyButtonUI() {
        if ((binding?.loginIw?.isSelected)!! || (binding?.logoutIw?.isSelected)!! || (binding?.parkingIw?.isSelected)!! ||
            (binding?.wholeBookingIw?.isSelected)!! || (binding?.mealIw?.isSelected)!!) {
            binding?.cancelActionsLayout?.acceptActionBt?.isEnabled = true
            binding?.cancelActionsLayout?.acceptActionBt?.isClickable = true
            binding?.cancelActionsLayout?.acceptActionBt?.background = requireContext().resources.getDrawable(R.drawable.wis_button_background)
        } else {
            binding?.cancelActionsLayout?.acceptActionBt?.background =
                requireContext().resources.getDrawable(R.drawable.wis_round_8_fill_disable)
            binding?.cancelActionsLayout?.acceptActionBt?.isClickable = false
            binding?.cancelActionsLayout?.acceptActionBt?.isEnabled = false
        }

    }

    /**
     * Returns a BottomSheetDialog with the app's bottom-sheet theme instead of the default
     * fragment dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    /**
     * Implemented by the host and called only on a successful cancellation; the message may be
     * null.
     */
    interface CancelBookingCallback {
        fun bookingCancelledSuccess(message: String?)
    }

    /**
     * Releases the binding so the fragment holds no views after they are destroyed; the helpers
     * above that use `!!` must not run after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Replaces both the spoken description and the custom action delegate of a row together, so
     * the two stay in step with its ticked state.
     */
    fun setLayoutAccessibilityDelegate(view: View, contentDesc: String, accessibilityDelegateString: String) {
        view.contentDescription = contentDesc
        view.accessibilityDelegate = ConversationAccessibilityDelegate(accessibilityDelegateString, "")
    }

    companion object {

        /**
         * Tag string for hosts to use when they show this sheet.
         */
        val TAG = "BookingCancelFragment"

        /**
         * Serialises the booking to JSON so that it survives in the arguments bundle; onCreate
         * decodes it with the same class.
         */
        fun newInstance(
            bookingModel: BookingModel, bookingType: String
        ): BookingCancelFragment {
            val fragment = BookingCancelFragment()
            val args = Bundle()
            val tripData = Gson().toJson(bookingModel, BookingModel::class.java)
            args.putString(BundleConstant.BOOKING_MODEL, tripData)
            args.putString(BundleConstant.BOOKING_TYPE, bookingType)
            fragment.arguments = args
            return fragment
        }
    }
}
