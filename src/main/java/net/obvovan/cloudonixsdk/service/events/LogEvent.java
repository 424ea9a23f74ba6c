/*
 * Forwards a log line from service to SDK client; send passes the level and message unchanged to
 * onLog.
 */
package net.obvovan.cloudonixsdk.service.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

/**
 * Message broadcast from service to SDK client, containing system log information
 */
public class LogEvent extends EventBase {
    static {
        register(LogEvent.class);
    }

    /**
     * Package-private rather than private, but still serialized by Gson under the key "level".
     */
    @Expose @SerializedName("level")
    int level;

    @Expose @SerializedName("message")
    String message;

    public LogEvent() {
    }

    public LogEvent(int level, String message) {
        this.level = level;
        this.message = message;
    }

    @Override
    public void send(CloudonixSDKClient receiver) {
        receiver.onLog(this.level, this.message);
    }
}
