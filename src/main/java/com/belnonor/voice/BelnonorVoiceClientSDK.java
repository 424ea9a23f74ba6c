package com.belnonor.voice;

import java.util.Date;

/**
 * Holds one process-wide client, created in the static block so getBelnonorVoiceClient normally
 * returns the same instance.
 */
public class BelnonorVoiceClientSDK {
    private static String TAG = "BelnonorVoiceClientSDK";
    private static BelnonorVoiceClient mBelnonorVoiceClient;
    static {
        mBelnonorVoiceClient = new DefaultBelnonorVoiceClient();
    }

    public static String getVersion(){
        // Build time in epoch milliseconds; the version suffix below is the same instant in
        // seconds.
        BelnonorLogger.debug(TAG, "Build time is: " + new Date(1709719106786L));
        return "1.0.44_" + String.valueOf(1709719106L);
    }

    public static BelnonorVoiceClient getBelnonorVoiceClient(){
        BelnonorLogger.info(TAG, "In getBelnonorVoiceClient");
        // The static block has already set this, so the branch only runs if the field was cleared.
        if(null == mBelnonorVoiceClient){
            // Create object of DefaultBelnonorVoiceClient
            mBelnonorVoiceClient = new DefaultBelnonorVoiceClient();
        }
        return mBelnonorVoiceClient;
    }
}
