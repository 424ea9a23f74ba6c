/*
 * Writes four dependencies into a CheckInActivity: the analytics helper, the view model factory,
 * the session manager and the office prefetcher. Each method only assigns one field, with no null
 * check and no dependence on the others, so the calling order does not matter.
 */
package com.rallevik.ets.workinsync.wfo.checkin.activities;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class CheckInActivity_MembersInjector {
  public static void injectCustomAnalyticsHelper(CheckInActivity instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectFactory(CheckInActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(CheckInActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Calling this again replaces the prefetcher stored earlier.
   */
  public static void injectOfficePrefetcher(CheckInActivity instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
