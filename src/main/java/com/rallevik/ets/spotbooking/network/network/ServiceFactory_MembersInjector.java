/*
 * Dagger members injector that sets ServiceFactory's package-private sessionManager field.
 * ServiceFactory triggers it through its Dagger component.
 */
package com.rallevik.ets.spotbooking.network.network;

import com.rallevik.ets.session.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ServiceFactory_MembersInjector
    implements MembersInjector<ServiceFactory> {
  @Override
  public void injectMembers(ServiceFactory instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The null check runs only when assertions are enabled.
   */
  public ServiceFactory_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * ServiceFactory's field has no access modifier, so this same-package class can write it
   * directly.
   */
  public static void injectSessionManager(
      ServiceFactory instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
