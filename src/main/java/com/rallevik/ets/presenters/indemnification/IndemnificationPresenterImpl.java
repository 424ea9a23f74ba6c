/*
 * Presenter for the indemnification screen: it loads the screen's data and submits a filled
 * request through NetworkManager, showing the loader first and hiding it on every outcome before
 * or after notifying IIndemnificationView.
 */
package com.rallevik.ets.presenters.indemnification;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class IndemnificationPresenterImpl extends BasePresenterImpl {
    private final IIndemnificationView mIIndemnificationView;

    public IndemnificationPresenterImpl(NetworkManager networkManager, IIndemnificationView iIndemnificationView) {
        super(networkManager);
        mIIndemnificationView = iIndemnificationView;
    }

    /**
     * On success the view gets the DTO before the loader is hidden; on failure the loader is
     * hidden first.
     */
    public void getIndemnificationData() {
        mIIndemnificationView.showNetworkLoader();
        mNetworkManager.getIndemnificationData(indemnificationDTO -> {
            mIIndemnificationView.getIndemnificationDataSuccess(indemnificationDTO);
            mIIndemnificationView.hideNetworkLoader();
        }, throwable -> {
            mIIndemnificationView.hideNetworkLoader();
            mIIndemnificationView.getIndemnificationDataFailed(throwable);
        });
    }

    /**
     * The raw Retrofit response is passed to the view unchanged, so any status-code check happens
     * in submitIndemnificationSuccess.
     */
    public void submitIndemnification(IndemnificationRequest indemnificationRequest) {
        mIIndemnificationView.showNetworkLoader();
        mNetworkManager.submitIndemnification(indemnificationRequest, response -> {
            mIIndemnificationView.hideNetworkLoader();
            mIIndemnificationView.submitIndemnificationSuccess(response);
        }, throwable -> {
            mIIndemnificationView.hideNetworkLoader();
            mIIndemnificationView.submitIndemnificationFailed(throwable);
        });
    }
}
