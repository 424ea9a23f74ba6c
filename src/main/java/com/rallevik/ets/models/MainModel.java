/*
 * Holds one trip or schedule entry (identifiers, direction, status, cutoff values, trip detail,
 * leave and display flags) and makes it Parcelable. Most accessors only store and return fields,
 * but scheduleType is normalised so that a null or empty value reads as "NON_RIDEINSYNC".
 * writeToParcel and the protected Parcel constructor must stay in lockstep: they write and read
 * the fields in one fixed order. CREATOR hands each incoming Parcel to that constructor.
 */
package com.rallevik.ets.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.rallevik.ets.models.shuttle.RouteModel;
import com.rallevik.ets.tracking.models.TripDetailModel;

public class MainModel implements Parcelable {

    /**
     * Parcelled as one byte, 1 for true and 0 for false, in the same way as markedAsLeave.
     */
    private boolean isDateShown;
    private String userId;
    private String scheduleId;
    private String bookingId;
    private String direction;
    private String status;
    private String numOfStops;
    private String bookingType;
    /**
     * The four cutoffs are plain ints and read 0 until set. They are parcelled with writeInt in
     * the order edit, cancel, ad hoc, no show.
     */
    private int editCutoff;
    private int cancelCutoff;
    private int adHocCutoff;
    private int noShowCutoff;

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    private String routeName;

    public RouteModel getRoute() {
        return route;
    }

    public void setRoute(RouteModel route) {
        this.route = route;
    }

    /**
     * Not written to the Parcel, so a MainModel rebuilt from a Parcel has a null route.
     */
    private RouteModel route;

    public int getEditCutoff() {
        return editCutoff;
    }

    public void setEditCutoff(int editCutoff) {
        this.editCutoff = editCutoff;
    }

    public int getCancelCutoff() {
        return cancelCutoff;
    }

    public void setCancelCutoff(int cancelCutoff) {
        this.cancelCutoff = cancelCutoff;
    }

    public int getAdHocCutoff() {
        return adHocCutoff;
    }

    public void setAdHocCutoff(int adHocCutoff) {
        this.adHocCutoff = adHocCutoff;
    }

    public int getNoShowCutoff() {
        return noShowCutoff;
    }

    public void setNoShowCutoff(int noShowCutoff) {
        this.noShowCutoff = noShowCutoff;
    }

    public String getReasonForLeave() {
        return reasonForLeave;
    }

    public void setReasonForLeave(String reasonForLeave) {
        this.reasonForLeave = reasonForLeave;
    }

    private String reasonForLeave;
    private String userRequestContext;
    @SerializedName("tripdetail")
    private TripDetailModel tripdetail;
    /**
     * A boxed Integer, so it can be null. writeValue and readValue carry that null across the
     * Parcel, which writeInt could not do.
     */
    private Integer userRequestId;
    private String marshalRequiredMessage;
    private boolean markedAsLeave;

    public String getScheduleType() {
        // The getter writes the default back into the field, so after the first call the field
        // holds "NON_RIDEINSYNC" even if no setter ran. For example, a freshly built or
        // unparcelled object with a null scheduleType returns "NON_RIDEINSYNC" and also stores it.
        if (TextUtils.isEmpty(scheduleType))
            scheduleType = "NON_RIDEINSYNC";
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        // Null or empty input is replaced by the same default the getter uses, so this setter
        // never leaves the field empty.
        if (TextUtils.isEmpty(scheduleType))
            this.scheduleType = "NON_RIDEINSYNC";
        else
            this.scheduleType = scheduleType;
    }

    private String scheduleType;

