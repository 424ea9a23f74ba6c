/*
 * Declares the voice client's public surface: initialize with a Context, subscriber ID, API token,
 * base URL, notification token and license file name, then use the listener, call controller,
 * reset, log upload and session-data relay.
 */
package com.belnonor.voice;

import android.content.Context;

import java.util.Date;
import java.util.Map;

public interface BelnonorVoiceClient {
    public void initialize(Context context, String belnonorSubscriberId, String belnonorApiToken, String baseUrl, String notificationToken, String licenseFileName );
    public boolean isInitialized();
    public void setEventListener(BelnonorVoiceClientEventListener listener);
    public CallController getCallController() throws IllegalStateException;
    public void reset(boolean unregister) throws IllegalStateException;
    public void uploadLogs(Date fromDate, Date toDate, String uniqueID) throws Exception;

    public boolean relaySessionData(Map<String, String> sessionData) throws Exception;
}
