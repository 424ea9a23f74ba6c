/*
 * Gives an existing OrphanBookingViewHolder its SessionManager, asking the stored provider once
 * every time injectMembers runs.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrphanBookingViewHolder_MembersInjector implements MembersInjector<OrphanBookingViewHolder> {
  private final Provider<SessionManager> sessionManagerProvider;

  public OrphanBookingViewHolder_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(OrphanBookingViewHolder instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * The static form lets a caller set the field with a SessionManager it already holds, without
   * going through a provider, and a null argument is stored as is.
   */
  public static void injectSessionManager(OrphanBookingViewHolder instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
