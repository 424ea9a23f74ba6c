/*
 * Defines the operations on one voice call: answering, hanging up, DTMF, audio routing, muting,
 * statistics, feedback and reading its CallDetails. The speaker, mute and statistics methods
 * declare IllegalStateException, and sendDtmf and postFeedback declare InvalidParameterException;
 * both are unchecked, so callers are not forced to catch them.
 */
package com.belnonor.voice;

import java.security.InvalidParameterException;

public interface Call {
    CallDetails getCallDetails();

    void answer() throws Exception;

    void hangup();

    void sendDtmf(char digit) throws InvalidParameterException;

    void enableSpeaker() throws IllegalStateException;

    void disableSpeaker() throws IllegalStateException;

    void enableBluetooth();

    void disableBluetooth();

    void mute() throws IllegalStateException;

    void unmute() throws IllegalStateException;

    CallAudioRoute getAudioRoute();

    CallStatistics getStatistics() throws IllegalStateException;

    void postFeedback(int rating, CallIssue issue) throws InvalidParameterException;

    IncomingCallData.Context getContextMessage() throws Exception;
}
