/*
 * Sets the sessionManager field of an existing BookingShiftSelectionRecyclerAdapter from a
 * provider, which is asked once for each injectMembers call.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingShiftSelectionRecyclerAdapter_MembersInjector implements MembersInjector<BookingShiftSelectionRecyclerAdapter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public BookingShiftSelectionRecyclerAdapter_MembersInjector(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(BookingShiftSelectionRecyclerAdapter instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writes the field directly, so it must be non-private in the adapter, and the adapter holds no
   * SessionManager from this injector until this runs.
   */
  public static void injectSessionManager(BookingShiftSelectionRecyclerAdapter instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
