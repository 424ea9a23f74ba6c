/*
 * Supplies an existing RecurringBookingResponseFragment with a ViewModelProvider.Factory and an
 * analytics helper. Unlike the other fragment injectors here it sets no SessionManager, so only
 * these two fields are written, each by a static setter called from injectMembers.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecurringBookingResponseFragment_MembersInjector implements MembersInjector<RecurringBookingResponseFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public RecurringBookingResponseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.factoryProvider = factoryProvider;
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  /**
   * Each provider is asked once per call, and a provider returning null leaves the matching field
   * null because the setters store whatever they receive.
   */
  @Override
  public void injectMembers(RecurringBookingResponseFragment instance) {
    injectFactory(instance, factoryProvider.get());
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectFactory(RecurringBookingResponseFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectCustomAnalyticsHelper(RecurringBookingResponseFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
