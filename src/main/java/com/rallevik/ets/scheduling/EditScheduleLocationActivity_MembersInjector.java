/*
 * Dagger members injector that fills EditScheduleLocationActivity's sessionManager field from a
 * Provider. injectMembers asks the provider for a value on each call, and the static
 * injectSessionManager writes the field directly.
 */
package com.rallevik.ets.scheduling;

import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditScheduleLocationActivity_MembersInjector implements MembersInjector<EditScheduleLocationActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public EditScheduleLocationActivity_MembersInjector(
      Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<EditScheduleLocationActivity> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new EditScheduleLocationActivity_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(EditScheduleLocationActivity instance) {
    // Whether each call gets the same SessionManager depends on how the provider's binding is
    // scoped.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  @InjectedFieldSignature("com.rallevik.ets.scheduling.EditScheduleLocationActivity.sessionManager")
  public static void injectSessionManager(EditScheduleLocationActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
