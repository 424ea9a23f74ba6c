/*
 * Dagger members injector that sets MeetingRoomViewHolder's sessionManager field from a provider
 * each time injectMembers runs.
 */
package com.rallevik.ets.selfbooking.activity.getbookings.adapters;

import com.rallevik.ets.session.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MeetingRoomViewHolder_MembersInjector
    implements MembersInjector<MeetingRoomViewHolder> {
  @Override
  public void injectMembers(MeetingRoomViewHolder instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The assert only checks the provider when JVM assertions are enabled.
   */
  public MeetingRoomViewHolder_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Direct field write, so the field must be visible from this package.
   */
  public static void injectSessionManager(
      MeetingRoomViewHolder instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
