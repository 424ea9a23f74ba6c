/*
 * A holder whose public fields the DAO writes directly. The constructor sets the five trip fields,
 * and the getters expose four of them. The other fields start at their Java defaults until code
 * assigns them.
 */
package com.rallevik.ets.models.notificationmodels;

/**
 * The trip-feedback part of a notification (embedded in NotificationEntityModel's row: the DAO reads and writes the
 * public fields; id, isRated and rating are set after construction).
 */
public class FeedbackNotificationModel {

    public int tripId;

    public String driverName;

    public String driverContactNo;

    /**
     * Like the other embedded fields, this one is stored in a nullable column of the notification
     * table.
     */
    public boolean isEscortTrip;

    public String stwId;

    /**
     * id, isRated and rating read 0, false and 0.0 until they are assigned.
     */
    public int id;

    public boolean isRated;

    public float rating;

    public FeedbackNotificationModel(int tripId, String driverName, String driverContactNo, boolean isEscortTrip, String stwId) {
        this.tripId = tripId;
        this.driverName = driverName;
        this.driverContactNo = driverContactNo;
        this.isEscortTrip = isEscortTrip;
        this.stwId = stwId;
    }

    public int getTripId() {
        return tripId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverContactNo() {
        return driverContactNo;
    }

    public boolean isEscortTrip() {
        return isEscortTrip;
    }
}
