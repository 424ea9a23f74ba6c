/*
 * Base for presenters holding a network manager; onDestroy purges that manager, then unsubscribes
 * the private subscription group and drops it so later calls skip that step.
 */
package com.rallevik.ets.base.mvp

import com.rallevik.ets.spotbooking.network.network.NetworkManager
import rx.subscriptions.CompositeSubscription

open class BasePresenterImpl(networkManager: NetworkManager) {
    private var allSubscriptions: CompositeSubscription? = CompositeSubscription()

    @JvmField
    var mNetworkManager: NetworkManager = networkManager


    open fun onDestroy() {
        mNetworkManager.purge()
        allSubscriptions?.apply {
            if (!isUnsubscribed) {
                unsubscribe()
                allSubscriptions = null
            }
        }
    }


}
