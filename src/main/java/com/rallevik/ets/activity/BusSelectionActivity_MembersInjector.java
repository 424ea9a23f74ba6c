/*
 * Writes the given SessionManager directly into a BusSelectionActivity's package-visible
 * sessionManager field, with no checks.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class BusSelectionActivity_MembersInjector {
  public static void injectSessionManager(BusSelectionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
