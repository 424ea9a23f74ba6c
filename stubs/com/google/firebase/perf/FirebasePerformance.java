// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which Maven Central does not
// serve. Traces are created and keep their attributes, but nothing is reported anywhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
