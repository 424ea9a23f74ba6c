/*
 * Assigns a SessionManager, a CustomAnalyticsHelper and an OfficePrefetcher directly into a
 * MainActivity's fields, one static method per field; nothing is built or checked here, so
 * whatever value is passed, null included, is stored as given.
 */
package com.rallevik.ets.homescreen;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class MainActivity_MembersInjector {
  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(MainActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectOfficePrefetcher(MainActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
