/*
 * Presenter that fetches schedule date data and an employee's schedule preference through the
 * network manager. It shows the view's loader around each call and routes the outcome to the
 * view's callbacks.
 */
package com.rallevik.ets.presenters.scheduleDateSelection

import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class ScheduleDateSelectionImpl(networkManager: NetworkManager, private val iScheduleDateSelectionView: IScheduleDateSelectionView) : BasePresenterImpl(networkManager) {

    fun getWeeklyOffAndAllowedDates(startDate: String, endDate: String, requestType: String) {
        with(iScheduleDateSelectionView) {
            showNetworkLoader()
            // On success the view gets the data before the loader is hidden, while on failure the
            // loader is hidden first.
            mNetworkManager.getScheduleDateSelectionData(startDate, endDate, requestType, {
                getScheduleDateSelectionDataSuccessfull(it)
                hideNetworkLoader()
            }, {
                hideNetworkLoader()
                getScheduleDateSelectionDataFailed(it)
            })
        }
    }

    fun getSchedulePreferenceForEmployee(selectedDate:String, direction:String){
        with(iScheduleDateSelectionView){
            showNetworkLoader()
            mNetworkManager.getSchedulePreference(selectedDate,direction,{
                getSchedulePreferenceSuccess(it)
                hideNetworkLoader()
            },{
                // A failed preference fetch only hides the loader, and the view gets no error
                // callback.
                hideNetworkLoader()
            })
        }
    }
}
