/*
 * Presenter that asks NetworkManager whether the user has an active package and passes the
 * ActivePackage or the error to IBounceHomeView.
 */
package com.rallevik.ets.presenters.bounce.home;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.ActivePackage;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class BounceHomePresenterImpl extends BasePresenterImpl {

    private final IBounceHomeView view;

    public BounceHomePresenterImpl(NetworkManager networkManager, IBounceHomeView packageView) {
        super(networkManager);
        view = packageView;
    }

    /**
     * The loader is shown before the call and hidden first in both callbacks, so the view's result
     * handler runs after the spinner is gone.
     */
    public void hasActivePackage() {

        view.showNetworkLoader();
        mNetworkManager.hasActivePackage(
                (ActivePackage ap) -> {
                    view.hideNetworkLoader();
                    view.hasActivePackageSuccess(ap);
                },
                throwable -> {
                    view.hideNetworkLoader();
                    view.hasActivePackageFailed(throwable);
                }
        );
    }

}
