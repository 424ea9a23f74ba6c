/*
 * Fills three fields of the weekly-off activity: the session manager, the network manager and the
 * analytics helper. Each static helper writes one given value straight into its matching field, so
 * those fields must be visible within this package. injectMembers calls the three helpers in that
 * fixed order.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import dagger.MembersInjector;

public final class WeeklyOffActivity_MembersInjector implements MembersInjector<WeeklyOffActivity> {
  @Override
  public void injectMembers(WeeklyOffActivity instance) {
    injectSessionManager(instance, instance.sessionManager);
    injectNetworkManager(instance, instance.networkManager);
    injectCustomAnalyticsHelper(instance, instance.customAnalyticsHelper);
  }

  public static void injectSessionManager(WeeklyOffActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNetworkManager(WeeklyOffActivity instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectCustomAnalyticsHelper(WeeklyOffActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
