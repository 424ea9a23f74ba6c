/*
 * Represents one vendor with identifier, name and contact strings, read from JSON by Gson and
 * nested in Parcels such as SpotBookingModel.TripDetail. writeToParcel writes the five strings in
 * declaration order. The protected constructor, reached through CREATOR, reads them back in
 * exactly that order.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vendor implements Parcelable {

    @SerializedName("guid")
    public String mGuid;

    @SerializedName("vendorId")
    public String mVendorId;

    @SerializedName("vendorName")
    public String mVendorName;

    @SerializedName("emailId")
    public String mEmailId;

    @SerializedName("phoneNumber")
    public String mPhoneNumber;

    public Vendor(){}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGuid);
        dest.writeString(this.mVendorId);
        dest.writeString(this.mVendorName);
        dest.writeString(this.mEmailId);
        dest.writeString(this.mPhoneNumber);
    }

    /**
     * Swapping any two reads would silently exchange field values, since all five are strings and
     * nothing checks them.
     */
    protected Vendor(Parcel in) {
        this.mGuid = in.readString();
        this.mVendorId = in.readString();
        this.mVendorName = in.readString();
        this.mEmailId = in.readString();
        this.mPhoneNumber = in.readString();
    }

    public static final Parcelable.Creator<Vendor> CREATOR = new Parcelable.Creator<Vendor>() {
        @Override
        public Vendor createFromParcel(Parcel source) {
            return new Vendor(source);
        }

        @Override
        public Vendor[] newArray(int size) {
            return new Vendor[size];
        }
    };
}
