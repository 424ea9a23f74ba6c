/*
 * Sets the view model factory and session manager of a NoCheckInFragment. Each is a single direct
 * assignment that stores the argument unchecked and replaces any prior value.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class NoCheckInFragment_MembersInjector {
  public static void injectFactory(NoCheckInFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(NoCheckInFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
