/*
 * Callbacks a dialog view gets from its presenter: the reason list, schedule cancellation and
 * indemnification submission each report a success or a failure.
 */
package com.rallevik.ets.presenters.indemnification;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;

import java.util.List;

import retrofit2.Response;

public interface IIndemnificationDialogView extends IBaseView {
    void getReasonListSuccess(List<String> list);

    void getReasonListFailed(Throwable throwable);

    void scheduleCancelSuccess(Response<JsonObject> t);

    void scheduleCancelFailed(Throwable t);

    /**
     * Receives the full name the caller passed to the presenter, not the server response.
     */
    void submitIndemnificationSuccess(String fullName);

    void submitIndemnificationFailed(Throwable t);
}
