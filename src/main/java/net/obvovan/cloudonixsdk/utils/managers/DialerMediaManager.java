/*
 * Runs call audio for a VoIP service: the audio mode, audio focus, the output route (earpiece or
 * wired headset, speaker, bluetooth), tones and the incoming-call ringtone or vibration. The
 * constructor sets the mode to normal and raises voice-call volume to its maximum. It then
 * registers receivers for ringer-mode changes and headset plugging, starts the bluetooth helper
 * and starts a private looper thread. Route changes and the in-call mode switch are posted as
 * messages to that thread, where handleLooperMessage applies them, reports to the service and
 * updates mAudioRoute and previousAudioRoute. Tones and the ringtone share one MediaPlayer field,
 * and each new playback first stops and releases the previous player. StopDialerMediaManager
 * undoes the registrations and quits the looper.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

import net.obvovan.cloudonixsdk.api.models.SDKConstants;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.SDKLogger;
import net.obvovan.cloudonixsdk.utils.StorageAndPrefsWrapper;

/**
 * Implementing the focus listener lets requestAudioFocus and releaseAudioFocus pass this instance
 * and receive focus-loss callbacks.
 */
public class DialerMediaManager  implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "cxsdk.DialerMediaManager";
    /**
     * Starts with no delay, vibrates 400 ms, then pauses 600 ms; tryVibrateOrSilent repeats it
     * from index 0 until it is cancelled.
     */
    private static final long[] DEFAULT_VIBRATION_PATTERN = {0, 400, 600};
    private final VoipService mService;
    private AudioManager mAudioManager;
    /**
     * One shared player for tones and the ringtone; null when nothing is loaded, because
     * stopPlaying releases the player and then clears this field.
     */
    private MediaPlayer player;
    private RingModeReceiver ringModeReceiver = new RingModeReceiver();
    private IntentFilter ringModeInnerFilter = new IntentFilter();
    /**
     * Set by StartIncomingAlertSound and cleared by StopIncomingAlertSound; the ringer-mode
     * receiver restarts the alert only while it is true, and StopIncomingAlertSound does nothing
     * while it is false.
     */
    private boolean isIncomingAlert;
    private DialerBluetoothManager mDialerBluetoothManager;

    private Vibrator mVibrateManager;
    /**
     * Seeded from isWiredHeadsetOn in the constructor, then updated from headset-plug broadcasts;
     * route 0 is reported to the service as headphones or earpiece depending on it.
     */
    private boolean mHeadPhonesConnected;

    /**
     * Raw resource ids for tones; -1 means none, and StartRinging and playHoldTonel skip playback
     * when their id is -1.
     */
    private int BusyTone = -1;
    private int RingingTone = -1;
    private int AlertTone = -1;
    private int EndCallTone = -1;
    private int HoldTone = -1;
    private int BeginHoldTone = -1;
    private int EndHoldTone = -1;

    /**
     * Id last passed to PlayFile; set back to -1 only by the completion listener that turns the
     * speaker off.
     */
    private int currentPlayingRes = -1;

    // Route codes: 0 earpiece or wired headset, 1 speaker, 3 bluetooth
    private int mAudioRoute;

    private boolean mbShouldPlayHold = false;
    private boolean mbMusicWasActiveOnCallStart = false;

    /**
     * Route that was active before the last applied change, written in handleLooperMessage; -1
     * until the first change. The switch helpers use it to return to speaker or bluetooth.
     */
    private int previousAudioRoute = -1;
    private String mIntentSecret;
    private DialerMediaManagerLooperThread mLooper;

    /**
     * Tone ids are stored first. The looper thread is started last, so any setAudioRoute call
     * reaching this object before then meets the null check there and is only logged.
     */
    public DialerMediaManager(VoipService service, int busyTone, int ringingTone, int alertTone, int endCallTone, int holdTone, int beginHoldTone, int endHoldTone, String secret) {
        SDKLogger.d(TAG, "DialerMediaManager: createing for service:" + service);

        BusyTone = busyTone;
        RingingTone = ringingTone;
        AlertTone = alertTone;
        EndCallTone = endCallTone;
        HoldTone = holdTone;
        BeginHoldTone = beginHoldTone;
        EndHoldTone = endHoldTone;


        SDKLogger.d(TAG, "Constructor begin");
        this.mService = service;
        this.mIntentSecret = secret;
        this.mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        this.mAudioManager.setMode(AudioManager.MODE_NORMAL); // default
        // The voice-call stream is set to its maximum index with flags 0, so no volume UI is
        // shown.
        this.mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);  //Set the in-call volume to maximum.
        this.mVibrateManager = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);

        this.ringModeInnerFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // From API 33 (TIRAMISU) registerReceiver takes an export flag; both receivers here listen
        // for system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(ringModeReceiver, ringModeInnerFilter, Context.RECEIVER_EXPORTED);
        } else {
            service.registerReceiver(ringModeReceiver, ringModeInnerFilter);
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(mHeadPhonesReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            service.registerReceiver(mHeadPhonesReceiver, intentFilter);
        }


        SDKLogger.d(TAG, "Setting headphones state");
        // Initial state for mHeadPhonesConnected; later plug events only change the route when
        // this value flips.
        this.mHeadPhonesConnected = this.mAudioManager.isWiredHeadsetOn();

        this.mDialerBluetoothManager = new DialerBluetoothManager(this, service, secret);
        this.mDialerBluetoothManager.initBluetooth();

        // setAudioRoute and setAudioInCallMode post to this thread, and they block in awaitHandler
        // until its handler has been created.
        this.mLooper = new DialerMediaManagerLooperThread();
        this.mLooper.start();

        SDKLogger.d(TAG, "Constructor finish");
    }

    /**
     * Called when the headset is unplugged; the current route is the last applied one, since route
     * changes are queued. Speaker (1) or bluetooth (3) is re-applied. From route 0 it goes to
     * speaker if the previous route was 1, else to earpiece. Example: speaker, then headset
     * plugged (0), then unplugged, gives previous 1 and back to speaker. Any other route value
     * follows the previous route, when that is 1 or 3.
     */
    private void switchWithoutHeadphones() {
        if (this.mAudioRoute == 1) {
            this.setAudioRoute(1);
        } else if (this.mAudioRoute == 3) {
            this.setAudioRoute(3);
        } else if (this.mAudioRoute != 0 && this.previousAudioRoute == 1) {
            this.setAudioRoute(1);
        } else if (this.mAudioRoute != 0 && this.previousAudioRoute == 3) {
            this.setAudioRoute(3);
        }
        if(this.mAudioRoute == 0) {
            if (this.previousAudioRoute == 1) {
                this.setAudioRoute(1);
            } else
                this.setAudioRoute(0);
        }
    }

    /**
     * Speaker or earpiece is re-applied as it is. Otherwise the route goes back to speaker only if
     * speaker was the previous route; in any other case earpiece is applied.
     */
    public void switchWithoutBluetooth() {
        if (this.mAudioRoute == 1) {
            this.setAudioRoute(1);
        } else if(this.mAudioRoute == 0){
            this.setAudioRoute(0);
        } else if(this.previousAudioRoute == 1) {
            this.setAudioRoute(1);
        } else {
            // Reached when the current route is neither speaker nor earpiece and the previous
            // route was not speaker; earpiece is applied only for bluetooth, and any other value
            // leaves the route as it is.
            if (this.mAudioRoute == 3) {
                this.setAudioRoute(0);
            }
        }
    }

    /**
     * Uses the stream-based request for permanent gain on the voice-call stream; the result is
     * only logged, and a result other than failed or granted matches no case.
     */
    public void requestAudioFocus() {

        // Request audio focus
        int result = this.mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                SDKLogger.w(TAG, "Audio focus: failed to receive!");
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                SDKLogger.i(TAG, "Audio focus: successfully granted");
                break;
        }
    }

    public void setAudioMode(int mode) {
        this.mAudioManager.setMode(mode);
    }

    /**
     * Drops focus held for this listener; as with the request, the result is only logged and
     * nothing else depends on it.
     */
    public void releaseAudioFocus() {

        // Abandon audio focus
        int result = this.mAudioManager.abandonAudioFocus(this);
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                SDKLogger.w(TAG, "Audio focus: failed to abandoned!");
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                SDKLogger.i(TAG, "Audio focus: successfully abandoned");
                break;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss has an effect, by asking the service to handle it; every other
        // change, and any unlisted code, is just logged.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_NONE:
                SDKLogger.d(TAG, "Audio focus: not changed");
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                SDKLogger.i(TAG, "Audio focus: gained, no support yet");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                SDKLogger.i(TAG, "Audio focus: lost transient, not currently supported");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                SDKLogger.i(TAG, "Audio focus: transient gain, ignoring");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                SDKLogger.i(TAG, "Audio focus: transient gain, non exclusive, ignoring");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                SDKLogger.i(TAG, "Audio focus: lost transient non-exclusive, not currently supported");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                SDKLogger.i(TAG, "Audio focus: lost, holding calls");
                mService.onAudioFocusLost();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                SDKLogger.i(TAG, "Audio focus: transient exclusive gained, no support yet");
                break;
        }
    }

    public int getAudioRoute() {
        return this.mAudioRoute;
    }


    /**
     * All four steps share one try block, so if one step throws, the later steps are skipped and
     * only the error is logged. Afterwards the bluetooth manager is null and
     * isBluetoothRootAvailable returns false.
     */
    public void StopDialerMediaManager() {
        SDKLogger.d(TAG, "Stopping media manager");
        try {
            this.mService.unregisterReceiver(this.ringModeReceiver);
            this.mDialerBluetoothManager.destroy();
            this.mDialerBluetoothManager = null;
            this.mService.unregisterReceiver(this.mHeadPhonesReceiver);
            this.mLooper.quit();
        } catch (Exception e) {
            SDKLogger.e(TAG, "Error stopping dialer media manager: " + e);
        }
    }

    /**
     * Runs on the looper thread. Message 1 switches to in-communication mode; message 2 applies
     * the route code carried in arg1.
     */
    private void handleLooperMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                SDKLogger.i(TAG, "setAudioInCallMode");
                // The mode passes through MODE_NORMAL first, so every message performs the
                // transition from normal into communication mode, even if communication mode is
                // already set.
                this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
                this.mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                break;
            }
            case 2: {

                int route = msg.arg1;

                // Starts as EARPIECE, so a route code other than 0, 1 or 3 still notifies EARPIECE
                // and is still stored as the current route below.
                SDKConstants.AudioRoute notificationRoute = SDKConstants.AudioRoute.EARPIECE;
                switch (route) {
                    // Speaker goes off first. The audio is moved to bluetooth and the service told
                    // only when the bluetooth manager exists, but listeners are notified of
                    // BLUETOOTH either way.
                    case 3:
                        this.setSpeakerphoneOn(false);
                        if (this.mDialerBluetoothManager != null) {
                            this.mDialerBluetoothManager.routeAudioToBluetooth();
                            this.mService.adjustAudioRoute(SDKConstants.AudioRoute.BLUETOOTH);
                        }
                        notificationRoute = SDKConstants.AudioRoute.BLUETOOTH;
                        break;
                    // Bluetooth SCO and speaker are turned off; the service is told HEADPHONES or
                    // EARPIECE depending on the wired-headset flag, while listeners are always
                    // told EARPIECE.
                    case 0:
                        this.mDialerBluetoothManager.disableBluetoothSCO();
                        this.setSpeakerphoneOn(false);
                        if (this.mHeadPhonesConnected) {
                            this.mService.adjustAudioRoute(SDKConstants.AudioRoute.HEADPHONES);
                        } else {
                            this.mService.adjustAudioRoute(SDKConstants.AudioRoute.EARPIECE);
                        }
                        notificationRoute = SDKConstants.AudioRoute.EARPIECE;
                        break;
                    // The service's adjustAudioRoute receives EARPIECE here while listeners are
                    // notified SPEAKER; only isSpeakerOn reflects the speaker itself.
                    case 1:
                        this.mDialerBluetoothManager.disableBluetoothSCO();
                        this.setSpeakerphoneOn(true);
                        this.mService.adjustAudioRoute(SDKConstants.AudioRoute.EARPIECE);
                        notificationRoute = SDKConstants.AudioRoute.SPEAKER;
                        break;

                }
                this.mService.onAudioRouteChanged(notificationRoute);
                // The old route must be saved before it is overwritten. Example: routes 1 then 3
                // leave previous 1 and current 3, so switchWithoutBluetooth then returns to
                // speaker.
                this.previousAudioRoute = this.mAudioRoute;
                this.mAudioRoute = msg.arg1;

                SDKLogger.i(TAG, "Speaker is currently:" + this.mAudioManager.isSpeakerphoneOn());
                break;

            }
        }
    }

    /**
     * Asynchronous: the mode changes when the looper thread handles message 1, not when this
     * returns.
     */
    public void setAudioInCallMode() {
        this.mLooper.setAudioInCallMode();
    }

    /**
     * Applied directly on the calling thread, unlike setAudioInCallMode, which goes through the
     * looper queue.
     */
    public void setAudioInNormalMode() {
        this.mAudioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public int getAudioMode() {
        return this.mAudioManager.getMode();
    }

    public boolean isSpeakerOn() {
        return this.mAudioManager.isSpeakerphoneOn();
    }

    public void setSpeakerphoneOn(boolean on) {
        SDKLogger.i(TAG, "Speaker is:" + String.valueOf(on));
        this.mAudioManager.setSpeakerphoneOn(on);
    }

    /**
     * Calls into the bluetooth manager without a null check, so it needs the manager that
     * StopDialerMediaManager clears.
     */
    public boolean isUsingBluetooth() {
        return this.mDialerBluetoothManager.isUsingBluetoothAudioRoute();
    }

    public boolean isBluetoothRootAvailable() {
        return this.mDialerBluetoothManager != null && this.mDialerBluetoothManager.isBluetoothHeadsetAvailable();
    }

    /**
     * The route is posted with a 20 ms delay, so getAudioRoute still returns the old code right
     * after this call. Any exception, including the uninitialised case, is logged rather than
     * thrown.
     */
    public synchronized void setAudioRoute(int route) {
        SDKLogger.i(TAG, "Setting audio route:" + route);
        try {
            if (this.mLooper == null) {
                throw new NullPointerException("DialerMediaManager is not initialized");
            }
            this.mLooper.setAudioRoute(route);
        } catch (Exception e) {
            SDKLogger.e(TAG, "Error setting audio route: " + e);
        }
    }

    /**
     * Key is a raw resource id. If both flags are true, stopSpeakerAtEnd wins and restartHold is
     * ignored. Completion listeners fire only for non-looping playback; both callers shown pass
     * loop true with no flags. On a caught error the new player may stay assigned but unstarted
     * until stopPlaying releases it.
     */
    private void PlayFile(int Key, boolean loop, boolean stopSpeakerAtEnd, boolean restartHold) {
        SDKLogger.v(TAG, "PlayFile Begin");

        this.currentPlayingRes = Key;
        try {

            SDKLogger.d(TAG, "playing file: " + Key);
            // The previous player is stopped and released, and then replaced by a new instance.
            this.stopPlaying();
            this.player = new MediaPlayer();
            // The descriptor can be closed as soon as setDataSource has returned with its offset
            // and length.
            AssetFileDescriptor afd = mService.getResources().openRawResourceFd(Key);

            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // With the speaker on, the tone uses the alarm stream; otherwise it uses the
            // voice-call stream, which follows the current call route.
            if (this.mAudioManager.isSpeakerphoneOn() == true) {
                SDKLogger.d(TAG, "setting to speaker");
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
            } else {
                SDKLogger.d(TAG, "setting to in call");
                this.player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }

            //set up MediaPlayer
            player.prepare();
            player.setLooping(loop);

            if (stopSpeakerAtEnd) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mAudioManager.setSpeakerphoneOn(false);
                        currentPlayingRes = -1;
                    }
                });
            } else if (restartHold) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        playHoldTonel();
                    }
                });
            } else {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
            }

            player.start();
            SDKLogger.d(TAG, "initWithContext playing file");
        } catch (IllegalArgumentException e) {
            SDKLogger.e(TAG, "PlayFile: IllegalArgumentException: " + e);
        } catch (IllegalStateException e) {
            SDKLogger.e(TAG, "PlayFile: IllegalStateException: " + e);
        } catch (IOException e) {
            SDKLogger.e(TAG, "PlayFile: IOException: " + e);
        }
        SDKLogger.d(TAG, "Play file end");
    }

    /**
     * Plays the system default ringtone, looping, on the ring stream. isIncomingAlert is set
     * before any setup, so StopIncomingAlertSound still cleans up if setup fails. When no sound is
     * played, the player remains assigned with its data source but unprepared until stopPlaying
     * releases it.
     */
    public void StartIncomingAlertSound() {
        SDKLogger.d(TAG, "StartIncomingAlertSound Begin");

        isIncomingAlert = true;

        try {
            this.stopPlaying();
            Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            this.player = new MediaPlayer();
            player.setDataSource(this.mService, ringTone);

            // Either a normal ringer mode or a non-zero ring volume is enough to play. Only when
            // both fail does the ringer mode choose between silence and vibration.
            if ((mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) || (mAudioManager.getStreamVolume(AudioManager.STREAM_RING) != 0)) {
                SDKLogger.d(TAG, "initWithContext ringing");
                player.setAudioStreamType(AudioManager.STREAM_RING);

                player.setLooping(true);
                player.prepare();
                player.start();
            } else if (this.mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                SDKLogger.d(TAG, "silent mode");
            } else if (this.mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                this.tryVibrateOrSilent();
            }
        } catch (IOException e) {
            SDKLogger.e(TAG, "StartIncomingAlertSound: IOException: " + e);
        }
        SDKLogger.d(TAG, "StartIncomingAlertSound end");
    }

    /**
     * Vibration needs the VIBRATE permission; without it, it logs a warning and returns, so the
     * alert is silent. Repeat index 0 loops the whole pattern until tryCancelVibrateOrSilent.
     */
    @SuppressLint("MissingPermission")
    private void tryVibrateOrSilent() {
        if (mService.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            SDKLogger.w(TAG, "Ringer is set to vibrate, but no VIBRATE permission granted!");
            return;
        }
        SDKLogger.d(TAG, "vibration alert");
        this.mVibrateManager.vibrate(DEFAULT_VIBRATION_PATTERN, 0);
    }

    @SuppressLint("MissingPermission")
    private void tryCancelVibrateOrSilent() {
        if (mService.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED)
            return;

        mVibrateManager.cancel();
    }

    /**
     * stopPlaying stops whatever the shared player holds, tone or ringtone, and vibration is
     * cancelled when permitted.
     */
    public void StopIncomingAlertSound() {
        SDKLogger.d(TAG, "StopIncomingAlertSound Begin");
        if (isIncomingAlert) {
            SDKLogger.d(TAG, "StopIncomingAlertSound execute");
            isIncomingAlert = false;
            this.stopPlaying();
            this.tryCancelVibrateOrSilent();
        }
        SDKLogger.d(TAG, "StopIncomingAlertSound end");
    }

    public void StartRinging() {
        SDKLogger.d(TAG, "StartRinging Begin");

        if (this.RingingTone != -1)
            this.PlayFile(this.RingingTone, true, false, false);

        SDKLogger.d(TAG, "StartRinging End");
    }

    public void playHoldTonel() {
        SDKLogger.d(TAG, "playHoldTonel Begin");

        if (this.HoldTone != -1)
            this.PlayFile(this.HoldTone, true, false, false);

        SDKLogger.d(TAG, "playHoldTonel End");
    }


    public void stopPlaying() {
        if (this.player == null) {
            SDKLogger.w(TAG, "No player to stop playing!");
            return;
        }
        // release() is called whether or not the player was playing, and the player is then
        // cleared.
        if (this.player.isPlaying()) {
            SDKLogger.d(TAG, "Stopping player");
            this.player.stop();
        } else {
            SDKLogger.w(TAG, "Not stopping a player that isn't playing!");
        }

        this.player.release();
        this.player = null;
    }

    public void setIntentKey(String secret) {
        this.mIntentSecret = secret;
        this.mDialerBluetoothManager.setIntentKey(secret);
    }

    /**
     * Restarting the alert on a ringer-mode change makes it match the new mode; for example,
     * switching from normal to vibrate during an incoming call replaces the ringtone with
     * vibration.
     */
    private class RingModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ((DialerMediaManager.this.isIncomingAlert)) {
                DialerMediaManager.this.StopIncomingAlertSound();
                DialerMediaManager.this.StartIncomingAlertSound();
            }
        }
    }

    /**
     * Reads the plug state extra: 0 means unplugged, 1 means plugged, and any other value leaves
     * the flag unchanged. The route is changed only when the flag flips: plugging in applies route
     * 0, and unplugging lets switchWithoutHeadphones pick speaker, bluetooth or earpiece.
     */
    private BroadcastReceiver mHeadPhonesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean before = mHeadPhonesConnected;

            SDKLogger.d(TAG, "Headset before:" + before + " this:" + String.valueOf(this));

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        SDKLogger.d(TAG, "Headset is unplugged");
                        mHeadPhonesConnected = false;
                        break;
                    case 1:
                        SDKLogger.d(TAG, "Headset is plugged");
                        mHeadPhonesConnected = true;
                        break;
                    default:
                        SDKLogger.d(TAG, "I have no idea what the headset state is");
                }
            }

            SDKLogger.d(TAG, "Headset after:" + mHeadPhonesConnected);

            if (before != mHeadPhonesConnected) {
                SDKLogger.d(TAG, "Changing audio route");
                if (mHeadPhonesConnected) {
                    setAudioRoute(0);
                } else {
                    switchWithoutHeadphones();
                }
            }
        }
    };

    /**
     * Reads each tone id from its preference key and passes them to the main constructor with the
     * secret.
     */
    public DialerMediaManager(VoipService service, String secret, StorageAndPrefsWrapper prefs) {
        this(
                service,
                prefs.getInt("media_busy_tone"),
                prefs.getInt("media_ringing_tone"),
                prefs.getInt("media_alert_tone"),
                prefs.getInt("media_end_call_tone"),
                prefs.getInt("media_hold_tone"),
                prefs.getInt("media_begin_hold_tone"),
                prefs.getInt("media_end_hold_tone"),
                secret
        );
    }

    /**
     * Dedicated thread with its own Looper. The latch opens once the handler exists, so callers on
     * other threads block in awaitHandler instead of posting to a null handler.
     */
    private class DialerMediaManagerLooperThread extends Thread {
        private LooperHandler mHandler;
        private final CountDownLatch mHandlerReady = new CountDownLatch(1);

        @Override
        public void run() {
            Looper.prepare();
            mHandler = new LooperHandler(DialerMediaManager.this);
            mHandlerReady.countDown();
            Looper.loop();
        }

        /**
         * If interrupted while waiting, it restores the thread's interrupt flag and returns
         * mHandler as it stands, which can still be null.
         */
        private LooperHandler awaitHandler() {
            try {
                mHandlerReady.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return mHandler;
        }

        /**
         * Quitting the looper drops every message still queued, including a delayed route change.
         */
        private void quit() {
            mHandler.getLooper().quit();
        }

        private void setAudioInCallMode() {
            awaitHandler().sendEmptyMessage(1);
        }

        private void setAudioRoute(int route) {
            Message msg = awaitHandler().obtainMessage();
            msg.arg1 = route;
            msg.what = 2;
            // The message goes through the handler's delayed queue, so it runs at least 20 ms
            // later, after any message already due.
            mHandler.sendMessageDelayed(msg, 20L);
        }
    }

    /**
     * Holds the manager through a weak reference, so queued messages do not keep it reachable; if
     * it has been collected, messages are ignored.
     */
    private static class LooperHandler extends Handler {
        private final WeakReference<DialerMediaManager> weakReference;
        private LooperHandler(DialerMediaManager handler) {
            this.weakReference = new WeakReference<>(handler);
        }

        @Override
        public void handleMessage(Message msg) {
            DialerMediaManager manager = weakReference.get();
            if (manager != null) {
                manager.handleLooperMessage(msg);
            }
        }
    }
}
