/*
 * Fetches THD details for a buid through the base presenter's network manager. It shows the loader
 * first and hides it on either outcome, then passes the JSON or the error to the view.
 */
package com.rallevik.ets.homescreen.thddetailspresenter

import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class ThdDetailsPresenterImpl(
    networkManager: NetworkManager,
    private val iThdDetailsView: IThdDetailsView
) : BasePresenterImpl(networkManager) {
    fun getThdDetails(buid:String){
        iThdDetailsView.showNetworkLoader()
        mNetworkManager.getThdDetails(buid, {
            iThdDetailsView.hideNetworkLoader()
            iThdDetailsView.getThdDetailsSuccess(it)
        }, {
            iThdDetailsView.hideNetworkLoader()
            iThdDetailsView.getThdDetailsFailed(it)
        })
    }
}
