/*
 * Writes the given CustomAnalyticsHelper into a ChooseFeedbackTypeFragment's field for Dagger
 * members injection, with no null check or copying.
 */
package com.rallevik.ets.workinsync.appfeedback;

import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.MembersInjector;

public final class ChooseFeedbackTypeFragment_MembersInjector {
  public static void injectCustomAnalyticsHelper(ChooseFeedbackTypeFragment instance,
      CustomAnalyticsHelper customAnalyticsHelper) {
    instance.customAnalyticsHelper = customAnalyticsHelper;
  }
}
