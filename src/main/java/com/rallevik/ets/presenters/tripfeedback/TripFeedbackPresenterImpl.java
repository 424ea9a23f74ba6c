/*
 * Presenter that sends trip feedback and loads feedback tags through NetworkManager, reporting the
 * results to ITripFeedbackView. Both submit methods show the loader first and hide it in either
 * callback before notifying the view. The view therefore sees a consistent loader state whatever
 * the outcome. The rating is never sent by the presenter; it is only passed through to the success
 * callback. The tag request never shows a loader but still hides it.
 */
package com.rallevik.ets.presenters.tripfeedback;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.FeedbackTagsResponse;
import com.rallevik.ets.models.TripFeedbackRequest;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class TripFeedbackPresenterImpl extends BasePresenterImpl {

    private ITripFeedbackView view;

    public TripFeedbackPresenterImpl(NetworkManager networkManager, ITripFeedbackView view) {
        super(networkManager);
        this.view = view;
    }

    /**
     * Submits a list of feedback entries in one request.
     */
    public void submitTripFeedback(List<TripFeedbackRequest> tripfeedbacks, int rating) {
        view.showNetworkLoader();
        mNetworkManager.submitTripFeedback(tripfeedbacks, (Response<ResponseBody> response) -> {
                view.hideNetworkLoader();
                view.tripFeedbackSubmittedSuccessFully(response, rating);
        }, (Throwable e) -> {
                view.hideNetworkLoader();
                view.tripFeedbackSubmittedFailed(e);
        });
    }

    /**
     * Sends a single feedback entry through a separate endpoint; the view callbacks are the same
     * as for the list version.
     */
    public void submitTripFeedbackApi(TripFeedbackRequest tripfeedbacks, int rating) {
        view.showNetworkLoader();
        mNetworkManager.submitTripFeedbackAPI(tripfeedbacks, (Response<ResponseBody> response) -> {
            view.hideNetworkLoader();
            view.tripFeedbackSubmittedSuccessFully(response, rating);
        }, (Throwable e) -> {
            view.hideNetworkLoader();
            view.tripFeedbackSubmittedFailed(e);
        });
    }

    public void getFeedbackTags() {
        // Hides a loader that this method never shows, so it relies on one the caller has already
        // started.
        mNetworkManager.getFeedbackTags((FeedbackTagsResponse feedbackTagsResponse) -> {
            view.hideNetworkLoader();
            view.getFeedbackTagsSuccess(feedbackTagsResponse);
        }, (Throwable e) -> {
            view.hideNetworkLoader();
            view.getFeedbackTagsFailed(e);
        });
    }
}
