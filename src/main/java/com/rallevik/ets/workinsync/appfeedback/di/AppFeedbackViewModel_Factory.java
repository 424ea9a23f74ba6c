/*
 * Dagger factory for AppFeedbackViewModel. create wraps a NetworkManager provider, and each get
 * call asks that provider for a NetworkManager and hands it to newInstance, which calls the
 * constructor. A new view model is built on every get, and whether the NetworkManager is shared
 * depends on the provider.
 */
package com.rallevik.ets.workinsync.appfeedback.di;

import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

public final class AppFeedbackViewModel_Factory implements Provider {
  private final Provider<NetworkManager> networkManagerProvider;

  public AppFeedbackViewModel_Factory(Provider<NetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public AppFeedbackViewModel get() {
    return newInstance(networkManagerProvider.get());
  }

  public static AppFeedbackViewModel_Factory create(
      Provider<NetworkManager> networkManagerProvider) {
    return new AppFeedbackViewModel_Factory(networkManagerProvider);
  }

  public static AppFeedbackViewModel newInstance(NetworkManager networkManager) {
    return new AppFeedbackViewModel(networkManager);
  }
}
