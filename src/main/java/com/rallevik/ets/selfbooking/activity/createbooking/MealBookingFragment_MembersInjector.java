/*
 * Dagger members injector for MealBookingFragment. It sets three fields, the session manager, the
 * ViewModel factory and the analytics helper, each from its own Provider. injectMembers calls
 * get() on each provider at injection time, not at construction, and passes the value to the
 * matching static setter. The static setters can also be called on their own to set a single
 * field.
 */
package com.rallevik.ets.selfbooking.activity.createbooking;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MealBookingFragment_MembersInjector
    implements MembersInjector<MealBookingFragment> {
  /**
   * Fields are set in a fixed order: session manager, factory, analytics helper. If a provider's
   * get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(MealBookingFragment instance) {
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  /**
   * The asserts only run when JVM assertions are enabled. Otherwise a null provider is stored, and
   * the failure shows up later as a NullPointerException in injectMembers.
   */
  public MealBookingFragment_MembersInjector(
      Provider<SessionManager> sessionManagerProvider,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert customAnalyticsHelperProvider != null;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * Writes the field directly, so the fragment's field must be visible from this package and not
   * private.
   */
  public static void injectSessionManager(
      MealBookingFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFactory(
      MealBookingFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectCustomAnalyticsHelper(
      MealBookingFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
