/*
 * Dagger members injector that fills the @Inject sessionManager field of
 * EditScheduleAddressSetActivity. Each injectMembers call takes one SessionManager from the
 * provider and assigns it through the static injectSessionManager.
 */
package com.rallevik.ets.scheduling;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditScheduleAddressSetActivity_MembersInjector implements MembersInjector<EditScheduleAddressSetActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public EditScheduleAddressSetActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(EditScheduleAddressSetActivity instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static MembersInjector<EditScheduleAddressSetActivity> create(Provider<SessionManager> sessionManagerProvider) {
    return new EditScheduleAddressSetActivity_MembersInjector(sessionManagerProvider);
  }

  public static void injectSessionManager(EditScheduleAddressSetActivity instance,
      SessionManager sessionManager) {
    // A direct field write, which works because sessionManager is package-private and this class
    // is in the same package.
    instance.sessionManager = sessionManager;
  }
}
