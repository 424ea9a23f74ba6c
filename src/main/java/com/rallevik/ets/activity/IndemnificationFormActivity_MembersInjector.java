/*
 * Sets the SessionManager field of an IndemnificationFormActivity from a Provider; the activity
 * triggers this through its Dagger component in onCreate, before it reads the session.
 */
package com.rallevik.ets.activity;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndemnificationFormActivity_MembersInjector implements MembersInjector<IndemnificationFormActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public IndemnificationFormActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(IndemnificationFormActivity instance) {
    // Takes one value from the provider per injection.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(IndemnificationFormActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
