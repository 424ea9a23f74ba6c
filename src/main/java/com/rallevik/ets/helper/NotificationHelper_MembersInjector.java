/*
 * Fills NotificationHelper's two @Inject fields. injectMembers takes a value from each Provider
 * and assigns it through the static inject methods, which can also be called alone to set just one
 * field. create builds an injector for a given pair of providers, and whether get returns a shared
 * instance depends on how those providers are bound.
 */
package com.rallevik.ets.helper;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationHelper_MembersInjector implements MembersInjector<NotificationHelper> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public NotificationHelper_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  public static MembersInjector<NotificationHelper> create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    return new NotificationHelper_MembersInjector(sessionManagerProvider, customAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(NotificationHelper instance) {
    // Every injectMembers call asks the providers again, so injecting the same instance twice can
    // replace its fields with new values.
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectSessionManager(NotificationHelper instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(NotificationHelper instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
