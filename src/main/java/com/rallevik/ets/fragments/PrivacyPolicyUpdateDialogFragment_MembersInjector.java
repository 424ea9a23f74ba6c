/*
 * Sets the dialog's sessionManager field from a Provider. Each injectMembers call takes a value
 * from the provider and passes it to the static setter. The setter assigns the field directly from
 * the same package, so that field cannot be private.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyPolicyUpdateDialogFragment_MembersInjector
        implements MembersInjector<PrivacyPolicyUpdateDialogFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public PrivacyPolicyUpdateDialogFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(PrivacyPolicyUpdateDialogFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(
      PrivacyPolicyUpdateDialogFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
