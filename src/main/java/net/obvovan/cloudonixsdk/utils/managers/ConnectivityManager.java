/*
 * Watches connectivity broadcasts for a VoipService and turns changes of connection type into
 * networkStarted, networkChanged or networkStopped calls on it. startWithService builds the single
 * instance, which registers the receiver and records the current type; stopConnectivityManager
 * unregisters it and clears the instance. Each broadcast compares the fresh type with the last
 * one. When the active network is not yet connected, the start or restart is retried a second
 * later through a Handler runnable while mShouldCheckNetwork stays set.
 */
package net.obvovan.cloudonixsdk.utils.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import net.obvovan.cloudonixsdk.service.VoipService;
import net.obvovan.cloudonixsdk.utils.SDKLogger;

public class ConnectivityManager {

    private ConnectivityReceiver mConnectionReceiver = new ConnectivityReceiver();
    private IntentFilter mConnectionInnerFilter = new IntentFilter();
    // Connection types: 1 = none, 2 = wifi, 3 = other (mobile etc.)
    private int mPrevConnectionType = 1, mCurrentConnectionType = 1;
    private android.net.ConnectivityManager mConnectivityManager;
    private VoipService mService;

    private WifiManager.WifiLock mWifiLock;
    private WifiManager mWifiManager;
    /**
     * Set only while a start or restart waits for the network to connect; cleared by every type
     * change and every start, restart or stop.
     */
    private boolean mShouldCheckNetwork;
    private Handler mNetworkActionHandler;
    private NetworkAction mNetworkAction = null;
    private final int NETWORK_START_OR_RESTART_INTERVAL = 1000;

    private static ConnectivityManager mInstance;

    private enum NetworkAction {
        NETWORK_RESTART, NETWORK_START;
    }

    private Runnable mNetworkActionRunnable = new Runnable() {
        @Override
        public void run() {
            // The called action resets the flag and either notifies the service or sets it again,
            // so the repost below happens only while the network is still down.
            switch (mNetworkAction) {
                case NETWORK_START:
                    startNetwork();
                    break;
                case NETWORK_RESTART:
                    restartNetwork();
                    break;
            }
            if (mShouldCheckNetwork) {
                mNetworkActionHandler = new Handler();
                mNetworkActionHandler.postDelayed(this, NETWORK_START_OR_RESTART_INTERVAL);
            }
        }
    };

    private ConnectivityManager(VoipService service) {
        this.mService = service;
        mConnectivityManager = (android.net.ConnectivityManager) service
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mConnectionInnerFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // From TIRAMISU on, a receiver registered at runtime must state whether it is exported,
        // hence the extra flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mService.registerReceiver(mConnectionReceiver, mConnectionInnerFilter, Context.RECEIVER_EXPORTED);
        }else {
            mService.registerReceiver(mConnectionReceiver, mConnectionInnerFilter);
        }

        mWifiManager = (WifiManager) mService.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "SipService-WifiLock");

        // Seeded with the real type, so a first broadcast that reports the same state does
        // nothing.
        mCurrentConnectionType = getNetworkType();
    }

    public static ConnectivityManager getInstance() {
        return mInstance;
    }

    public static synchronized void startWithService(VoipService service) {
        // A second call builds and registers a new instance without stopping the previous one.
        mInstance = new ConnectivityManager(service);
    }

    public void stopConnectivityManager() {
        try {
            // An IllegalArgumentException means the receiver was already unregistered, so stopping
            // twice is tolerated.
            mService.unregisterReceiver(mConnectionReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }

        mInstance = null;
    }

    public int getNetworkType() {

        if (mConnectivityManager == null)
            return 1;

        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Maps the active network to 1 (none or not connected), 2 (wifi) or 3 (any other connected
        // type).
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == android.net.ConnectivityManager.TYPE_WIFI)
                return 2;
            else
                return 3;
        } else {
            return 1;
        }
    }

    public boolean isInternetUp() {
        return mConnectivityManager.getActiveNetworkInfo().isConnected();
    }


    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            try {
                if (mService == null)
                    return;

                int newConnectionType = getNetworkType();
                // Only a change of type acts; e.g. wifi (2) to mobile (3) calls restartNetwork,
                // none (1) to wifi calls startNetwork, and any type to none calls stopNetwork.
                if (mCurrentConnectionType != newConnectionType) {
                    mPrevConnectionType = mCurrentConnectionType;
                    mCurrentConnectionType = newConnectionType;
                    // Drops any pending retry so it cannot act on the old network state.
                    mShouldCheckNetwork = false;
                    mNetworkAction = null;
                    SDKLogger.d("cxsdk.SdkConnectivityManager", "Current network: " + newConnectionType);

                    switch (newConnectionType) {
                        case 1:
                            stopNetwork();
                            break;
                        case 2:
                        case 3:
                            if (mPrevConnectionType == 1)
                                startNetwork();
                            else
                                restartNetwork();
                            break;
                    }
                }
            } catch (Exception e) {
                // Errors from the service callbacks or network queries are printed and do not
                // escape onReceive.
                e.printStackTrace();
            }
        }
    }

    private void startNetwork() {
        this.mShouldCheckNetwork = false;
        this.mNetworkAction = null;
        // The service hears of the network only once the active network reports connected;
        // otherwise the check repeats after NETWORK_START_OR_RESTART_INTERVAL, 1000 ms.
        if (isInternetUp()) {
            mService.networkStarted();
        } else {
            this.mShouldCheckNetwork = true;
            this.mNetworkAction = NetworkAction.NETWORK_START;
            mNetworkActionHandler.postDelayed(mNetworkActionRunnable, NETWORK_START_OR_RESTART_INTERVAL);
        }
    }

    private void restartNetwork() {
        SDKLogger.i("cxsdk.SdkConnectivityManager", "Restarting network");

        this.mShouldCheckNetwork = false;
        this.mNetworkAction = null;
        if (isInternetUp()) {
            mService.networkChanged();
        } else {
            this.mShouldCheckNetwork = true;
            this.mNetworkAction = NetworkAction.NETWORK_RESTART;
            mNetworkActionHandler.postDelayed(mNetworkActionRunnable, NETWORK_START_OR_RESTART_INTERVAL);
        }
    }

    private void stopNetwork() {
        this.mShouldCheckNetwork = false;
        this.mNetworkAction = null;
        mService.networkStopped();
    }
}
