/*
 * Presenter that fetches the app terms or the indemnification terms, hiding the view's loader
 * before it reports the text or error to the view.
 */
package com.rallevik.ets.presenters.tosPresenter

import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class TosPresenterImpl(networkManager: NetworkManager,private val view:ITermsOfServiceView) : BasePresenterImpl(networkManager) {

    fun getAppTns(){
        with(view){
            showNetworkLoader()
            mNetworkManager.getTermsOfService({
                hideNetworkLoader()
                getTosStringSuccess(it)
            },{
                hideNetworkLoader()
                getTosStringFailed(it)
            })
        }
    }

    /**
     * Reports through the same getTosStringSuccess as getAppTns, passing the response's message,
     * so the callback alone does not tell the view which terms arrived.
     */
    fun getIndemnificationTns(){
        with(view){
            showNetworkLoader()
            mNetworkManager.getIndemnificationTns({
                hideNetworkLoader()
                getTosStringSuccess(it.message)
            },{
                hideNetworkLoader()
                getTosStringFailed(it)
            }
            )
        }
    }
}
