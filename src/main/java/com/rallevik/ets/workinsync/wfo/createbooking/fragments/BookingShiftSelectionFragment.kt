/*
 * Shows a bottom dialog where the user picks a login or logout shift for a booking, then writes
 * the pick into a CreateBookingViewModel. onCreate reads the trip type, any preselected shift and
 * a login event id from the arguments. onViewCreated injects dependencies and builds the view
 * model. It then fetches login shifts for the start date, or logout shifts for the start date and
 * the next day. Each response map is split into planned and adhoc lists using keys built from
 * date, office guid and trip type, filtered against the shift already chosen for the other
 * direction, and handed to a BookingShiftPagerAdapter. The adapter reports taps through
 * onShiftSelect, which enables the apply button only for a changed choice.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentBookingShiftSelectionBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.common.ShiftType
import com.rallevik.ets.workinsync.common.interfaces.ShiftSelectCallback
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftPagerAdapter
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import org.json.JSONObject
import org.threeten.bp.LocalDate
import javax.inject.Inject

/**
 * Implements ShiftSelectCallback so that each BookingShiftPagerAdapter built here, which receives
 * this fragment as its listener, can report taps back to onShiftSelect.
 */
class BookingShiftSelectionFragment : DialogFragment(), ShiftSelectCallback {
    private var viewModel: CreateBookingViewModel? = null
    private var binding: FragmentBookingShiftSelectionBinding? = null
    /**
     * Only "LOGIN", matched case-insensitively, selects the login flow; any other value, including
     * null, runs the logout flow.
     */
    private var tripType: String? = null
    private lateinit var shiftsPagerAdapter: BookingShiftPagerAdapter
    /**
     * Shift already chosen for this trip type; when non-null its position is preselected in the
     * pager, and when null the adapter is attached with no preselection.
     */
    private var bookingShiftResponseModel: BookingShiftResponseModel? = null
    /**
     * Snapshot of the initial selection taken in onCreate; onViewCreated may refill
     * bookingShiftResponseModel but never this field, so the apply-button checks compare against
     * the arguments as first read.
     */
    private var previousBookingShiftResponseModel: BookingShiftResponseModel? = null
    /**
     * Sent to getLogoutShiftsList; becomes an empty string when newInstance received null.
     */
    private var loginShiftEventID = ""
    /**
     * Key looked up in the scanned QR JSON in the apply handler.
     */
    private val TYPE = "type"

