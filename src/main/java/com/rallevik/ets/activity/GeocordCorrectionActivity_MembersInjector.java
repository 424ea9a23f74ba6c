/*
 * Writes the given SessionManager directly into a GeocordCorrectionActivity's package-visible
 * sessionManager field, with no null check.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class GeocordCorrectionActivity_MembersInjector {
  public static void injectSessionManager(GeocordCorrectionActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
