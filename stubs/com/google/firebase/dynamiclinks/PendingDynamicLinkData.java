// Stand-in for firebase-dynamic-links' PendingDynamicLinkData (not served by Maven Central): the deep link a
// resolved dynamic link carries (the FirebaseDynamicLinks stand-in reads it from a long link).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
