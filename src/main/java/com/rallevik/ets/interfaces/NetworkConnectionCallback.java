/*
 * Callback that tells a listener whether the network is available after a connectivity change.
 */
package com.rallevik.ets.interfaces;

public interface NetworkConnectionCallback {
    void onNetworkChanged(boolean isNetworkAvailable);
}
