/*
 * Owns one SoundPool set up for ringtone-usage audio, created with the object and freed by
 * resetTonePlayback.
 */
package com.belnonor.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class TonePlayback {

    private static String TAG = "TonePlayback";

    private boolean mBelnonorSoundPoolLoaded = false;
    private final Object mBelnonorSoundpoolSychronization = new Object();

    private Context context;
    private SoundPool  mSoundPool;

    TonePlayback(Context context){
        this.context = context;
        // Limits playback to one stream at a time.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )
                .build();
    }

    /**
     * After release the pool must not be used again; a fresh TonePlayback is needed to play tones.
     */
    void resetTonePlayback(){
        BelnonorLogger.debug(TAG,"Releasing soundpool");
        mSoundPool.release();
    }
}
