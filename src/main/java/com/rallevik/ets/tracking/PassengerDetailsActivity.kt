/*
 * Shows a trip's passenger list. It reads the passengers, the login-trip flag, an adhoc-tracking
 * string and the office time from the launching intent. It titles the screen with the number
 * picked or dropped and hands the list, plus one office row, to PassengerDetailsAdapter. With no
 * passengers it shows the error layout and returns before the list is set up.
 */
package com.rallevik.ets.tracking

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ActivityPassengerDetailsBinding
import com.rallevik.ets.extension.setStatusBarColorWithLightStatus
import com.rallevik.ets.tracking.models.PassengerDetails
import com.rallevik.ets.workinsync.constants.BundleConstant

class PassengerDetailsActivity : AppCompatActivity() {
    lateinit var binding: ActivityPassengerDetailsBinding
    private var isLoginTrip = false
    /**
     * Empty when the extra is absent, so a non-empty value is what marks adhoc shuttle tracking
     * below.
     */
    private val adhocTracking: String? by lazy {
        if (intent.hasExtra("adhoc_tracking")) {
            intent.getStringExtra("adhoc_tracking")
        } else {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPassengerDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithLightStatus(activity = this@PassengerDetailsActivity, R.color.status_bar)

        if (intent?.hasExtra(BundleConstant.LOGIN_TRANSPORT) == true) {
            isLoginTrip = intent.getBooleanExtra(BundleConstant.LOGIN_TRANSPORT, false)
        }

        val passengerDetailsList: ArrayList<PassengerDetails>?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            passengerDetailsList = intent?.extras?.getParcelableArrayList(
                "passengerDetails",
                PassengerDetails::class.java
            )

        } else {
            passengerDetailsList =
                intent?.extras?.getParcelableArrayList<PassengerDetails>("passengerDetails")
        }
        // Falls back to an empty string when the intent lacks the extra.
        val officePickUpDropTime =
            if (intent.hasExtra("officePickDropTime")) intent?.extras?.getString("officePickDropTime")
                .toString() else ""

        setAccessibilityDelegate()
        binding.apply {
            imgBackPassengerDetails.setOnClickListener { finish() }
        }
        //Display right message while there are no passengers to show
        if (passengerDetailsList.isNullOrEmpty()) {
            binding.apply {
                llError.root.visibility = View.VISIBLE
                txtPassengerDetailsTitle.text =
                    getText(R.string.passenger_dropped_picked)
            }
            return
        }

        // An extra row for the office, holding the pickup or drop time. It is added to the list
        // only after the counts below have been taken.
        val officeDetails = PassengerDetails(
            getString(R.string.office_key),
            officePickUpDropTime,
            isLoginTrip = isLoginTrip
        )

        val isAdhocShuttleTracking = adhocTracking.isNullOrEmpty().not()
        // Login trips and adhoc tracking both count pickups; every other trip counts drops.
        val passengerPickedAction =
            if (isLoginTrip || isAdhocShuttleTracking) R.string.passenger_picked else R.string.passengers_dropped

        // Adhoc tracking shows "<label> 3" with no total. Other trips show "<label> (3/5)", where
        // 5 is the list size before the office row is added.
        val passengerPickCounter = if(isAdhocShuttleTracking) {
            "${getString(passengerPickedAction)} ${
                getPickedPassengerCount(passengerDetailsList.orEmpty())
            }"
        } else {
            "${getString(passengerPickedAction)} (${
                getPickedPassengerCount(passengerDetailsList.orEmpty())
            }/${passengerDetailsList?.size})"
        }

        binding.txtPassengerDetailsTitle.apply {
            text = passengerPickCounter
            // Builds a spoken form such as "3 <out-of text> 5 <label>" for screen readers, in
            // place of the slash notation.
            contentDescription = buildString {
                append(
                    getPickedPassengerCount(
                        passengerDetailsList.orEmpty()
                    ).toString()
                )
                append(" ")
                append(getString(R.string._0_out_of_1_passenger_picked))
                append(" ")
                append(passengerDetailsList?.size)
                append(" ")
                append(getString(passengerPickedAction))
            }
        }

        passengerDetailsList?.apply {
            // The list is changed in place. A login trip ends at the office, so its row goes last;
            // other trips start there, so it goes first.
            if (isLoginTrip) add(officeDetails) else add(0, officeDetails)
            binding.recyclerviewPassengerDetails.run {
                layoutManager = LinearLayoutManager(this@PassengerDetailsActivity)
                adapter = PassengerDetailsAdapter(
                    this@apply,
                    isAdhocShuttleTracking
                )
            }
        }
    }

    /**
     * Counts the entries whose isPickedOrDropped is true. An empty list gives 0.
     */
    private fun getPickedPassengerCount(passengerDetails: List<PassengerDetails>): Int {
        var count = 0
        for (passenger in passengerDetails) {
            if (passenger.isPickedOrDropped) {
                count++
            }
        }
        return count
    }

    /**
     * Gives the back button a spoken hint about returning to the tracking screen.
     */
    private fun setAccessibilityDelegate() {
        binding.imgBackPassengerDetails.accessibilityDelegate = ConversationAccessibilityDelegate(
            getString(R.string.to_go_back_to_tracking_screen), null
        )
    }
}
