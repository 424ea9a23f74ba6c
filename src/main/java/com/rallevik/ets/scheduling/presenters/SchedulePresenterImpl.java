/*
 * Runs the schedule screen's two network calls, the office list fetch and schedule create-or-edit,
 * through the inherited NetworkManager, and reports each outcome to the IScheduleView passed in.
 * Every call shows the loader first. Both the success and the error callback hide it before
 * forwarding the result, so the loader is cleared on either path.
 */
package com.rallevik.ets.scheduling.presenters;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class SchedulePresenterImpl extends BasePresenterImpl {
    /**
     * Held for the presenter's whole lifetime and called from inside the network callbacks, which
     * may fire after the call returns.
     */
    private IScheduleView mIScheduleView;

    public SchedulePresenterImpl(final NetworkManager networkManager,final IScheduleView scheduleView) {
        super(networkManager);
        mIScheduleView = scheduleView;
    }

    public void getOfficeList(){
        mIScheduleView.showNetworkLoader();
        mNetworkManager.getOfficeList(
                models -> {
                    // Hiding comes before forwarding, so the view's handler runs with the loader
                    // already gone and can show its own dialog or screen.
                    mIScheduleView.hideNetworkLoader();
                    mIScheduleView.getOfficeListSuccessFully(models);
                },
                error -> {
                    mIScheduleView.hideNetworkLoader();
                    mIScheduleView.getOfficeListFailed(error);
                }
        );

    }

    public void sendScheduleCreateOrEditRequest(JsonObject scheduleQuery) {
        mIScheduleView.showNetworkLoader();
        mNetworkManager.sendScheduleCreateOrEditRequest(scheduleQuery,
                response -> {
                    mIScheduleView.hideNetworkLoader();
                    mIScheduleView.scheduleCreateOrEditRequestSuccess(response);
                    },
                error ->  {
                    mIScheduleView.hideNetworkLoader();
                    mIScheduleView.scheduleCreateOrEditRequestFailed(error);
                }
        );
    }
}
