// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which Maven Central does not
// serve. It does the local part of the client's work: a long dynamic link (the intent's data) carries its deep link
// in its `link` query parameter, which is answered as the link's PendingDynamicLinkData. A short link would need
// Google's link service, which is not present here; it and a plain launch intent are answered with "no link" (a
// successful task carrying null), as the real SDK answers for a plain launch intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String deepLink = data != null && data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(TextUtils.isEmpty(deepLink) ? null : new PendingDynamicLinkData(Uri.parse(deepLink)));
    }
}
