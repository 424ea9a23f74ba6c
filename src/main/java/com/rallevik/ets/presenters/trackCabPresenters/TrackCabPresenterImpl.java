/*
 * Presenter for the cab-tracking screen that forwards each request to NetworkManager. It routes
 * each result to the matching ITrackCabView success or failure method. Calls hold no state of
 * their own; the only field is the view reference. Loader handling differs between calls, so
 * callers must know which methods show or hide it.
 */
package com.rallevik.ets.presenters.trackCabPresenters;

import android.text.TextUtils;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TrackCabPresenterImpl extends BasePresenterImpl {

    private final ITrackCabView mITrackCabView;

    public TrackCabPresenterImpl(NetworkManager networkManager, ITrackCabView iTrackCabView){
        super(networkManager);
        mITrackCabView = iTrackCabView;
    }

    public void getTripDetailsWithTripId(String tripId) {
        // In this presenter, only the co-passenger and share-message callbacks hide the loader, so
        // something else must dismiss the loader shown here.
        mITrackCabView.showNetworkLoader();
        mNetworkManager.getTripDetailsWithTripId(tripId, mITrackCabView::getTripDetailsSuccess,
                mITrackCabView::getTripDetailsFail);
    }

    public void getCopassengersDetails(String tripId) {
        mNetworkManager.getCopassangersDetails(tripId,
                copassangersList -> {
                    // The loader is hidden before the view is notified, so the view's success
                    // handler can show its own UI on top.
                    mITrackCabView.hideNetworkLoader();
                    mITrackCabView.getCopassangersDetailsSuccess(copassangersList);
                },
                throwable -> {
                    mITrackCabView.getCopassangersDetailsFail(throwable);
                    mITrackCabView.hideNetworkLoader();
                });
    }

    public void getCabLocationUpdates(String driverId, String cabId, String tripId) {
        mNetworkManager.getCabLocationUpdates(driverId, cabId, tripId,
                jsonArrayResponse -> {
                    // When the response or its body is null, the view gets no callback at all.
                    if (jsonArrayResponse != null && jsonArrayResponse.body() != null) {
                        try {
                            // Turns the body back into text and parses it again with org.json, so
                            // that a JSONObject can be handed to the view.
                            JSONArray jsonArray = new JSONArray(jsonArrayResponse.body().toString());
                            // Only element 0 is forwarded. On an empty array, getJSONObject(0)
                            // throws a JSONException, which is caught below, so the view is never
                            // notified.
                            mITrackCabView.getCabLocationUpdatesSuccess(jsonArray.getJSONObject(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, mITrackCabView::getCabLocationUpdateFail);
    }

    public void getEmployeeSignInStatus(String tripId) {
        mNetworkManager.getEmployyeSignInStatus(tripId, mITrackCabView::getEmployeeSignInStatusSuccess, mITrackCabView::getEmployeeSignInStatusFailed);
    }

    public void getShareMessage(String tripId, String vehicleType) {
        mITrackCabView.showNetworkLoader();
        mNetworkManager.getShareMessage(tripId, vehicleType,
                jsonObject -> {
                    mITrackCabView.hideNetworkLoader();
                    // Reads the "message" field. When it is empty, the loader is hidden but
                    // neither success nor failure is reported.
                    String message = jsonObject.get("message").getAsString();
                    if (!TextUtils.isEmpty(message))
                        mITrackCabView.getShareMessageSuccess(message);
                }, throwable -> {
                    mITrackCabView.hideNetworkLoader();
                    mITrackCabView.getShareMessageFailure(throwable);
                });
    }

    public void getDriverPhoto(String driverPhotoId) {
        mNetworkManager.getDriverPhoto(driverPhotoId,
                mITrackCabView::getDriverPhotoSuccess,
                mITrackCabView::getDriverPhotoFailed);
    }

    public void getCabHealthDetails(String vehicleId) {
        // Three fixed health-check keys are sent with the vehicle id to select which cab health
        // entries come back.
        List<String> globalKeys = new ArrayList<>();
        globalKeys.add("IR THERMOMETER TEST TEMPERATURE");
        globalKeys.add("CAB SANITIZATION STATUS");
        globalKeys.add("DRIVER VACCINATION");
        mNetworkManager.getCabHealthDetails(globalKeys, vehicleId, mITrackCabView::getCabHealthDetailsSuccess,
                mITrackCabView::getCabHealthDetailsFailed);
    }

    public void getTripSheetData(String tripsheetId) {
        // Results go to the trip-sheet callbacks that ITrackCabView inherits from ITripSheetView.
        mNetworkManager.getTripSheetDate(tripsheetId, mITrackCabView::getTripSheetDataSuccess, mITrackCabView::getTripSheetDataFailed);
    }
}
