// Stand-in for the Google Places SDK (com.google.android.libraries.places:places), which Maven Central does not
// serve. Places is a Google web service not reachable here; see PlacesClient for what the client answers.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    /**
     * The context and key are ignored here; the SDK keeps the key for its calls to the Places
     * service.
     */
    public static synchronized void initialize(Context context, String key) {
        initialized = true;
    }

    /** As in the SDK, initialize() must have been called first. */
    public static synchronized PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
