/*
 * Stateless checks on a booking status string, so any instance gives the same answers.
 */
package com.rallevik.ets.spotbooking.network;

import java.util.Locale;

/**
 * Reads a spot booking's status string ("UPCOMING", "TRIP_COMPLETE", ...).
 */
public class SpotValidation {

    /**
     * A trip can be tracked unless it is cancelled, complete or expired.
     */
    public boolean isTrackEnableBasedOnStatus(String status) {
        // A missing status counts as not trackable.
        if (status == null) {
            return false;
        }
        // The String switch is case-sensitive, so any other value returns true, including unknown
        // statuses and lowercase spellings.
        switch (status) {
            case "SCHEDULE_CANCELLED":
            case "TRIP_CANCELLED":
            case "TRIP_COMPLETE":
            case "TRIP_EXPIRED":
                return false;
            default:
                return true;
        }
    }

    /**
     * The status as a label: "TRIP_COMPLETE" becomes "Trip complete"; null gives "".
     */
    public String getStatus(String status) {
        if (status == null || status.isEmpty()) {
            return "";
        }
        // Locale.ENGLISH keeps the case conversion the same whatever the device locale is.
        String words = status.replace('_', ' ').toLowerCase(Locale.ENGLISH);
        // For example, "TRIP_EXPIRED" becomes "trip expired", then "T" + "rip expired".
        return words.substring(0, 1).toUpperCase(Locale.ENGLISH) + words.substring(1);
    }
}
