/*
 * Sets the session manager and analytics helper on a BusViewHolder by direct field assignment, so
 * those fields must be visible within this package. The arguments are stored unchecked.
 */
package com.rallevik.ets.workinsync.wfo.checkin.adapters;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BusViewHolder_MembersInjector {
  public static void injectSessionManager(BusViewHolder instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(BusViewHolder instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
