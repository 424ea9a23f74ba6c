/*
 * Callbacks for a site selection screen: the list of business units, and the result of updating
 * the chosen site along with the server context used.
 */
package com.rallevik.ets.presenters.siteselection

import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.models.BusinessUnits
import com.rallevik.ets.models.ServerContext
import com.rallevik.ets.models.UpdateBuidResponse

interface ISiteSelectionView : IBaseView {

    fun getSitesSuccess(businessUnits: List<BusinessUnits>)

    fun getSitesFailure(error: Throwable)

    fun updateSiteSuccess(updateBuidResponse: UpdateBuidResponse,serverContext: ServerContext)

    fun updateSiteFailure(selectedBuild: String,
            throwable: Throwable,
            serverContext: ServerContext
    )

}
