// Stand-in for firebase-perf's FirebasePerfUrlConnection (not served by Maven Central): no network metrics are
// collected, so the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
