/*
 * Two static setters that hand a WFHReasonSelectionFragment its view-model factory and analytics
 * helper by direct field assignment; unlike the WFO reason fragment's setters, these inject no
 * session manager.
 */
package com.rallevik.ets.workinsync.wfh.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.rallevik.ets.helper.CustomAnalyticsHelper;

import dagger.MembersInjector;

public final class WFHReasonSelectionFragment_MembersInjector {

    public static void injectFactory(WFHReasonSelectionFragment wFHReasonSelectionFragment, ViewModelProvider.Factory factory) {
        wFHReasonSelectionFragment.factory = factory;
    }

    public static void injectCustomAnalyticsHelper(WFHReasonSelectionFragment wFHReasonSelectionFragment, CustomAnalyticsHelper customAnalyticsHelper) {
        wFHReasonSelectionFragment.customAnalyticsHelper = customAnalyticsHelper;
    }
}
