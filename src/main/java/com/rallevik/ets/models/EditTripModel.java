/*
 * Collects the data for changing a trip: the user and request identifiers, a TripDetailsModel with
 * the trip specifics, a schedule identifier, direction, status, request context and an ad hoc
 * booking reason. It is a mutable holder with no validation. Each setter stores its argument as
 * given, and each field starts null.
 */
package com.rallevik.ets.models;

public class EditTripModel {

    private String userId;
    /**
     * Stored by reference, so changes made to the TripDetailsModel after it is set show through
     * getTripdetail.
     */
    private TripDetailsModel tripdetail;
    private String adhocBookingReason;
    private String scheduleId;
    /**
     * Direction and status are free strings; nothing in this class limits their values.
     */
    private String direction;
    private String status;
    private String userRequestContext;
    private String userRequestId;

    // Getters for the fields Kotlin callers assign with property syntax (it needs a getter).
    public String getUserId() {
        return userId;
    }

    public String getUserRequestId() {
        return userRequestId;
    }

    public TripDetailsModel getTripdetail() {
        return tripdetail;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getDirection() {
        return direction;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRequestId(String userRequestId) {
        this.userRequestId = userRequestId;
    }

    public String getAdhocBookingReason() {
        return adhocBookingReason;
    }

    public void setAdhocBookingReason(String adhocBookingReason) {
        this.adhocBookingReason = adhocBookingReason;
    }

    public void setTripdetail(TripDetailsModel tripdetail) {
        this.tripdetail = tripdetail;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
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

    public String getUserRequestContext() {
        return userRequestContext;
    }

    public void setUserRequestContext(String userRequestContext) {
        this.userRequestContext = userRequestContext;
    }
}
