// Stand-in for the Places SDK's PlacesClient (not served by Maven Central). The Places web service is not reachable
// here: autocomplete answers an empty prediction list, and fetching a place fails with an ApiException (status
// API_NOT_CONNECTED), the error the SDK reports when it cannot reach the service.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class PlacesClient {
    /**
     * The request is ignored, its query and session token included; the SDK sends it to the Places
     * service.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "The Places service is not available")));
    }
}
