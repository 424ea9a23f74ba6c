/*
 * Shows the result screen after a QR check-in scan, for parking or meals, by picking one of
 * several layouts from a numeric response code. getInstance packs the inputs into the arguments
 * Bundle, onCreate reads them back, and onViewCreated formats the booking date and time, parses
 * the scanned QR text as JSON and dispatches on the code. Each showUI method toggles views on the
 * one shared binding, and views a branch leaves alone keep their inflated state. Button taps go to
 * the host, which must implement CheckInResponseListener.
 */
package com.rallevik.ets.workinsync.wfo.checkin

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentCheckInResponseBinding
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.getbookings.models.BookingModel
import org.json.JSONObject

class CheckInResponseFragment : Fragment() {

    companion object {
        val TAG = "${CheckInResponseFragment::class.java.simpleName}.screen"

        /**
         * Every value goes into the arguments Bundle so it survives fragment recreation. The
         * meal-scan parameters default to false or empty, so parking callers can leave them out. A
         * null bookingModel, qrString or errorMessage is stored as null and read back as null.
         */
        fun getInstance(
            responseCode: Int,
            bookingModel: BookingModel?,
            qrString: String?,
            errorMessage: String?,
            isMealScan: Boolean = false,
            mealScanDate: String = "",
            mealScanTime: String = "",
            foodType: String = "",
            counterDetails: String = ""
        ): CheckInResponseFragment {
            val fragment = CheckInResponseFragment()
            val bundle = Bundle()
            bundle.run {
                putInt(RESPONSE_CODE, responseCode)
                putParcelable(BOOKING_MODEL, bookingModel)
                putString(QRSTRING, qrString)
                putString(ERROR_MSG, errorMessage)
                putBoolean(IS_MEAL_SCAN, isMealScan)
                putString(MEAL_SCAN_TIME, mealScanTime)
                putString(MEAL_SCAN_DATE, mealScanDate)
                putString(FOOD_TYPE, foodType)
                putString(COUNTER_DETAILS, counterDetails)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These keys are the only link between getInstance and onCreate, so both sides must use
         * the same constants.
         */
        private const val RESPONSE_CODE = "response_code"
        private const val QRSTRING = "qr_string"
        private const val ERROR_MSG = "error_msg"
        private const val BOOKING_MODEL = "booking_model"

        // Meal scan constants
        private const val IS_MEAL_SCAN = "is_meal_scan"
        private const val MEAL_SCAN_DATE = "meal_scan_date"
        private const val MEAL_SCAN_TIME = "meal_scan_time"
        private const val FOOD_TYPE = "food_type"
        private const val COUNTER_DETAILS = "counter_details"
    }

    /**
     * Codes 1001 and 1010 have no entry, and onViewCreated has no else branch, so those codes and
     * any other unlisted value leave the layout as inflated. BOOKING_FOUND (1005) is dispatched to
     * showUIforNoBookingFound.
     */
    private enum class ResponseConstants(val responseCode: Int) {
        SUCCESS(1000),
        WRONG_PARKING(1002),
        BOOKING_CHANGED(1003),
        WRONG_OFFICE(1004),
        BOOKING_FOUND(1005),
        PARKING_OCCUPIED(1006),
        FAR_FROM_OFFICE(1007),
        SLOT_RESERVED(1008),
        ALREADY_CHECKED_IN(1009),
        PARKING_OCCUPIED_FOR_LEVEL(1011)
    }

    /**
     * JSON keys read from the parsed QR object by the booking-changed and far-from-office screens.
     */
    private val officeName = "officeName"
    private val premiseName = "premiseName"
    private val floorName = "floorName"
    /**
     * Stays null only when the fragment has no arguments, and then no when branch matches.
     */
    private var responseCode: Int? = null
    private var bookingModel: BookingModel? = null
    private var qrString: String? = null
    private var errorMessage: String? = null
    private lateinit var binding: FragmentCheckInResponseBinding
    private lateinit var dateUtils: DateUtils
    /**
     * timeText and dateText are assigned in onViewCreated before any showUI method runs; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var timeText: String
    private lateinit var dateText: String
    private lateinit var listener: CheckInResponseListener
    /**
     * Built from qrString in onViewCreated before the dispatch, so every screen, including the
     * meal-scan success, depends on that parse succeeding.
     */
    private lateinit var qrCode: JSONObject
    private var isMealScan = false
    private var mealScanDate = ""
    private var mealScanTime = ""
    private var foodType = ""
    private var counterDetails = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            responseCode = bundle.getInt(RESPONSE_CODE)
            // On API 33 and above the typed getParcelable is used. Older releases need the
            // deprecated untyped overload plus a safe cast, which yields null on a type mismatch.
            bookingModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(BOOKING_MODEL, BookingModel::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable(BOOKING_MODEL) as? BookingModel
            }
            qrString = bundle.getString(QRSTRING)
            errorMessage = bundle.getString(ERROR_MSG)
            isMealScan = bundle.getBoolean(IS_MEAL_SCAN)
            // Null strings become empty here, so the meal fields are never null later.
            mealScanDate = bundle.getString(MEAL_SCAN_DATE) ?: ""
            mealScanTime = bundle.getString(MEAL_SCAN_TIME) ?: ""
            foodType = bundle.getString(FOOD_TYPE) ?: ""
            counterDetails = bundle.getString(COUNTER_DETAILS) ?: ""
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement
        // CheckInResponseListener. onAttach runs before onViewCreated, so listener is set by the
        // time the tap listeners are registered.
        listener = context as CheckInResponseListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCheckInResponseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One try covers all setup. Any exception is logged and the remaining steps are skipped,
        // for example a JSONException from parsing or from a missing QR key. The view then stays
        // partly configured.
        try {
            super.onViewCreated(view, savedInstanceState)
            registerTapListeners()
            // The timezone comes from the booking and is null when there is no booking.
            dateUtils = DateUtils(bookingModel?.timezone)
            // Example: booking times that format to 09:00 AM and 06:00 PM give "09:00 AM - 06:00
            // PM". With no booking, each let yields null and the template renders "null - null".
            timeText =
                "${bookingModel?.let { dateUtils.stringFromLong(it.startTime.toLong(), "hh:mm a") }} - ${
                    bookingModel?.let { dateUtils.stringFromLong(it.endTime.toLong(), "hh:mm a") }
                }"
            // The "d MMM, EEEE" pattern gives text such as "5 Mar, Tuesday", or the literal "null"
            // with no booking.
            dateText = "${
                bookingModel?.let {
                    dateUtils.stringFromLong(
                        it.startTime.toLong(), "d MMM, EEEE"
                    )
                }
            }"
            // A null qrString becomes an empty string, and JSONObject rejects it with a
            // JSONException. The catch below then logs it and no screen branch runs.
            qrCode = JSONObject(qrString ?: "")
            when (responseCode) {
                ResponseConstants.SUCCESS.responseCode -> showUIForSuccessfulCheckin()
                ResponseConstants.WRONG_PARKING.responseCode -> showUIForWrongParking()
                ResponseConstants.BOOKING_CHANGED.responseCode -> showUIforBookingChanged()
                ResponseConstants.WRONG_OFFICE.responseCode -> showUIforScanningAtWrongOffice()
                ResponseConstants.BOOKING_FOUND.responseCode -> showUIforNoBookingFound()
                // Codes 1006 and 1011 share one screen and differ only in the detail message.
                ResponseConstants.PARKING_OCCUPIED.responseCode -> {
                    val message = getString(R.string.please_scan_another_slot)
                    showUIforParkingOccupied(message)
                }

                ResponseConstants.FAR_FROM_OFFICE.responseCode -> showUIforFarFromOffice()
                ResponseConstants.SLOT_RESERVED.responseCode -> showUIforSlotReserved()
                ResponseConstants.ALREADY_CHECKED_IN.responseCode -> showUIforAlreadyCheckedIn()
                ResponseConstants.PARKING_OCCUPIED_FOR_LEVEL.responseCode -> {
                    val message = getString(R.string.all_parking_slots_occupies_for_this_level)
                    showUIforParkingOccupied(message)
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    /**
     * Proceed and dismiss both close the response screen. The accept button asks the host to scan
     * again.
     */
    private fun registerTapListeners() = binding.run {
        singleActionButton.proceed.setOnClickListener { listener.onCheckInResponseClosed() }
        bottomActionLayout.acceptActionBt.setOnClickListener { listener.onScanAgainTapped() }
        bottomActionLayout.dismissTv.setOnClickListener { listener.onCheckInResponseClosed() }
    }

    /**
     * Level, zone and the bullet between them are always shown or hidden together.
     */
    private fun setVisibilityForLevelZone(visibility: Int) = binding.run {
        levelTv.visibility = visibility
        zoneTv.visibility = visibility
        bullet.visibility = visibility
    }

    private fun setTitleAndImageAccordingToResponseCode(text: String, image: Int) = binding.run {
        parkingStatusIw.setImageResource(image)
        parkingStatusTitle.text = text
    }

    /**
     * dateText and timeText are written only when showing. Hiding leaves the text views holding
     * whatever they had.
     */
    private fun setUIforDateTime(visibility: Int) = binding.run {
        if (visibility == View.VISIBLE) {
            dateTimeLayout.visibility = visibility
            dateTv.text = dateText
            timeTv.text = timeText
        } else {
            dateTimeLayout.visibility = visibility
        }
    }

    /**
     * The single-button footer is shown and the two-button bottom layout hidden, so the only
     * action is closing.
     */
    private fun showUIForSuccessfulCheckin() = binding.run {
        parkingSlotTv.isVisible = true
        parkingOfficeNameTv.isVisible = true
        singleActionButton.view.isVisible = true
        bottomActionLayout.root.isGone = true

        // The meal branch reuses the parking views: the slot view shows foodType and the office
        // view shows counterDetails.
        if (isMealScan) {
            setTitleAndImageAccordingToResponseCode(
                getString(R.string.successfully_checked_in),
                R.drawable.ic_food_scan_successful
            )
            parkingSlotTv.text = foodType
            parkingStatusDetails.isGone = true
            setVisibilityForLevelZone(View.GONE)
            parkingOfficeNameTv.text = counterDetails
            // Show date and time for meal scan
            setUIforDateTime(View.VISIBLE)
            // setUIforDateTime has just written the booking date and time, so these two lines must
            // follow it to replace them with the meal scan values.
            dateTv.text = mealScanDate
            timeTv.text = mealScanTime
        } else {
            setTitleAndImageAccordingToResponseCode(
                getString(R.string.successfully_checked_in),
                R.drawable.ic_parking_checkin_success
            )
            // A booking without parking gives null here, and TextView shows null as empty text.
            parkingSlotTv.text = bookingModel?.parking?.tokenName
            parkingOfficeNameTv.text = bookingModel?.officeName
            parkingStatusDetails.isGone = true
            setVisibilityForLevelZone(View.VISIBLE)
            levelTv.text = bookingModel?.parking?.parentPremiseName
            zoneTv.text = bookingModel?.parking?.premise
            setUIforDateTime(View.GONE)
        }
    }

    /**
     * Shows the booked slot details with a two-button footer whose accept button triggers a
     * rescan.
     */
    private fun showUIForWrongParking() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.wrong_parking_scanned),
            R.drawable.ic_wrong_parking
        )
        parkingStatusDetails.isVisible = true
        parkingSlotTv.isVisible = true
        parkingSlotTv.text = bookingModel?.parking?.tokenName
        parkingOfficeNameTv.isVisible = true
        parkingOfficeNameTv.text = bookingModel?.officeName
        setUIforDateTime(View.GONE)
        setVisibilityForLevelZone(View.VISIBLE)
        levelTv.text = bookingModel?.parking?.parentPremiseName
        zoneTv.text = bookingModel?.parking?.premise
        bottomActionLayout.root.isVisible = true
        bottomActionLayout.acceptActionBt.text = getString(R.string.scan_again)
        bottomActionLayout.dismissTv.text = getString(R.string.cancel)
    }

