/*
 * Assigns the sessionManager field of an existing AuthenticationFragment through Dagger's
 * MembersInjector contract. The provider is captured at construction and queried once for each
 * injectMembers call, while the static injectSessionManager sets the field directly when the
 * caller already holds a SessionManager.
 */
package com.rallevik.ets.launch;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationFragment_MembersInjector implements MembersInjector<AuthenticationFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  public AuthenticationFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<AuthenticationFragment> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new AuthenticationFragment_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(AuthenticationFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(AuthenticationFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
