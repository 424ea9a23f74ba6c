/*
 * Carries one booking's data, mapped from JSON by Gson and passed between Android components as a
 * Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same types. CREATOR is what Android uses
 * to rebuild an instance. Nested objects such as the cut-off, gate pass, WFH data and extras go
 * into the parcel through their own Parcelable implementations.
 */
package com.rallevik.ets.workinsync.getbookings.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rallevik.ets.selfbooking.activity.getbookings.datamodels.MeetingParticipant
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel
import com.rallevik.ets.workinsync.wfh.models.WfhResponseModel
import com.rallevik.ets.workinsync.wfo.checkin.models.GatePass
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel

class BookingModel() : Parcelable {
    /**
     * booking ID
     */
    var bookingId: String? = null

    /**
     * premise ID
     */
    var premiseId: String? = null

    var premise: String? = null

    /**
     * employee GUID
     */
    var empGuid: String? = null

    /**
     * start time of booking
     */
    var startTime: Long = 0

    /**
     * end time of booking
     */
    var endTime: Long = 0

    /**
     * sign in time of booking
     */
    var signInTime: Long = 0

    /**
     * sign out time of booking
     */
    var signOutTime: Long = 0

    /**
     * login shift id
     */
    var loginShiftId: String? = null

    /**
     * logout shift id
     */
    var logoutShiftId: String? = null

    /**
     * declaration text
     */
    var declarationText: String? = null

    /**
     * booking status
     */
    var status: String? = null

    /**
     * booking request ID
     */
    var bookingRequestId: String? = null

    var cutOffVO: BookingCutOff? = null

    var gatePassVO: GatePass? = null

    var schedules: List<BookingScheduleModel>? = null

    var bookingType: String? = null

    var loginTransportAvailability: Boolean = false

    var logoutTransportAvailability: Boolean = false

    var tokenId: String? = null

    var premiseName: String? = null

    var officeName: String? = null

    var officeId: String? = null

    var tokenName: String? = null

    var bookingRequestType: String? = null

    var wfh: WfhResponseModel? = null

    var lastSanitizationTime: Long? = null

    var bookingCardType: String?=null

    var timezone: String?=null

    var configuration: com.rallevik.ets.workinsync.getbookings.models.BookingConfiguration? = null

    var meetingId: String? = null

    var meetingParticipants: Map<String?, MeetingParticipant?>? = null

    var meals: BookingParkingModel? = null

    var parking: BookingParkingModel? = null

    /**
     * Gson reads this property from the JSON key approvalVo, so renaming the Kotlin property does
     * not change the key it maps to.
     */
    @SerializedName("approvalVo")
    var approvalModel: ApprovalVO? = null

    /**
     * Mapped from the JSON key extras rather than from the property name.
     */
    @SerializedName("extras")
    var extraData: BookingModelExtras? = null

    var recurrenceId: String? = null

    var specialRequests: List<String>? = null

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and any mismatch shifts every
     * later read. Fields that writeToParcel does not write keep their defaults after unparcelling:
     * configuration, meetingParticipants, meals, parking, approvalModel, recurrenceId,
     * bookingCardType and timezone.
     */
    constructor(parcel: Parcel) : this() {
        bookingId = parcel.readString()
        premiseId = parcel.readString()
        premise = parcel.readString()
        empGuid = parcel.readString()
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        signInTime = parcel.readLong()
        signOutTime = parcel.readLong()
        loginShiftId = parcel.readString()
        logoutShiftId = parcel.readString()
        declarationText = parcel.readString()
        status = parcel.readString()
        bookingRequestId = parcel.readString()
        cutOffVO = parcel.readParcelable(BookingCutOff::class.java.classLoader)
        gatePassVO = parcel.readParcelable(GatePass::class.java.classLoader)
        // The BookingScheduleModel companion acts as the Creator for each element. A null list
        // written by writeTypedList comes back as null, not as an empty list.
        schedules = parcel.createTypedArrayList(BookingScheduleModel)
        bookingType = parcel.readString()
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        loginTransportAvailability = parcel.readByte() != 0.toByte()
        logoutTransportAvailability = parcel.readByte() != 0.toByte()
        tokenId = parcel.readString()
        premiseName = parcel.readString()
        officeName = parcel.readString()
        officeId = parcel.readString()
        tokenName = parcel.readString()
        bookingRequestType = parcel.readString()
        wfh = parcel.readParcelable(WfhResponseModel::class.java.classLoader)
        // writeValue tags what it writes, so a null time comes back as null, and the as? cast also
        // gives null if the value read is not a Long.
        lastSanitizationTime = parcel.readValue(Long::class.java.classLoader) as? Long
        meetingId = parcel.readString()
        extraData = parcel.readParcelable(BookingModelExtras::class.java.classLoader)
        // A null list written by writeStringList is read back as null.
        specialRequests = parcel.createStringArrayList()
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors, so a new field must go
     * at the same position on both sides.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(bookingId)
        parcel.writeString(premiseId)
        parcel.writeString(premise)
        parcel.writeString(empGuid)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(signInTime)
        parcel.writeLong(signOutTime)
        parcel.writeString(loginShiftId)
        parcel.writeString(logoutShiftId)
        parcel.writeString(declarationText)
        parcel.writeString(status)
        parcel.writeString(bookingRequestId)
        // writeParcelable stores the nested object's class name, which lets readParcelable find
        // that class's CREATOR through the class loader it is given.
        parcel.writeParcelable(cutOffVO, flags)
        parcel.writeParcelable(gatePassVO, flags)
        parcel.writeTypedList(schedules)
        parcel.writeString(bookingType)
        parcel.writeByte(if (loginTransportAvailability) 1 else 0)
        parcel.writeByte(if (logoutTransportAvailability) 1 else 0)
        parcel.writeString(tokenId)
        parcel.writeString(premiseName)
        parcel.writeString(officeName)
        parcel.writeString(officeId)
        parcel.writeString(tokenName)
        parcel.writeString(bookingRequestType)
        parcel.writeParcelable(wfh, flags)
        parcel.writeValue(lastSanitizationTime)
        parcel.writeString(meetingId)
        parcel.writeParcelable(extraData, flags)
        parcel.writeStringList(specialRequests)
    }

    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery can find it. createFromParcel calls the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BookingModel> {
        override fun createFromParcel(parcel: Parcel): BookingModel {
            return BookingModel(parcel)
        }

        override fun newArray(size: Int): Array<BookingModel?> {
            return arrayOfNulls(size)
        }
    }
}
