/*
 * Presenter for the main activity: each public method issues one NetworkManager request
 * (mNetworkManager from BasePresenterImpl) and routes the result to an IMainActivityView callback,
 * to Crashlytics logging, or to analytics through CustomAnalyticsHelper. The methods are
 * independent, except that a successful site-data update may go on to call getCarbonSummary.
 * Whether the loader is shown and hidden differs per method, so each method says what it leaves to
 * the view.
 */
package com.rallevik.ets.presenters.mainactivitypresenter;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.models.BusinessUnits;
import com.rallevik.ets.models.DropVerificationRequest;
import com.rallevik.ets.models.FCMTokenRequest;
import com.rallevik.ets.models.FreshChatRestoreIdModel;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.ServerContextNotFound;

import java.util.Iterator;

public class MainActivityPresenterImpl extends BasePresenterImpl {
    private final IMainActivityView mIMainActivityView;
    private final CustomAnalyticsHelper customAnalyticsHelper;

    public MainActivityPresenterImpl(NetworkManager mNetworkManager, IMainActivityView mIMainActivityView, CustomAnalyticsHelper customAnalyticsHelper) {
        super(mNetworkManager);
        this.mIMainActivityView = mIMainActivityView;
        this.customAnalyticsHelper = customAnalyticsHelper;
    }

