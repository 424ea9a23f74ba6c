/*
 * Performs field injection for CompletedSpotBookingRecyclerAdapter. injectMembers fetches a
 * SessionManager from the provider on each call and stores it in the adapter's package-visible
 * sessionManager field through injectSessionManager. The static method can also be used directly
 * when a SessionManager instance is already in hand.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedSpotBookingRecyclerAdapter_MembersInjector implements MembersInjector<CompletedSpotBookingRecyclerAdapter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public CompletedSpotBookingRecyclerAdapter_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(CompletedSpotBookingRecyclerAdapter instance) {
    // The provider is asked at injection time, not construction time, so each injection gets
    // whatever instance the provider returns then.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(CompletedSpotBookingRecyclerAdapter instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
