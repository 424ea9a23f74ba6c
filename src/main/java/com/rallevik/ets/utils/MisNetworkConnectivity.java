/*
 * Passes Android network callbacks on to the context it was built with. A network becoming
 * available always reports true. A lost network reports false only when NetworkHelper finds no
 * connection left, since another network may still be up.
 */
package com.rallevik.ets.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.rallevik.ets.interfaces.NetworkConnectionCallback;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;

public class MisNetworkConnectivity extends ConnectivityManager.NetworkCallback {

    private final Context context;
    private final NetworkConnectionCallback mNetworkConnectionCallback;

    public MisNetworkConnectivity(Context context) {
        this.context = context;
        // The context must implement NetworkConnectionCallback, otherwise this cast throws
        // ClassCastException.
        mNetworkConnectionCallback = (NetworkConnectionCallback)context;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        mNetworkConnectionCallback.onNetworkChanged(true);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);

        if (!NetworkHelper.isNetworkAvailable(context))
            mNetworkConnectionCallback.onNetworkChanged(false);
    }
}
