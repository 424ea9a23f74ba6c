/*
 * Shows a bottom sheet that asks the user to confirm a clock-in or clock-out for a booking.
 * newInstance packs the booking as Gson JSON into the arguments, along with the booking type,
 * action, distance from the office and geofence distance. onCreate unpacks them, and onViewCreated
 * injects dependencies and builds the question, icon and buttons. Yes passes the booking, type and
 * action to the listener given through setListener, then dismisses. No only dismisses. Clock-out
 * of an office booking adds a warning when the user is farther than the geofence distance.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.FragmentConfirmLogoutBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.constants.BundleConstant
import com.rallevik.ets.workinsync.constants.BundleConstant.BOOKING_ATTENDANCE_ACTION_TYPE
import com.rallevik.ets.workinsync.constants.BundleConstant.BOOKING_MODEL
import com.rallevik.ets.workinsync.constants.BundleConstant.BOOKING_TYPE
import com.rallevik.ets.workinsync.constants.BundleConstant.CLOCK_OUT_ACTION
import com.rallevik.ets.workinsync.constants.BundleConstant.WFO_BOOKING_TYPE
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import javax.inject.Inject

class ConfirmLogoutFragment : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentConfirmLogoutBinding
    /**
     * Stays null when no arguments were given. In that case Yes only dismisses.
     */
    private var bookingModel: BookingModel? = null

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    /**
     * A plain field, not kept in the arguments, so a system-recreated sheet has no listener until
     * setListener is called again.
     */
    private var listener: ActionListener? = null

    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * These defaults apply only when the fragment has no arguments. onCreate replaces them
     * otherwise.
     */
    private var bookingType: String? = WFO_BOOKING_TYPE
    private var attendanceActionType: String? = BOOKING_ATTENDANCE_ACTION_TYPE
    /**
     * A value of -1f skips the geofence check in initView.
     */
    private var userDistance: Float? = 0F
    private var geofenceDistance: Int? = 800
    private val acceptActionBt = "acceptActionBt"
    private val dismissTv = "dismissTv"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val json = it.getString(BOOKING_MODEL)
            bookingModel = Gson().fromJson(json, BookingModel::class.java)
            // The !! makes creation throw if either string is missing. getFloat and getInt below
            // fall back to 0 when their keys are absent.
            bookingType = it.getString(BOOKING_TYPE)!!
            attendanceActionType = it.getString(BOOKING_ATTENDANCE_ACTION_TYPE)!!
            userDistance = it.getFloat("distanceFromOffice")
            geofenceDistance = it.getInt("geofenceDistance")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfirmLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inject dependencies through the booking subcomponent
        val application =
            requireContext().applicationContext as RalleVikApplication
        // Injection happens here, not in onAttach, so customAnalyticsHelper must not be used
        // before this point. initView runs only after injection.
        val component =
            application.daggerComponent.bookingComponant().create()
        component?.inject(this)

        initView()
    }

    private fun initView() {

        // Spoken by the Yes button's accessibility delegate. When the action matches neither case
        // it stays empty, and the question text and icon keep their layout defaults.
        var actionText = ""
        when {
            // Both comparisons ignore case.
            BundleConstant.CLOCK_IN_ACTION.equals(attendanceActionType, true) -> {
                actionText = getString(R.string.checkin)
                binding.logoutQuestionTv.text = getString(R.string.confirm_login_question)
                binding.imageview.setImageResource(R.drawable.ic_clockin)

            }

            CLOCK_OUT_ACTION.equals(attendanceActionType, true) -> {
                actionText = getString(R.string.clockout)
                try {
                    if (WFO_BOOKING_TYPE == bookingType) {
                        // For example, a distance of 950f with a geofence of 800 shows the
                        // warning. 500f leaves the warning in its layout state, and -1f skips the
                        // check.
                        if (userDistance != -1f) {
                            if (userDistance!! > geofenceDistance!!) {
                                binding.officeDistanceTv.text =
                                    String.format(
                                        getString(R.string.geofence_violation),
                                        geofenceDistance
                                    )
                                binding.officeDistanceTv.visibility = View.VISIBLE
                            }
                        }
                    }
                    binding.logoutQuestionTv.text = getString(R.string.confirm_logout_question)
                    binding.imageview.setImageResource(R.drawable.ic_clockout)
                } catch (e: Exception) {
                    CrashlyticsLogUtil.logException(e)

                }
            }
        }
        binding.logoutQuestionTv.contentDescription =
            getString(R.string.swipe_to_select_yes_no)
        // Inside this apply block, acceptActionBt and dismissTv refer to the button views. The
        // this@ qualifier below refers to the fragment's analytics name strings instead.
        binding.cancelActionsLayout.apply {
            acceptActionBt.text = getString(R.string.yes)
            acceptActionBt.contentDescription = getString(R.string.yes)
            acceptActionBt.accessibilityDelegate =
                ConversationAccessibilityDelegate(actionText, null)

            acceptActionBt.setOnClickListener {
                customAnalyticsHelper.sendAnalyticsEvent(
                    screen = null,
                    element = this@ConfirmLogoutFragment.acceptActionBt
                )
                // The listener is called only when both the booking and the listener are non-null.
                // The sheet dismisses either way.
                bookingModel?.also {
                    listener?.let {
                        listener?.onAttendanceActionConfirmTapped(
                            bookingModel!!,
                            bookingType!!,
                            attendanceActionType!!
                        )
                    }
                }

                // Dismissing with state loss keeps a tap after onSaveInstanceState from throwing.
                dismissAllowingStateLoss()
            }

            dismissTv.text = getString(R.string.no)
            dismissTv.contentDescription = getString(R.string.no_btn_content_Desc)
            dismissTv.accessibilityDelegate =
                ConversationAccessibilityDelegate(getString(R.string.dismiss), null)

            dismissTv.setOnClickListener {
                customAnalyticsHelper.sendAnalyticsEvent(
                    screen = null,
                    element = this@ConfirmLogoutFragment.dismissTv
                )
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Call this after creation and before the user can tap Yes. Otherwise the confirmation goes
     * unreported.
     */
    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    companion object {
        val TAG = "ConfirmLogoutFragment"
        fun newInstance(
            bookingModel: BookingModel,
            bookingType: String,
            action: String,
            distanceFromOffice: Float,
            geofenceDistance: Int

        ) =
            ConfirmLogoutFragment().apply {
                arguments = Bundle().apply {
                    // BookingModel travels through the Bundle as a JSON string, and onCreate
                    // parses it back with Gson.
                    val json = Gson().toJson(bookingModel, BookingModel::class.java)
                    putString(BOOKING_MODEL, json)
                    putString(BOOKING_TYPE, bookingType)
                    putString(BOOKING_ATTENDANCE_ACTION_TYPE, action)
                    putFloat("distanceFromOffice", distanceFromOffice)
                    putInt("geofenceDistance", geofenceDistance)
                }
            }
    }

    /**
     * Implemented by the host to act on a confirmed attendance action.
     */
    interface ActionListener {
        fun onAttendanceActionConfirmTapped(
            bookingModel: BookingModel,
            bookingType: String,
            attendanceActionType: String
        )

        /**
         * Has an empty default, so implementers may skip it. This sheet never calls it.
         */
        fun removeNetworkLoader() {

        }
    }
}
