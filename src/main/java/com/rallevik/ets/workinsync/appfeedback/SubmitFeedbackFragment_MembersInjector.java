/*
 * Writes the given SessionManager into a SubmitFeedbackFragment's sessionManager field for Dagger
 * members injection, with no null check.
 */
package com.rallevik.ets.workinsync.appfeedback;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class SubmitFeedbackFragment_MembersInjector {
  public static void injectSessionManager(SubmitFeedbackFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
