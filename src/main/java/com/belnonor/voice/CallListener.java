/*
 * Callbacks registered through CallController.setCallListener; each event passes the affected
 * Call, except onMissedCall, which passes only the remote ID and a time.
 */
package com.belnonor.voice;

import java.util.Date;

public interface CallListener {
    void onCallInitiated(Call call);

    void onCallRinging(Call call);

    void onIncomingCall(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);

    void onRenewingMedia(Call call);

    void onMediaDisrupted(Call call);

    void onMissedCall(String remoteId, Date time);
}
