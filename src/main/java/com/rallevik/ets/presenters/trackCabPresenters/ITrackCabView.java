/*
 * Callbacks that the cab-tracking screen implements so that TrackCabPresenterImpl can deliver each
 * network result. Every request has a success and a failure method, and each failure method
 * receives the Throwable. Because the interface extends ITripSheetView, the same view also
 * receives the trip-sheet callbacks.
 */
package com.rallevik.ets.presenters.trackCabPresenters;

import com.google.gson.JsonArray;
import com.rallevik.ets.homescreen.tripsheetdata.ITripSheetView;
import com.rallevik.ets.models.CopassangerModel;
import com.rallevik.ets.models.EmployeeSignInStatusResponse;
import com.rallevik.ets.models.TripDetailsResponse;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public interface ITrackCabView extends ITripSheetView {

    void getTripDetailsSuccess(TripDetailsResponse tripDetailsResponse);
    void getTripDetailsFail(Throwable throwable);
    void getCopassangersDetailsSuccess(List<CopassangerModel> copassangersList);
    void getCopassangersDetailsFail(Throwable throwable);
    /**
     * Receives only the first object of the location array that the presenter parses.
     */
    void getCabLocationUpdatesSuccess(JSONObject jsonObject);
    void getCabLocationUpdateFail(Throwable throwable);
    void getEmployeeSignInStatusSuccess(EmployeeSignInStatusResponse employeeSignInStatusResponse);
    void getEmployeeSignInStatusFailed(Throwable throwable);
    void getShareMessageSuccess(String message);
    void getShareMessageFailure(Throwable throwable);
    /**
     * Receives the raw HTTP response, so the view has to decode the image bytes itself.
     */
    void getDriverPhotoSuccess(Response<ResponseBody> driverPhoto);
    void getDriverPhotoFailed(Throwable throwable);
    void getCabHealthDetailsSuccess(JsonArray jsonArray);
    void getCabHealthDetailsFailed(Throwable throwable);
}
