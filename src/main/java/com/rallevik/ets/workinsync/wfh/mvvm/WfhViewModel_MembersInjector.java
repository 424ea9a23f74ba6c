/*
 * Writes the session manager and the application into a WfhViewModel's fields. The factory calls
 * both after construction, and neither value is checked, so a null is stored as given.
 */
package com.rallevik.ets.workinsync.wfh.mvvm;

import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.utils.RalleVikApplication;

import dagger.MembersInjector;

public final class WfhViewModel_MembersInjector {
  public static void injectSessionManager(WfhViewModel instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectApp(WfhViewModel instance, RalleVikApplication app) {
    instance.app = app;
  }
}
