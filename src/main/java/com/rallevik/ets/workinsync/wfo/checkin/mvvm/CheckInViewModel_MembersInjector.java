/*
 * Assigns a SessionManager taken from its provider to the sessionManager field of an existing
 * CheckInViewModel.
 */
package com.rallevik.ets.workinsync.wfo.checkin.mvvm;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInViewModel_MembersInjector implements MembersInjector<CheckInViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  public CheckInViewModel_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(CheckInViewModel instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * The direct field write needs sessionManager to be non-private in CheckInViewModel, and this
   * setter is shared with CheckInViewModel_Factory.get.
   */
  public static void injectSessionManager(CheckInViewModel instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
