/*
 * Receives the raw telephony call-state integer forwarded by PstnCallHandler.
 */
package com.belnonor.voice;

public interface PstnCallStateEvents {
    public void onPstnCallStateChanged(int callEvent);
}
