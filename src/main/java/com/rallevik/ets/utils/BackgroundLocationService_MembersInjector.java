/*
 * Sets the NetworkManager and SessionManager fields of a BackgroundLocationService from two
 * providers. injectMembers takes one instance from each provider per call and passes it to a
 * static setter that assigns the field directly, so both fields must stay package-visible.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BackgroundLocationService_MembersInjector implements MembersInjector<BackgroundLocationService> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public BackgroundLocationService_MembersInjector(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(BackgroundLocationService instance) {
    // The network manager is set before the session manager; both must be set before the service
    // schedules its self-stop, which reads the session manager.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectNetworkManager(BackgroundLocationService instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSessionManager(BackgroundLocationService instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
