/*
 * Keeps a flag for whether a Bluetooth headset is connected, seeds it from the adapter in
 * initBluetooth and then follows the system's headset connection broadcasts. Each real change in
 * that flag is sent to the client as an event. A disconnect while call audio is on SCO stops SCO
 * and asks the media manager for another route. The route methods start and stop SCO through
 * AudioManager. initBluetooth must run before broadcasts are followed, and destroy undoes the SCO
 * route and the receiver registration.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import net.obvovan.cloudonixsdk.api.interfaces.IVoIPObserver;
import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.service.events.BluetoothStateEvent;
import net.obvovan.cloudonixsdk.service.events.EventBuilder;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

/**
 * Bluetooth part of the call audio: follows headset connections, reports them to the client as
 * Bluetooth state events and moves call audio to or from the headset over SCO. When the headset
 * goes away while carrying the call, the media manager picks another route.
 */
public class DialerBluetoothManager {
    private static final String TAG = "cxsdk.DialerBluetoothManager";

    /**
     * Called back on a headset disconnect so it can pick a route that does not use Bluetooth.
     */
    private final DialerMediaManager mMediaManager;
    private final VoipService mService;
    private final EventBuilder mEvents;
    private final AudioManager mAudioManager;
    /**
     * Starts false and is set by initBluetooth and by the receiver. It gates
     * routeAudioToBluetooth.
     */
    private boolean mHeadsetConnected;
    /**
     * True from routeAudioToBluetooth until disableBluetoothSCO; it means SCO was requested, not
     * that the SCO link is confirmed up.
     */
    private boolean mUsingBluetooth;
    /**
     * Lets destroy unregister only a receiver that was actually registered, because unregistering
     * an unknown receiver throws IllegalArgumentException.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as disconnected; the intermediate CONNECTING and
            // DISCONNECTING states fall through both branches and leave the flag unchanged.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                setHeadsetConnected(true);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                setHeadsetConnected(false);
            }
        }
    };

    public DialerBluetoothManager(DialerMediaManager mediaManager, VoipService service, String secret) {
        mMediaManager = mediaManager;
        mService = service;
        // Events are built with the given secret; setIntentKey can replace that secret later.
        mEvents = new EventBuilder(service, secret);
        mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Without a Bluetooth adapter it returns before registering the receiver, so headset state
     * stays false and destroy has nothing to unregister.
     */
    public void initBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            SDKLogger.i(TAG, "No Bluetooth on this device");
            return;
        }
        try {
            // Without the Bluetooth permission the flag keeps its previous value, false on a fresh
            // instance; the receiver is still registered below.
            mHeadsetConnected = adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            SDKLogger.w(TAG, "No Bluetooth permission, headset state unknown");
        }
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // From Android 13 the receiver is registered with an explicit exported flag; older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mService.registerReceiver(mHeadsetReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mService.registerReceiver(mHeadsetReceiver, filter);
        }
        mReceiverRegistered = true;
    }

    private void setHeadsetConnected(boolean connected) {
        // Drops repeated reports of the same state, so the client gets one event per real change.
        if (connected == mHeadsetConnected) {
            return;
        }
        mHeadsetConnected = connected;
        mEvents.sendEvent(new BluetoothStateEvent().build(connected
                ? IVoIPObserver.BluetoothState.BLUETOOTH_CONNECTED
                : IVoIPObserver.BluetoothState.BLUETOOTH_DISCONNECTED));
        // SCO is stopped before the media manager is asked to switch, so that the new route is
        // chosen with Bluetooth already released.
        if (!connected && mUsingBluetooth) {
            disableBluetoothSCO();
            mMediaManager.switchWithoutBluetooth();
        }
    }

    public boolean isBluetoothHeadsetAvailable() {
        return mHeadsetConnected;
    }

    public boolean isUsingBluetoothAudioRoute() {
        return mUsingBluetooth;
    }

    /**
     * Refuses with a warning when no headset is known to be connected; otherwise it requests SCO
     * and turns it on.
     */
    public void routeAudioToBluetooth() {
        if (!mHeadsetConnected) {
            SDKLogger.w(TAG, "No Bluetooth headset to route audio to");
            return;
        }
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        mUsingBluetooth = true;
    }

    public void disableBluetoothSCO() {
        // A no-op when SCO is not in use, so destroy and the disconnect path can call it without
        // checking first.
        if (!mUsingBluetooth) {
            return;
        }
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
        mUsingBluetooth = false;
    }

    public void setIntentKey(String secret) {
        mEvents.setIntentSecret(secret);
    }

    /**
     * SCO is released first; the receiver is then unregistered at most once, guarded by
     * mReceiverRegistered.
     */
    public void destroy() {
        disableBluetoothSCO();
        if (mReceiverRegistered) {
            mService.unregisterReceiver(mHeadsetReceiver);
            mReceiverRegistered = false;
        }
    }
}
