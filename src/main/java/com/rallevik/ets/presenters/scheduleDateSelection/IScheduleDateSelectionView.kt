/*
 * Declares the callbacks a schedule date screen receives: the date data on success or the error on
 * failure, and a schedule preference on success.
 */
package com.rallevik.ets.presenters.scheduleDateSelection

import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.models.SchedulePreferenceModel

interface IScheduleDateSelectionView : IBaseView{

    fun getScheduleDateSelectionDataFailed(error: Throwable)

    fun getScheduleDateSelectionDataSuccessfull(response: ScheduleDateSelectionResponse)

    fun getSchedulePreferenceSuccess(preference:SchedulePreferenceModel)
}
