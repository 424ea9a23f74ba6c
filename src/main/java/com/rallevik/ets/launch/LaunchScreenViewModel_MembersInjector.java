/*
 * Sets the sessionManager field of an existing LaunchScreenViewModel through Dagger's
 * MembersInjector contract. LaunchScreenViewModel_Factory calls the static injectSessionManager
 * right after construction, while injectMembers draws a value from the held provider and does the
 * same for an instance built some other way.
 */
package com.rallevik.ets.launch;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchScreenViewModel_MembersInjector implements MembersInjector<LaunchScreenViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public LaunchScreenViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<LaunchScreenViewModel> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new LaunchScreenViewModel_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(LaunchScreenViewModel instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(LaunchScreenViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
