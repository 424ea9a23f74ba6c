/*
 * View contract for the packages screen that adds nothing to IBaseView.
 */
package com.rallevik.ets.presenters.bounce.packages;

import com.rallevik.ets.base.mvp.IBaseView;

public interface IPackageView extends IBaseView {
}
