/*
 * Mutable holder for the details of a package purchase, from transaction, subscription and payment
 * ids to amounts, coupon, dates and result. It is filled through setters after the no-argument
 * constructor, reset in place by clear, and passed between components as a Parcelable. Its parcel
 * layout is set by writeToParcel and must be read in the same order by the private Parcel
 * constructor. Primitive doubles always occupy a slot, the two dates travel as generic values, and
 * the nullable Boolean status is packed into one byte with three states.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class BuyPackageModel implements Parcelable {
    public static final Creator<BuyPackageModel> CREATOR = new Creator<BuyPackageModel>() {
        @Override
        public BuyPackageModel createFromParcel(Parcel in) {
            return new BuyPackageModel(in);
        }

        @Override
        public BuyPackageModel[] newArray(int size) {
            return new BuyPackageModel[size];
        }
    };
    /**
     * Declared together, but each id is a separate nullable string with its own getter and setter.
     */
    private String mTransactionId, mSubscriptionId, mPaymentId;
    private double transactionAmount;
    private String subscriptionDisplayId;
    private String packageName;
    private LocalDate activationDate;
    private LocalDate validTill;
    private double couponAmount;
    private String couponCode;
    /**
     * A boxed Boolean so that "not known yet" (null) can be told apart from success and failure.
     */
    private Boolean transactionStatus;
    /**
     * A primitive double, so it is never null; a fresh instance or clear leaves it at 0.
     */
    private double gtwPaid;

    /**
     * Starts with null strings and dates, zero amounts and a null status, which is not the same as
     * the state after clear.
     */
    public BuyPackageModel() {

    }

    /**
     * Must read in writeToParcel's order: three strings, a double, two strings, two values, a
     * double, a string, the status byte and a double.
     */
    private BuyPackageModel(Parcel in) {
        mTransactionId = in.readString();
        mSubscriptionId = in.readString();
        mPaymentId = in.readString();
        transactionAmount = in.readDouble();
        subscriptionDisplayId = in.readString();
        packageName = in.readString();
        // readValue returns Object, so the cast to LocalDate relies on writeToParcel having stored
        // a LocalDate or null in this slot. The class loader passed is the one that loaded
        // LocalDateTime, which comes from the same package.
        activationDate = (LocalDate) in.readValue(LocalDateTime.class.getClassLoader());
        validTill = (LocalDate) in.readValue(LocalDateTime.class.getClassLoader());
        couponAmount = in.readDouble();
        couponCode = in.readString();
        byte tmpTransactionStatus = in.readByte();
        // 2 decodes to null and any other non-zero byte to true, matching the 0, 1 and 2 that
        // writeToParcel writes.
        transactionStatus = tmpTransactionStatus == 2 ? null : tmpTransactionStatus != 0;
        gtwPaid = in.readDouble();
    }

    public LocalDate getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(LocalDate activationDate) {
        this.activationDate = activationDate;
    }

    public LocalDate getValidTill() {
        return validTill;
    }

    public void setValidTill(LocalDate validTill) {
        this.validTill = validTill;
    }

    public String getmTransactionId() {
        return mTransactionId;
    }

    public void setmTransactionId(String mTransactionId) {
        this.mTransactionId = mTransactionId;
    }

    public String getmSubscriptionId() {
        return mSubscriptionId;
    }

    public void setmSubscriptionId(String mSubscriptionId) {
        this.mSubscriptionId = mSubscriptionId;
    }

    public String getmPaymentId() {
        return mPaymentId;
    }

    public void setmPaymentId(String mPaymentId) {
        this.mPaymentId = mPaymentId;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getSubscriptionDisplayId() {
        return subscriptionDisplayId;
    }

    public void setSubscriptionDisplayId(String subscriptionDisplayId) {
        this.subscriptionDisplayId = subscriptionDisplayId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Unboxes transactionStatus, so it needs a status set first: on a fresh instance or after
     * clear the field is null and the unboxing throws NullPointerException.
     */
    public boolean isTransactionSuccess() {
        return transactionStatus;
    }

    /**
     * Takes a primitive boolean, so this setter cannot put the status back to null; only clear
     * does that.
     */
    public void setTransactionStatus(boolean transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public double getGtwPaid() {
        return gtwPaid;
    }

    public void setGtwPaid(double gtwPaid) {
        this.gtwPaid = gtwPaid;
    }

    /**
     * Resets the instance for reuse: strings become "" rather than null, amounts 0, and dates and
     * status null. After clear, a parcel round trip writes status byte 2 and reads it back as
     * null.
     */
    public void clear() {
        mPaymentId = "";
        mSubscriptionId = "";
        mTransactionId = "";
        transactionAmount = 0D;
        subscriptionDisplayId = "";
        packageName = "";
        activationDate = null;
        validTill = null;
        couponAmount = 0D;
        couponCode = "";
        transactionStatus = null;
        gtwPaid = 0D;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTransactionId);
        dest.writeString(mSubscriptionId);
        dest.writeString(mPaymentId);
        dest.writeDouble(transactionAmount);
        dest.writeString(subscriptionDisplayId);
        dest.writeString(packageName);
        // writeValue records the value's type along with it, and readValue in the constructor uses
        // that type to rebuild the date; null dates round-trip as null.
        dest.writeValue(activationDate);
        dest.writeValue(validTill);
        dest.writeDouble(couponAmount);
        dest.writeString(couponCode);
        // 2 marks null, 1 true and 0 false, all in one byte that the constructor decodes.
        if (transactionStatus == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (transactionStatus ? 1 : 0));
        }
        dest.writeDouble(gtwPaid);
    }
}
