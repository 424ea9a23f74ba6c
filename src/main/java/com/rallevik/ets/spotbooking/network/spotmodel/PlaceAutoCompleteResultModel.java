/*
 * Holds three plain strings; nothing here parses, serializes or parcels them.
 */
package com.rallevik.ets.spotbooking.network.spotmodel;

public class PlaceAutoCompleteResultModel {

    public String mFullAddress;
    public String mHeadingAddress;
    public String mPlaceId;
}
