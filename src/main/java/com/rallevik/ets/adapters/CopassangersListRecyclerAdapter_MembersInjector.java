/*
 * Fills the adapter's package-visible sessionManager field, taking a new value from the provider
 * on each injectMembers call; the static method allows the same assignment with an already
 * obtained manager.
 */
package com.rallevik.ets.adapters;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CopassangersListRecyclerAdapter_MembersInjector implements MembersInjector<CopassangersListRecyclerAdapter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public CopassangersListRecyclerAdapter_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(CopassangersListRecyclerAdapter instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(CopassangersListRecyclerAdapter instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
