/*
 * Sets the activity's package-visible sessionManager field to the instance given, and does nothing
 * else.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;

/**
 * Dagger fills the injected session manager through this setter; it only assigns the field.
 */
public final class LocationCaptureActivity_MembersInjector {
  public static void injectSessionManager(LocationCaptureActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
