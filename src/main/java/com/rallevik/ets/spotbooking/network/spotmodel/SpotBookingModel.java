/*
 * Carries a spot booking between JSON, through Gson field keys, and Android Parcels, together with
 * the nested Traveller, TripDetail and Approver types. The outer writeToParcel writes the scalar
 * fields, then the traveller list, then the TripDetail, Approver, Office and CostCentre objects,
 * and finally three strings. The Parcel constructor reads them back in the same order. Each nested
 * type follows the same write-then-read-in-order pattern, and TripDetail in turn nests
 * SpotLocationModel and Vendor. Any new field must be written and read at the same position in
 * both methods, or every later field is read from the wrong bytes.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotBookingModel implements Parcelable {

    @SerializedName("direction")
    public String mDirection;

    @SerializedName("@type")
    public String mSpotType = "SpotRequest";

    @SerializedName("status")
    public String mStatus;

    @SerializedName("numCabs")
    public int mNumOfCabs;

    @SerializedName("numGuards")
    public int mNumOfGuards;

    @SerializedName("cabType")
    public String mCabType;

    @SerializedName("bookingType")
    public String mBookingType;

    @SerializedName("city")
    public String mCity;

    /**
     * The list may be null: writeTypedList then writes a marker that createTypedArrayList turns
     * back into null. Otherwise each element is flattened by Traveller.writeToParcel.
     */
    @SerializedName("travellers")
    public List<Traveller> mTravellerList;

    @SerializedName("tripDetail")
    public TripDetail mTripDetail;

    @SerializedName("approver")
    public Approver mApprover;

    @SerializedName("office")
    public Office mOffice;

    @SerializedName("costCentre")
    public CostCentre mCostCentre;

    @SerializedName("otherDetails")
    public String mOtherDetails;

    @SerializedName("reason")
    public String mReason;

    public String isExpanded;

    public SpotBookingModel(){}

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDirection);
        dest.writeString(this.mSpotType);
        dest.writeString(this.mStatus);
        dest.writeInt(this.mNumOfCabs);
        dest.writeInt(this.mNumOfGuards);
        dest.writeString(this.mCabType);
        dest.writeString(this.mBookingType);
        dest.writeString(this.mCity);
        // writeParcelable stores each object's class name before its data, so readParcelable can
        // rebuild it with the matching class loader. A null object is written as a marker and read
        // back as null.
        dest.writeTypedList(this.mTravellerList);
        dest.writeParcelable(this.mTripDetail, flags);
        dest.writeParcelable(this.mApprover, flags);
        dest.writeParcelable(this.mOffice, flags);
        dest.writeParcelable(this.mCostCentre, flags);
        dest.writeString(this.mOtherDetails);
        dest.writeString(this.mReason);
        dest.writeString(this.isExpanded);
    }

    /**
     * Fields are read strictly in the order writeToParcel wrote them. Because mSpotType is
     * replaced by the parcelled value, a null written there comes back null instead of
     * "SpotRequest".
     */
    protected SpotBookingModel(Parcel in) {
        this.mDirection = in.readString();
        this.mSpotType = in.readString();
        this.mStatus = in.readString();
        this.mNumOfCabs = in.readInt();
        this.mNumOfGuards = in.readInt();
        this.mCabType = in.readString();
        this.mBookingType = in.readString();
        this.mCity = in.readString();
        // writeTypedList stores no class names, so the list is rebuilt directly with
        // Traveller.CREATOR rather than a class loader.
        this.mTravellerList = in.createTypedArrayList(Traveller.CREATOR);
        this.mTripDetail = in.readParcelable(TripDetail.class.getClassLoader());
        this.mApprover = in.readParcelable(Approver.class.getClassLoader());
        this.mOffice = in.readParcelable(Office.class.getClassLoader());
        this.mCostCentre = in.readParcelable(CostCentre.class.getClassLoader());
        this.mOtherDetails = in.readString();
        this.mReason = in.readString();
        this.isExpanded = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Parcelable.Creator<SpotBookingModel> CREATOR = new Parcelable.Creator<SpotBookingModel>() {
        @Override
        public SpotBookingModel createFromParcel(Parcel source) {
            return new SpotBookingModel(source);
        }

        @Override
        public SpotBookingModel[] newArray(int size) {
            return new SpotBookingModel[size];
        }
    };


    /**
     * Represents one person on the booking. Instances sit in the outer mTravellerList and are
     * parcelled through writeTypedList.
     */
    public static class Traveller implements Parcelable {

        /**
         * This field is neither written in writeToParcel nor read in the Parcel constructor. After
         * a Parcel round trip it therefore holds the initializer value "SpotTraveller", whatever
         * it held before.
         */
        @SerializedName("@type")
        public String mTravellerDetailType = "SpotTraveller";

        @SerializedName("travellerName")
        public String mTravellerName;

        @SerializedName("travellerEmail")
        public String mTravellerEmail;

        @SerializedName("travellerMobile")
        public String mTravellerMobile;

        @SerializedName("travellerGender")
        public String mTravellerGender;

        @SerializedName("travellerType")
        public String mTravellerType;

        @SerializedName("travellerEmployeeId")
        public String mTravellerEmployeeId;

        @SerializedName("travellerOrganization")
        public String mTravellerOrganization;

        @SerializedName("travellerDepartment")
        public String mTravellerDepartment;

        public Traveller(){}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight strings. The Parcel constructor below must read them in exactly this
         * sequence, since all of them are strings and a swap would go undetected.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mTravellerName);
            dest.writeString(this.mTravellerEmail);
            dest.writeString(this.mTravellerMobile);
            dest.writeString(this.mTravellerGender);
            dest.writeString(this.mTravellerType);
            dest.writeString(this.mTravellerEmployeeId);
            dest.writeString(this.mTravellerOrganization);
            dest.writeString(this.mTravellerDepartment);
        }

        protected Traveller(Parcel in) {
            this.mTravellerName = in.readString();
            this.mTravellerEmail = in.readString();
            this.mTravellerMobile = in.readString();
            this.mTravellerGender = in.readString();
            this.mTravellerType = in.readString();
            this.mTravellerEmployeeId = in.readString();
            this.mTravellerOrganization = in.readString();
            this.mTravellerDepartment = in.readString();
        }

        public static final Parcelable.Creator<Traveller> CREATOR = new Parcelable.Creator<Traveller>() {
            @Override
            public Traveller createFromParcel(Parcel source) {
                return new Traveller(source);
            }

            @Override
            public Traveller[] newArray(int size) {
                return new Traveller[size];
            }
        };

    }

    /**
     * Holds trip-level data: pickup and drop locations, planned and actual times, driver and cab
     * details, the vendor, and identifiers for the booking, trip sheet and trip.
     */
    public static class TripDetail implements Parcelable {

        @SerializedName("pickupLocation")
        public SpotLocationModel mPickUpLocation;

        @SerializedName("@type")
        public String mTripDetailType = "SpotTravelDetail";

        @SerializedName("dropLocation")
        public SpotLocationModel mDropLocation;

        /**
         * All five time fields are primitive longs, so any key absent from the JSON leaves its
         * field at 0 rather than null.
         */
        @SerializedName("plannedPickupTime")
        public long mPlannedPickupTime;

        @SerializedName("shiftTime")
        public long mShiftTime;

        @SerializedName("actualPickupTime")
        public long mActualPickupTime;

        @SerializedName("actualDropTime")
        public long mActualDropTime;

        @SerializedName("plannedDropTime")
        public long mPlannedDropTime;

        @SerializedName("driverName")
        public String mDriverName;

        @SerializedName("driverPhoneNumber")
        public String mDriverPhoneNumber;

        @SerializedName("cabRegistration")
        public String mCabRegistration;

        @SerializedName("driverPhotoPath")
        public String mDriverPhotoPath;

        @SerializedName("vendor")
        public Vendor mVendor;

        @SerializedName("bookingId")
        public String mBookingId;

        @SerializedName("tripsheetGuid")
        public String mTripSheetGuid;

        @SerializedName("tripId")
        public int mTripId;

        public TripDetail(){}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are written in this order: pickup location, type tag, drop location, five longs,
         * four driver and cab strings, vendor, two id strings, then the int trip id. The nested
         * locations and vendor go through writeParcelable, so any of them may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mPickUpLocation, flags);
            dest.writeString(this.mTripDetailType);
            dest.writeParcelable(this.mDropLocation, flags);
            dest.writeLong(this.mPlannedPickupTime);
            dest.writeLong(this.mShiftTime);
            dest.writeLong(this.mActualPickupTime);
            dest.writeLong(this.mActualDropTime);
            dest.writeLong(this.mPlannedDropTime);
            dest.writeString(this.mDriverName);
            dest.writeString(this.mDriverPhoneNumber);
            dest.writeString(this.mCabRegistration);
            dest.writeString(this.mDriverPhotoPath);
            dest.writeParcelable(this.mVendor, flags);
            dest.writeString(this.mBookingId);
            dest.writeString(this.mTripSheetGuid);
            dest.writeInt(this.mTripId);
        }

        /**
         * Mirrors the write order above. Unlike Traveller, the type tag here is parcelled, so it
         * is restored from the data rather than from its initializer.
         */
        protected TripDetail(Parcel in) {
            this.mPickUpLocation = in.readParcelable(SpotLocationModel.class.getClassLoader());
            this.mTripDetailType = in.readString();
            this.mDropLocation = in.readParcelable(SpotLocationModel.class.getClassLoader());
            this.mPlannedPickupTime = in.readLong();
            this.mShiftTime = in.readLong();
            this.mActualPickupTime = in.readLong();
            this.mActualDropTime = in.readLong();
            this.mPlannedDropTime = in.readLong();
            this.mDriverName = in.readString();
            this.mDriverPhoneNumber = in.readString();
            this.mCabRegistration = in.readString();
            this.mDriverPhotoPath = in.readString();
            this.mVendor = in.readParcelable(Vendor.class.getClassLoader());
            this.mBookingId = in.readString();
            this.mTripSheetGuid = in.readString();
            this.mTripId = in.readInt();
        }

        public static final Parcelable.Creator<TripDetail> CREATOR = new Parcelable.Creator<TripDetail>() {
            @Override
            public TripDetail createFromParcel(Parcel source) {
                return new TripDetail(source);
            }

            @Override
            public TripDetail[] newArray(int size) {
                return new TripDetail[size];
            }
        };
    }

    /**
     * Carries only the approver's name and email, written and read as two strings in that order.
     */
    public static class Approver implements Parcelable {

        @SerializedName("name")
        public String mApproverName;

        @SerializedName("email")
        public String mApproverEmail;

        public Approver(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mApproverName);
            dest.writeString(this.mApproverEmail);
        }

        protected Approver(Parcel in) {
            this.mApproverName = in.readString();
            this.mApproverEmail = in.readString();
        }

        public static final Parcelable.Creator<Approver> CREATOR = new Parcelable.Creator<Approver>() {
            @Override
            public Approver createFromParcel(Parcel source) {
                return new Approver(source);
            }

            @Override
            public Approver[] newArray(int size) {
                return new Approver[size];
            }
        };
    }
}
