package com.rallevik.ets.spotbooking.network.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SpotWebPageActivity_MembersInjector
    implements MembersInjector<SpotWebPageActivity> {
  /**
   * Both get() calls run at injection time, in the order written. A throwing provider leaves the
   * later field unset.
   */
  @Override
  public void injectMembers(SpotWebPageActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  /**
   * The asserts are skipped unless the JVM runs with assertions enabled, so a null provider fails
   * later in injectMembers.
   */
  public SpotWebPageActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert customAnalyticsHelperProvider != null;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  public static void injectSessionManager(
      SpotWebPageActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(
      SpotWebPageActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
