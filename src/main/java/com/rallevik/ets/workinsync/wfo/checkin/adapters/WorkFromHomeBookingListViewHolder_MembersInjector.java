/*
 * Gives a WorkFromHomeBookingListViewHolder its session manager and analytics helper by assigning
 * each field directly. The two methods are independent, and a null passed in is stored rather than
 * rejected.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class WorkFromHomeBookingListViewHolder_MembersInjector {
  public static void injectSessionManager(WorkFromHomeBookingListViewHolder instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(WorkFromHomeBookingListViewHolder instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
