/*
 * Carries the specifics of a requested trip: time, request type, pickup and drop locations as
 * PickupLocation objects, an end date and a list of dates for bulk schedules, a trip identifier
 * and a next-day logout flag. It is a mutable holder with no checks, and EditTripModel keeps one
 * as its tripdetail.
 */
package com.rallevik.ets.models;

import com.rallevik.ets.tracking.models.PickupLocation;

import java.util.ArrayList;

public class TripDetailsModel {

    private String tripTime;
    private String requestType;
    /**
     * The drop location uses the PickupLocation type and is reached through setDropLocationModel
     * and getDropLocationModel.
     */
    private PickupLocation dropLocation;
    private PickupLocation pickupLocation;
    private String bulkScheduleEndDate;
    /**
     * The dates are plain strings, stored by reference with no parsing or format check.
     */
    private ArrayList<String> scheduleDates;

    private Integer tripId;

    public boolean isNextDayLogout() {
        return nextDayLogout;
    }

    public void setNextDayLogout(boolean nextDayLogout) {
        this.nextDayLogout = nextDayLogout;
    }

    /**
     * A primitive boolean, so it reads false until set, whereas tripId stays null until set.
     */
    private boolean nextDayLogout;

    public void setTripId(Integer tripId) {
        this.tripId = tripId;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setDropLocationModel(PickupLocation dropLocation) {
        this.dropLocation = dropLocation;
    }

    // Getters for the fields Kotlin callers assign with property syntax (it needs a getter).
    public Integer getTripId() {
        return tripId;
    }

    public PickupLocation getDropLocationModel() {
        return dropLocation;
    }

    public PickupLocation getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(PickupLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getBulkScheduleEndDate() {
        return bulkScheduleEndDate;
    }

    public void setBulkScheduleEndDate(String bulkScheduleEndDate) {
        this.bulkScheduleEndDate = bulkScheduleEndDate;
    }

    public ArrayList<String> getScheduleDates() {
        return scheduleDates;
    }

    public void setScheduleDates(ArrayList<String> scheduleDates) {
        this.scheduleDates = scheduleDates;
    }

    public String getTripTime() {
        return tripTime;
    }
}
