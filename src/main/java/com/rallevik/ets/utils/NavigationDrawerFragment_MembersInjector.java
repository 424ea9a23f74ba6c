/*
 * Fills the SessionManager, NetworkManager and CustomAnalyticsHelper fields of a
 * NavigationDrawerFragment from three providers. injectMembers takes one instance from each
 * provider and passes it to the matching static setter, which assigns the fragment's field
 * directly, so those fields must stay visible from this package.
 */
package com.rallevik.ets.utils;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public NavigationDrawerFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // The session manager is set first here, then network and analytics; each call requests values
    // from the providers again, and the providers decide whether those values are shared.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectSessionManager(NavigationDrawerFragment instance,
      SessionManager sessionManager) {
    // Can be called on its own to set just this one field.
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(NavigationDrawerFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectCustomAnalyticsHelper(NavigationDrawerFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
