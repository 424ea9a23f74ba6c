/*
 * View contract for the active-package check: one callback gets the ActivePackage reply, the other
 * the Throwable.
 */
package com.rallevik.ets.presenters.bounce.home;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.models.ActivePackage;

public interface IBounceHomeView extends IBaseView {
    void hasActivePackageSuccess(ActivePackage response);
    void hasActivePackageFailed(Throwable e);
}
