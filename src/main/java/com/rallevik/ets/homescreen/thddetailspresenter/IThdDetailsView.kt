/*
 * View callbacks for the THD details request: success receives the raw Gson JsonObject, and
 * failure a Throwable that may be null.
 */
package com.rallevik.ets.homescreen.thddetailspresenter

import com.google.gson.JsonObject
import com.rallevik.ets.base.mvp.IBaseView

interface IThdDetailsView : IBaseView {
    fun getThdDetailsSuccess(jsonObject: JsonObject)
    fun getThdDetailsFailed(throwable: Throwable?)
}
