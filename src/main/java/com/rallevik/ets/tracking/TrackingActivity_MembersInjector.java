/*
 * Fills the NetworkManager, SessionManager and CustomAnalyticsHelper fields of a TrackingActivity
 * from three providers. injectMembers takes one instance from each provider and hands it to the
 * matching static setter, which assigns the activity's field directly, so those fields must stay
 * visible from this package.
 */
package com.rallevik.ets.tracking;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TrackingActivity_MembersInjector implements MembersInjector<TrackingActivity> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public TrackingActivity_MembersInjector(Provider<NetworkManager> networkManagerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(TrackingActivity instance) {
    // Each call asks every provider again, so whether the activity gets a shared or a new object
    // depends on how that provider was built; fields are set in network, session, analytics order.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectNetworkManager(TrackingActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSessionManager(TrackingActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(TrackingActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
