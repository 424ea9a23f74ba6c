/*
 * Dagger member injector for NotificationReplyActivity. It holds the three providers given to
 * create, and injectMembers fetches one value from each and stores it in the matching activity
 * field. Each static inject method sets a single field and can be used without an injector
 * instance.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationReplyActivity_MembersInjector implements MembersInjector<NotificationReplyActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call gets whatever the provider
   * returns at that moment.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NotificationReplyActivity_MembersInjector(Provider<NetworkManager> networkManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<NotificationReplyActivity> create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    // Arguments pass through in the constructor's order: network, analytics, session.
    return new NotificationReplyActivity_MembersInjector(networkManagerProvider, customAnalyticsHelperProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(NotificationReplyActivity instance) {
    // Fields are set in the order network manager, analytics helper, session manager; a provider
    // that throws leaves the fields after it unset.
    injectNetworkManager(instance, networkManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectNetworkManager(NotificationReplyActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectCustomAnalyticsHelper(NotificationReplyActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectSessionManager(NotificationReplyActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
