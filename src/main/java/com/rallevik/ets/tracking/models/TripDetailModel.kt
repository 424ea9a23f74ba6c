/*
 * Holds one trip's details, filled by Gson from the JSON keys named in the annotations, and lets
 * the object pass between Android components as a Parcelable. The secondary constructor rebuilds a
 * trip by reading fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor when the platform unparcels.
 */
package com.rallevik.ets.tracking.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.rallevik.ets.models.Otp

data class TripDetailModel(

	@field:SerializedName("tripId")
	var tripId: Int? = null,

	@field:SerializedName("tripTime")
	var tripTime: String? = null,

	@field:SerializedName("requestType")
	var requestType: String? = null,

	@field:SerializedName("pickupLocation")
	var pickupLocation: PickupLocation? = null,

	@field:SerializedName("dropLocation")
	var dropLocation: PickupLocation? = null,

	@field:SerializedName("extendedTripDetails")
	var extendedTripDetails: TripDetailsExtended? = null,

	@field:SerializedName("otp")
	var otp: Otp? = null,

	@field:SerializedName("carbonEmissionValue")
	var carbonEmissionValue: String? = null,

	@field:SerializedName("actualPickupTime")
	var actualPickUpTime: Long = 0,

	@field:SerializedName("pusherChannelName")
	@JvmField
	var pusherChannelName: String? = null,

	@field:SerializedName("actualDropTime")
	var actualDropTime: Long = 0

) : Parcelable {

	/**
	 * Reads must mirror writeToParcel field by field, because reordering or adding a field on only
	 * one side shifts every later value; tripId goes through readValue so a null id survives,
	 * while both times use readLong.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as? Int,
		parcel.readString(),
		parcel.readString(),
		parcel.readParcelable(PickupLocation::class.java.classLoader),
		parcel.readParcelable(PickupLocation::class.java.classLoader),
		parcel.readParcelable(TripDetailsExtended::class.java.classLoader),
		parcel.readParcelable(Otp::class.java.classLoader),
		parcel.readString(),
		parcel.readLong(),
		parcel.readString(),
		parcel.readLong()
	) {
	}

	/**
	 * writeValue keeps a null tripId distinct from any number, and writeParcelable also accepts
	 * null nested objects.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(tripId)
		parcel.writeString(tripTime)
		parcel.writeString(requestType)
		parcel.writeParcelable(pickupLocation, flags)
		parcel.writeParcelable(dropLocation, flags)
		parcel.writeParcelable(extendedTripDetails, flags)
		parcel.writeParcelable(otp, flags)
		parcel.writeString(carbonEmissionValue)
		parcel.writeLong(actualPickUpTime)
		parcel.writeString(pusherChannelName)
		parcel.writeLong(actualDropTime)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The platform looks up this CREATOR to rebuild instances; newArray only allocates null slots
	 * of the requested size.
	 */
	companion object CREATOR : Parcelable.Creator<TripDetailModel> {
		override fun createFromParcel(parcel: Parcel): TripDetailModel {
			return TripDetailModel(parcel)
		}

		override fun newArray(size: Int): Array<TripDetailModel?> {
			return arrayOfNulls(size)
		}
	}
}