    private fun showUIforBookingChanged() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.booking_changed),
            R.drawable.ic_parking_changed
        )
        // The date and time of the booking are shown alongside the changed slot.
        setUIforDateTime(View.VISIBLE)
        parkingSlotTv.isVisible = true
        // The old slot name, the to_key string and the scanned QR "name" are joined with spaces.
        // Only the QR name is shown when the booking has no token. getString throws if the QR
        // lacks "name", which ends setup through the catch in onViewCreated.
        val tokenName = if (bookingModel?.parking?.tokenName != null) {
            "${bookingModel?.parking?.tokenName} ${getString(R.string.to_key)} ${
                qrCode.getString("name")
            }"
        } else {
            "${qrCode.getString("name")}"
        }
        parkingSlotTv.text = tokenName
        parkingOfficeNameTv.isVisible = true
        // Office, premise and floor come from the scanned QR, not from the booking.
        parkingOfficeNameTv.text = "${qrCode.getString(officeName)}"
        setVisibilityForLevelZone(View.VISIBLE)
        levelTv.text = "${qrCode.getString(premiseName)}"
        zoneTv.text = "${qrCode.getString(floorName)}"
        singleActionButton.view.isVisible = true
    }

    /**
     * The date and time and the booking's office are shown, with a single close button.
     */
    private fun showUIforScanningAtWrongOffice() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.scanning_at_wrong_office),
            R.drawable.ic_wrong_office_scanned
        )
        setUIforDateTime(View.VISIBLE)
        parkingStatusDetails.isVisible = true
        parkingStatusDetails.text = getString(R.string.you_already_have_booking)
        parkingOfficeNameTv.isVisible = true
        parkingOfficeNameTv.text = bookingModel?.officeName
        singleActionButton.view.isVisible = true
        // Show the booked parking details only when the booking has parking
        if (bookingModel?.parking != null) {
            setVisibilityForLevelZone(View.VISIBLE)
            parkingSlotTv.isVisible = true
            parkingSlotTv.text = bookingModel?.parking?.tokenName
            levelTv.text = bookingModel?.parking?.parentPremiseName
            zoneTv.text = bookingModel?.parking?.premise
        } else {
            // The slot and level/zone views are hidden together when there is no parking to
            // describe.
            setVisibilityForLevelZone(View.GONE)
            parkingSlotTv.isVisible = false
        }
    }

    /**
     * Everything but the title, image, hint text and close button is hidden.
     */
    private fun showUIforNoBookingFound() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.no_booking_found),
            R.drawable.ic_no_booking_found
        )
        parkingStatusDetails.isVisible = true
        parkingStatusDetails.text = getString(R.string.please_create_parking_booking)
        parkingOfficeNameTv.isGone = true
        singleActionButton.view.isVisible = true
        parkingSlotTv.isGone = true
        setUIforDateTime(View.GONE)
        setVisibilityForLevelZone(View.GONE)
    }

    /**
     * details is the message chosen in onViewCreated for code 1006 or 1011. A null value would
     * show as empty text.
     */
    private fun showUIforParkingOccupied(details: String?) = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.parking_occupied),
            R.drawable.ic_parking_occupied
        )
        parkingStatusDetails.isVisible = true
        parkingStatusDetails.text = details
        parkingOfficeNameTv.isGone = true
        bottomActionLayout.root.isVisible = true
        parkingSlotTv.isGone = true
        setUIforDateTime(View.GONE)
        setVisibilityForLevelZone(View.GONE)
        // Same footer labels as the wrong-parking screen, so the accept button leads to
        // onScanAgainTapped.
        bottomActionLayout.acceptActionBt.text = getString(R.string.scan_again)
        bottomActionLayout.dismissTv.text = getString(R.string.cancel)
    }

    /**
     * A non-null server errorMessage takes precedence over the default too-far text.
     */
    private fun showUIforFarFromOffice() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.too_far_from_office), R.drawable.ic_too_far__
        )
        parkingStatusDetails.isVisible = true
        parkingStatusDetails.text = errorMessage ?: getString(R.string.user_is_too_far_from_office)
        parkingSlotTv.isGone = true
        setUIforDateTime(View.GONE)
        // With parking, the office name is read from the QR while level and zone come from the
        // booking. A missing officeName key throws into the onViewCreated catch.
        if (bookingModel?.parking != null) {
            setVisibilityForLevelZone(View.VISIBLE)
            parkingOfficeNameTv.isVisible = true
            parkingOfficeNameTv.text = "${qrCode.getString(officeName)}"
            levelTv.text = bookingModel?.parking?.parentPremiseName
            zoneTv.text = bookingModel?.parking?.premise
        } else {
            setVisibilityForLevelZone(View.GONE)
            parkingOfficeNameTv.isGone = true
        }
        singleActionButton.view.isVisible = true
    }

    /**
     * parkingSlotTv is not touched here, so it keeps its inflated visibility.
     */
    private fun showUIforSlotReserved() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.this_slot_is_reserved), R.drawable.ic_parking_occupied
        )
        parkingStatusDetails.isVisible = true
        // As with far-from-office, the server errorMessage wins over the default hint when
        // present.
        parkingStatusDetails.text = errorMessage
            ?: getString(R.string.please_scan_another_slot_to_park)
        setVisibilityForLevelZone(View.GONE)
        parkingOfficeNameTv.isGone = true
        bottomActionLayout.root.isVisible = true
        bottomActionLayout.acceptActionBt.text = getString(R.string.scan_again)
        bottomActionLayout.dismissTv.text = getString(R.string.cancel)
        setUIforDateTime(View.GONE)
    }

    /**
     * Shows the existing booking's slot, office, level and zone, with a single close button and no
     * date or time.
     */
    private fun showUIforAlreadyCheckedIn() = binding.run {
        setTitleAndImageAccordingToResponseCode(
            getString(R.string.already_check_in_at), R.drawable.ic_already_checked_in
        )
        parkingSlotTv.isVisible = true
        parkingSlotTv.text = bookingModel?.parking?.tokenName
        parkingOfficeNameTv.isVisible = true
        parkingOfficeNameTv.text = bookingModel?.officeName
        setVisibilityForLevelZone(View.VISIBLE)
        levelTv.text = bookingModel?.parking?.parentPremiseName
        zoneTv.text = bookingModel?.parking?.premise
        singleActionButton.view.isVisible = true
        setUIforDateTime(View.GONE)
    }
}