    /**
     * Set by the activity's component in onViewCreated, which must run before the view model is
     * created or this lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Runs before onViewCreated, so these argument values are in place when the shift requests
     * start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tripType = arguments?.getString("trip_type")
        bookingShiftResponseModel = arguments?.getParcelable(BundleConstant.SHIFT_MODEL)
        // Both fields hold the same reference here; only bookingShiftResponseModel can be
        // reassigned later.
        previousBookingShiftResponseModel = bookingShiftResponseModel
        loginShiftEventID = arguments?.getString("shift_event_id") ?: ""
    }

    /**
     * Loads login shifts for the start date only; the login flow has no next-day lists.
     */
    private fun observeLoginShifts() {
        binding?.progressBar?.visibility = View.VISIBLE
        var date = ""
        val startDate: LocalDate?
        try {
            // A null start date makes the !! throw; the catch logs it and leaves date empty, so
            // the response keys below are built without a date part.
            startDate = viewModel?.getStartDateValue()
            date = DateUtils.stringFromDateTime(startDate!!, "dd/MM/yyyy")
        } catch (e: NullPointerException) {
            CrashlyticsLogUtil.logException(e)
        }
        val selectedOffice =
            viewModel?.getSelectedOffice()?.address ?: ""
        val guid =
            viewModel?.getSelectedOffice()?.guid ?: ""
        val userRole = ""
        // The returned LiveData is observed with viewLifecycleOwner, so results stop arriving once
        // this dialog's view is destroyed.
        viewModel?.getLoginShiftsList(
            date,
            guid,
            selectedOffice,
            userRole
        )
            ?.observe(
                viewLifecycleOwner,
                Observer { networkResponse ->
                    customAnalyticsHelper.sendEventToAnalytics(
                        "observe_login_shift_api_called",
                        "api_called",
                        null
                    )
                    // The progress bar is hidden before branching, so it goes away on both success
                    // and failure.
                    binding?.progressBar?.visibility = View.GONE
                    // On failure the error is logged and shown through NetworkHelper, and no
                    // adapter is attached, so the pager stays empty.
                    if (networkResponse.error() != null) {
                        customAnalyticsHelper.sendEventToAnalytics(
                            "observe_login_shift_api_called",
                            "failed",
                            networkResponse.error()?.message
                        )
                        CrashlyticsLogUtil.logException(networkResponse.error())
                        NetworkHelper.handleError(
                            NetworkHelper.getErrorModel(networkResponse.error(), requireContext()),
                            requireContext(),
                            requireActivity()
                        )
                    } else {
                        customAnalyticsHelper.sendEventToAnalytics(
                            "observe_login_shift_api_called",
                            "success",
                            null
                        )
                        // Response keys are the formatted date, the office guid and a suffix, e.g.
                        // guid "g1" gives "<dd/MM/yyyy>_g1_LOGIN_PLANNED"; a missing key yields a
                        // null list.
                        val updatedZone = date + "_" + guid + "_LOGIN_PLANNED"
                        val adhocZone = date + "_" + guid + "_LOGIN_ADHOC"
                        var plannedShiftData =
                            networkResponse.data()?.get(updatedZone) as List<BookingShiftResponseModel>?
                        var adhocShiftData =
                            networkResponse.data()?.get(adhocZone) as List<BookingShiftResponseModel>?
                        if (viewModel?.getSelectedBookingModelWhenEdit() != null && viewModel?.checkIfTypeEditablePresent(
                                "LOGOUT"
                            ) == false
                        ) {
                            // When editing a booking whose logout is not editable, only login
                            // shifts that start before the fixed logout shift stay selectable.
                            plannedShiftData = plannedShiftData?.let { filterLoginShifts(it) }
                            adhocShiftData = adhocShiftData?.let { filterLoginShifts(it) }
                        }
                        handleViewHeight()

                        // The office configuration flag wins when present; if the view model or
                        // its flag is null, the session settings decide whether the planned/adhoc
                        // tabs show.
                        val isBookingScheduleEnable = viewModel?.getSelectedOfficeConfiguration()?.isBookingScheduleEnable
                        if (!(viewModel != null && isBookingScheduleEnable != null)) {
                            if (sessionManager.getSettingsModel().isBookingScheduleEnable){
                                binding?.tabLayout?.visibility = View.VISIBLE
                            }
                            else{
                                binding?.tabLayout?.visibility = View.GONE
                            }
                        } else {
                            if (isBookingScheduleEnable) {
                                binding?.tabLayout?.visibility = View.VISIBLE
                            } else {
                                binding?.tabLayout?.visibility = View.GONE
                            }
                        }
                        // In the login flow the two next-day lists are null and the next-day date
                        // string is empty.
                        shiftsPagerAdapter = BookingShiftPagerAdapter(
                            requireContext(),
                            plannedShiftData,
                            adhocShiftData,
                            null,
                            null,
                            "",
                            this,
                            sessionManager,
                            viewModel?.getSelectedOfficeConfiguration()
                        )
                        // With no preselected shift, the adapter is attached at once and nothing
                        // is highlighted.
                        if (bookingShiftResponseModel == null) {
                            binding?.viewpager?.adapter = shiftsPagerAdapter
                            return@Observer
                        }
                        // ShiftType.valueOf throws IllegalArgumentException for a shiftType that
                        // is not a constant name; a null shiftType falls back to the type being
                        // tested.
                        if (ShiftType.PLANNED == ShiftType.valueOf(bookingShiftResponseModel?.shiftType ?: "PLANNED") && plannedShiftData != null) {
                            val plannedIndex = viewModel?.getIndexOfSelectedShift(
                                plannedShiftData,
                                bookingShiftResponseModel!!
                            )
                            // Judging by the calls here and below, slots are start-day planned,
                            // next-day planned, start-day adhoc, next-day adhoc, with -1 in the
                            // unused ones.
                            shiftsPagerAdapter.setDifferentIndex(plannedIndex!!, -1, -1, -1)
                        } else if (ShiftType.ADHOC == ShiftType.valueOf(
                                bookingShiftResponseModel?.shiftType
                                    ?: "ADHOC"
                            )
                            && adhocShiftData != null
                        ) {
                            val adhocIndex = viewModel?.getIndexOfSelectedShift(
                                adhocShiftData,
                                bookingShiftResponseModel!!
                            )
                            shiftsPagerAdapter.setDifferentIndex(-1, -1, adhocIndex!!, -1)
                        }
                        // The preselected index is set before the adapter is attached to the
                        // pager.
                        binding?.viewpager?.adapter = shiftsPagerAdapter

                    }
                })
    }

