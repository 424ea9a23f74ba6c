/*
 * Sets the fragment's sessionManager field from a Provider. Each injectMembers call asks the
 * provider for a value and passes it to the static setter. The setter writes the field directly
 * from another class in the same package, so that field cannot be private.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveSubscriptionFragment_MembersInjector
        implements MembersInjector<ActiveSubscriptionFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ActiveSubscriptionFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(ActiveSubscriptionFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(
      ActiveSubscriptionFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
