/*
 * Drives the form for planning a work-from-home booking, with a date range, a check-in (login)
 * shift, a check-out (logout) shift, a reason and a submit button. It shares an activity-scoped
 * WfhViewModel with the date, shift and reason pickers it opens. It observes that view model's
 * date, shift and reason LiveData, and each emission redraws a label and re-evaluates whether
 * submit may be enabled. When employee preference applies, a change of start date fetches the
 * preference, and its response runs initBookingFormFilling to prefill shifts from the server's
 * shift lists. When booking approval is enabled, each chosen login shift is checked through
 * CreateBookingViewModel, which decides whether a reason is mandatory before submit calls
 * createBooking and reports to successFailureListener.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentPlannedWfhBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.SuccessFailureListener
import com.rallevik.ets.session.ProfileOfficeModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.common.BookingRequestType
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * Injected fields are filled in onViewCreated, so none of them may be read before that method
 * runs.
 */
class PlannedWfhFragment : BaseFragment() {
    /**
     * Replaced in onViewCreated by an instance built with the profile's office time zone id, so
     * the injected instance is only used until then.
     */
    @Inject
    lateinit var dateUtils: DateUtils


    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Handed to the view model once in onViewCreated through setOfficePrefetchModel.
     */
    @Inject
    lateinit var officePrefetcher: OfficePrefetcher
    /**
     * Created only when booking approval is enabled, so every use is null-safe and an absent
     * instance counts as "no approval needed".
     */
    internal var createBookingViewModel: CreateBookingViewModel? = null
    /**
     * Guards against double submission: set just before createBooking is called and cleared when
     * its response arrives, whether that response is an error or a success.
     */
    internal var isSubmitRequestIsInProgress: Boolean = false

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * Set by the host; onSuccess receives whether the booking needed approval, false when approval
     * is disabled.
     */
    var successFailureListener: SuccessFailureListener? = null
    /**
     * Scoped to the activity, so the picker fragments opened from this screen can reach the same
     * instance.
     */
    private var viewModel: WfhViewModel? = null
    /**
     * Reported as the analytics detail when a shift list comes back empty.
     */
    private val responseIsEmpty: String = "response is empty"
    private val dataIsNull: String = "data is null"
    /**
     * These strings are analytics labels for the tapped control, sent with the "wfh_planned"
     * screen name.
     */
    private val bookingReasonLayout: String = "bookingReasonLayout"
    private val submitBt: String = "submitBt"
    private val clockinRl: String = "clockinRl"
    private val clockoutRl: String = "clockoutRl"
    private val dateSelectionLayout: String = "dateSelectionLayout"
    private lateinit var binding: FragmentPlannedWfhBinding
    /**
     * Set only by the edit and conversion branches of initBookingFormFilling, after which that
     * method returns at once; preference prefill and shift resets never set it and can run again.
     */
    private var isSetupFirstTime = false
    /**
     * Becomes true after the first employee preference response, so preference prefill waits until
     * a fetch for a selected date has completed.
     */
    private var isStartDateChanged: Boolean = false
    /**
     * True while an approval check is in flight; the logout observer then skips updating the
     * submit button, and the approval callback updates it instead.
     */
    private var isCheckingApproval = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependency injection must run before sessionManager, factory or dateUtils is touched
        // below.
        val componant =
            (requireContext().applicationContext as RalleVikApplication).daggerComponent.createBookingComponant()
                ?.create()
        componant?.inject(this)
        viewModel =
            ViewModelProvider(requireActivity(), factory)[WfhViewModel::class.java]
        if (sessionManager.settingsModel.isBookingApprovalEnable) {
            // A second injection from the activity's component; the cast requires the host to be
            // WfhActivity, and any other host throws ClassCastException here.
            val daggerComponant = (requireActivity() as WfhActivity).getDaggerComponant()
            daggerComponant?.inject(this)
            // Scoped to this fragment, unlike WfhViewModel, so approval state is dropped with the
            // fragment.
            createBookingViewModel =
                ViewModelProvider(this, factory)[CreateBookingViewModel::class.java]
        }
        if (sessionManager.settingsModel.singleShiftOperations) {
            // Single-shift offices never show the time pickers; shifts are filled by
            // fillTheLoginAndLogoutShiftsForSingleShift instead.
            hideTheShifts()
        }
        // Later epoch conversions, such as booking start and end times and start-of-day for
        // preferences, use this office-zone instance.
        dateUtils = DateUtils(sessionManager.profileModel.officeTimeZoneId)
        setSubmitButtonText()
        // The button starts disabled and is enabled only through handleBookingButtonState once
        // date, both shifts and reason pass shouldEnableBookButton.
        disableBookButton()
        registerObservers()
        registerListeners()
        viewModel?.setOfficePrefetchModel(officePrefetcher)
        setAccessibilityText()
        initDateRange()