    public Integer getUserRequestId() {
        return userRequestId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Defaults to 0 and is parcelled with writeLong. It is package-private, so classes in this
     * package can reach the field directly.
     */
    long timestamp;


    public void setUserRequestId(Integer userRequestId) {
        this.userRequestId = userRequestId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Despite the doubled "Id" in its name, it sets bookingId, the field that getBookingId reads.
     */
    public void setBookingIdId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMashalRequiredMessage() {
        return marshalRequiredMessage;
    }

    public void setMashalRequiredMessage(String marshalRequiredMessage) {
        this.marshalRequiredMessage = marshalRequiredMessage;
    }

    public String getNumOfStops() {
        return numOfStops;
    }

    public void setNumOfStops(String numOfStops) {
        this.numOfStops = numOfStops;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public TripDetailModel getTripdetailModel() {
        return tripdetail;
    }

    public void setTripdetailModel(TripDetailModel tripdetailModel) {
        this.tripdetail = tripdetailModel;
    }

    public boolean isDateShown() {
        return isDateShown;
    }

    public void setDateShown(boolean dateShown) {
        isDateShown = dateShown;
    }

    public String getUserRequestContext() {
        return userRequestContext;
    }

    public void setUserRequestContext(String userRequestContext) {
        this.userRequestContext = userRequestContext;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMarkedAsLeave() {
        return markedAsLeave;
    }

    public void setMarkedAsLeave(boolean markedAsLeave) {
        this.markedAsLeave = markedAsLeave;
    }

    public MainModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with MainModel(Parcel). Inserting, removing or
        // reordering a line without the matching change there shifts every later field and
        // corrupts the read.
        dest.writeByte(this.isDateShown ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.scheduleId);
        dest.writeString(this.bookingId);
        dest.writeString(this.direction);
        dest.writeString(this.status);
        dest.writeString(this.userRequestContext);
        // writeParcelable records the class of tripdetail, or a null marker, and readParcelable
        // uses that to rebuild it.
        dest.writeParcelable(this.tripdetail, flags);
        dest.writeValue(this.userRequestId);
        dest.writeByte(this.markedAsLeave ? (byte) 1 : (byte) 0);
        dest.writeInt(this.editCutoff);
        dest.writeInt(this.cancelCutoff);
        dest.writeInt(this.adHocCutoff);
        dest.writeInt(this.noShowCutoff);
        dest.writeString(this.reasonForLeave);
        // The raw field is written, so a null scheduleType stays null in the Parcel; the getter
        // supplies the default after reading.
        dest.writeString(this.scheduleType);
        dest.writeString(this.date);
        dest.writeLong(this.timestamp);
        dest.writeString(this.marshalRequiredMessage);
        dest.writeString(this.numOfStops);
        dest.writeString(this.bookingType);
        dest.writeString(this.routeName);
    }

    protected MainModel(Parcel in) {
        this.isDateShown = in.readByte() != 0;
        this.userId = in.readString();
        this.scheduleId = in.readString();
        this.bookingId = in.readString();
        this.direction = in.readString();
        this.status = in.readString();
        this.userRequestContext = in.readString();
        // Needs TripDetailModel's class loader to find its CREATOR when rebuilding the nested
        // object.
        this.tripdetail = in.readParcelable(TripDetailModel.class.getClassLoader());
        this.userRequestId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.markedAsLeave = in.readByte() != 0;
        this.editCutoff = in.readInt();
        this.cancelCutoff = in.readInt();
        this.adHocCutoff = in.readInt();
        this.noShowCutoff = in.readInt();
        this.reasonForLeave = in.readString();
        this.scheduleType = in.readString();
        this.date = in.readString();
        this.timestamp = in.readLong();
        this.marshalRequiredMessage = in.readString();
        this.numOfStops = in.readString();
        this.bookingType = in.readString();
        this.routeName = in.readString();
    }

    public static final Parcelable.Creator<MainModel> CREATOR = new Parcelable.Creator<MainModel>() {
        @Override
        public MainModel createFromParcel(Parcel source) {
            return new MainModel(source);
        }

        @Override
        public MainModel[] newArray(int size) {
            return new MainModel[size];
        }
    };
}