    /**
     * Loads logout shifts for the start date and the day after, so the user can end a trip after
     * midnight.
     */
    private fun observeLogoutShifts() {
        handleViewHeight()
        binding?.progressBar?.visibility = View.VISIBLE
        // Without a start date no request is made.
        if (viewModel?.getStartDateValue() == null) return
        val fromUserInput =
            DateUtils.stringFromDateTime(viewModel?.getStartDateValue()!!, "dd/MM/yyyy")
        // Second date is start plus one day, e.g. a start of 10/06/yyyy gives 11/06/yyyy, and both
        // strings are sent to the server and used in the keys.
        val toUserInput =
            DateUtils.stringFromDateTime(
                viewModel?.getStartDateValue()!!.plusDays(1)!!,
                "dd/MM/yyyy"
            )
        val selectedOffice =
            viewModel?.getSelectedOffice()?.address ?: ""

        val guid =
            viewModel?.getSelectedOffice()?.guid ?: ""
        viewModel?.getLogoutShiftsList(
            fromUserInput,
            toUserInput,
            guid,
            selectedOffice,
            loginShiftEventID
        )
            ?.observe(
                viewLifecycleOwner,
                Observer { networkResponse ->
                    customAnalyticsHelper.sendEventToAnalytics(
                        "observe_logout_shift_api_called",
                        "api_called",
                        null
                    )
                    binding?.progressBar?.visibility = View.GONE
                    if (networkResponse.error() != null) {
                        customAnalyticsHelper.sendEventToAnalytics(
                            "observe_logout_shift_api_called",
                            "failed",
                            networkResponse.error()?.message
                        )
                        CrashlyticsLogUtil.logException(networkResponse.error())
                        NetworkHelper.handleError(
                            NetworkHelper.getErrorModel(networkResponse.error(), requireContext()),
                            requireContext(),
                            requireActivity()
                        )
                    } else {
                        customAnalyticsHelper.sendEventToAnalytics(
                            "observe_logout_shift_api_called",
                            "success",
                            null
                        )
                        // Four lists are read: planned and adhoc, each for the start date and the
                        // next date.
                        val startDayPlannedZone = fromUserInput + "_" + guid + "_LOGOUT_PLANNED"
                        val startDayAdhocZone = fromUserInput + "_" + guid + "_LOGOUT_ADHOC"
                        val endDayPlannedZone = toUserInput + "_" + guid + "_LOGOUT_PLANNED"
                        val endDayAdhocZone = toUserInput + "_" + guid + "_LOGOUT_ADHOC"
                        var startDayPlannedShiftData =
                            networkResponse.data()?.get(startDayPlannedZone) as List<BookingShiftResponseModel>?
                        var startDayAdhocShiftData =
                            networkResponse.data()?.get(startDayAdhocZone) as List<BookingShiftResponseModel>?
                        var endDayPlannedShiftData =
                            networkResponse.data()?.get(endDayPlannedZone) as List<BookingShiftResponseModel>?
                        var endDayAdhocShiftData =
                            networkResponse.data()?.get(endDayAdhocZone) as List<BookingShiftResponseModel>?
                        startDayPlannedShiftData = filterShifts(startDayPlannedShiftData)
                        // Start-day planned shifts are always filtered, so a null list becomes
                        // empty; start-day adhoc is filtered only when non-empty, so null stays
                        // null; next-day lists are passed on unfiltered.
                        if (!startDayAdhocShiftData.isNullOrEmpty())
                            startDayAdhocShiftData =
                                filterShifts(startDayAdhocShiftData)

                        val isBookingScheduleEnable = viewModel?.getSelectedOfficeConfiguration()?.isBookingScheduleEnable
                        if (!(viewModel != null && isBookingScheduleEnable != null)) {
                            if (sessionManager.getSettingsModel().isBookingScheduleEnable){
                                binding?.tabLayout?.visibility = View.VISIBLE
                            }
                            else{
                                binding?.tabLayout?.visibility = View.GONE
                            }
                        } else {
                            if (isBookingScheduleEnable) {
                                binding?.tabLayout?.visibility = View.VISIBLE
                            } else {
                                binding?.tabLayout?.visibility = View.GONE
                            }
                        }
                        // toUserInput is given to the adapter along with the next-day lists.
                        shiftsPagerAdapter = BookingShiftPagerAdapter(
                            requireContext(),
                            startDayPlannedShiftData,
                            startDayAdhocShiftData,
                            endDayPlannedShiftData,
                            endDayAdhocShiftData,
                            toUserInput,
                            this,
                            sessionManager,
                            viewModel?.getSelectedOfficeConfiguration()
                        )
                        if (bookingShiftResponseModel == null) {
                            binding?.viewpager?.adapter = shiftsPagerAdapter
                            return@Observer
                        }
                        // Preselection happens only for a one-day booking (start equals end);
                        // shift type and nextDayLogout choose among the four lists, tested in this
                        // order: adhoc next day, adhoc same day, planned next day, planned same
                        // day. Otherwise nothing is preselected.
                        if (ShiftType.ADHOC == ShiftType.valueOf(bookingShiftResponseModel?.shiftType ?: "ADHOC")
                            && viewModel?.getStartDateValue() == viewModel?.getEndDateValue() && endDayAdhocShiftData != null && viewModel?.nextDayLogout == true
                        ) {
                            val index = viewModel?.getIndexOfSelectedShift(
                                endDayAdhocShiftData, bookingShiftResponseModel!!
                            )
                            shiftsPagerAdapter.setDifferentIndex(-1, -1, -1, index!!)
                        } else if (ShiftType.ADHOC == ShiftType.valueOf(bookingShiftResponseModel?.shiftType ?: "ADHOC") && viewModel?.getStartDateValue() == viewModel?.getEndDateValue() && startDayAdhocShiftData != null && viewModel?.nextDayLogout == false
                        ) {
                            val index = viewModel?.getIndexOfSelectedShift(
                                startDayAdhocShiftData, bookingShiftResponseModel!!
                            )
                            shiftsPagerAdapter.setDifferentIndex(-1, -1, index!!, -1)
                        } else if (ShiftType.PLANNED == ShiftType.valueOf(bookingShiftResponseModel?.shiftType ?: "PLANNED") && viewModel?.getStartDateValue() == viewModel?.getEndDateValue() && endDayPlannedShiftData != null && viewModel?.nextDayLogout == true
                        ) {
                            val index = viewModel?.getIndexOfSelectedShift(
                                endDayPlannedShiftData!!, bookingShiftResponseModel!!
                            )
                            shiftsPagerAdapter.setDifferentIndex(-1, index!!, -1, -1)
                        } else if (ShiftType.PLANNED == ShiftType.valueOf(bookingShiftResponseModel?.shiftType ?: "PLANNED")
                            && viewModel?.getStartDateValue() == viewModel?.getEndDateValue() && startDayPlannedShiftData != null && (viewModel?.nextDayLogout == false)
                        ) {
                            val index = viewModel?.getIndexOfSelectedShift(
                                startDayPlannedShiftData,
                                bookingShiftResponseModel!!
                            )
                            shiftsPagerAdapter.setDifferentIndex(index!!, -1, -1, -1)
                        }

                        binding?.viewpager?.adapter = shiftsPagerAdapter
                    }
                })
    }

