/*
 * Supplies an existing DateSelectionFragment with its ViewModelProvider.Factory, SessionManager
 * and analytics helper, reading each from its own provider. injectMembers assigns the three fields
 * in that order through static setters that write them directly, so the fields must be non-private
 * in the fragment.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateSelectionFragment_MembersInjector implements MembersInjector<DateSelectionFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public DateSelectionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.factoryProvider = factoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * Each call reads all three providers again, so calling it twice replaces the fields with
   * whatever the providers return the second time.
   */
  @Override
  public void injectMembers(DateSelectionFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  /**
   * Can be called alone to swap just the factory, supplying a different ViewModelProvider.Factory
   * without touching the other two fields.
   */
  public static void injectFactory(DateSelectionFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectSessionManager(DateSelectionFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomAnalyticsHelper(DateSelectionFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
