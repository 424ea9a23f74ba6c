package net.obvovan.cloudonixsdk.api.interfaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Enumeration for Call Status (internal SDK state)
 */

public enum CallStatus implements Parcelable {

    /**
     * The parcel carries only the ordinal, so inserting or reordering constants changes the
     * meaning of values that were already written.
     */
    IDLE, // No call
    STARTING, // Initializing call parameters
    ACTIVE_CALL, // Running call
    WAITING_FOR_USER, // Ringing
    CALLING, // Starting call
    CONNECTING, // Connecting (negotiating)
    RINGING, // Ringing
    LOCAL_HOLD, // Holding locally
    REMOTE_HOLD, // Holding remotely
    LOCAL_REMOTE_HOLD, // Holding locally + remotely
    WAITING_FOR_HOLD_RESPONSE, // We asked hold and wait for response
    RENEWING_WAITING_FOR_HOLD, // Holding while media is being renewed
    RENEWING_MEDIA, // Media in renewing
    WAIT_FOR_DISCONNECT; // Call is ended, waiting for disconnect

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores just the position in the declaration order, matching createFromParcel.
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallStatus> CREATOR = new Creator<CallStatus>() {
        @Override
        public CallStatus createFromParcel(Parcel in) {
            // Indexes values() directly, so an int outside 0..13 throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public CallStatus[] newArray(int size) {
            return new CallStatus[size];
        }
    };
}
