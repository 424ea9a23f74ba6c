/*
 * Renders one shuttle bus entry as a card and forwards its button taps to a caller-supplied
 * listener. A caller passes a BusModel, with optional session and tracking data, to
 * setShuttleDetailsDetails. That method fills the text fields, then picks which action buttons
 * show and are enabled from the trip status, the employee's trip status and the session's vehicle
 * sign-in methods. The bus, session and tracking values stored there are read again by onClick, so
 * clicks report data from the most recent call. Taps reach onClick only after
 * setShuttleDetailsClickListener has been called.
 */
package com.rallevik.ets.custom.shuttle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ViewShuttleDetailsBinding
import com.rallevik.ets.extension.containsAllInputs
import com.rallevik.ets.extension.hideViews
import com.rallevik.ets.extension.setDrawable
import com.rallevik.ets.extension.setVisibleOrGone
import com.rallevik.ets.models.shuttle.BusModel
import com.rallevik.ets.models.shuttle.EmployeeTripStatus
import com.rallevik.ets.models.shuttle.ShuttleTripStatus
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.models.shuttle.getDrawable
import com.rallevik.ets.models.shuttle.getTextColorResId
import com.rallevik.ets.models.shuttle.getTextResId
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.VehicleSignInSignOutEnum
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.visible

/**
 * JvmOverloads generates the one-, two- and three-argument constructors Android uses when the view
 * is built in code or inflated from XML.
 */
class ShuttleDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Assigned in init with attachToParent set to true, which adds the inflated layout as this
     * view's children; later binding?.apply blocks run whenever it is set.
     */
    private var binding: ViewShuttleDetailsBinding? = null
    private var shuttleDetailsClickListener: ShuttleDetailsClickListener? = null
    /**
     * Last values passed to setShuttleDetailsDetails; onClick reads them, so before that call they
     * are null and clicks send nulls.
     */
    private var busModel: BusModel? = null
    private var trackingDetails: TrackingDetails? = null
    private var sessionManager: SessionManager? = null

    init {
        binding = ViewShuttleDetailsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Registers this view as the click handler of all three buttons; until this is called taps do
     * nothing, and passing null keeps the handlers but drops every callback.
     */
    fun setShuttleDetailsClickListener(shuttleDetailsClickListener: ShuttleDetailsClickListener?) {
        this.shuttleDetailsClickListener = shuttleDetailsClickListener
        binding?.apply {
            buttonSignInOrSignOut.setOnClickListener(this@ShuttleDetailsView)
            buttonNavigate.setOnClickListener(this@ShuttleDetailsView)
            buttonTrack.setOnClickListener(this@ShuttleDetailsView)
        }
    }

    /**
     * Returns the binding from apply, or null if it is unset. The session is stored before
     * enableOrDisableActionButtons runs because that method reads the stored sessionManager, not
     * this parameter.
     */
    fun setShuttleDetailsDetails(
        busModel: BusModel,
        sessionManager: SessionManager?,
        showNavigate: Boolean = true,
        trackingDetails: TrackingDetails? = null,
    ) =
        binding?.apply {
            this@ShuttleDetailsView.sessionManager = sessionManager
            this@ShuttleDetailsView.trackingDetails = trackingDetails
            this@ShuttleDetailsView.busModel = busModel
            txtShuttleNumber.text = busModel.registrationNumber
            lblAvailableSeats.setText(getLabelAvailableSeatsOrSignInOrSignOutTimeResId(busModel))
            txtAvailableSeats.setText(getTextAvailableSeatsOrSignInOrSignOutTime(busModel))
            txtShuttleStop.text = busModel.shuttleStopName
            txtStatus.apply {
                setText(busModel.getTripStatus().getTextResId())
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        busModel.getTripStatus().getTextColorResId()
                    )
                )
                setDrawable(busModel.getTripStatus().getDrawable())
            }
            txtTime.text = busModel.plannedPickupTime
            txtWalkingDistance.apply {
                // Hidden when the distance is null or empty, so no blank row is left.
                isGone = busModel.walkingDistance.isNullOrEmpty()
                text = busModel.walkingDistance
            }
            enableOrDisableActionButtons(busModel, showNavigate)
        }

    /**
     * Picks the label paired with the value from the next method: seats before sign-in, sign-in
     * time after signing in, sign-out time after signing out, otherwise the empty string resource.
     * For example, NOT_SIGNED_IN with availableSeats 3 gives lbl_seats here and
     * lbl_seats_available formatted with "3" below.
     */
    private fun getLabelAvailableSeatsOrSignInOrSignOutTimeResId(busModel: BusModel) =
        if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.NOT_SIGNED_IN && busModel.availableSeats != null) R.string.lbl_seats
        else if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.SIGNED_IN && busModel.signInTime != null) R.string.lbl_sign_in_at
        else if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.SIGNED_OUT && busModel.signOutTime != null) R.string.lbl_sign_out_at
        else R.string.empty

    /**
     * Follows the same status order as the label method, but the time branches also skip empty
     * strings, so an empty sign-in time yields "" here.
     */
    private fun getTextAvailableSeatsOrSignInOrSignOutTime(busModel: BusModel) =
        if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.NOT_SIGNED_IN && busModel.availableSeats != null) context.getString(
            R.string.lbl_seats_available,
            busModel.availableSeats.toString()
        )
        else if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.SIGNED_IN && !busModel.signInTime.isNullOrEmpty()) busModel.signInTime
        else if (busModel.getEmployeeTripStatus() == EmployeeTripStatus.SIGNED_OUT && !busModel.signOutTime.isNullOrEmpty()) busModel.signOutTime
        else ""

    /**
     * Completed trips hide all three buttons. Otherwise Track is shown and enabled only when
     * extendedTripDetails exists, and the sign-in/out button depends on the employee's status.
     */
    private fun enableOrDisableActionButtons(busModel: BusModel, showNavigate: Boolean) =
        binding?.apply {
            if (busModel.getTripStatus() == ShuttleTripStatus.TRIP_COMPLETE) {
                hideViews(buttonSignInOrSignOut, buttonTrack, buttonNavigate)
            } else {
                // Falls back to empty when the session or its settings are absent.
                val availableVehicleMethods = sessionManager?.settingsModel?.vehicleSignInOutMethods.orEmpty()
                buttonTrack.apply {
                    visible()
                    isEnabled = busModel.extendedTripDetails != null
                }
                when (busModel.getEmployeeTripStatus()) {
                    EmployeeTripStatus.NOT_SIGNED_IN -> {
                        // Navigate is offered only before sign-in, and only if the caller asked
                        // for it.
                        buttonNavigate.setVisibleOrGone(showNavigate)
                        buttonSignInOrSignOut.apply {
                            // onClick compares the button's text with this string to choose the
                            // sign-in callback, so text and callback must stay in step.
                            setText(R.string.button_sign_in)
                            icon = AppCompatResources.getDrawable(context, R.drawable.ic_sign_in)
                            isVisible = availableVehicleMethods.containsAllInputs(VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE.string)
                        }
                    }
                    EmployeeTripStatus.SIGNED_IN -> {
                        buttonNavigate.hide()
                        buttonSignInOrSignOut.apply {
                            setText(R.string.button_sign_out)
                            // Cleared because the same button may still carry the sign-in icon
                            // from an earlier bind.
                            icon = null
                            isVisible = availableVehicleMethods.containsAllInputs(VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.string)
                        }
                    }
                    // Any other status reaches the empty else branch and leaves both buttons as
                    // the previous bind set them.
                    EmployeeTripStatus.SIGNED_OUT, EmployeeTripStatus.NONE -> {
                        buttonNavigate.hide()
                        buttonSignInOrSignOut.hide()
                    }
                    else -> {
                    }
                }
                // Applied after the when, so a visible sign-in or sign-out button stays disabled
                // until extendedTripDetails is present.
                buttonSignInOrSignOut.isEnabled = busModel.extendedTripDetails != null
            }
        }

    /**
     * Identifies the tapped button by reference; taps on any other view are ignored.
     */
    override fun onClick(view: View?) {
        binding?.apply {
            if (view == buttonNavigate) {
                shuttleDetailsClickListener?.onNavigationButtonClicked(busModel?.shuttleStopGeocode)
            } else if (view == buttonSignInOrSignOut) {
                busModel?.apply {
                    // Chooses the callback from the button's current text, not from the employee
                    // status, so it follows whatever enableOrDisableActionButtons last set; text
                    // matching neither string sends nothing.
                    if (buttonSignInOrSignOut.text == context.getString(R.string.button_sign_in)) {
                        shuttleDetailsClickListener?.onSignInButtonClicked(
                            vehicleGuid,
                            tripId.toString(),
                            extendedTripDetails?.pickupLocation?.id,
                            extendedTripDetails?.dropLocation?.id
                        )
                    } else if (buttonSignInOrSignOut.text == context.getString(R.string.button_sign_out)) {
                        // The schedule id comes from the stored tracking details and is an empty
                        // string when none were passed.
                        shuttleDetailsClickListener?.onSignOutButtonClicked(
                            vehicleGuid,
                            tripId.toString(),
                            trackingDetails?.scheduleId.orEmpty()
                        )
                    }
                }
            } else if (view == buttonTrack) {
                // Sends a copy of the tracking details whose tripDetailModel gets this bus's
                // extendedTripDetails and trip id; null tracking details are forwarded as null.
                shuttleDetailsClickListener?.onTrackButtonClicked(trackingDetails?.copy()?.apply {
                    tripDetailModel?.apply {
                        extendedTripDetails = busModel?.extendedTripDetails
                        tripId = busModel?.tripId?.toInt()
                    }
                })
            }
        }
    }

    /**
     * Callbacks for the three buttons, the shared sign-in/out button having one each for sign-in
     * and sign-out; tripId arrives as the string form of the bus's trip id.
     */
    interface ShuttleDetailsClickListener {
        fun onSignInButtonClicked(vehicleGuid: String?, tripId: String, pickupId: String?, dropId: String?)

        fun onSignOutButtonClicked(vehicleGuid: String?, tripId: String, scheduleId: String)

        fun onNavigationButtonClicked(shuttleStopGeocode: String?)

        fun onTrackButtonClicked(trackingDetails: TrackingDetails?)
    }
}
