/*
 * Presenter for the packages screen, built from the NetworkManager handed to the base presenter
 * and an IPackageView kept in view.
 */
package com.rallevik.ets.presenters.bounce.packages;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class PackagesPresenterImpl extends BasePresenterImpl {

    private IPackageView view;

    public PackagesPresenterImpl(NetworkManager mNetworkManager, IPackageView packageView) {
        super(mNetworkManager);
        view = packageView;
    }

    public void getPackages() {
    }

}
