package net.obvovan.cloudonixsdk.appinterface;

import net.obvovan.cloudonixsdk.api.interfaces.CallStatus;
import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;

/**
 * represents one VoIP call and all data attached to it
 *
 */
public class VoipCall {
    /**
     * Fields are package-private and only partly exposed through accessors; other classes in this
     * package fill them in.
     */
    String url;
    String sipCallId;
    long startTime;
    IVoIPObserver.CallState callState;
    CallStatus callStatus;
    /**
     * Key used to address this call in per-call native operations such as muteByKey and
     * getSessionId.
     */
    String key;
    boolean isMute;

    //<editor-fold desc="Public Accessors">


    public String getSipCallId() {
        return sipCallId;
    }

    public String getKey() {
        return key;
    }


    public IVoIPObserver.CallState getState() {
        return callState;
    }

    //</editor-fold>

}
