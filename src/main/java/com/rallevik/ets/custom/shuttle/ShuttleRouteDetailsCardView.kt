/*
 * A Material card that shows one shuttle route trip: its direction label and colour, its trip time
 * cut to hours and minutes, the route tag, duration and name, and a list of at most two buses.
 * setShuttleRouteDetails must run first, because it stores the route details, session manager and
 * listeners in fields that the adapter, toggleShuttleDetailsVisibility and onClick read later.
 * Expanding the card shows the bus group and rotates the arrow. When the route has more than two
 * buses, it also shows a count of the rest and a "view all" link. Taps on the header views go to
 * the route listener, and "view all" starts AllShuttlesActivity with the route and tracking data
 * as extras.
 */
package com.rallevik.ets.custom.shuttle

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.RotationDegree
import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.getDirectionIndicatorColorRes
import com.rallevik.ets.appenum.getStatusStringRes
import com.rallevik.ets.custom.recyclerview.DividerItemDecorator
import com.rallevik.ets.custom.shuttle.ShuttleDetailsView.ShuttleDetailsClickListener
import com.rallevik.ets.custom.shuttle.adapter.ShuttleDetailsAdapter
import com.rallevik.ets.databinding.ViewShuttleRouteDetailsBinding
import com.rallevik.ets.extension.convertDateFormat
import com.rallevik.ets.extension.hideViews
import com.rallevik.ets.extension.rotateTo
import com.rallevik.ets.homescreen.allshuttles.AllShuttlesActivity
import com.rallevik.ets.homescreen.viewholder.ShuttleRouteDetailsClickListener
import com.rallevik.ets.models.shuttle.RouteModel
import com.rallevik.ets.models.shuttle.ShuttleRouteDetails
import com.rallevik.ets.models.shuttle.TrackingDetails
import com.rallevik.ets.session.SessionManager

class ShuttleRouteDetailsCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), View.OnClickListener {

    private var shuttleDetailsClickListener: ShuttleDetailsClickListener? = null
    private var shuttleRouteDetailsClickListener: ShuttleRouteDetailsClickListener? = null

    private var sessionManager: SessionManager? = null
    private var shuttleRouteDetails: ShuttleRouteDetails? = null
    /**
     * The binding is inflated with attachToParent set to true, so the layout's views become
     * children of this card as soon as it is constructed.
     */
    private var binding: ViewShuttleRouteDetailsBinding =
        ViewShuttleRouteDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setShuttleRouteDetails(
        shuttleRouteDetails: ShuttleRouteDetails,
        sessionManager: SessionManager,
        shuttleDetailsClickListener: ShuttleDetailsClickListener? = null,
        shuttleRouteDetailsClickListener: ShuttleRouteDetailsClickListener? = null,
        onTime: Boolean = true
    ) {

        // Each call replaces the view's previous listener, so binding the card again does not
        // stack listeners.
        addClickListener()

        this.shuttleDetailsClickListener = shuttleDetailsClickListener
        this.shuttleRouteDetailsClickListener = shuttleRouteDetailsClickListener
        this.shuttleRouteDetails = shuttleRouteDetails
        this.sessionManager = sessionManager

        binding.apply {
            // The direction string is matched to enum names without regard to case. A null or
            // unmatched direction falls back to NONE.
            val tripDirectionEnum = TripDirection.values()
                .find { tripDirection ->
                    tripDirection.name.equals(shuttleRouteDetails.direction, ignoreCase = true)
                }

            val tripDirection: TripDirection =
                tripDirectionEnum ?: TripDirection.NONE

            txtShift.setText(tripDirection.getStatusStringRes())

            viewRectangle.setBackgroundResource(
                tripDirection.getDirectionIndicatorColorRes()
            )

            // When tripTime is null, the text view is cleared. The input is read in day/month/year
            // hour:minute:second form and only the hour and minute are kept.
            txtShiftTime.text = shuttleRouteDetails.tripTime
                ?.convertDateFormat("dd/MM/yyyy HH:mm:ss", "HH:mm")

            // With no route model, the tag, duration, name and bus list keep whatever an earlier
            // bind put in them.
            shuttleRouteDetails.routeModel?.let { routeModel ->

                lblRouteTag.text = routeModel.routeTag
                // The tag is hidden for both null and empty values.
                lblRouteTag.isVisible = routeModel.routeTag?.isNotEmpty() == true
                // A null start or end time is formatted as the literal text "null".
                txtDuration.text = "%s - %s".format(
                    routeModel.routeStartTime, routeModel.routeEndTime
                )
                txtRouteName.text = routeModel.routeName

                setRecyclerView(
                    routeModel, onTime, shuttleRouteDetails.trackingDetails
                )
            }
        }
    }

