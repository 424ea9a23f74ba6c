/*
 * Sets the given SessionManager on a BulkScheduleActivity's sessionManager field. A null instance
 * throws NullPointerException.
 */
package com.rallevik.ets.scheduling;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BulkScheduleActivity_MembersInjector {
  public static void injectSessionManager(BulkScheduleActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
