/*
 * Describes a parking premise and its booking (premise, shifts, time window, status, token,
 * cut-off and gate-pass data) and moves it through a Parcel. The Parcel constructor and
 * writeToParcel handle the same fields in the same order, and CREATOR unparcels through that
 * constructor. Several fields are left out of the parcel, so after a round trip they hold their
 * declared defaults. The companion also holds the parking-type string constants.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonElement
import com.rallevik.ets.workinsync.getbookings.models.BookingCutOff
import com.rallevik.ets.workinsync.wfo.checkin.models.GatePass

class BookingParkingModel() : Parcelable {
    var premiseId: String? = null
    var premiseType: String? = null
    var parentPremise: String? = null
    var bookingType: String? = null
    var bookingId: String? = null
    var bookingRequestId: String? = null
    var loginShiftId: String? = null
    /**
     * Initialised to null as a val, assigned nowhere in this class and not parcelled.
     */
    val logoutShiftId: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var requestType: String? = null
    var premise: String? = null
    var status: String? = null
    /**
     * extras, waitingCount, waitingPremiseIds and typeWiseWaitingList are not written to the
     * parcel, so an unparcelled copy has null, 0, null and null for them.
     */
    var extras: JsonElement? = null
    var availability: Int? = null
    var premiseTypeDisplayName: String? = null
    var parentPremiseName: String? = null
    var registrationNumber: String? = null
    var tokenName: String? = null
    var tokenId: String? = null
    var cutOffVO: BookingCutOff? = null
    var gatePassVO: GatePass? = null
    /**
     * Starts as false, but unparcelling replaces it with whatever was written, and that may be
     * null.
     */
    var enableGridFloorPlan: Boolean? = false
    var waitingCount: Int? = 0
    var waitingPremiseIds: List<String>? = null
    var typeWiseWaitingList: HashMap<String, List<String>>? = null
    var signInTime: Long? = null
    // Parking level, as CreateBookingActivity counts distinct levels of the scanned-QR parking list (not parcelled).
    var level: String = ""

    /**
     * Must read in exactly the order writeToParcel writes. Strings use readString, while boxed
     * Long, Int and Boolean use readValue so that a written null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        premiseId = parcel.readString()
        premiseType = parcel.readString()
        parentPremise = parcel.readString()
        bookingType = parcel.readString()
        bookingId = parcel.readString()
        bookingRequestId = parcel.readString()
        loginShiftId = parcel.readString()
        // The safe cast turns an absent or differently typed value into null instead of throwing.
        startTime = parcel.readValue(Long::class.java.classLoader) as? Long
        endTime = parcel.readValue(Long::class.java.classLoader) as? Long
        requestType = parcel.readString()
        premise = parcel.readString()
        status = parcel.readString()
        availability = parcel.readValue(Int::class.java.classLoader) as? Int
        premiseTypeDisplayName = parcel.readString()
        parentPremiseName = parcel.readString()
        registrationNumber = parcel.readString()
        tokenName = parcel.readString()
        tokenId = parcel.readString()
        // Nested parcelables use their own class loaders; writeParcelable records the class name
        // and writes a null marker for a null object, which reads back as null.
        cutOffVO = parcel.readParcelable(BookingCutOff::class.java.classLoader)
        gatePassVO = parcel.readParcelable(GatePass::class.java.classLoader)
        enableGridFloorPlan = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        signInTime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    /**
     * writeValue is used for the nullable Long, Int and Boolean fields because writeLong or
     * writeInt could not carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(premiseId)
        parcel.writeString(premiseType)
        parcel.writeString(parentPremise)
        parcel.writeString(bookingType)
        parcel.writeString(bookingId)
        parcel.writeString(bookingRequestId)
        parcel.writeString(loginShiftId)
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeString(requestType)
        parcel.writeString(premise)
        parcel.writeString(status)
        parcel.writeValue(availability)
        parcel.writeString(premiseTypeDisplayName)
        parcel.writeString(parentPremiseName)
        parcel.writeString(registrationNumber)
        parcel.writeString(tokenName)
        parcel.writeString(tokenId)
        parcel.writeParcelable(cutOffVO, flags)
        parcel.writeParcelable(gatePassVO, flags)
        parcel.writeValue(enableGridFloorPlan)
        parcel.writeValue(signInTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingParkingModel> {
        /**
         * Parking premise-type strings in two naming styles; nothing in this class compares
         * against them.
         */
        const val TWO_WHEELER_PARKING = "TWO-WHEELER-PARKING"
        const val FOUR_WHEELER_PARKING = "FOUR-WHEELER-PARKING"
        const val PARKING_TWO = "PARKING_TWO"
        const val PARKING_FOUR = "PARKING_FOUR"
        /**
         * Delegates to the Parcel constructor, so the read order is kept in one place.
         */
        override fun createFromParcel(parcel: Parcel): BookingParkingModel {
            return BookingParkingModel(parcel)
        }

        override fun newArray(size: Int): Array<BookingParkingModel?> {
            return arrayOfNulls(size)
        }
    }

}
