/*
 * Sets TrackCabActivity's sessionManager and customAnalyticsHelper fields from static methods, one
 * per injected dependency. This relies on those fields being reachable from this package.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class TrackCabActivity_MembersInjector {

  public static void injectSessionManager(TrackCabActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager=sessionManager;
  }

  public static void injectCustomAnalyticsHelper(TrackCabActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper=customAnalyticsHelper;
  }
}
