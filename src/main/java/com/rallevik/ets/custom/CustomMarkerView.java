/*
 * Holds only the marker kinds: pickup or drop, each at home or at the office.
 */
package com.rallevik.ets.custom;

/**
 * Map marker drawn for the user's own pickup and drop points (see utils.MapsUtils); the type picks
 * the pin.
 */
public class CustomMarkerView {
    public enum MarkerType {
        PICKUP_HOME, PICKUP_OFFICE, DROP_HOME, DROP_OFFICE
    }
}
