/*
 * Dagger members injector that fills the fragment's sessionManager field, asking its provider on
 * each injectMembers call.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelfSpotBookingFragment_MembersInjector
    implements MembersInjector<SelfSpotBookingFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public SelfSpotBookingFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(SelfSpotBookingFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Static, so callers can set the field directly; it relies on the fragment's package-private
   * field from the same package.
   */
  public static void injectSessionManager(SelfSpotBookingFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
