/*
 * Presenter that loads business-unit sites and updates the selected site. It shows the view's
 * loader for each call and hides it before passing the result or error to the view.
 */
package com.rallevik.ets.presenters.siteselection

import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.models.ServerContext
import com.rallevik.ets.models.UpdateSiteRequest
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class SiteSelectionPresenterImpl(networkManager: NetworkManager,
        private val view: ISiteSelectionView
) : BasePresenterImpl(networkManager) {

    /**
     * Stores the constructor's manager in the inherited field that getSites and updateSite call.
     */
    init {
        mNetworkManager = networkManager
    }

    fun getSites() {
        view.showNetworkLoader()
        mNetworkManager.fetchSites(
                {
                    view.hideNetworkLoader()
                    view.getSitesSuccess(businessUnits = it)
                },
                {
                    view.hideNetworkLoader()
                    view.getSitesFailure(error = it)
                }
        )
    }

    /**
     * The request goes to serverContext.apiUrl, and the same context is handed back to the view on
     * both outcomes. A failure also returns the request's mSelectBuild.
     */
    fun updateSite(serverContext: ServerContext, businessUnit: UpdateSiteRequest) {
        view.showNetworkLoader()
        mNetworkManager.updateSite(
                serverContext.apiUrl,
                businessUnit,
                {
                    view.hideNetworkLoader()
                    view.updateSiteSuccess(updateBuidResponse = it, serverContext = serverContext)
                },
                {
                    view.hideNetworkLoader()
                    view.updateSiteFailure(
                            selectedBuild = businessUnit.mSelectBuild,
                            throwable = it,
                            serverContext = serverContext
                    )
                }
        )
    }
}
