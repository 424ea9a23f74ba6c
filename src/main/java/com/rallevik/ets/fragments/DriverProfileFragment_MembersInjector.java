/*
 * Supplies a DriverProfileFragment with its session manager and analytics helper. The injector
 * keeps one provider per dependency, and injectMembers obtains an instance from each and hands it
 * to a static assignment method, so the same fields can also be set by calling those methods
 * directly.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverProfileFragment_MembersInjector implements MembersInjector<DriverProfileFragment> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public DriverProfileFragment_MembersInjector(Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(DriverProfileFragment instance) {
    // Each call asks the providers again, so injecting twice replaces both fields with whatever
    // the providers yield then.
    injectSessionManager(instance, this.sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, this.customAnalyticsHelperProvider.get());
  }

  /**
   * Injects the given {@code Binding<SessionManager>} into the {@code sessionManager} field.
   */
  public static void injectSessionManager(DriverProfileFragment instance,
      SessionManager sessionManager) {
    // Writes straight to the fragment's field, which must be reachable from this package for the
    // assignment to compile.
    instance.sessionManager = sessionManager;
  }

  /**
   * Injects the given {@code Binding<CustomAnalyticsHelper>} into the {@code customAnalyticsHelper} field.
   */
  public static void injectCustomAnalyticsHelper(DriverProfileFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
