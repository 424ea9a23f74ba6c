/*
 * Callbacks the main activity gets from MainActivityPresenterImpl, mostly in success and failure
 * pairs per request. Several requests have only a success callback here: business units, THD
 * number, proxy URL, FCM token, GDPR consent, transport-policy acceptance, communications, carbon
 * summary and chat restore id. The presenter logs failures of those to Crashlytics instead. Some
 * callbacks receive raw Retrofit responses or bodies, and status-code handling then falls to the
 * view.
 */
package com.rallevik.ets.presenters.mainactivitypresenter;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.communications.CommunicationModel;
import com.rallevik.ets.models.BusinessUnits;
import com.rallevik.ets.models.CarbonSummaryResponseModel;
import com.rallevik.ets.models.EmployeeNoShowModel;
import com.rallevik.ets.models.FabApiResponse;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.models.TripFeedbackModel;
import com.rallevik.ets.models.UpdateSiteResponseModel;
import com.rallevik.ets.models.notificationmodels.NotificationPayload;
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse;
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface IMainActivityView extends IBaseView {

    void getUpdateDataSuccess(UpdateSiteResponseModel updateSiteResponse);

    void getUpdateDataFail(Throwable t);

    void getFabListSuccess(FabApiResponse fabApiResponse);

    void getFabListFailure(Throwable t);

    void getBusinessUnitListSuccess(List<BusinessUnits> businessUnitsList);

    /**
     * Receives the whole Retrofit response, including its status code.
     */
    void getThdNumberSuccess(Response<String> response);

    void getProxyServerUrlSuccess(String proxyServerUrl);

    /**
     * Receives the token the presenter was given, not anything read from the server reply.
     */
    void sendFCMTokenSuccess(String token);

    void getLastTripDetailsSuccess(TripFeedbackModel tripFeedbackModel);

    void getLastTripDetailsFailed(Throwable throwable);

    void getWeekOffAndAllowedDataSuccess(ScheduleDateSelectionResponse scheduleDateSelectionResponse);

    void getWeekOffAndAllowedDataFailed(Throwable throwable);

    void getTransportPolicyFail(Throwable throwable);

    void getTransportPolicySuccess(JsonObject jsonObject);

    /**
     * Fired only when the consent call returns status 204.
     */
    void acceptGdprConsentSuccess();

    void acceptTransportPolicySuccess();

    void getCommunicationDataSuccess(List<CommunicationModel> response);

    void getServerContextSuccess(ServerContext serverContext);

    void getServerContextFailure(Throwable throwable);

    void getCarbonSummarySuccess(CarbonSummaryResponseModel carbonSummaryResponseModel);

    /**
     * Success half of the WFO eligibility pair, whose failure callback is
     * getWFOEligibilityFailure.
     */
    void handleEligibilitySuccessResponse(WfoEligibilityResponse response);

    void getWFOEligibilityFailure(Throwable throwable);

    void safeReachResponseSuccess(NotificationPayload notificationPayload);

    void safeReachResponseFailed(Throwable throwable);

    void dropVerificationRequestSuccess(Response<JsonObject> response);

    void dropVerificationRequestFailed(Throwable throwable);

    /**
     * Receives the unparsed response body.
     */
    void fetchRestoreIdSuccess(ResponseBody responseBody);

    /**
     * Fired only when the dismiss call returns status 204; other success codes produce no
     * callback.
     */
    void dismissNoshowBannerSuccess();

    void dismissNoshowBannerFail(Throwable throwable);

    void requestNoShowApprovalSuccess(EmployeeNoShowModel noShowModel);

    void requestNoShowApprovalFail(Throwable throwable);

}
