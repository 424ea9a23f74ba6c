/*
 * Fills the view model factory and session manager fields of a DateFilterFragment. Each is a plain
 * assignment, so the two calls are independent and any earlier value is overwritten.
 */
package com.rallevik.ets.workinsync.wfo.bookinghistory;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

public final class DateFilterFragment_MembersInjector {
  public static void injectFactory(DateFilterFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(DateFilterFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
