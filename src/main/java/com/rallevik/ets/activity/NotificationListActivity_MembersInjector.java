/*
 * Dagger member injector for NotificationListActivity. create wraps two providers, and
 * injectMembers asks each for a value and writes it into the activity through the static setters.
 * Those setters can also be called on their own to fill one field.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListActivity_MembersInjector implements MembersInjector<NotificationListActivity> {
  /**
   * Queried on every injectMembers call, so the provider decides whether each activity gets a
   * shared or a fresh SessionManager.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public NotificationListActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  public static MembersInjector<NotificationListActivity> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    return new NotificationListActivity_MembersInjector(sessionManagerProvider, customAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(NotificationListActivity instance) {
    // The session manager is set first, then the analytics helper; each provider's get runs here,
    // not at construction.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectSessionManager(NotificationListActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(NotificationListActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
