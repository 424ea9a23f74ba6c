/*
 * Describes a purchasable package that is read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the nine fields into a Parcel, and the Parcel
 * constructor, which CREATOR calls, reads them back in the same order. The two field lists must
 * stay in step field for field. Price, discount and validity values are kept as strings exactly as
 * received.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageModel implements Parcelable {

    @SerializedName("packageName")
    public String mPackageName;

    @SerializedName("unlimitedTrips")
    public boolean mIsUnlimitedTripsPackage;

    @SerializedName("packageActivationBufferDays")
    public int mPackageActiveBufferDays;

    @SerializedName("termsAndConditions")
    public String mTnc;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("discounted_rate")
    private String discountedRate;

    @Expose
    @SerializedName("discounted_price")
    private String discountedPrice;

    @Expose
    @SerializedName("valid_for")
    private String validFor;

    public PackageModel(String mPackageName, boolean mIsUnlimitedTripsPackage, int mPackageActiveBufferDays, String mTnc, String id, String price, String discountedRate, String discountedPrice, String validFor) {
        this.mPackageName = mPackageName;
        this.mIsUnlimitedTripsPackage = mIsUnlimitedTripsPackage;
        this.mPackageActiveBufferDays = mPackageActiveBufferDays;
        this.mTnc = mTnc;
        this.id = id;
        this.price = price;
        this.discountedRate = discountedRate;
        this.discountedPrice = discountedPrice;
        this.validFor = validFor;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side alone shifts every later read and corrupts the object.
     */
    protected PackageModel(Parcel in) {
        mPackageName = in.readString();
        // The boolean travels as one byte: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        mIsUnlimitedTripsPackage = in.readByte() != 0;
        mPackageActiveBufferDays = in.readInt();
        mTnc = in.readString();
        id = in.readString();
        price = in.readString();
        discountedRate = in.readString();
        discountedPrice = in.readString();
        validFor = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountedRate() {
        return discountedRate;
    }

    public void setDiscountedRate(String discountedRate) {
        this.discountedRate = discountedRate;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getValidFor() {
        return validFor;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeByte((byte) (mIsUnlimitedTripsPackage ? 1 : 0));
        dest.writeInt(mPackageActiveBufferDays);
        dest.writeString(mTnc);
        dest.writeString(id);
        dest.writeString(price);
        dest.writeString(discountedRate);
        dest.writeString(discountedPrice);
        dest.writeString(validFor);
    }

    /**
     * Android looks up this static field by its exact name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PackageModel> CREATOR = new Parcelable.Creator<PackageModel>() {
        @Override
        public PackageModel createFromParcel(Parcel in) {
            return new PackageModel(in);
        }

        @Override
        public PackageModel[] newArray(int size) {
            return new PackageModel[size];
        }
    };
}
