/*
 * Turns four notification actions into network calls and routes each result back to the view. Each
 * public method shows the network loader, then hands its request to the network manager with a
 * success and a failure callback. Both callbacks hide the loader first and then report to the
 * matching view method, so a reply of either kind takes the loader down. No state is shared
 * between calls except the view and the manager.
 */
package com.rallevik.ets.presenters.notificationActionPresenter;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.DropVerificationRequest;
import com.rallevik.ets.models.NoShowVerificationRequest;
import com.rallevik.ets.models.ScheduleCancellationRequest;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest;

public class NotificationActionPresenterImpl extends BasePresenterImpl {

    /**
     * The view every callback reports to; the constructor stores it without checking it, and the
     * presenter keeps it for its whole life.
     */
    private INotificationActionView mView;

    public NotificationActionPresenterImpl(NetworkManager networkManager, INotificationActionView view) {
        // The send methods below call through mNetworkManager, which is inherited from the base
        // class rather than declared here.
        super(networkManager);
        this.mView = view;
    }

    /**
     * The success callback passes the raw Retrofit response, so the view must check its status and
     * body itself.
     */
    public void sendDropVerificationRequest(DropVerificationRequest dropVerificationRequest) {
        mView.showNetworkLoader();
        mNetworkManager.sendDropVerificationRequest(dropVerificationRequest,
                jsonObjectResponse -> {
                    mView.hideNetworkLoader();
                    mView.dropVerificationRequestSuccess(jsonObjectResponse);
                },
                throwable -> {
                    mView.hideNetworkLoader();
                    mView.dropVerificationRequestFailed(throwable);
                });
    }

    public void sendScheduleCancellationRequest(ScheduleCancellationRequest scheduleCancellationRequest) {
        mView.showNetworkLoader();
        mNetworkManager.sendScheduleCancellationRequest(scheduleCancellationRequest,
                jsonObjectResponse -> {
                    mView.hideNetworkLoader();
                    mView.scheduleCancellationRequestSuccess(jsonObjectResponse);
                },
                throwable -> {
                    mView.hideNetworkLoader();
                    mView.scheduleCancellationRequestFailed(throwable);
                });
    }

    /**
     * Named for confirmation but calls the manager's no-show verification request; on success the
     * reply string goes to the view unchanged.
     */
    public void sendNoShowConfirmationRequest(NoShowVerificationRequest noShowVerificationRequest){
        mView.showNetworkLoader();
        mNetworkManager.sendNoShowVerificationRequest(noShowVerificationRequest,
                data->{
                    mView.hideNetworkLoader();
                    mView.noShowVerificationSuccess(data);
                },
                throwable -> {
                    mView.hideNetworkLoader();
                    mView.noShowVerificationFailed(throwable);
                });
    }

    /**
     * Unlike the other three methods, the success payload is dropped and the view receives only a
     * signal.
     */
    public void workFromOfficeAttendanceRequest(WorkFromOfficeAttendanceRequest workFromOfficeAttendanceRequest) {
        mView.showNetworkLoader();
        mNetworkManager.workFromOfficeAttendanceRequest(workFromOfficeAttendanceRequest,
                data -> {
                    mView.hideNetworkLoader();
                    mView.workFromOfficeAttendanceRequestSuccess();
                },
                throwable -> {
                    mView.hideNetworkLoader();
                    mView.workFromOfficeAttendanceRequestFailed(throwable);
                });
    }
}
