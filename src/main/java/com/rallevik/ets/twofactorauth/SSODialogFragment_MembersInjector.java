/*
 * Dagger members injector for SSODialogFragment. Each injectMembers call takes a
 * CustomAnalyticsHelper from the provider and assigns it to the fragment's field through the
 * static helper, which other generated code can also call directly.
 */
package com.rallevik.ets.twofactorauth;

import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SSODialogFragment_MembersInjector implements MembersInjector<SSODialogFragment> {
  private final Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider;

  public SSODialogFragment_MembersInjector(Provider<CustomAnalyticsHelper> customAnalyticsHelperProvider) {
    this.customAnalyticsHelperProvider = customAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(SSODialogFragment instance) {
    injectCustomAnalyticsHelper(instance, customAnalyticsHelperProvider.get());
  }

  public static void injectCustomAnalyticsHelper(SSODialogFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