    fun hideOrShowHeaderLabel(isVisible: Boolean) {
        binding.lblTrackShuttleRoute.isVisible = isVisible
    }

    /**
     * This reads the details saved by setShuttleRouteDetails. If that has not run, or the route
     * model is null, the elvis branch hides the "view all" and "more buses" labels.
     */
    fun toggleShuttleDetailsVisibility(isExpanded: Boolean) {
        binding.apply {
            shuttleRouteDetails?.routeModel?.let { routeModel ->
                lblViewAll.isVisible = canDisplayMoreShuttles(routeModel) && isExpanded
                txtMoreBuses.isVisible = canDisplayMoreShuttles(routeModel) && isExpanded

                // The count leaves out the two buses already listed, so a route with five buses
                // reports three more.
                if (canDisplayMoreShuttles(routeModel) && isExpanded) {
                    txtMoreBuses.text = txtMoreBuses.context.getString(
                        R.string.lbl_more_buses,
                        (routeModel.buses.size - 2).toString(),
                        routeModel.routeName
                    )
                }
            } ?: run {
                hideViews(lblViewAll, txtMoreBuses)
            }

            groupShuttleDetails.isVisible = isExpanded

            imageExpand.rotateTo(
                if (isExpanded) RotationDegree.ROTATION_180_DEGREES else RotationDegree.ROTATION_0_DEGREES
            )
            // The arrow shows only when the route allows expansion and TalkBack is off.
            imageExpand.isVisible = shuttleRouteDetails?.enableExpandOption == true
                    && !SessionManager.isTalkBackOn(context)

            // The direction colour bar follows the same expansion flag as the arrow.
            viewRectangle.isVisible = shuttleRouteDetails?.enableExpandOption == true
        }
    }

    /**
     * This matches the two-item limit the adapter is given in setRecyclerView.
     */
    private fun canDisplayMoreShuttles(routeModel: RouteModel) = routeModel.buses.size > 2

    private fun addClickListener() {

        binding.apply {

            imageExpand.setOnClickListener(this@ShuttleRouteDetailsCardView)
            txtShift.setOnClickListener(this@ShuttleRouteDetailsCardView)
            txtShiftTime.setOnClickListener(this@ShuttleRouteDetailsCardView)
            txtRouteName.setOnClickListener(this@ShuttleRouteDetailsCardView)
            lblRouteTag.setOnClickListener(this@ShuttleRouteDetailsCardView)
            lblViewAll.setOnClickListener(this@ShuttleRouteDetailsCardView)

        }
    }

    private fun setRecyclerView(
        routeModel: RouteModel, isOnTime: Boolean, trackingDetails: TrackingDetails?,
    ) {
        binding.apply {

            // Only the first two buses are listed here; the rest are shown via "view all"
            recyclerview?.adapter = ShuttleDetailsAdapter(
                routeModel.buses.take(2),
                sessionManager,
                shuttleDetailsClickListener,
                isOnTime,
                trackingDetails

            )

            // Earlier DividerItemDecorators are removed before a new one is added, so rebinding
            // does not stack dividers. The loop counts down so that the indices still left stay
            // valid after each removal.
            recyclerview?.let { rv ->
                for (i in rv.itemDecorationCount - 1 downTo 0) {
                    if (rv.getItemDecorationAt(i) is DividerItemDecorator) rv.removeItemDecorationAt(i)
                }
            }
            // The flag passed to the decorator is true only when every bus of the route fits in
            // the two-item list.
            recyclerview?.addItemDecoration(
                DividerItemDecorator(
                    ContextCompat.getDrawable(
                        recyclerview.context,
                        R.drawable.recycler_view_divider
                    ),
                    routeModel.buses.size <= 2
                )
            )
        }
    }

    override fun onClick(v: View?) {
        binding.apply {
            when (v) {
                // Header taps are only forwarded; with no route listener set, nothing happens.
                imageExpand, txtRouteName, txtShift, txtShiftTime -> {
                    shuttleRouteDetailsClickListener?.onTopViewClicked()
                }

                lblViewAll -> {

                    navigateToAllBusesActivity()
                }
            }
        }
    }

    /**
     * The extras carry nullable values from the last bind. The receiving activity has to read the
     * same key strings.
     */
    private fun navigateToAllBusesActivity() = Intent(context, AllShuttlesActivity::class.java)
        .also {
            it.putExtra("TAG_ROUTE_MODEL", shuttleRouteDetails?.routeModel)
            it.putExtra("TAG_TRACKING_DETAILS", shuttleRouteDetails?.trackingDetails)
            context.startActivity(it)
        }

    companion object
}
