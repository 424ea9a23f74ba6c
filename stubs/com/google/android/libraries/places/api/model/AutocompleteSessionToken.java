// Stand-in for the Places SDK's AutocompleteSessionToken (not served by Maven Central): a random id grouping one
// search session's requests; toString() gives that id, which the app also sends to its proxy server.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