        // With preference on, form filling is deferred: the date observer fetches the preference
        // and its response calls initBookingFormFilling. Otherwise the form is filled immediately.
        if (sessionManager.settingsModel.isEmployeePreferenceEnable && isPreferenceEnabled()) {
            binding.updatePreferenceCheckBox.visibility = View.VISIBLE
            // Defaults the update-preference request to on; the checkbox listener mirrors later
            // changes.
            viewModel?.setUpdatePreference(true)
            setCheckBoxChangeListener()
        } else {
            binding.updatePreferenceCheckBox.visibility = View.GONE
            initBookingFormFilling()
        }
    }

    /**
     * Sets empty-state spoken descriptions for check-in, check-out and reason; the observers
     * restore these same strings when a selection is cleared and replace them once a value is
     * picked.
     */
    private fun setAccessibilityText() {
        binding.clockinRl.apply {
            contentDescription = getString(R.string.checkin)
            val modifyDoubleTap: String =
                binding.clockinRl.context.getString(R.string.to_select_checkin_time_content_desc)
            accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    modifyDoubleTap + "",
                    ""
                )
        }
        binding.clockoutRl.apply {
            contentDescription = getString(R.string.clockout)
            val modifyDoubleTap: String =
                binding.clockoutRl.context.getString(R.string.to_select_check_out_content_desc)
            accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    modifyDoubleTap + "",
                    ""
                )
        }
        binding.bookingReasonLayout.apply {
            contentDescription = binding.bookingReasonLayout.context
                .getString(R.string.pick_a_reason_content_desc)
            val modifyDoubleTap: String =
                binding.bookingReasonLayout.context.getString(R.string.select_a_reason_content_desc)
            accessibilityDelegate =
                ConversationAccessibilityDelegate(
                    modifyDoubleTap + "",
                    ""
                )
        }
    }

    private fun hideTheShifts() {
        binding.timeSelectionLayout.visibility = View.GONE
    }

    /**
     * For single-shift offices, fetches the shift lists for the first selected date and selects
     * the first login entry and the last logout entry. It requires a selected date and a profile
     * office address, because both are dereferenced with !!. It shows no loader of its own.
     */
    private fun fillTheLoginAndLogoutShiftsForSingleShift() {

        // The date is formatted as dd/MM/yyyy and wrapped in literal double-quote characters,
        // which become part of the value sent.
        val selectedDate: String =
            "\"" + DateUtils.stringFromDateTime(viewModel?.selectedDateRange_2?.get(0)!!, "dd/MM/yyyy") + "\""

        val officeAddress: String? = sessionManager.profileModel.profileOffice?.address

        var bothLoginLogoutShiftsListLiveData: LiveData<NetworkResponse<BookingShiftsModel>>? =
            viewModel?.observerBothLoginLogoutShiftsList("-1", "-1", true, selectedDate, officeAddress!!)
        bothLoginLogoutShiftsListLiveData?.observe(
            viewLifecycleOwner
        ) { networkResponse: NetworkResponse<BookingShiftsModel> ->
            customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "api_called", null)
            if (networkResponse.error() != null) {
               customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "failed",networkResponse.error()?.message)
                hideNetworkLoader()
                // isAdded prevents requireContext from throwing when the response arrives after
                // the fragment has been detached.
                if (isAdded) {
                    NetworkHelper.handleError(
                        NetworkHelper.getErrorModel(
                            networkResponse.error(), requireContext()
                        ), context, activity
                    )
                }
            } else {

                val loginshiftList: ArrayList<BookingShiftResponseModel>? =
                    (networkResponse.data() as BookingShiftsModel?)?.loginShifts
                // An empty list yields null, which clears the corresponding shift.
                val loginShift: BookingShiftResponseModel? = loginshiftList?.firstOrNull()
                val logoutList: ArrayList<BookingShiftResponseModel>? =
                    (networkResponse.data() as BookingShiftsModel?)?.logoutShifts
                val logoutShift = logoutList?.lastOrNull()

                viewModel?.let {
                    it.setSelectedLoginShift(loginShift)
                    it.setSelectedLogoutShift(logoutShift)
                }
            }
        }
    }

    /**
     * Copies each checkbox change into the view model's update-preference flag.
     */
    private fun setCheckBoxChangeListener() {
        binding.updatePreferenceCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel?.setUpdatePreference(buttonView.isChecked)
        }

    }


    /**
     * Preference prefill applies to every request type except EDIT and CONVERSION, including a
     * null type.
     */
    private fun isPreferenceEnabled(): Boolean {
        return !(BookingRequestType.EDIT == viewModel?.bookingRequestType || BookingRequestType.CONVERSION == viewModel?.bookingRequestType)
    }

    /**
     * Prefills shifts from the fetched employee preference by matching its loginShiftId against
     * each login shift's scheduleEventId, ignoring case. It shows the loader, and each exit path
     * hides it again. If no login shift matches, setLoginShift(null) clears both shifts.
     */
    private fun fillShiftsAsPerEmployeePreference() {
        var loginShift: BookingShiftResponseModel? = null

        val selectedDate: String? =
            "\"" + DateUtils.stringFromDateTime(viewModel?.selectedDateRange_2?.get(0)!!, "dd/MM/yyyy") + "\""

        val officeAddress: String? = sessionManager.profileModel.profileOffice?.address

        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        var bothLoginLogoutShiftsListLiveData: LiveData<NetworkResponse<BookingShiftsModel>>? =
            viewModel?.observerBothLoginLogoutShiftsList("-1", "-1", true, selectedDate!!, officeAddress!!)
        bothLoginLogoutShiftsListLiveData?.observe(
            viewLifecycleOwner
        ) { networkResponse: NetworkResponse<BookingShiftsModel> ->
            customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "api_called", null)
            if (networkResponse.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "failed",networkResponse.error()?.message)
                hideNetworkLoader()
                if (isAdded) {
                    NetworkHelper.handleError(
                        NetworkHelper.getErrorModel(
                            networkResponse.error(), requireActivity()
                        ), context, activity
                    )
                }
            } else {

                // Throws if the response has no data or no login list.
                val loginshiftList: ArrayList<BookingShiftResponseModel> =
                    (networkResponse.data() as BookingShiftsModel?)?.loginShifts!!
                // An empty list returns early and leaves whatever shifts are already selected
                // untouched.
                if (loginshiftList.isEmpty()) {
                    customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "failed",responseIsEmpty)
                    hideNetworkLoader()
                    return@observe
                }else{
                    customAnalyticsHelper.sendEventToAnalytics("login_logout_shift_api_called", "success",null)

                }
                for (shift: BookingShiftResponseModel in loginshiftList) {
                    if (shift.scheduleEventId.equals(viewModel?.employeePreference?.loginShiftId, true)) {
                        loginShift = shift
                        break
                    }
                }
                // The logout shift is looked up only when the preference names one and a login
                // shift matched; otherwise only the login shift is applied.
                if (!TextUtils.isEmpty(viewModel?.employeePreference?.logoutShiftId) && loginShift != null) {
                    val logoutshiftList: ArrayList<BookingShiftResponseModel>? =
                        (networkResponse.data() as BookingShiftsModel?)?.logoutShifts
                    getLogoutShiftsForEmployeePreferenceFilling(logoutshiftList, loginShift!!)

                } else {
                    hideNetworkLoader()
                    setLoginShift(loginShift)
                }

            }
        }


    }

    /**
     * Posted to the main looper, so the view model restores the edited logout time on a later
     * turn, after the matching login post has run.
     */
    private fun setLogoutShift() {
        Handler(Looper.getMainLooper()).post(Runnable {
            viewModel?.setLogoutShiftTimeWhenEdit()
        })
    }

    /**
     * Posted like setLogoutShift. It must be posted first, because the login observer clears the
     * logout shift.
     */
    private fun setLoginShift() {
        Handler(Looper.getMainLooper()).post(Runnable {
            viewModel?.setLoginShiftTimeWhenEdit()
        })
    }

    /**
     * A null request type leaves the button with its layout text.
     */
    private fun setSubmitButtonText() {
        when (viewModel?.bookingRequestType) {
            BookingRequestType.CREATE -> {
                binding.submitBt.text = getString(R.string.book)
            }

            BookingRequestType.EDIT -> {
                binding.submitBt.text = getString(R.string.update)
            }

            BookingRequestType.CONVERSION -> {
                binding.submitBt.text = getString(R.string.booking_conversion_confirm)

            }

            else -> {}
        }
    }

    /**
     * For a new booking it picks one auto-selectable date, looked up with bulkScheduleAllowedDays.
     * For an existing booking it rebuilds the range from the booking's start and end times in the
     * office zone. For example, a start at 22:00 on day D with an end at 06:00 on D+1 gives [D,
     * D+1] and sets nextDayLogout.
     */
    private fun initDateRange() {
        if (viewModel?.bookingModel == null) {
            val dateList: ArrayList<LocalDate> = ArrayList()
            val autoDate =
                viewModel?.getNextAutoSelectableDate(sessionManager.settingsModel.bulkScheduleAllowedDays.toInt())
            // With no auto date, an empty list is published, and the date observer ignores an
            // empty list.
            if (autoDate != null) {
                dateList.add(autoDate.toLocalDate())
            }
            viewModel?.setDateRange(dateList)
            // Single-shift auto-fill runs only for a new booking that received a date.
            if (sessionManager.settingsModel.singleShiftOperations && dateList.isNotEmpty()) {
                fillTheLoginAndLogoutShiftsForSingleShift()
            }
        } else {
            // Greyed out because the date click handler refuses changes while a booking model is
            // present.
            binding.selectedDateTv.setTextColor(resources.getColor(R.color.disable_booking_icon))
            val startLocalDate =
                dateUtils.datetimeFromLong(viewModel?.bookingModel?.startTime!!).toLocalDate()
            val endLocalDate =
                dateUtils.datetimeFromLong(viewModel?.bookingModel?.endTime!!).toLocalDate()
            val list = ArrayList<LocalDate>()
            list.add(startLocalDate)
            if (startLocalDate.compareTo(endLocalDate) != 0) {
                list.add(endLocalDate)
                viewModel?.nextDayLogout = true
            }
            viewModel?.setDateRange(list)
            // Restoring the reason emits to bookingReasonLiveData, which refreshes the reason
            // label and the submit button state.
            if (viewModel?.bookingModel?.extraData != null && !TextUtils.isEmpty(
                    viewModel?.bookingModel?.extraData!!.reason
                )
            ) {
                viewModel?.bookingReasonLiveData?.value =
                    viewModel?.bookingModel?.extraData!!.reason
            }
        }
    }

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class passes a nullable inflater, so this throws if it is ever null.
        binding = FragmentPlannedWfhBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    /**
     * Each picker is added only when no fragment with its tag exists, so repeated taps do not
     * stack dialogs. commitAllowingStateLoss lets the add go through even after the activity has
     * saved its state.
     */
    private fun registerListeners() {
        binding.bookingReasonLayout.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent(
                "wfh_planned",
                bookingReasonLayout
            )

            if (requireActivity().supportFragmentManager
                    .findFragmentByTag("ReasonSelectionFragment") == null
            ) {
                val reasonSelectionFragment =
                    WFHReasonSelectionFragment.newInstance()
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(reasonSelectionFragment, "ReasonSelectionFragment")
                    .commitAllowingStateLoss()
            }
        }

        // Submission is rechecked against shouldEnableBookButton and ignored while a request is
        // already in flight.
        binding.submitBt.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent("wfh_planned", submitBt)
            var time = ""
            if (shouldEnableBookButton()) {
                if (isSubmitRequestIsInProgress) {
                    return@setOnClickListener
                }
                // Uses the selected office's time zone when CreateBookingViewModel holds one.
                // Otherwise, including when approval is disabled, it uses the profile office time
                // zone id.
                time = if (createBookingViewModel == null || createBookingViewModel?.selectedOffice == null || createBookingViewModel?.selectedOffice?.timezone == null) {
                    sessionManager.profileModel?.officeTimeZoneId!!
                } else {
                    createBookingViewModel?.selectedOffice?.timezone!!
                }
                // Holds the profile office guid; when it is null, nothing is sent and no message
                // is shown.
                val officeAddress = sessionManager.profileModel?.profileOffice?.guid
                if (officeAddress != null) {
                    showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
                    // Set before the call so a second tap during the request returns early.
                    isSubmitRequestIsInProgress = true
                    viewModel?.createBooking(
                        sessionManager.profileModel.empGuid!!,
                        officeAddress, time
                    )?.observe(viewLifecycleOwner) { networkResponse ->
                        isSubmitRequestIsInProgress = false
                        hideNetworkLoader()
                        if (networkResponse.error() != null) {
                            if (isAdded) {
                                NetworkHelper.handleError(
                                    NetworkHelper.getErrorModel(networkResponse.error(), requireContext()),
                                    context, activity
                                )
                            }
                        } else {
                            // Approval state comes from CreateBookingViewModel; without it the
                            // listener is told false.
                            successFailureListener?.onSuccess(createBookingViewModel?.getIfBookingApprovalNeeded() ?: false)
                        }
                    }
                }
            }
        }

        // Opening the check-in picker requires a selected date; it receives the current login
        // shift.
        binding.clockinRl.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent("wfh_planned", clockinRl)
            if (viewModel?.selectedDateRange?.value.isNullOrEmpty()) {
                showCustomSnackBar(
                    getString(R.string.select_date_first),
                    getString(R.string.got_it)
                )
            }  else {
                if (requireActivity().supportFragmentManager
                        .findFragmentByTag(WfhShiftSelectionFragment.TAG) == null
                ) {
                    val wisTimeSelectionFragment: WfhShiftSelectionFragment =
                        WfhShiftSelectionFragment.newInstance(
                            "LOGIN",
                            viewModel?.selectedLoginShift_2
                        )
                    requireActivity().supportFragmentManager.beginTransaction()
                        .add(wisTimeSelectionFragment, WfhShiftSelectionFragment.TAG)
                        .commitAllowingStateLoss()
                }
            }
        }

        // Opening the check-out picker requires both a date and a login shift. It shares its tag
        // with the check-in picker, so only one shift picker can be open at a time.
        binding.clockoutRl.setOnClickListener { view ->
            customAnalyticsHelper.sendAnalyticsEvent("wfh_planned", clockoutRl)
            if (viewModel?.selectedDateRange?.value.isNullOrEmpty()) {
                showCustomSnackBar(
                    getString(R.string.select_date_first),
                    getString(R.string.got_it)
                )
            } else if (viewModel?.selectedLoginShift?.value == null ) {
                showCustomSnackBar(
                    getString(R.string.select_login_shift_first),
                    getString(R.string.got_it)
                )
            } else {
                if (requireActivity().supportFragmentManager
                        .findFragmentByTag(WfhShiftSelectionFragment.TAG) == null
                ) {
                    val wisTimeSelectionFragment: WfhShiftSelectionFragment =
                        WfhShiftSelectionFragment.newInstance(
                            "LOGOUT",
                            viewModel?.selectedLogoutShift_2
                        )
                    requireActivity().supportFragmentManager.beginTransaction()
                        .add(wisTimeSelectionFragment, WfhShiftSelectionFragment.TAG)
                        .commitAllowingStateLoss()
                }

            }
        }
        // Dates are locked while editing an existing booking.
        binding.dateSelectionLayout.setOnClickListener { view ->
            if (viewModel?.bookingModel != null) {
                return@setOnClickListener
            }
            if (requireActivity().supportFragmentManager
                    .findFragmentByTag("WfhDateSelectionFragment") == null
            ) {
                val wisDateSelectionFragment = WfhDateSelectionFragment.newInstance(
                    if (sessionManager.settingsModel.restrictBookingSingleDay)
                        0
                    else
                        2
                )
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(wisDateSelectionFragment, "WfhDateSelectionFragment")
                    .commitAllowingStateLoss()
                // Analytics are sent only when a new date picker is actually added.
                customAnalyticsHelper.sendAnalyticsEvent("wfh_planned", dateSelectionLayout)

            }
        }
    }

    /**
     * The first matching branch wins. Converting an existing booking first checks that its start
     * still matches a login shift. Editing restores both shifts directly. A preference-driven
     * prefill needs a preference with a loginShiftId and a completed fetch. Otherwise multi-shift
     * offices get cleared shifts; single-shift offices fall through untouched.
     */
    private fun initBookingFormFilling() {
        if (isSetupFirstTime) return
        when {
            BookingRequestType.CONVERSION == viewModel?.bookingRequestType && viewModel?.bookingModel != null -> {
                isSetupFirstTime = true
                checkSelectedShiftsAvailablity()
            }
            viewModel?.bookingModel != null -> {
                isSetupFirstTime = true
                // Login must be posted before logout, because the login observer resets the logout
                // shift.
                setLoginShift()
                setLogoutShift()
            }
            checkIfEmployeePreferenceWillApply() && !TextUtils.isEmpty(
                viewModel?.employeePreference?.loginShiftId
            ) && isStartDateChanged -> fillShiftsAsPerEmployeePreference()
            // Clears shifts left over from a previous date when no preference applies.
            !sessionManager.settingsModel.singleShiftOperations -> resetShifts()
        }
    }

    /**
     * Fetches login shifts and restores the booking's shifts only if its start time matches a
     * shift on the first selected date. For example, a booking starting at 09:30:45 is compared as
     * 09:30:00, which matches a shift with hours 9 and minutes 30. With no match nothing is set,
     * so the shift fields stay as they are.
     */
    private fun checkSelectedShiftsAvailablity() {
        val officeAddress: String = sessionManager.profileModel.profileOffice?.address ?: ""
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        var shiftsListLiveData: LiveData<NetworkResponse<BookingShiftsModel>>? = null
        shiftsListLiveData = viewModel?.observerShiftsList(
            "-1",
            "-1",
            "LOGIN", false, officeAddress
        )
        shiftsListLiveData?.observe(
            viewLifecycleOwner
        ) { networkResponse ->
            customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "api_called", null)
            // The loader is hidden before the result is inspected, so every branch below leaves it
            // hidden.
            hideNetworkLoader()
            if (networkResponse.error() != null) {
                customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "failed",networkResponse.error()?.message)
                NetworkHelper.handleError(
                    NetworkHelper.getErrorModel(networkResponse.error(), requireContext()),
                    activity, activity
                )
            } else {
                val shiftsList: ArrayList<BookingShiftResponseModel>? =
                    (networkResponse.data() as BookingShiftsModel?)?.loginShifts
                // Throws if the response has no login list.
                if (shiftsList!!.isEmpty()) {
                    customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "failed",responseIsEmpty)
                    return@observe
                }else{
                    customAnalyticsHelper.sendEventToAnalytics("shift_list_api_called", "success",null)

                }
                // Seconds and nanos are zeroed, because shifts carry only hours and minutes.
                val startTimeSelected = dateUtils.datetimeFromLong(viewModel?.bookingModel?.startTime!!)
                    .toLocalDateTime().withSecond(0).withNano(0)
                val startDate: LocalDate? = viewModel?.selectedDateRange_2?.get(0)
                for (bookingShiftResponseModel: BookingShiftResponseModel in shiftsList) {
                    var startTime: LocalDateTime? =
                        startDate?.atTime(bookingShiftResponseModel.hours!!, bookingShiftResponseModel.minutes!!, 0, 0)
                    if (startTimeSelected.compareTo(startTime) == 0) {
                        setLoginShift()
                        setLogoutShift()
                        break
                    }
                }
            }
        }
    }

    /**
     * Compares the start date currently shown in selectedDateTv, the text before " - ", with the
     * first selected date in the WFH date format. It reports a change when the text is empty, when
     * the selection is null or empty, or when the two differ ignoring case. The date observer
     * calls this before setDateText, so the text still holds the previous selection.
     */
    private fun didChangeInStartDate(): Boolean {
        return if (TextUtils.isEmpty(binding.selectedDateTv.text)) {
            true
        } else if (viewModel?.selectedDateRange_2 != null && !viewModel?.selectedDateRange_2!!.isEmpty()) {
            val startDateTv: String = binding.selectedDateTv.text.split(" - ")[0].trim()
            // The loop returns during its first iteration and always formats element 0.
            for (localDate: LocalDate in viewModel?.selectedDateRange_2!!) {
                val dateString: String = DateUtils.stringFromDateTime(
                    viewModel?.selectedDateRange_2?.get(0)!!
                    , sessionManager.settingsModel.dateFormatForWfhAndWfo
                )
                return !startDateTv.equals(dateString, true)
            }
            return true
        } else {
            true
        }
    }

    /**
     * Applies the preferred logout shift if it is present in the list. If the list is missing,
     * empty or has no match, only the login shift is applied. When the logout falls on the next
     * day, the date range gains one extra day, guarded by nextDayLogout so that day is added at
     * most once.
     */
    private fun getLogoutShiftsForEmployeePreferenceFilling(
        list: ArrayList<BookingShiftResponseModel>?,
        loginShift: BookingShiftResponseModel
    ) {
        var logoutShift: BookingShiftResponseModel? = null
        if (list == null || list.isEmpty()) {
            setLoginShift(loginShift)
            hideNetworkLoader()
            return
        }

        for (shift: BookingShiftResponseModel in list) {
            if (shift.scheduleEventId.equals(viewModel?.employeePreference?.logoutShiftId, true)) {
                logoutShift = shift
                break
            }
        }
        if (logoutShift == null) {
            hideNetworkLoader()
            setLoginShift(loginShift)
            return
        } else {
            if (checkIfLogoutShiftIsForNextDay(loginShift, logoutShift)) {
                // Every branch sets both shifts; only the extension of the date range differs.
                if (viewModel?.selectedDateRange_2 != null) {
                    if (viewModel != null && !viewModel!!.nextDayLogout) {
                        val selectedRange = viewModel!!.selectedDateRange_2
                        val nextDay: LocalDate? = viewModel?.selectedDateRange_2?.get(
                            viewModel?.selectedDateRange_2?.size!! - 1
                        )?.plusDays(1)
                        if (selectedRange != null) {
                            // Only the end of the range grows, so didChangeInStartDate still sees
                            // the same start date and no new preference fetch follows from this
                            // change.
                            selectedRange.add(nextDay!!)
                            viewModel?.setDateRange(selectedRange)
                            viewModel!!.nextDayLogout = true
                        }
                    }
                    setLoginShift(loginShift)
                    setLogoutShift(logoutShift)
                } else {
                    setLoginShift(loginShift)
                    setLogoutShift(logoutShift)
                }
            } else {
                setLoginShift(loginShift)
                setLogoutShift(logoutShift)
            }
            hideNetworkLoader()
        }
    }

    /**
     * Posted so it runs after any login post queued earlier, whose observer would otherwise clear
     * this value.
     */
    private fun setLogoutShift(logoutShift: BookingShiftResponseModel?) {
        Handler(Looper.getMainLooper()).post(Runnable {
            viewModel?.setSelectedLogoutShift(logoutShift)
        })
    }

    /**
     * Compares minutes since midnight. For example, login 22:00 (1320) and logout 06:00 (360)
     * means the next day; equal times count as the same day.
     */
    private fun checkIfLogoutShiftIsForNextDay(
        loginShift: BookingShiftResponseModel,
        logoutShift: BookingShiftResponseModel
    ): Boolean {
        return (loginShift.hours!! * 60 + loginShift.minutes!!) > (logoutShift.hours!! * 60 + logoutShift.minutes!!)
    }

    /**
     * Only clears when a logout is set, avoiding a redundant emission to the logout observer.
     */
    private fun resetLogoutShift() {
        if (viewModel?.selectedLogoutShift_2 != null) {
            viewModel?.setSelectedLogoutShift(null)
        }
    }

    private fun resetShifts() {
        if (viewModel?.selectedLoginShift_2 != null) {
            viewModel?.setSelectedLoginShift(null)
        }
        resetLogoutShift()
    }

    /**
     * A null login also queues a null logout, so a stale check-out cannot remain without a
     * check-in.
     */
    private fun setLoginShift(loginShift: BookingShiftResponseModel?) {
        Handler(Looper.getMainLooper()).post(Runnable {
            viewModel?.setSelectedLoginShift(loginShift)
        })
        if (loginShift == null) {
            setLogoutShift(null)
        }
    }

    private fun checkIfEmployeePreferenceWillApply(): Boolean {
        return viewModel?.employeePreference != null
    }

    private fun registerObservers() {
        // For a non-empty range, it fetches the preference for the office-zone start of the first
        // date when preference applies and the start date changed, then redraws the date text. The
        // check must run before setDateText overwrites the old text.
        viewModel?.selectedDateRange?.observe(viewLifecycleOwner) { dateTimeFilled ->
            if (dateTimeFilled != null) {
                if (dateTimeFilled != null && dateTimeFilled!!.size > 0) {
                    if (sessionManager.settingsModel.isEmployeePreferenceEnable && isPreferenceEnabled())
                        if (didChangeInStartDate())
                            getEmployeePreference(dateUtils.getEpochOFStartOfDay(dateTimeFilled[0]))

                    setDateText(dateTimeFilled!!)
                }
            }
        }

        // Any new login shift clears the logout shift and triggers the approval check. A cleared
        // login blanks the label and hides the approval notice.
        viewModel?.selectedLoginShift?.observe(viewLifecycleOwner) { loginShiftModel ->
            if (loginShiftModel != null) {

                binding.selectedClockinTv.text = dateUtils.stringFromInt(
                    loginShiftModel.hours!!,
                    loginShiftModel.minutes!!,
                    sessionManager.settingsModel.timeFormatForWfhAndWfo
                )
                binding.clockinRl.apply {
                    contentDescription =
                        context.getString(R.string.selected_checkin_time_content_desc) + " " + binding.selectedClockinTv.text
                    val modifyDoubleTap: String = getString(R.string.modify)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
                resetLogoutShift()
                handleBookingApprovalUI()


            } else {
                binding.selectedClockinTv.text = getString(R.string.blank_data)
                hideBookingApprovalFlow()
                binding.clockinRl.apply {
                    contentDescription = getString(R.string.checkin)
                    val modifyDoubleTap: String = context.getString(R.string.to_select_checkin_time_content_desc)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
            }
        }

        // A logout shift updates the label and the next-day marker, and updates the button unless
        // an approval check is pending. A cleared logout always disables submit.
        viewModel?.selectedLogoutShift?.observe(
            viewLifecycleOwner
        ) { logoutShiftModel ->
            if (logoutShiftModel != null) {
                binding.selectedClockoutTv.text = dateUtils.stringFromInt(
                    logoutShiftModel.hours!!,
                    logoutShiftModel.minutes!!,
                    sessionManager.settingsModel.timeFormatForWfhAndWfo
                )
                if (!isCheckingApproval) {
                    handleBookingButtonState()
                }
                // nextDayLogout is set by initDateRange for bookings that span two days and by the
                // preference logout lookup.
                if (viewModel?.nextDayLogout ?: false) {
                    binding.nextDayShiftTv.visibility = View.VISIBLE
                } else {
                    binding.nextDayShiftTv.visibility = View.GONE
                }
                binding.clockoutRl.apply {
                    contentDescription =
                        context.getString(R.string.selected_checkout_time_content_desc) + " " + binding.selectedClockoutTv.text
                    val modifyDoubleTap: String = getString(R.string.modify)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
            } else {
                binding.nextDayShiftTv.visibility = View.GONE
                disableBookButton()
                binding.selectedClockoutTv.text = getString(R.string.blank_data)
                binding.clockoutRl.apply {
                    contentDescription = getString(R.string.clockout)
                    val modifyDoubleTap: String =
                        context.getString(R.string.to_select_check_out_content_desc)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
            }
        }
        observeBookingReason()
    }

    /**
     * One date shows alone. Two or more show only the first and last joined by " - ", the
     * separator didChangeInStartDate splits on.
     */
    private fun setDateText(dates: ArrayList<LocalDate>) {
        val startStr: String = DateUtils.stringFromDateTime(
            dates[0],
            sessionManager.settingsModel.dateFormatForWfhAndWfo
        )
        var stringDate: String

        when (dates.size) {
            1 -> {
                stringDate = startStr
                binding.selectedDateTv.text = stringDate
                binding.dateSelectionLayout.contentDescription =
                    getString(R.string.selected_date_content_desc) + " " + stringDate
            }

            else -> {
                val endStr: String = DateUtils.stringFromDateTime(
                    dates[dates.size - 1],
                    sessionManager.settingsModel.dateFormatForWfhAndWfo
                )
                val endContentDesc: String = DateUtils.stringFromDateTime(
                    dates[dates.size - 1],
                    sessionManager.settingsModel.dateFormatForWfhAndWfo
                )
                stringDate = "$startStr - $endStr"
                binding.selectedDateTv.text = stringDate
                binding.dateSelectionLayout.contentDescription =
                    getString(R.string.selected_date_content_desc) + " " +
                            startStr + getString(R.string.to_content_desc) + endContentDesc
            }
        }
        val modifyDoubleTap: String = getString(R.string.modify)
        binding.dateSelectionLayout.accessibilityDelegate =
            ConversationAccessibilityDelegate(modifyDoubleTap + "", "")
    }

    /**
     * Posted to the main looper. The approval notice is reset first, and a check runs only when
     * approval is enabled.
     */
    private fun handleBookingApprovalUI() {
        Handler(Looper.getMainLooper()).post(Runnable {
            hideBookingApprovalFlow()
            if (sessionManager.settingsModel.isBookingApprovalEnable) {
                validateApproval()
            }
        })
    }

    /**
     * Needs a selected login shift and a profile office guid, because both are dereferenced with
     * !!. It sends the office guid, the booking start timestamp from the view model, the login
     * scheduleEventId and "WFH". On error the exception is only logged and the button state is not
     * recalculated. A true result switches the reason section to its approval look and marks
     * approval as needed.
     */
    private fun validateApproval() {
        isCheckingApproval = true
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        val office: ProfileOfficeModel? = sessionManager.profileModel.profileOffice
        val officeGuid: String? = office?.guid

        val bookingStartTime: Long? =
            viewModel?.getBookingStartTimeStamp(
                viewModel?.selectedLoginShift_2!!.hours!!,
                viewModel?.selectedLoginShift_2!!.minutes!!
            )
        val loginScheduleEventId: String? = viewModel?.selectedLoginShift_2?.scheduleEventId

        createBookingViewModel?.validateApproval(
            officeGuid!!,
            bookingStartTime!!,
            loginScheduleEventId!!, "WFH"
        )
            ?.observe(
                viewLifecycleOwner
            ) { networkResponse ->
                isCheckingApproval = false
                hideNetworkLoader()
                if (networkResponse.error() != null) {
                    CrashlyticsLogUtil.logException(networkResponse.error())
                } else {
                    if (networkResponse.data() as Boolean) {
                        binding.bookingReasonIw.setImageResource(R.drawable.ic_reason)
                        binding.reasonHeader?.setText(getString(R.string.bookings_reason_header))
                        binding.approvalFlowTv.visibility = View.VISIBLE
                        createBookingViewModel?.isApprovalNeeded = true
                    } else {
                        hideBookingApprovalFlow()
                    }
                    // The reason requirement in shouldEnableBookButton changes with
                    // isApprovalNeeded, so the button is re-evaluated after each successful check.
                    handleBookingButtonState()
                }
            }
    }

    /**
     * Posted, so the reset lands on a later main-thread turn; it also clears isApprovalNeeded,
     * making the reason optional again.
     */
    private fun hideBookingApprovalFlow() {
        Handler(Looper.getMainLooper()).post {
            binding.bookingReasonIw.setImageResource(R.drawable.ic_reason_list)
            binding.reasonHeader?.setText(getString(R.string.pick_a_reason))
            binding.approvalFlowTv.visibility = View.GONE
            createBookingViewModel?.isApprovalNeeded = false
        }
    }

    /**
     * Every reason emission re-evaluates submit before updating the label and its spoken
     * description.
     */
    private fun observeBookingReason() {
        viewModel?.bookingReasonLiveData?.observe(viewLifecycleOwner) { reason ->
            handleBookingButtonState()
            if (!TextUtils.isEmpty(reason)) {
                binding.bookingSelectedReasonTv.text = reason
                binding.bookingReasonLayout.apply {
                    contentDescription =
                        getString(R.string.pick_a_reason) + " " + reason + getString(R.string.is_selected_content_desc)
                    val modifyDoubleTap: String =
                        context.getString(R.string.change_content_desc)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
            } else {
                binding.bookingSelectedReasonTv.text = ""
                binding.bookingReasonLayout.apply {
                    contentDescription =
                        context.getString(R.string.pick_a_reason_content_desc)
                    val modifyDoubleTap: String = context.getString(R.string.select_a_reason_content_desc)
                    accessibilityDelegate =
                        ConversationAccessibilityDelegate(
                            modifyDoubleTap + "",
                            ""
                        )
                }
            }
        }
    }

    private fun handleBookingButtonState() {
        if (shouldEnableBookButton()) {
            enableBookButton()
        } else {
            disableBookButton()
        }
    }

    /**
     * Requires a non-empty date range and both shifts. With approval needed the reason must be
     * non-empty; otherwise it only has to be non-null, so an empty string passes. CREATE and
     * CONVERSION then enable; EDIT defers to the view model's own check; a null type disables.
     */
    private fun shouldEnableBookButton(): Boolean {
        if (viewModel?.selectedDateRange_2 != null && viewModel?.selectedDateRange_2?.size!! != 0) {
            if (viewModel?.selectedLoginShift_2 == null) {
                return false
            } else if (viewModel?.selectedLogoutShift_2 == null) {
                return false
            }
        } else {
            return false
        }
        val isApprovalNeeded: Boolean = createBookingViewModel?.getIfBookingApprovalNeeded() ?: false
        if (isApprovalNeeded) {
            if (TextUtils.isEmpty(viewModel?.bookingReasonLiveData?.value)) {
                return false
            }
        } else if (viewModel?.bookingReasonLiveData?.value == null) {
            return false
        }
        return when {
            BookingRequestType.CREATE == viewModel?.bookingRequestType -> true
            BookingRequestType.CONVERSION == viewModel?.bookingRequestType -> true
            BookingRequestType.EDIT == viewModel?.bookingRequestType -> {
                viewModel?.shouldEnableBookButton() == true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Enabled state, clickability, background and text colour change together; disableBookButton
     * reverses all four.
     */
    private fun enableBookButton() {
        binding.submitBt.isEnabled = true
        binding.submitBt.isClickable = true
        binding.submitBt.background =
            resources.getDrawable(R.drawable.wis_button_background)
        binding.submitBt.setTextColor(resources.getColor(R.color.text_white))
    }

    private fun disableBookButton() {
        binding.submitBt.isEnabled = false
        binding.submitBt.isClickable = false
        binding.submitBt.background =
            resources.getDrawable(R.drawable.wis_round_8_fill_disable)
        binding.submitBt.setTextColor(resources.getColor(R.color.text_disabled))
    }

    /**
     * Fetches the employee preference for the given start-of-day epoch and WFH. Every response
     * sets isStartDateChanged and runs initBookingFormFilling. On error or null data, the view
     * model keeps whatever employeePreference it already held.
     */
    private fun getEmployeePreference(startTime: Long) {
        showNetworkLoader(
            R.drawable.all_shifts_round_border,
            getString(R.string.please_wait_message)
        )
        val employeePreferenceLiveData = viewModel?.fetchEmployeePreference(startTime, "WFH")

        employeePreferenceLiveData?.observe(viewLifecycleOwner) { networkResponse ->
              customAnalyticsHelper.sendEventToAnalytics("employee_preference_api", "api_called", null)
            hideNetworkLoader()
            isStartDateChanged = true
            if (networkResponse.error() != null) {
                 customAnalyticsHelper.sendEventToAnalytics("employee_preference_api", "failed",networkResponse.error()?.message.toString())
                CrashlyticsLogUtil.logException(networkResponse.error())
                initBookingFormFilling()
            } else if (networkResponse.data() == null) {
                customAnalyticsHelper.sendEventToAnalytics("employee_preference_api", "success",dataIsNull)

                initBookingFormFilling()

            } else {
                customAnalyticsHelper.sendEventToAnalytics("employee_preference_api", "success",null)

                viewModel?.employeePreference = networkResponse.data() as EmployeePreferenceModel?
                initBookingFormFilling()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the shared view model and the session.
         */
        fun newInstance(): PlannedWfhFragment {
            return PlannedWfhFragment()
        }
    }
}
