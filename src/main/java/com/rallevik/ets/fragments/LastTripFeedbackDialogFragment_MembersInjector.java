/*
 * Injects the analytics helper into a LastTripFeedbackDialogFragment. injectMembers takes one
 * instance from the provider passed to the constructor and stores it through the static helper.
 */
package com.rallevik.ets.fragments;

import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastTripFeedbackDialogFragment_MembersInjector implements MembersInjector<LastTripFeedbackDialogFragment> {
  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public LastTripFeedbackDialogFragment_MembersInjector(
      Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(LastTripFeedbackDialogFragment instance) {
    // A new get call runs on each injection, so any reuse of the helper depends on the provider.
    injectCustomAnalyticsHelper(instance, this.customAnalyticsHelperProvider.get());
  }

  /**
   * Injects the given {@code Binding<CustomAnalyticsHelper>} into the {@code customAnalyticsHelper} field.
   */
  public static void injectCustomAnalyticsHelper(
      LastTripFeedbackDialogFragment instance, CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
