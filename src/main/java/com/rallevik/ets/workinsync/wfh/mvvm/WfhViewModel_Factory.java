/*
 * Builds WfhViewModel objects on demand from three providers. The network manager goes to the
 * constructor, then the session manager and application are written into the new object through
 * WfhViewModel_MembersInjector. Each get() call makes a fresh view model and pulls one value from
 * every provider.
 */
package com.rallevik.ets.workinsync.wfh.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.RalleVikApplication;

import javax.inject.Provider;

public final class WfhViewModel_Factory implements Provider {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RalleVikApplication> appProvider;

  public WfhViewModel_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appProvider = appProvider;
  }

  /**
   * The order matters here. The constructor runs before either field is written, so WfhViewModel's
   * constructor cannot rely on this factory having set sessionManager or app.
   */
  @Override
  public WfhViewModel get() {
    WfhViewModel instance = newInstance(networkManagerProvider.get());
    WfhViewModel_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    WfhViewModel_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static WfhViewModel_Factory create(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RalleVikApplication> appProvider) {
    return new WfhViewModel_Factory(networkManagerProvider, sessionManagerProvider, appProvider);
  }

  public static WfhViewModel newInstance(NetworkManager networkManager) {
    return new WfhViewModel(networkManager);
  }
}
