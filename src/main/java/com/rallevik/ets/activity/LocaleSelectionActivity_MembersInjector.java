/*
 * Fills the SessionManager and NetworkManager fields of a LocaleSelectionActivity, each from its
 * own Provider. injectMembers takes one value from each provider and assigns them in that order.
 * The static methods set either field directly from a given instance, without a provider.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocaleSelectionActivity_MembersInjector implements MembersInjector<LocaleSelectionActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public LocaleSelectionActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public void injectMembers(LocaleSelectionActivity instance) {
    // The session manager is assigned before the network manager, and each provider's get runs
    // once per call.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectSessionManager(LocaleSelectionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(LocaleSelectionActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