    // Keeps only the shifts that start after the selected login shift on the start date
    private fun filterShifts(shiftlist: List<BookingShiftResponseModel>?): ArrayList<BookingShiftResponseModel> {
        val list = ArrayList<BookingShiftResponseModel>()
        if (viewModel?.getSelectedLoginShift() == null) {
            return list
        }
        val time = viewModel?.getSelectedLoginShift()?.hours
        val minutes =
            viewModel?.getSelectedLoginShift()?.minutes
        val timeLogin =
            viewModel?.getStartDateValue()?.atTime(
                time!!,
                minutes!!
            )
        // Login and candidate times are both placed on the start date, so only clock times are
        // compared.
        val startDate = viewModel?.getStartDateValue()!!

        for (model in shiftlist.orEmpty()) {
            val timeShift = model.hours
            val minutesShift = model.minutes
            val timeShiftfilter =
                startDate.atTime(timeShift!!, minutesShift!!)
            // Strictly later only, e.g. with login 09:00, candidates 09:00 and 18:00 leave just
            // 18:00.
            if (timeShiftfilter > timeLogin) {
                list.add(model)

            }
        }
        return list
    }

    // Keeps only the shifts on the start date that begin before the selected logout shift on the end date
    private fun filterLoginShifts(shiftlist: List<BookingShiftResponseModel>?): ArrayList<BookingShiftResponseModel> {
        val list = ArrayList<BookingShiftResponseModel>()
        if (viewModel?.getSelectedLogoutShift() == null) {
            return list
        }
        val time =
            viewModel?.getSelectedLogoutShift()?.hours
        val minutes =
            viewModel?.getSelectedLogoutShift()?.minutes
        // Logout is placed on the end date while candidates sit on the start date, so with an end
        // date one day later and logout 02:00 every start-day login shift passes.
        val timeLogout =
            viewModel?.getEndDateValue()!!.atTime(
                time!!,
                minutes!!
            )
        val startDate = viewModel?.getStartDateValue()!!

        // Callers pass a non-null list through let; a null here would throw.
        for (model in shiftlist!!) {

            val timeShift = model.hours
            val minutesShift = model.minutes
            val timeShiftfilter =
                startDate.atTime(timeShift!!, minutesShift!!)
            // Strictly earlier only, so a login equal to the logout time on the same date is
            // dropped.
            if (timeShiftfilter < timeLogout) {
                list.add(model)

            }
        }
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBookingShiftSelectionBinding.inflate(inflater, container, false)
        // Replaces the dialog window background with the booking dialog drawable.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.booking_dialog)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Assumes the fragment is shown as a dialog; without one the !! throws.
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.dialog_fragment_animation)
    }

    /**
     * Sets up injection, the view model and the request for the current trip type, then wires the
     * swipe, apply and cancel actions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-reads arguments in case onCreate left these fields empty.
        if (TextUtils.isEmpty(tripType)) {
            tripType = arguments?.getString("trip_type")
        }
        if (bookingShiftResponseModel == null) {
            bookingShiftResponseModel = arguments?.getParcelable(BundleConstant.SHIFT_MODEL)
        }
        (requireActivity() as CreateBookingActivity).getDaggerComponant()?.inject(this)
        viewModel = ViewModelProvider(
            this,
            factory
        )[CreateBookingViewModel::class.java]
        // Binds the tabs to the pager so each adapter page gets a tab.
        binding?.tabLayout?.setupWithViewPager(binding?.viewpager)

        if ("LOGIN".equals(tripType, ignoreCase = true)) {
            binding?.shiftTypeHeader?.text = getString(R.string.login_shift_time_key)
        } else {
            binding?.shiftTypeHeader?.text = getString(R.string.logout_shift_time_key)
        }

        // Only exceptions thrown while starting the request are caught here; exceptions inside the
        // observer callbacks later are not.
        try {
            if ("LOGIN".equals(tripType, ignoreCase = true)) {
                observeLoginShifts()
            } else {
                observeLogoutShifts()
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }

        binding?.apply {
            // Swiping down on the list area closes the dialog without saving anything.
            shiftsListDisplayLayout?.setOnTouchListener(object :
                OnSwipeTouchListener(requireContext()) {
                override fun onSwipeDown() {
                    dismissAllowingStateLoss()
                }
            })
        }
        // Apply starts disabled and is enabled only by onShiftSelect after a changed tap.
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.wis_round_8_fill_disable)
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.setTextColor(
            ResourcesCompat.getColor(resources, R.color.text_disabled, null)
        )
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isClickable = false
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isEnabled = false
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.text =
            getString(R.string.apply)
        binding?.bookingShiftSelectionBottomIncluded?.dismissTv?.text = getText(R.string.cancel)
        binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.setOnClickListener {

            // Same schedule event and same next-day flag as the initial selection means nothing
            // changed, so the dialog closes without writing shift values.
            if (previousBookingShiftResponseModel?.scheduleEventId == shiftsPagerAdapter.selectedShift?.scheduleEventId && viewModel?.nextDayLogout == shiftsPagerAdapter.isNextDate
            ) {
                dismissAllowingStateLoss()
            } else if ("LOGIN".equals(tripType, ignoreCase = true)) {
                // Any new login keeps the current logout only when editing a booking whose logout
                // is not editable; otherwise the logout is cleared and must be picked again.
                viewModel?.setSelectedLoginShift(shiftsPagerAdapter.selectedShift)
                if (viewModel?.getSelectedBookingModelWhenEdit() != null && viewModel?.checkIfTypeEditablePresent(
                        "LOGOUT"
                    ) == false
                ) {
                    dismissAllowingStateLoss()
                } else {
                    viewModel?.setSelectedLogoutShift(null)
                    dismissAllowingStateLoss()
                }
            } else {
                // In the logout flow the adapter's next-day flag is stored before the logout
                // shift, so the view model sees them together.
                if (shiftsPagerAdapter.isNextDate) {
                    if (viewModel?.nextDayLogout == false
                    ) {
                        // Passes the current login shift back to its setter when switching from a
                        // same-day to a next-day logout.
                        val login = viewModel?.getSelectedLoginShift()
                        viewModel?.setSelectedLoginShift(login)
                    }
                    viewModel?.nextDayLogout = shiftsPagerAdapter.isNextDate
                    viewModel?.setSelectedLogoutShift(shiftsPagerAdapter.selectedShift)
                    dismissAllowingStateLoss()
                } else {
                    if (viewModel?.nextDayLogout == true
                    ) {
                        // Passes the current login shift back to its setter when switching from
                        // next-day to same-day on a booking whose end date differs from its start
                        // date.
                        if (viewModel?.getStartDateValue() != viewModel?.getEndDateValue()
                        ) {
                            val login = viewModel?.getSelectedLoginShift()
                            viewModel?.setSelectedLoginShift(login)
                        }
                    }
                    viewModel?.nextDayLogout = shiftsPagerAdapter.isNextDate
                    viewModel?.setSelectedLogoutShift(shiftsPagerAdapter.selectedShift)
                    dismissAllowingStateLoss()
                }
            }

            // Parsing the scanned QR text as JSON can throw; the exception is logged, and the meal
            // reset below still runs.
            try {


            if ((viewModel?.scannedQRCode) != null ){


                var qrObj: JSONObject = JSONObject((viewModel?.scannedQRCode))

                if (viewModel?.isNavigateFromScanFirst == true && !qrObj.has(TYPE)){
                    if (qrObj.has(TYPE)){
                        if (qrObj.getString(TYPE) == "PARKING" ){
                            viewModel?.setSelectedParking(null)
                        }
                    }

                }

            }
            }
            catch (e:Exception){
                CrashlyticsLogUtil.logException(e)
            }



            // Runs after every branch, including the unchanged one, so each apply on a new booking
            // clears the chosen meal; edited bookings keep theirs.
            if(viewModel?.getSelectedBookingModelWhenEdit() == null) {
                viewModel?.setSelectedMeal(null)
            }
        }


        // Cancel closes without touching the view model.
        binding?.bookingShiftSelectionBottomIncluded?.dismissTv?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Sets the list area to 80% of the display height, aligned to the bottom, e.g. a 2000 px
     * display gives 1600; toInt truncates any fraction.
     */
    private fun handleViewHeight() {
        val height = Utility.getDisplayHeight(requireActivity()) * .80
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height.toInt()
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        binding?.shiftsListDisplayLayout?.layoutParams = params
    }

    companion object {
        val TAG = "BookingShiftSelectionFragment"

        /**
         * Only puts the shift model and event id when non-null, so onCreate then reads null or an
         * empty string for them.
         */
        fun newInstance(
            tripType: String,
            shiftModel: BookingShiftResponseModel?,
            loginShiftEventID: String?
        ): BookingShiftSelectionFragment {
            val args = Bundle()
            args.putString("trip_type", tripType)
            shiftModel?.let {
                args.putParcelable(
                    BundleConstant.SHIFT_MODEL,
                    it
                )
            }
            loginShiftEventID?.let { args.putString("shift_event_id", it) }
            val fragment = BookingShiftSelectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Uses the same unchanged test as the apply button: an identical schedule event id and
     * next-day flag keeps apply disabled, and anything else enables it.
     */
    override fun onShiftSelect(isNextDay: Boolean, shift: BookingShiftResponseModel) {
        // When the initial selection is null, its event id is null and matches only a tapped shift
        // whose event id is also null.
        if (previousBookingShiftResponseModel?.scheduleEventId == shift.scheduleEventId && viewModel?.nextDayLogout == isNextDay) {
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.wis_round_8_fill_disable)
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.text_disabled,
                    null
                )
            )
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isClickable = false
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isEnabled = false
        } else {
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.wis_button_background)
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.text_white,
                    null
                )
            )
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isClickable = true
            binding?.bookingShiftSelectionBottomIncluded?.acceptActionBt?.isEnabled = true
        }
    }
}
