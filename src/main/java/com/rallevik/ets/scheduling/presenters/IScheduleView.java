/*
 * Callback contract for the schedule screen's view. The schedule presenter reports office-list and
 * schedule create-or-edit outcomes through it, and uses the loader methods it inherits from
 * IBaseView.
 */
package com.rallevik.ets.scheduling.presenters;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.scheduling.models.OfficesModel;

import java.util.List;

import retrofit2.Response;

public interface IScheduleView extends IBaseView {
    void getOfficeListSuccessFully(List<OfficesModel> officesModels);
    void getOfficeListFailed(Throwable error);
    /**
     * Gets the whole Retrofit Response rather than just the body, so the implementer can read the
     * status code.
     */
    void scheduleCreateOrEditRequestSuccess(Response<JsonObject> schedules);
    void scheduleCreateOrEditRequestFailed(Throwable error);
}
