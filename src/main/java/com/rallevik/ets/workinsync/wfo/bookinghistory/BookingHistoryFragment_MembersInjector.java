/*
 * Writes three dependencies into a BookingHistoryFragment's fields: the session manager, the
 * analytics helper and the view model factory. Each method is a single field assignment with no
 * check, so the three can be called in any order and a null argument is kept as is.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BookingHistoryFragment_MembersInjector {
  public static void injectSessionManager(BookingHistoryFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(BookingHistoryFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }

  public static void injectFactory(BookingHistoryFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
