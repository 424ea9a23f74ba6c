/*
 * Gives an existing ParkingSelectionWebView its SessionManager and analytics helper from two
 * providers. It has no view model factory field to fill, so injectMembers makes only two
 * assignments, each through a static setter that writes the field directly.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingSelectionWebView_MembersInjector implements MembersInjector<ParkingSelectionWebView> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  /**
   * Neither provider is asked for a value here; that waits until injectMembers.
   */
  public ParkingSelectionWebView_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * The session manager is fetched and stored before the analytics helper, and nothing here checks
   * either value for null.
   */
  @Override
  public void injectMembers(ParkingSelectionWebView instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectSessionManager(ParkingSelectionWebView instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(ParkingSelectionWebView instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
