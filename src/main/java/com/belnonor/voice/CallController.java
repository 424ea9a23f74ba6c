/*
 * Places outgoing calls, with or without a message, finds calls by ID and registers the
 * CallListener.
 */
package com.belnonor.voice;

public interface CallController {
    Call dial(String destination, String message) throws Exception;

    Call dial(String destination) throws Exception;

    Call getCallFromCallId(String callId);

    void setCallListener(CallListener listener);

    CallDetails getLatestCallDetails();
}
