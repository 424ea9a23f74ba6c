/*
 * Callbacks a schedules screen implements so LoadSchedulesPresenterImpl can report progress and
 * results of schedule loading, cancellation and trip tracking. Progress methods come in show/hide
 * pairs, and each request ends in a Success method or a Fail method that receives the Throwable;
 * the network loader methods used by cancellation and tracking come from IBaseView.
 */
package com.rallevik.ets.homescreen.loadschedulesPresenter;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.TripResponse;
import com.rallevik.ets.models.shuttle.TrackingDetails;

import java.util.List;

import retrofit2.Response;

public interface ILoadSchedulesView extends IBaseView {

    void showRefreshSchedulesProgress();

    void hideRefreshSchedulesProgress();

    void showPaginationProgress();

    void hidePaginationProgress();

    void getScheduleListFromDateRangeSuccess(List<MainModel> scheduleList);

    void getScheduleListFromDateRangeFail(Throwable t);

    void getScheduleListPaginationFromDateRangeSuccess(List<MainModel> scheduleList);

    void getScheduleListPaginationFromDateRangeFail(Throwable t);

    void cancelScheduleSuccess(Response<JsonObject> response);

    void cancelScheduleFailed(Throwable t);

    /**
     * isAdhoc receives the presenter's isAutoDiscover argument unchanged.
     */
    void handleTrackingApiSuccessResponse(TripResponse tripResponse, TrackingDetails schedule, boolean isAdhoc);

    void handleTrackingApiFailureResponse(Throwable t, TrackingDetails schedule);
}
