package com.rallevik.socketcluster;

/**
 * Acknowledge event interface
 */

public interface Ack {


    /**
     * @param eventName arguments in passing
     * @param emitJson object of Json
     * @param emitArgs object other than emitJson
     */
     void call(String eventName, Object emitJson, Object emitArgs);
}
