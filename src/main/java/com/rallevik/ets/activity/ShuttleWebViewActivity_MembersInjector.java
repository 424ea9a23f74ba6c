/*
 * Assigns the injected SessionManager and CustomAnalyticsHelper to ShuttleWebViewActivity's fields
 * through static setters. This depends on those fields being reachable from this package.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class ShuttleWebViewActivity_MembersInjector {

  public static void injectSessionManager(ShuttleWebViewActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(ShuttleWebViewActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
