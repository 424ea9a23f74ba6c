/*
 * Callbacks for trip feedback submission and tag loading. The submission success callback returns
 * the raw response together with the rating the caller passed in.
 */
package com.rallevik.ets.presenters.tripfeedback;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.models.FeedbackTagsResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ITripFeedbackView extends IBaseView {
    void tripFeedbackSubmittedSuccessFully(Response<ResponseBody> response, int i);
    void tripFeedbackSubmittedFailed(Throwable e);
    void getFeedbackTagsSuccess(FeedbackTagsResponse feedbackTagsResponse);
    void getFeedbackTagsFailed(Throwable e);
}
