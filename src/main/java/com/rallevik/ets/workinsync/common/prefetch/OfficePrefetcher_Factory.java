/*
 * Supplies OfficePrefetcher instances on demand. The factory holds one provider for the network
 * manager and one for the context, and each get() pulls a value from both and passes them to the
 * OfficePrefetcher constructor. Whether repeated get() calls share objects depends only on what
 * those two providers return.
 */
package com.rallevik.ets.workinsync.common.prefetch;

import android.content.Context;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

public final class OfficePrefetcher_Factory implements Provider<OfficePrefetcher> {
    private final Provider<Context> contextProvider;
    private final Provider<NetworkManager> networkManagerProvider;

    /**
     * The argument order is network manager first, then context, which matches newInstance and the
     * OfficePrefetcher constructor.
     */
    public OfficePrefetcher_Factory(Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
        this.networkManagerProvider = networkManagerProvider;
        this.contextProvider = contextProvider;
    }

    public OfficePrefetcher get() {
        return newInstance(this.networkManagerProvider.get(), this.contextProvider.get());
    }

    public static OfficePrefetcher_Factory create(Provider<NetworkManager> networkManagerProvider, Provider<Context> contextProvider) {
        return new OfficePrefetcher_Factory(networkManagerProvider, contextProvider);
    }

    public static OfficePrefetcher newInstance(NetworkManager networkManager, Context context) {
        return new OfficePrefetcher(networkManager, context);
    }
}
