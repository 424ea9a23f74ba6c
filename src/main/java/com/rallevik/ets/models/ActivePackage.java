/*
 * Package subscription record that Gson fills from JSON keys and that can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order. Each nullable number is written as a presence byte followed
 * by the value only when present, and the Boolean uses one byte for three states. Accessors are
 * plain get and set pairs, except that bookingId can only be read.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivePackage implements Parcelable {
    /**
     * Used by Parcel to rebuild instances through the protected Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<ActivePackage> CREATOR = new Creator<ActivePackage>() {
        @Override
        public ActivePackage createFromParcel(Parcel in) {
            return new ActivePackage(in);
        }

        @Override
        public ActivePackage[] newArray(int size) {
            return new ActivePackage[size];
        }
    };
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("packageId")
    @Expose
    private String packageId;
    @SerializedName("subscriptionId")
    @Expose
    private String subscriptionId;
    @SerializedName("subscriptionDisplayId")
    @Expose
    private String subscriptionDisplayId;
    @SerializedName("subscriptionStatus")
    @Expose
    private String subscriptionStatus;
    @SerializedName("activationDate")
    @Expose
    private Long activationDate;
    @SerializedName("expiryDate")
    @Expose
    private Long expiryDate;
    @SerializedName("purchaseDate")
    @Expose
    private Long purchaseDate;
    @SerializedName("unlimitedTrips")
    @Expose
    private Boolean unlimitedTrips;
    @SerializedName("tripsRemaining")
    @Expose
    private Integer tripsRemaining;
    @SerializedName("tripsAlloted")
    @Expose
    private Integer tripsAlloted;
    @SerializedName("amountPaid")
    @Expose
    private Double amountPaid;
    @SerializedName("shiftType")
    @Expose
    private String shiftType;
    /**
     * Gson replaces this list with the parsed array when the key is present, so the default null
     * is what remains when it is absent.
     */
    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions = null;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("discountFactor")
    @Expose
    private String discountFactor;
    /**
     * Filled from the JSON key "externalFields", not from a "bookingId" key, and written to and
     * read from the parcel as the last string.
     */
    @SerializedName("externalFields")
    @Expose
    private String bookingId;


    /**
     * Reads fields in exactly the order writeToParcel writes them; one step out of order shifts
     * every later value.
     */
    protected ActivePackage(Parcel in) {
        packageName = in.readString();
        packageId = in.readString();
        subscriptionId = in.readString();
        subscriptionDisplayId = in.readString();
        subscriptionStatus = in.readString();
        // A 0 flag means nothing follows for this field. For example, a null activationDate is one
        // byte 0, while a set one is byte 1 followed by the long.
        if (in.readByte() == 0) {
            activationDate = null;
        } else {
            activationDate = in.readLong();
        }
        if (in.readByte() == 0) {
            expiryDate = null;
        } else {
            expiryDate = in.readLong();
        }
        if (in.readByte() == 0) {
            purchaseDate = null;
        } else {
            purchaseDate = in.readLong();
        }
        byte tmpUnlimitedTrips = in.readByte();
        // The flag byte 0 means false, 1 means true and 2 means null, so unlimitedTrips
        // round-trips as a nullable Boolean.
        unlimitedTrips = tmpUnlimitedTrips == 2 ? null : tmpUnlimitedTrips != 0;
        // A tripsRemaining of 5 arrives as byte 1 then int 5; a null one arrives as byte 0 alone,
        // with no int to skip.
        if (in.readByte() == 0) {
            tripsRemaining = null;
        } else {
            tripsRemaining = in.readInt();
        }
        if (in.readByte() == 0) {
            tripsAlloted = null;
        } else {
            tripsAlloted = in.readInt();
        }
        if (in.readByte() == 0) {
            amountPaid = null;
        } else {
            amountPaid = in.readDouble();
        }
        shiftType = in.readString();
        // Here the test is for 1, not 0, so any flag other than 1 gives a null list; writeToParcel
        // only writes 0 or 1, so both forms agree.
        if (in.readByte() == 1) {
            transactions = new ArrayList<>();
            // The Transaction class loader is passed so the list elements can be rebuilt as that
            // type.
            in.readList(this.transactions, Transaction.class.getClassLoader());
        } else {
            transactions = null;
        }
        // The three trailing strings need no flag, because readString already returns null for a
        // null that writeString stored.
        validity = in.readString();
        discountFactor = in.readString();
        bookingId = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionDisplayId() {
        return subscriptionDisplayId;
    }

    public void setSubscriptionDisplayId(String subscriptionDisplayId) {
        this.subscriptionDisplayId = subscriptionDisplayId;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public Long getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Long activationDate) {
        this.activationDate = activationDate;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Boolean getUnlimitedTrips() {
        return unlimitedTrips;
    }

    public void setUnlimitedTrips(Boolean unlimitedTrips) {
        this.unlimitedTrips = unlimitedTrips;
    }

    public Integer getTripsRemaining() {
        return tripsRemaining;
    }

    public void setTripsRemaining(Integer tripsRemaining) {
        this.tripsRemaining = tripsRemaining;
    }

    public Integer getTripsAlloted() {
        return tripsAlloted;
    }

    public void setTripsAlloted(Integer tripsAlloted) {
        this.tripsAlloted = tripsAlloted;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getShiftType() {
        return shiftType;
    }

    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }


    public String getDiscountFactor() {
        return discountFactor;
    }

    public void setDiscountFactor(String discountFactor) {
        this.discountFactor = discountFactor;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(packageId);
        dest.writeString(subscriptionId);
        dest.writeString(subscriptionDisplayId);
        dest.writeString(subscriptionStatus);
        if (activationDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(activationDate);
        }
        if (expiryDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expiryDate);
        }
        if (purchaseDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(purchaseDate);
        }
        // Writes 2 for null, so that false (0) and null stay distinct when read back.
        if (unlimitedTrips == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (unlimitedTrips ? 1 : 0));
        }
        if (tripsRemaining == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tripsRemaining);
        }
        if (tripsAlloted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tripsAlloted);
        }
        if (amountPaid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amountPaid);
        }
        dest.writeString(shiftType);
        // Writes the presence byte even when the list is empty: an empty list gives byte 1 and a
        // list with no entries, not null.
        if (transactions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(transactions);
        }
        dest.writeString(validity);
        dest.writeString(discountFactor);
        dest.writeString(bookingId);
    }

    /**
     * Has no matching setter; the value only comes from JSON or from a parcel.
     */
    public String getBookingId() {
        return bookingId;
    }
}
