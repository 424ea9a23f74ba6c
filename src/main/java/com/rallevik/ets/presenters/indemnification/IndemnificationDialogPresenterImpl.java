/*
 * Presenter for the indemnification dialog: each public method starts one NetworkManager call
 * (mNetworkManager comes from BasePresenterImpl) and routes its success and error lambdas to the
 * matching IIndemnificationDialogView callback. The methods handle the network loader differently,
 * so each notes which loader steps it takes.
 */
package com.rallevik.ets.presenters.indemnification;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.models.ScheduleCancellationRequest;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class IndemnificationDialogPresenterImpl extends BasePresenterImpl {
    private final IIndemnificationDialogView mIIndemnificationDialogView;

    public IndemnificationDialogPresenterImpl(NetworkManager networkManager, IIndemnificationDialogView iIndemnificationDialogView) {
        super(networkManager);
        mIIndemnificationDialogView = iIndemnificationDialogView;
    }

    /**
     * Neither shows nor hides the loader; both outcomes go straight to the view.
     */
    public void getReasonList() {
        mNetworkManager.getIndemnificationReasonList(reasonsList -> mIIndemnificationDialogView.getReasonListSuccess(reasonsList)
                , throwable -> mIIndemnificationDialogView.getReasonListFailed(throwable));
    }

    public void sendCancelScheduleRequest(ScheduleCancellationRequest scheduleCancellationRequest) {
        mIIndemnificationDialogView.showNetworkLoader();
        // Only the failure path hides the loader here; on success it stays visible when
        // scheduleCancelSuccess runs.
        mNetworkManager.sendScheduleCancellationRequest(scheduleCancellationRequest, response -> {
            mIIndemnificationDialogView.scheduleCancelSuccess(response);
        }, throwable -> {
            mIIndemnificationDialogView.hideNetworkLoader();
            mIIndemnificationDialogView.scheduleCancelFailed(throwable);
        });
    }

    /**
     * Hides the loader on both paths but never shows it, so any loader must be shown before
     * calling. On success the view gets fullName rather than the response.
     */
    public void sendIndemnificationSubmissionRequest(IndemnificationRequest indemnificationRequest,String fullName) {
        mNetworkManager.submitIndemnification(indemnificationRequest, response -> {
            mIIndemnificationDialogView.hideNetworkLoader();
            mIIndemnificationDialogView.submitIndemnificationSuccess(fullName);
        }, throwable -> {
            mIIndemnificationDialogView.hideNetworkLoader();
            mIIndemnificationDialogView.submitIndemnificationFailed(throwable);
        });
    }
}
