/*
 * Gives a WorkFromOfficeBookingListViewHolder its session manager and office prefetcher, each by
 * one field assignment with no checks, so the two calls can happen in either order.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;

import dagger.MembersInjector;

public final class WorkFromOfficeBookingListViewHolder_MembersInjector {
  public static void injectSessionManager(WorkFromOfficeBookingListViewHolder instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectOfficePrefetcher(WorkFromOfficeBookingListViewHolder instance,
      OfficePrefetcher officePrefetcher) {
    instance.officePrefetcher = officePrefetcher;
  }
}
