/*
 * Fills the session manager and analytics helper fields of an UploadVaccination. Each provider
 * comes in through the constructor, injectMembers asks each for an instance on every call, and the
 * static helpers assign the fields directly so they can be used without an injector instance.
 */
package com.rallevik.ets.employeevaccination;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadVaccination_MembersInjector implements MembersInjector<UploadVaccination> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public UploadVaccination_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(UploadVaccination instance) {
    // The session manager is assigned before the analytics helper; both are set once injectMembers
    // returns.
    injectSessionManager(instance, this.sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, this.customAnalyticsHelperProvider.get());
  }

  /**
   * Injects the given {@code Binding<SessionManager>} into the {@code sessionManager} field.
   */
  public static void injectSessionManager(UploadVaccination instance,
      SessionManager sessionManager) {
    // The direct assignment requires the field to be visible from this package.
    instance.sessionManager = sessionManager;
  }

  /**
   * Injects the given {@code Binding<CustomAnalyticsHelper>} into the {@code customAnalyticsHelper} field.
   */
  public static void injectCustomAnalyticsHelper(UploadVaccination instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
