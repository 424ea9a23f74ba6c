/*
 * Creates a CheckInViewModel by passing a NetworkManager to its constructor and then setting its
 * sessionManager field through CheckInViewModel_MembersInjector. Unlike the booking factory it
 * holds no application provider, so only one field is injected after construction.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

public final class CheckInViewModel_Factory implements Provider {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CheckInViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Each call builds a new instance and asks both providers once, and the CheckInViewModel
   * constructor runs before sessionManager is assigned.
   */
  @Override
  public CheckInViewModel get() {
    CheckInViewModel instance = newInstance(networkManagerProvider.get());
    CheckInViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  public static CheckInViewModel_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CheckInViewModel_Factory(networkManagerProvider, sessionManagerProvider);
  }

  public static CheckInViewModel newInstance(NetworkManager networkManager) {
    return new CheckInViewModel(networkManager);
  }
}
