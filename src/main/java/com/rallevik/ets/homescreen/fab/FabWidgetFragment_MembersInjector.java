/*
 * Fills the sessionManager and networkManager fields of an already constructed FabWidgetFragment
 * through Dagger's MembersInjector contract. The constructor captures two providers, and
 * injectMembers asks each for a value and passes it to the matching static setter, session manager
 * first. The static setters can also be called on their own to assign one field directly.
 */
package com.rallevik.ets.homescreen.fab;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FabWidgetFragment_MembersInjector implements MembersInjector<FabWidgetFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public FabWidgetFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<FabWidgetFragment> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new FabWidgetFragment_MembersInjector(sessionManagerProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(FabWidgetFragment instance) {
    // Each get() asks the provider afresh, so whether the fragment receives a shared or a new
    // instance depends on how that provider is scoped.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectSessionManager(FabWidgetFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(FabWidgetFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
