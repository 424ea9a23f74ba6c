/*
 * Builds LaunchScreenViewModel instances. get() constructs one with the network manager through
 * newInstance, then sets its sessionManager field through LaunchScreenViewModel_MembersInjector,
 * so both the constructor dependency and the field dependency are filled before the instance is
 * returned.
 */
package com.rallevik.ets.launch;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

public final class LaunchScreenViewModel_Factory implements Provider<LaunchScreenViewModel> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public LaunchScreenViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LaunchScreenViewModel get() {
    // Construction has to come first because field injection needs an existing object, so
    // sessionManager is still unset while the constructor runs.
    LaunchScreenViewModel instance = newInstance(networkManagerProvider.get());
    LaunchScreenViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  public static LaunchScreenViewModel_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new LaunchScreenViewModel_Factory(networkManagerProvider, sessionManagerProvider);
  }

  public static LaunchScreenViewModel newInstance(NetworkManager networkManager) {
    return new LaunchScreenViewModel(networkManager);
  }
}
