/*
 * A Gson-mapped, parcelable set of nullable office settings. writeToParcel writes all twenty-one
 * properties, and createFromParcel reads them back into the constructor's positional parameters.
 * Adding, removing or moving a property therefore means changing the constructor, the writer and
 * the reader together.
 */
package com.rallevik.ets.workinsync.getbookings.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An office's own booking settings, sent with each office and booking. Every value is optional: a null one means
 * "use the app-wide setting" (callers fall back to SettingsModel). JSON names are the settings' own keys.
 */
class BookingConfiguration(
    @SerializedName("holidayDates") var holidayDates: List<String>? = null,
    @SerializedName("parkingEnabled") var isBookingParkingEnable: Boolean? = null,
    @SerializedName("scheduleEnabled") var isBookingScheduleEnable: Boolean? = null,
    @SerializedName("seatBookingEnabled") var seatBookingAllowed: Boolean? = null,
    @SerializedName("seatMandatory") var isSeatSelectionMandantoryInBooking: Boolean? = null,
    @SerializedName("approvalFlowEnabled") var isBookingApprovalEnable: Boolean? = null,
    @SerializedName("editBookingEnabled") var isBookingEditEnable: Boolean? = null,
    @SerializedName("editableField") var bookingEditables: String? = null,
    @SerializedName("orderOfChallenges") var challengesOrder: String? = null,
    @SerializedName("bulkScheduleAllowedDays") var bulkScheduleAllowedDays: String? = null,
    @SerializedName("mealPlanningEnabled") var mealBookingEnabled: Boolean? = null,
    @SerializedName("officeCheckInModeApp") var officeCheckInMode: String? = null,
    @SerializedName("ENABLE_INDOOR_NAVIGATION") var enableIndoorNavigation: Boolean? = null,
    @SerializedName("TIME_FORMAT_SERVICES") var timeFormatForWfhAndWfo: String? = null,
    @SerializedName("parkingOrderOfChallenges") var parkingOrderOfChallenges: String? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("recurrenceBookingEnabled") var enableRecurringBookings: Boolean? = null,
    @SerializedName("mealPlanningMandatory") var mealBookingMandatory: Boolean? = null,
    @SerializedName("mealCutoffInMinutes") var mealCutoffInMinutes: Int? = null,
    @SerializedName("showRegistrationNumberInputFieldForParking") var showRegistrationNumberInputFieldForParking: Boolean? = null,
    @SerializedName("parkingScheduleCutoff") var parkingScheduleCutoff: Int? = null
) : Parcelable {

    /**
     * Every value goes through writeValue/readValue (nulls survive); the order here and in the reader must match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a list, and read back by readValue as a list of the same strings.
        parcel.writeValue(holidayDates)
        parcel.writeValue(isBookingParkingEnable)
        parcel.writeValue(isBookingScheduleEnable)
        parcel.writeValue(seatBookingAllowed)
        parcel.writeValue(isSeatSelectionMandantoryInBooking)
        parcel.writeValue(isBookingApprovalEnable)
        parcel.writeValue(isBookingEditEnable)
        // Three String values follow in a row. Swapping any two would still read without error but
        // put each text into the wrong property, so position matters more than type here.
        parcel.writeValue(bookingEditables)
        parcel.writeValue(challengesOrder)
        parcel.writeValue(bulkScheduleAllowedDays)
        parcel.writeValue(mealBookingEnabled)
        parcel.writeValue(officeCheckInMode)
        parcel.writeValue(enableIndoorNavigation)
        parcel.writeValue(timeFormatForWfhAndWfo)
        parcel.writeValue(parkingOrderOfChallenges)
        parcel.writeValue(timezone)
        parcel.writeValue(enableRecurringBookings)
        parcel.writeValue(mealBookingMandatory)
        // The only Int values are this one and the last; readValue gives back an Integer, so the
        // reader casts it to Int?.
        parcel.writeValue(mealCutoffInMinutes)
        parcel.writeValue(showRegistrationNumberInputFieldForParking)
        parcel.writeValue(parkingScheduleCutoff)
    }

    // No file descriptors are written, so this is 0.
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BookingConfiguration> {
        /**
         * The List<String> cast cannot be checked at run time. For the other properties, a value
         * read out of order fails with a ClassCastException only when its type differs from the
         * one expected.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BookingConfiguration {
            // This one loader is passed to every readValue call below.
            val loader = BookingConfiguration::class.java.classLoader
            // Positional arguments, one readValue per constructor parameter in declaration order,
            // mirror the twenty-one writes above.
            return BookingConfiguration(
                parcel.readValue(loader) as List<String>?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?
            )
        }

        /**
         * Array creation that the Parcelable contract requires; every entry starts as null.
         */
        override fun newArray(size: Int): Array<BookingConfiguration?> = arrayOfNulls(size)
    }
}
