/*
 * Provider for ContactLessSigninHelper: get asks networkManagerProvider for a manager and passes
 * it to the constructor, so each call builds a new helper.
 */
package com.rallevik.ets.communications;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

/**
 * Builds a ContactLessSigninHelper from the network manager provider; scoping comes only from how
 * this factory is bound.
 */
public final class ContactLessSigninHelper_Factory implements Provider<ContactLessSigninHelper> {
    private final Provider<NetworkManager> networkManagerProvider;

    public ContactLessSigninHelper_Factory(Provider<NetworkManager> networkManagerProvider) {
        this.networkManagerProvider = networkManagerProvider;
    }

    public ContactLessSigninHelper get() {
        // Whether the manager is shared across helpers depends only on the provider passed in.
        return newInstance(this.networkManagerProvider.get());
    }

    public static ContactLessSigninHelper_Factory create(Provider<NetworkManager> networkManagerProvider) {
        return new ContactLessSigninHelper_Factory(networkManagerProvider);
    }

    /**
     * Builds a helper directly from a given manager, without a provider.
     */
    public static ContactLessSigninHelper newInstance(NetworkManager networkManager) {
        return new ContactLessSigninHelper(networkManager);
    }
}
