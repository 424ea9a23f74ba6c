/*
 * Dagger members injector that sets MisApiImplementation's sessionManager field from a provider
 * whenever injectMembers runs.
 */
package com.rallevik.ets.spotbooking.network.network;

import com.rallevik.ets.session.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MisApiImplementation_MembersInjector
    implements MembersInjector<MisApiImplementation> {
  @Override
  public void injectMembers(MisApiImplementation instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The assert checks the provider only with assertions enabled; otherwise a null provider fails
   * at injectMembers.
   */
  public MisApiImplementation_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Writes the field directly, so it must be visible from this package.
   */
  public static void injectSessionManager(
      MisApiImplementation instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
