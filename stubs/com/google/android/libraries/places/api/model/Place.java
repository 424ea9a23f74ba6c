// Stand-in for the Places SDK's Place (not served by Maven Central): the details of one place. The PlacesClient
// stand-in never returns one, as it cannot reach the Places service.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public abstract class Place {
    public abstract String getName();

    public abstract String getAddress();

    public abstract LatLng getLatLng();

    public abstract List<Type> getTypes();

    public enum Field {
        NAME, ADDRESS, LAT_LNG, TYPES
    }

    public enum Type {
        /**
         * Only AIRPORT here; the SDK's Place.Type lists many kinds of place.
         */
        AIRPORT
    }
}