    /**
     * Shows the loader, but only the failure path hides it here. On success the view gets the
     * model first, and then the BU settings are checked to decide whether to fetch the carbon
     * summary.
     */
    public void getUpdatedDataForNetworkResponse() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.updateSiteData(responseModel -> {
                    mIMainActivityView.getUpdateDataSuccess(responseModel);
                    // A null settings body skips the feature scan. Otherwise the body must hold a
                    // BUSettings object with a features array whose entries each carry a string
                    // id.
                    if (responseModel.mSettingsData.body() != null) {
                        JsonArray jsonFeatures = responseModel.mSettingsData.body().getAsJsonObject("BUSettings").getAsJsonArray("features");
                        JsonObject scheduleObj = null;
                        Iterator<JsonElement> iterator = jsonFeatures.iterator();
                        // Stops at the first feature whose id is "schedule"; any later entries
                        // with the same id are ignored.
                        for (; iterator.hasNext(); ) {
                            JsonElement feature = iterator.next();
                            if (feature.getAsJsonObject().get("id").getAsString().equals("schedule")) {
                                scheduleObj = feature.getAsJsonObject();
                                break;
                            }
                        }
                        // For example, {"id":"schedule","enableCarbonSavingSummary":true} triggers
                        // getCarbonSummary, while a false or absent flag, or no schedule entry at
                        // all, triggers nothing.
                        if (scheduleObj != null && scheduleObj.get("enableCarbonSavingSummary") != null) {
                            boolean enableCarbonSavingSummary = scheduleObj.get("enableCarbonSavingSummary").getAsBoolean();
                            if (enableCarbonSavingSummary) {
                                getCarbonSummary();
                            }
                        }
                    }
                },
                throwable -> {
                    mIMainActivityView.hideNetworkLoader();
                    mIMainActivityView.getUpdateDataFail(throwable);
                });
    }

    /**
     * Shows the loader but passes both view methods directly, so hiding it is left to those
     * callbacks.
     */
    public void getFabList() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.getFabList(mIMainActivityView::getFabListSuccess, mIMainActivityView::getFabListFailure);
    }

    /**
     * On failure the view gets no callback; the loader is hidden and the error is logged with a
     * fixed message.
     */
    public void getBusinessUnitLists() {
        mNetworkManager.getBusinessUnitLists(mIMainActivityView::getBusinessUnitListSuccess,
                throwable -> {
                    mIMainActivityView.hideNetworkLoader();
                    CrashlyticsLogUtil.logException(throwable);
                    CrashlyticsLogUtil.log("Fetch buid list failed on Home screen");
                });
    }

    /**
     * Fetches the full business unit list and scans it for selectedBUId, taking the first match.
     * No match reports ServerContextNotFound, and network errors use the same failure callback.
     */
    public void getServerContextForSelectedBU(String selectedBUId) {
        mNetworkManager.getBusinessUnitLists(businessUnitsList -> {
                    ServerContext selectedServerContext = null;
                    for (int i = 0; i < businessUnitsList.size(); i++) {
                        BusinessUnits businessUnit = businessUnitsList.get(i);
                        if (businessUnit.getBusinessUnitId().equals(selectedBUId)) {
                            selectedServerContext = businessUnit.getServerContext();
                            break;
                        }
                    }
                    if (selectedServerContext != null) {
                        mIMainActivityView.getServerContextSuccess(selectedServerContext);
                    } else {
                        mIMainActivityView.getServerContextFailure(new ServerContextNotFound("No BusinessUnit found for the Selected BusinessUnit Id"));
                    }
                },
                mIMainActivityView::getServerContextFailure);
    }

    /**
     * Failures are only logged to Crashlytics.
     */
    public void getThdNumber() {
        mNetworkManager.getThdNumber(mIMainActivityView::getThdNumberSuccess, CrashlyticsLogUtil::logException);
    }

    public void getProxyServer() {
        mNetworkManager.getProxyServerUrl(mIMainActivityView::getProxyServerUrlSuccess, CrashlyticsLogUtil::logException);
    }

    /**
     * Success reports fcmToken back to the view; the response body is ignored.
     */
    public void sendFCMToken(FCMTokenRequest fcmTokenRequest, String fcmToken) {
        mNetworkManager.sendFCMToken(fcmTokenRequest, responseBody -> mIMainActivityView.sendFCMTokenSuccess(fcmToken), CrashlyticsLogUtil::logException);
    }

    public void getLastTripDetails() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.getLastTripDetails(tripFeedbackModel -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.getLastTripDetailsSuccess(tripFeedbackModel);
        }, throwable -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.getLastTripDetailsFailed(throwable);
        });
    }

    /**
     * Shows the loader, but neither path hides it here, so the view callbacks must do so.
     */
    public void getTransportPolicy() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.getTransportPolicy(jsonObject -> mIMainActivityView.getTransportPolicySuccess(jsonObject), throwable -> mIMainActivityView.getTransportPolicyFail(throwable));
    }

    /**
     * Only status 204 counts as success; any other success code is silently dropped. A failure
     * sends a "gdpr_consent" "failed" analytics event and logs the error.
     */
    public void sendAcceptGdprConsent(String gdprConsentId) {
        mNetworkManager.sendUserAcceptConsent(gdprConsentId, responseBodyResponse -> {
            if (responseBodyResponse.code() == 204) {
                mIMainActivityView.acceptGdprConsentSuccess();
            }
        }, throwable -> {
            customAnalyticsHelper.sendEventToAnalytics("gdpr_consent", "failed");
            CrashlyticsLogUtil.logException(throwable);
        });
    }

    public void acceptTransportPolicy() {
        mNetworkManager.acceptTransportPolicy(responseBody -> mIMainActivityView.acceptTransportPolicySuccess(), CrashlyticsLogUtil::logException);
    }

    public void getCommunicationData() {
        mNetworkManager.getCommunicationData(mIMainActivityView::getCommunicationDataSuccess, CrashlyticsLogUtil::logException);
    }

    /**
     * No loader is shown; both outcomes go straight to the view.
     */
    public void getWeeklyOffAndAllowedData(String fromDate, String toDate, String requestType) {
        mNetworkManager.getScheduleDateSelectionData(fromDate, toDate, requestType, response -> {
            mIMainActivityView.getWeekOffAndAllowedDataSuccess(response);
        }, throwable -> {
            mIMainActivityView.getWeekOffAndAllowedDataFailed(throwable);
        });
    }

    /**
     * Also called from the site-data update when the schedule feature enables it. Failures are
     * only logged.
     */
    public void getCarbonSummary() {
        mNetworkManager.getCarbonSummary(mIMainActivityView::getCarbonSummarySuccess, CrashlyticsLogUtil::logException);
    }

    /**
     * No loader is involved; success goes to handleEligibilitySuccessResponse.
     */
    public void getWFOEligibilityStatus() {
        mNetworkManager.getWFOEligibility(mIMainActivityView::handleEligibilitySuccessResponse,
                mIMainActivityView::getWFOEligibilityFailure);
    }

    public void getSafeReachConfirmationData(){
        mNetworkManager.getSafeReachConfirmationData(mIMainActivityView::safeReachResponseSuccess, mIMainActivityView::safeReachResponseFailed);
    }

    public void sendDropVerificationRequest(DropVerificationRequest dropVerificationRequest) {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.sendDropVerificationRequest(dropVerificationRequest, response -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.dropVerificationRequestSuccess(response);
        }, throwable -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.dropVerificationRequestFailed(throwable);
        });
    }

    public void getFreshChatRestoreId(){
        mNetworkManager.getFreshChatRestoreId(mIMainActivityView::fetchRestoreIdSuccess, CrashlyticsLogUtil::logException);
    }

    public void saveFreshChatRestoreId(FreshChatRestoreIdModel freshChatRestoreIdModel){
        // Success only records the response code to analytics under "save_restore_id"; the view is
        // not notified.
        mNetworkManager.saveFreshChatRestoreId(freshChatRestoreIdModel, response -> {
            Bundle params = new Bundle();
            params.putInt("response_code", response.code());
            customAnalyticsHelper.sendEventToAnalytics("save_restore_id", params);
        }, CrashlyticsLogUtil::logException);
    }

    /**
     * The loader is hidden before the status is checked, so a non-204 success ends with the loader
     * gone and no view callback.
     */
    public void sendNoShowDismissAction() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.sendNoShowDismissAction(response -> {
            mIMainActivityView.hideNetworkLoader();
            if (response.code() == 204) {
                mIMainActivityView.dismissNoshowBannerSuccess();
            }
        }, throwable -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.dismissNoshowBannerFail(throwable);
        });
    }

    /**
     * Hides the loader on both paths before passing the result or error to the view.
     */
    public void sendRequestForNoShowApproval() {
        mIMainActivityView.showNetworkLoader();
        mNetworkManager.requestNoShowApproval(response -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.requestNoShowApprovalSuccess(response);
        }, throwable -> {
            mIMainActivityView.hideNetworkLoader();
            mIMainActivityView.requestNoShowApprovalFail(throwable);
        });
    }
}
