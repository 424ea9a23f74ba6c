/*
 * An immutable Room entity. All five values come in through the one constructor, and Room uses the
 * same constructor to rebuild a row because there are no setters. Values leave only through the
 * getters.
 */
package com.rallevik.ets.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.rallevik.ets.roomdb.Converters;

import java.util.Date;

/**
 * Room row (table TrackingGoogleApiCacheModel) caching the last Google directions answer of a trip: ETA text,
 * encoded polyline and distance, with the time it was fetched. One row per trip (tripId is the key).
 */
@Entity(tableName = "TrackingGoogleApiCacheModel")
@TypeConverters(Converters.class)
public class TrackingGoogleApiCacheModel {

    /**
     * An int key, so inserting a second row with the same tripId conflicts with the first; the
     * outcome depends on the DAO's conflict strategy.
     */
    @PrimaryKey
    private int tripId;

    /**
     * Stored in a TEXT column through Converters, as the table schema shows.
     */
    private Date date;

    private String eta;

    private String polylinePoints;

    private String distance;

    public TrackingGoogleApiCacheModel(String eta, String distance, String polylinePoints, int tripId, Date date) {
        this.eta = eta;
        this.distance = distance;
        this.polylinePoints = polylinePoints;
        this.tripId = tripId;
        this.date = date;
    }

    public int getTripId() {
        return tripId;
    }

    public Date getDate() {
        return date;
    }

    public String getEta() {
        return eta;
    }

    public String getPolylinePoints() {
        return polylinePoints;
    }

    public String getDistance() {
        return distance;
    }
}
