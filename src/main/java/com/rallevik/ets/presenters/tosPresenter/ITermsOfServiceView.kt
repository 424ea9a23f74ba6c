/*
 * Callbacks that receive the terms text, or the error when fetching it fails.
 */
package com.rallevik.ets.presenters.tosPresenter

import com.rallevik.ets.base.mvp.IBaseView

interface ITermsOfServiceView : IBaseView {
   fun getTosStringSuccess(tos:String?)
   fun getTosStringFailed(error:Throwable?)

}
