/*
 * Callbacks a notification-action screen implements to learn the outcome of four server requests,
 * each with a success and a failure method, called by the presenter after it hides the loader.
 */
package com.rallevik.ets.presenters.notificationActionPresenter;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;

import retrofit2.Response;

public interface INotificationActionView extends IBaseView {
    void dropVerificationRequestSuccess(Response<JsonObject> jsonObjectResponse);

    void dropVerificationRequestFailed(Throwable t);

    void scheduleCancellationRequestSuccess(Response<JsonObject> jsonObjectResponse);

    void scheduleCancellationRequestFailed(Throwable t);

    void noShowVerificationSuccess(String data);

    void noShowVerificationFailed(Throwable t);

    /**
     * Takes no argument, so the view learns only that the attendance request succeeded, not what
     * the server replied.
     */
    void workFromOfficeAttendanceRequestSuccess();

    void workFromOfficeAttendanceRequestFailed(Throwable t);
}
