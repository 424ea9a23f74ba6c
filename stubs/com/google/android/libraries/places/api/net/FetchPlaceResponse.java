// Stand-in for the Places SDK's FetchPlaceResponse (not served by Maven Central). The PlacesClient stand-in never
// produces one, as it cannot reach the Places service.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
    private final Place place;

    FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
