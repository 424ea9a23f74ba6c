/*
 * Shows one adhoc shuttle trip as a card. setShuttleAdhocDetails stores the trip, listeners,
 * session and flags, wires the click handlers, then fills shift, time, route, status, cab number,
 * the current employee's sign-in or sign-out time, the pickup and drop labels and the action
 * buttons. toggleShuttleAdhocDetailsVisibility then expands or collapses the detail groups using
 * that stored state, so it should follow a setShuttleAdhocDetails call. onClick routes the two
 * buttons to ShuttleAdhocClickListener and the header views to ShuttleAdhocItemClickListener.
 */
package com.rallevik.ets.custom.shuttle.adhoc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.RotationDegree
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.UserTripAction
import com.rallevik.ets.appenum.getDirectionIndicatorColorRes
import com.rallevik.ets.appenum.getStatusStringRes
import com.rallevik.ets.databinding.ViewShuttleAdhocDetailsBinding
import com.rallevik.ets.extension.convertDateFormat
import com.rallevik.ets.extension.convertMillisecondsToDate
import com.rallevik.ets.extension.hideViews
import com.rallevik.ets.extension.rotateTo
import com.rallevik.ets.extension.setDrawable
import com.rallevik.ets.extension.showViews
import com.rallevik.ets.models.shuttle.ShuttleAdhocDetails
import com.rallevik.ets.models.shuttle.ShuttleAdhocTripStatus
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.visible

/**
 * The card is its own click listener for its child views, and onClick tells them apart by
 * identity.
 */
class ShuttleAdhocDetailsCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(
    context,
    attributeSet,
    defStyleAttr
), View.OnClickListener {
    private var binding: ViewShuttleAdhocDetailsBinding? = null
    private var sessionManager: SessionManager? = null
    private var shuttleAdhocClickListener: ShuttleAdhocClickListener? = null
    private var shuttleAdhocItemClickListener: ShuttleAdhocItemClickListener? = null
    private var shuttleAdhocDetails: ShuttleAdhocDetails? = null
    /**
     * Comes from the layout attribute and stays false when the view is built without attributes.
     */
    private var showDirectionIndicator = false
    /**
     * Every setShuttleAdhocDetails call overwrites this, and toggleShuttleAdhocDetailsVisibility
     * reads it back.
     */
    private var showSourceAndDestination = true

    init {
        binding = ViewShuttleAdhocDetailsBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        attributeSet?.let {
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.ShuttleAdhocDetailsCardView)
            // Reads the first entry of the styleable array, defaulting to false when the attribute
            // is absent.
            showDirectionIndicator =
                typedArray.getBoolean(0,
                    false)
            // The TypedArray must be recycled after reading so the framework can reuse it.
            typedArray.recycle()
        }
    }

    fun setShuttleAdhocDetails(
        shuttleAdhocDetails: ShuttleAdhocDetails?,
        shuttleAdhocClickListener: ShuttleAdhocClickListener? = null,
        shuttleAdhocItemClickListener: ShuttleAdhocItemClickListener? = null,
        sessionManager: SessionManager? = null,
        showSourceAndDestination: Boolean = true
    ) {
        // State is stored before any view is filled, because onClick and the toggle read these
        // fields rather than the arguments.
        this.showSourceAndDestination = showSourceAndDestination
        this.shuttleAdhocClickListener = shuttleAdhocClickListener
        this.shuttleAdhocItemClickListener = shuttleAdhocItemClickListener
        this.shuttleAdhocDetails = shuttleAdhocDetails
        this.sessionManager = sessionManager
        setOnClickListener()

        binding?.apply {
            // With null details the fields are still cleared, but the views keep whatever the
            // previous call showed.
            shuttleAdhocDetails?.let { shuttleAdhocDetails ->
                val tripDirection = TripDirection.values()
                    .find { tripDirection -> tripDirection.name.equals(shuttleAdhocDetails.direction, true) }
                    ?: TripDirection.NONE

                txtShift.setText(tripDirection.getStatusStringRes())
                viewRectangle.setBackgroundResource(tripDirection.getDirectionIndicatorColorRes())
                groupSourceAndDestination.visibility =
                    if (showSourceAndDestination) View.VISIBLE else View.GONE
                // Here the indicator depends only on the attribute flag, while the toggle also
                // requires enableExpandOption.
                binding?.viewRectangle?.visibility =
                    if (showDirectionIndicator) View.VISIBLE else View.GONE
                // An absent session or profile gives an empty id, so the lookup runs with an empty
                // string.
                val currentEmployee = shuttleAdhocDetails.getCurrentEmployee(
                    sessionManager?.getProfileModel()?.empGuid.orEmpty()
                )

                // Keeps only hours and minutes, e.g. a trip time ending 18:45:00 shows 18:45. A
                // null tripTime leaves the text null.
                txtShiftTime.text = shuttleAdhocDetails.tripTime?.convertDateFormat(
                    "dd/MM/yyyy HH:mm:ss", "HH:mm"
                )

                txtRouteName.text = shuttleAdhocDetails.routeName
                txtTripStatus.apply {
                    setText(getTripStatusTextResId(shuttleAdhocDetails.getTripStatus()))
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            getTripStatusTextColorResId(shuttleAdhocDetails.getTripStatus())
                        )
                    )
                    setDrawable(getTripStatusDrawable(shuttleAdhocDetails.getTripStatus()))
                }
                // Shows an empty string when there are no extended trip details or no cab.
                txtShuttleNumber.text =
                    shuttleAdhocDetails.tripDetailsExtended?.cab?.cabRegistrationNumber.orEmpty()

                // For a given employee, If sign-in stats exists then show sign-in at otherwise sign-out at
                currentEmployee?.apply {
                    showViews(lblStatus, txtStatusTime)
                    lblStatus.setText(getSignInOrSignOutLabelResId(signInStats))
                    // Only the exact text USER_TRIP_SIGN_IN picks the pickup time. Every other
                    // value, including null, picks the drop time, and either one is shown as
                    // HH:mm.
                    txtStatusTime.text = (if (signInStats == "USER_TRIP_SIGN_IN") {
                        actualPickUpTime
                    } else {
                        actualDropTime
                    }).convertMillisecondsToDate("HH:mm")
                } ?: hideViews(lblStatus, txtStatusTime)

                // The comparison is exact and case-sensitive. A LOGIN trip reads adhoc to office,
                // and any other direction reads office to adhoc.
                setPickUpAndDropPoint("LOGIN" == shuttleAdhocDetails.direction)
                setActionButtonsVisibility(shuttleAdhocDetails)
                // The expand arrow is hidden while TalkBack is on, even when expanding is enabled.
                binding?.imageExpand?.visibility =
                    if (shuttleAdhocDetails.enableExpandOption && !SessionManager.isTalkBackOn(context)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    /**
     * Runs on every bind and simply re-registers the same listener on each view.
     */
    private fun setOnClickListener() {
        binding?.apply {
            buttonTrack.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            buttonSignOut.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            txtShift.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            txtShiftTime.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            lblAdhocTag.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            txtRouteName.setOnClickListener(this@ShuttleAdhocDetailsCardView)
            imageExpand.setOnClickListener(this@ShuttleAdhocDetailsCardView)
        }
    }

    /**
     * Rules: a completed trip hides both buttons. Otherwise Track is always visible but is enabled
     * only when tripDetailsExtended exists, and sign-out visibility is decided per employee.
     */
    private fun setActionButtonsVisibility(shuttleAdhocDetails: ShuttleAdhocDetails?) {
        binding?.apply {
            if (shuttleAdhocDetails == null)
                return

            val enableActionButtons = shuttleAdhocDetails.tripDetailsExtended != null

            if (shuttleAdhocDetails.getTripStatus() == ShuttleAdhocTripStatus.TRIP_COMPLETE) {
                hideViews(buttonTrack, buttonSignOut)
                return
            }

            buttonTrack.apply {
                visible()
                isEnabled = enableActionButtons
            }

            val currentEmployee = shuttleAdhocDetails.getCurrentEmployee(
                sessionManager?.getProfileModel()?.empGuid.orEmpty()
            )

            // Show sign-out button for employees who have signed in
            buttonSignOut.apply {
                // Sign-out shows only when the employee's action resolves to USER_TRIP_SIGN_IN and
                // the settings list the remote QR sign-out method. It is hidden when no current
                // employee is found, and it is enabled under the same rule as Track.
                currentEmployee?.let { employee ->
                    val vehicleSignInOutEnum = sessionManager?.getSettingsModel()?.vehicleSignInOutMethods
                        .orEmpty()

                    val tripAction = getEmployeeTripAction(employee.signInStats)
                    visibility =
                        if (tripAction == UserTripAction.USER_TRIP_SIGN_IN && vehicleSignInOutEnum.contains(
                                VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.string)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    isEnabled = enableActionButtons
                } ?: hide()
            }
        }
    }

    /**
     * A true argument expands the card and false collapses it. Calling this before any details are
     * set treats expansion as disabled.
     */
    fun toggleShuttleAdhocDetailsVisibility(visibility: Boolean) {
        binding?.apply {
            // First check if the expand option is enabled
            val enableExpandOption = shuttleAdhocDetails?.enableExpandOption == true
            // The arrow points up, rotated 180, when expanded and back at 0 when collapsed.
            val rotationDegree =
                if (visibility) RotationDegree.ROTATION_180_DEGREES
                else RotationDegree.ROTATION_0_DEGREES

            groupShuttleDetails.visibility = if (visibility) View.VISIBLE else View.GONE
            imageExpand.apply {
                rotateTo(rotationDegree)
                this.visibility = if (enableExpandOption) View.VISIBLE else View.GONE
            }
            viewRectangle.visibility =
                if (enableExpandOption && showDirectionIndicator) View.VISIBLE else View.GONE
            linearActionButtons.visibility = if (visibility) View.VISIBLE else View.GONE
            groupShuttleDetails.visibility = if (visibility) View.VISIBLE else View.GONE
            // The source and destination group appears only when expanded and the last bind
            // allowed it. For example, expanded with showSourceAndDestination false gives GONE.
            groupSourceAndDestination.visibility =
                if (!visibility || !showSourceAndDestination) View.GONE else View.VISIBLE
        }
    }

    /**
     * The case-insensitive name match lets signInStats in any letter case resolve. A null or
     * unknown value gives NONE.
     */
    private fun getEmployeeTripAction(signInStats: String?): UserTripAction {
        return UserTripAction.values().find {
            it.name.equals(signInStats, true)
        } ?: UserTripAction.NONE
    }

    /**
     * Swaps the two labels so that the adhoc point sits at the start of a login trip and at the
     * end of any other trip.
     */
    private fun setPickUpAndDropPoint(login: Boolean) {
        binding?.apply {
            txtPickUpPoint.setText(if (login) R.string.adhoc else R.string.office)
            txtDropPoint.setText(if (login) R.string.office else R.string.adhoc)
        }
    }

    /**
     * NONE maps to 0, meaning no drawable resource id.
     */
    private fun getTripStatusDrawable(status: ShuttleAdhocTripStatus): Int =
        when (status) {
            ShuttleAdhocTripStatus.TRIP_STARTED -> R.drawable.ic_tick_green
            ShuttleAdhocTripStatus.TRIP_COMPLETE -> R.drawable.trip_completed_icon
            ShuttleAdhocTripStatus.NONE -> 0
        }

    private fun getTripStatusTextResId(status: ShuttleAdhocTripStatus): Int =
        when (status) {
            ShuttleAdhocTripStatus.TRIP_STARTED -> R.string.trip_started_key
            ShuttleAdhocTripStatus.TRIP_COMPLETE -> R.string.trip_completed_key
            // NONE shows the empty string resource, so the status line is blank but still laid
            // out.
            ShuttleAdhocTripStatus.NONE -> R.string.empty
        }

    private fun getTripStatusTextColorResId(status: ShuttleAdhocTripStatus): Int =
        when (status) {
            ShuttleAdhocTripStatus.TRIP_STARTED -> R.color.bg_sec_green
            ShuttleAdhocTripStatus.TRIP_COMPLETE, ShuttleAdhocTripStatus.NONE -> R.color.text_black
        }

    /**
     * The label lookup uses the case-insensitive match, while the time choice in
     * setShuttleAdhocDetails compares the raw text exactly.
     */
    private fun getSignInOrSignOutLabelResId(signInStats: String?): Int {
        return when (getEmployeeTripAction(signInStats)) {
            UserTripAction.USER_TRIP_SIGN_IN -> R.string.lbl_sign_in_at
            UserTripAction.USER_TRIP_SIGN_OFF -> R.string.lbl_sign_out_at
            UserTripAction.NONE -> R.string.empty
        }
    }

    /**
     * The clicked view is compared against the binding's children, and views not listed here are
     * ignored.
     */
    override fun onClick(view: View?) {
        binding?.apply onClickListener@{
            when (view) {
                buttonSignOut -> {
                    // Sign-out fires only when extended trip details exist. A missing cab vehicle
                    // id or schedule id is sent as an empty string.
                    shuttleAdhocDetails?.tripDetailsExtended?.let {
                        shuttleAdhocClickListener?.onAdhocSignOutButtonClicked(
                            vehicleId = it.cab?.vehicleGuId.orEmpty(),
                            tripId = it.tripId.toString(),
                            scheduleId = shuttleAdhocDetails?.trackingDetails?.scheduleId.orEmpty()
                        )
                    }
                }

                buttonTrack -> {
                    // The tracking details may be null and are passed through unchanged.
                    shuttleAdhocClickListener?.onAdhocTrackButtonClicked(shuttleAdhocDetails?.trackingDetails)
                }

                // All header views send the same argument-less callback, so the listener has to
                // know which card it belongs to.
                txtShift, txtShiftTime, lblAdhocTag, txtRouteName, imageExpand -> {
                    shuttleAdhocItemClickListener?.onTopViewClicked()
                }
            }
        }
    }

    /**
     * Button actions. Track passes the trip's tracking details, and sign-out passes ids already
     * converted to strings.
     */
    interface ShuttleAdhocClickListener {
        fun onAdhocTrackButtonClicked(trackingDetails: TrackingDetails?)
        fun onAdhocSignOutButtonClicked(vehicleId: String, tripId: String, scheduleId: String)
    }

    interface ShuttleAdhocItemClickListener {
        fun onTopViewClicked()
    }
}
