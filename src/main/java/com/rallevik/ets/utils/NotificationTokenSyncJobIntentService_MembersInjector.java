/*
 * Sets the NetworkManager and SessionManager fields of a NotificationTokenSyncJobIntentService
 * from two providers. injectMembers pulls one instance from each provider and hands it to a static
 * setter that assigns the service's field directly, so both fields must stay package-visible.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NotificationTokenSyncJobIntentService_MembersInjector implements MembersInjector<NotificationTokenSyncJobIntentService> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NotificationTokenSyncJobIntentService_MembersInjector(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(NotificationTokenSyncJobIntentService instance) {
    // The network manager is set before the session manager; every call asks the providers again
    // rather than reusing earlier results.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectNetworkManager(NotificationTokenSyncJobIntentService instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSessionManager(NotificationTokenSyncJobIntentService instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
