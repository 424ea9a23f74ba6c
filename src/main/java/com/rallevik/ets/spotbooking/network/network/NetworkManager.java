/*
 * Wraps each call on the injected IMisApi in an RxJava 1 subscription, so that the request runs on
 * the IO scheduler and its result or error reaches caller-supplied Action1 callbacks on the
 * Android main thread. The constructor gets mMisApi from the application's Dagger component, and
 * no request method works until that injection has run. Each request method builds its observable,
 * subscribes it through getSubscriber, records the subscription in allSubscriptions and returns
 * it. Callers can therefore cancel one request, while purge cancels every outstanding one at once.
 * Several methods zip two or four API calls and merge their results into a single model before the
 * callback fires.
 */
package com.rallevik.ets.spotbooking.network.network;

import com.rallevik.ets.models.ActivePackage;
import com.rallevik.ets.models.DeliveryAddress;
import com.rallevik.ets.models.EmployeeSignInStatusResponse;
import com.rallevik.ets.models.MakePaymentRequest;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotBookingModel;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotConfiguration;
import com.rallevik.ets.spotbooking.network.spotmodel.SpotTripsResponse;
import com.rallevik.ets.tracking.models.TripDetailsExtended;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevik.ets.buseta.TrackTripResponse;
import com.rallevik.ets.communications.CommunicationModel;
import com.rallevik.ets.communications.RemoteSignInRequest;
import com.rallevik.ets.communications.RemoteSignInResponse;
import com.rallevik.ets.employeevaccination.VaccinationStatus;
import com.rallevik.ets.belnonor.model.CallQualityFeedback;
import com.rallevik.ets.belnonor.model.VoipInitializationResponse;
import com.rallevik.ets.models.AddressModel;
import com.rallevik.ets.models.AuthorizationModel;
import com.rallevik.ets.models.BusAndOfficeModel;
import com.rallevik.ets.models.BusRouteModel;
import com.rallevik.ets.models.BusStopModel;
import com.rallevik.ets.models.BusinessUnits;
import com.rallevik.ets.models.CarbonSummaryResponseModel;
import com.rallevik.ets.models.CopassangerModel;
import com.rallevik.ets.models.DropVerificationRequest;
import com.rallevik.ets.models.EmployeeNoShowModel;
import com.rallevik.ets.models.FCMTokenRequest;
import com.rallevik.ets.models.FabApiResponse;
import com.rallevik.ets.models.FeedbackTagsResponse;
import com.rallevik.ets.models.FreshChatRestoreIdModel;
import com.rallevik.ets.models.IndemnificationDTO;
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.models.IndemnificationTnsDTO;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.NoShowVerificationRequest;
import com.rallevik.ets.models.PrivacySettingsRequest;
import com.rallevik.ets.models.SOSRequestModel;
import com.rallevik.ets.models.SOSResponse;
import com.rallevik.ets.models.ScheduleCancellationRequest;
import com.rallevik.ets.models.SchedulePreferenceModel;
import com.rallevik.ets.models.TripFeedbackModel;
import com.rallevik.ets.models.TripFeedbackRequest;
import com.rallevik.ets.models.TripHistoryModel;
import com.rallevik.ets.models.TripResponse;
import com.rallevik.ets.models.TripDetailsResponse;
import com.rallevik.ets.models.UpdateBuidResponse;
import com.rallevik.ets.models.UpdateSiteRequest;
import com.rallevik.ets.models.UpdateSiteResponseModel;
import com.rallevik.ets.models.dynamicfield.DynamicDataResponse;
import com.rallevik.ets.models.notificationmodels.NoShowNotificationResponseSubmissionReq;
import com.rallevik.ets.models.notificationmodels.NotificationPayload;
import com.rallevik.ets.models.placemodel.PrivacySettingsRes;
import com.rallevik.ets.models.rental.RentalStop;
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel;
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel;
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.shiftSelection.model.ShiftResponse;
import com.rallevik.ets.tokens.JwtToken;
import com.rallevik.ets.tracking.models.CabHealth;
import com.rallevik.ets.tracking.models.CabLocationResponse;
import com.rallevik.ets.twofactorauth.SSOResponse;
import com.rallevik.ets.twofactorauth.ValidateSSOTokenReq;
import com.rallevik.ets.twofactorauth.ValidateSSOTokenResponse;
import com.rallevik.ets.utils.AppLocale;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackRequest;
import com.rallevik.ets.workinsync.common.models.BookingScheduleModel;
import com.rallevik.ets.workinsync.common.models.BookingShiftResponseModel;
import com.rallevik.ets.workinsync.common.models.BookingShiftsModel;
import com.rallevik.ets.workinsync.common.models.CancelBookingResponse;
import com.rallevik.ets.workinsync.common.models.EmployeePreferenceModel;
import com.rallevik.ets.workinsync.common.models.WfoEligibilityResponse;
import com.rallevik.ets.workinsync.getbookings.models.BookingModel;
import com.rallevik.ets.workinsync.getbookings.models.BookingResponse;
import com.rallevik.ets.workinsync.wfh.models.WfhRequestModel;
import com.rallevik.ets.workinsync.wfh.models.WfhResponseModel;
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest;
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingRequestModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingResponseModelFromPopUp;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequestModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingResponse;
import com.rallevik.ets.workinsync.wfo.createbooking.model.LoginLogoutCancelRequestResponse;
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NetworkManager {

    /**
     * Assigned by mApp.getDaggerComponent().inject(this) in setUp. It is not private because
     * Dagger field injection cannot write private fields. Every request method dereferences it, so
     * it must be injected before any of them is called.
     */
    IMisApi mMisApi;

    /**
     * Cast from the context's application context. The only use of it here is to reach the Dagger
     * component during setUp.
     */
    private RalleVikApplication mApp;
    /**
     * Held from construction until purge sets it to null. setUp reads it only once, so request
     * methods keep working after purge: they need only mMisApi, which stays injected.
     */
    private Context mContext;
    /**
     * Collects every subscription the request methods create. Entries are not removed when a
     * request finishes; they stay here until purge clears the set, and clearing unsubscribes each
     * one.
     */
    private CompositeSubscription allSubscriptions;

    /**
     * Calls purge before assigning the context. At that point allSubscriptions is still null, so
     * purge only sets mContext to null and clears nothing. The context must be non-null and its
     * application context must be a RalleVikApplication, or the cast in setUp throws.
     */
    public NetworkManager(Context context) {
        purge();
        this.mContext = context;
        setUp();
    }

    /**
     * Cancels all in-flight requests. CompositeSubscription.clear unsubscribes every recorded
     * subscription, so none of their callbacks fire afterwards. Unlike unsubscribe, clear leaves
     * the composite open, so requests made later are still tracked.
     */
    public void purge() {
        this.mContext = null;

        // The null check covers the constructor's call, which runs before setUp creates the
        // composite. The isUnsubscribed check skips a composite that has been shut down for good.
        if (allSubscriptions != null && !allSubscriptions.isUnsubscribed()) {
            allSubscriptions.clear();
        }

    }

    /**
     * The order of steps matters. The cast needs mContext, which the constructor sets just before
     * this call. Injection must precede any use of mMisApi. The composite is created only here,
     * which is why the constructor's earlier purge finds it null.
     */
    private void setUp() {
        mApp = (RalleVikApplication) mContext.getApplicationContext();
        mApp.getDaggerComponent().inject(this);
        allSubscriptions = new CompositeSubscription();
    }

    /**
     * Zips settings, profile, offices and the stored locale into one UpdateSiteResponseModel. The
     * combiner runs only once all four calls have emitted. If any call errors, the combiner is
     * skipped and onError receives that error. Failed settings or profile responses and a null
     * office result are logged, and their model fields are left unassigned rather than failing the
     * whole result.
     */
    public Subscription updateSiteData(final Action1<UpdateSiteResponseModel> onNext, final Action1<Throwable> onError) {

        Subscription subscription = Observable.zip(mMisApi.getSettings(), mMisApi.getProfile(),
                mMisApi.getOffices(), mMisApi.getLocaleTo(),
                (mSettingsData, mProfileData, mOfficeArray, mLocale) -> {
                    UpdateSiteResponseModel model = new UpdateSiteResponseModel();

                    // Settings and profile arrive as wrapped responses, so a non-success HTTP
                    // status still reaches the combiner, and isSuccessful is what filters it out
                    // here.
                    if (mSettingsData.isSuccessful()) {
                        model.mSettingsData = mSettingsData;
                    } else {
                        CrashlyticsLogUtil.log("Setting api failed");
                    }
                    if (mProfileData.isSuccessful()) {
                        model.mProfileData = mProfileData;
                    } else {
                        CrashlyticsLogUtil.log("Profile api failed");
                    }
                    // For the office result, a null value is the only condition treated as
                    // failure; no status is checked.
                    if (mOfficeArray != null) {
                        model.mOfficeArray = mOfficeArray;
                    } else {
                        CrashlyticsLogUtil.log("Office api failed");
                    }
                    // When the locale response carries no locale, a new AppLocale set to "en" is
                    // stored instead. As a result, model.mLocale.getLocale() is non-null in both
                    // branches.
                    if (mLocale.getLocale() == null) {
                        AppLocale locale = new AppLocale();
                        locale.setLocale("en");
                        model.mLocale = locale;
                    } else {
                        model.mLocale = mLocale;
                    }
                    return model;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        // Tracked so that purge can cancel it; the returned handle lets the caller cancel this
        // request alone. Every request method below ends with this same pair of steps.
        allSubscriptions.add(subscription);
        return subscription;
    }


    /**
     * Forwards to getFabList with no arguments and delivers the parsed FabApiResponse on the main
     * thread.
     */
    public Subscription getFabList(Action1<FabApiResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getFabList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Passes Actions.empty() as the completion action, so completion does nothing. Every request
     * method in this class subscribes through this two-argument overload.
     */
    private <T> Subscriber getSubscriber(final Action1<? super T> onNext, final Action1<Throwable> onError) {
        return getSubscriber(onNext, onError, Actions.empty());
    }

    /**
     * Returns a raw Subscriber so that it fits the element type of whichever observable the caller
     * subscribes; T is inferred only from the onNext callback.
     */
    private <T> Subscriber getSubscriber(final Action1<? super T> onNext, final Action1<Throwable> onError,
                                         final Action0 onCompleted) {

        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                // Tolerates a null completion action, although the two-argument overload never
                // passes one.
                if (onCompleted != null) {
                    onCompleted.call();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown by the caller's error callback is printed and logged to
                // Crashlytics instead of leaving this method. A null onError ends up here as a
                // NullPointerException and is logged the same way.
                try {
                    onError.call(e);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    CrashlyticsLogUtil.logException(exception);
                }
            }

            @Override
            public void onNext(T t) {
                // A null onNext drops the value without error. An exception thrown by onNext goes
                // straight to the caller's onError callback; this call is not inside the try/catch
                // that wraps onError in the method above.
                try {
                    if (onNext != null) {
                        onNext.call(t);
                    }
                } catch (Exception e) {
                    onError.call(e);
                }
            }
        };
    }

    /**
     * Pairs the allowed and holiday dates for startDate to endDate and requestType with the
     * weekly-off list. The callback gets a response with both fields set only when both calls
     * succeed; otherwise onError receives the first failure and nothing is combined.
     */
    public Subscription getScheduleDateSelectionData(String startDate, String endDate, String requestType,
                                                     final Action1<ScheduleDateSelectionResponse> onNext, final Action1<Throwable> onError) {
        Subscription subscription = Observable.zip(
                mMisApi.getAllowedAndHolidayDates(startDate, endDate, requestType),
                mMisApi.getWeeklyOffList(),
                (allowedAndHolidayDayResponse, weeklyOffList) -> {
                    ScheduleDateSelectionResponse response = new ScheduleDateSelectionResponse();
                    response.allowedAndHolidayDayResponse = allowedAndHolidayDayResponse;
                    response.weeklyOffList = weeklyOffList;
                    return response;
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls the same fetchSites API method as fetchSites further down, with the same callback
     * type; only the method name differs.
     */
    public Subscription getBusinessUnitLists(final Action1<List<BusinessUnits>> onNext, final Action1<Throwable> onError) {

        Subscription subscription = mMisApi.fetchSites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * pageNo and limit are boxed Integers passed through unchanged, so a null value reaches the
     * API method as null rather than as zero.
     */
    public Subscription getSchedulesList(String startDate, String endDate, Integer pageNo, Integer limit,
                                         final Action1<List<MainModel>> onNext, final Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getSchedules(startDate, endDate, pageNo, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards an explicit baseUrl together with the request body, so the target server for this
     * call is chosen by the caller rather than by any configuration read here.
     */
    public Subscription updateSite(String baseUrl, UpdateSiteRequest updateSiteRequest,
                                   final Action1<UpdateBuidResponse> onNext, final Action1<Throwable> onError) {

        Subscription subscription = mMisApi.updateSite(baseUrl, updateSiteRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The callback receives the wrapped Response with a String body. It must check the status
     * itself, in the way updateSiteData tests isSuccessful.
     */
    public Subscription getThdNumber(final Action1<Response<String>> onNext, final Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getThdNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards the JSON body, hash and retry count unchanged. The result type, AuthorizationModel,
     * is shared with verifyOtp, registerEmail and sentOtpForTwoFactorAuthentication.
     */
    public Subscription registerMobileNumber(JsonObject jsonObject, String hash, int retry,
                                             Action1<AuthorizationModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.registerMobileNumber(jsonObject, hash, retry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the ArrayList of SSOResponse returned by getSSODetails for the given phone number
     * or email. No boolean is computed here; the caller decides from the list contents.
     */
    public Subscription isSSOEnabled(String phoneOrEmail, Action1<ArrayList<SSOResponse>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getSSODetails(phoneOrEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the token request and delivers the parsed ValidateSSOTokenResponse.
     */
    public Subscription validateSSO(ValidateSSOTokenReq validateSSOTokenReq, Action1<ValidateSSOTokenResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.validateSSO(validateSSOTokenReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes the same ValidateSSOTokenReq as validateSSO but calls a separate API method, whose
     * result is a single Boolean.
     */
    public Subscription validateSSOTokenForTFA(ValidateSSOTokenReq validateSSOTokenReq, Action1<Boolean> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.validateSSOTokenForTFA(validateSSOTokenReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Submits the JSON body as given; building the OTP payload is left to the caller.
     */
    public Subscription verifyOtp(JsonObject jsonObject, Action1<AuthorizationModel> onNext,
                                  Action1<Throwable> onError) {
        Subscription subscription = mMisApi.verifyOtp(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The parameter named jsonObject is a String here, passed unchanged to
     * sendOtpForTwoFactorAuthorisation.
     */
    public Subscription sentOtpForTwoFactorAuthentication(String jsonObject, Action1<AuthorizationModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendOtpForTwoFactorAuthorisation(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Same API call as getBusinessUnitLists, delivering the list of BusinessUnits.
     */
    public Subscription fetchSites(Action1<List<BusinessUnits>> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.fetchSites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Looks up co-passengers by the tripId string as given; no parsing or validation happens here.
     */
    public Subscription getCopassangersDetails(String tripId,
                                               final Action1<List<CopassangerModel>> onNext,
                                               final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCopassangerDetails(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getPassengerDetailsForRentql and delivers the passengers as a list of RentalStop
     * entries.
     */
    public Subscription getPassengersDetails(String tripId,
                                             final Action1<List<RentalStop>> onNext,
                                             final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getPassengerDetailsForRentql(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }


    /**
     * Posts the SOSRequestModel and delivers the SOSResponse on the main thread. Like every method
     * here, the request is cancelled if purge runs before it completes.
     */
    public Subscription sendSOSAlert(SOSRequestModel sosRequestModel, final Action1<SOSResponse> onNext,
                                     final Action1<Throwable> onError) {

        Subscription subscription = mMisApi.sendSOSAlert(sosRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the terms text as a single String.
     */
    public Subscription getTermsOfService(Action1<String> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTermsOfService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Email counterpart of registerMobileNumber; it takes only the JSON body and has no hash or
     * retry arguments.
     */
    public Subscription registerEmail(JsonObject jsonObject, Action1<AuthorizationModel> onNext,
                                      Action1<Throwable> onError) {
        Subscription subscription = mMisApi.registerEmail(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the proxy server URL as a plain String.
     */
    public Subscription getProxyServerUrl(Action1<String> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getProxyServerUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The result stays a wrapped Response with a raw ResponseBody, so success is judged by the
     * caller from the status code.
     */
    public Subscription sendFCMToken(FCMTokenRequest fcmTokenRequest, Action1<Response<ResponseBody>> onNext,
                                     Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendFCMToken(fcmTokenRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Uses the same DropVerificationRequest type as dropVerification but calls a different API
     * method, sendDropVerificationRequest.
     */
    public Subscription sendDropVerificationRequest(DropVerificationRequest dropVerificationRequest, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendDropVerificationRequest(dropVerificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers a wrapped Response with a JsonObject body, so HTTP failures may arrive through
     * onNext rather than onError.
     */
    public Subscription sendScheduleCancellationRequest(ScheduleCancellationRequest scheduleCancellationRequest, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendScheduleCancellationRequest(scheduleCancellationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes an untyped JsonObject body; cancelScheduleDirect is the variant that takes Kotlin
     * callbacks.
     */
    public Subscription cancelSchedule(JsonObject jsonObject, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.cancelSchedule(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the no-show verification request and delivers the reply as a String.
     */
    public Subscription sendNoShowVerificationRequest(NoShowVerificationRequest noShowVerificationRequest, Action1<String> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendNoShowVerificationRequest(noShowVerificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes no arguments; which trip counts as the last one is decided by the API, not here.
     */
    public Subscription getLastTripDetails(Action1<TripFeedbackModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getLastTripDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Submits a whole list of feedback requests in one call; submitTripFeedbackAPI sends a single
     * request through a different API method.
     */
    public Subscription submitTripFeedback(List<TripFeedbackRequest> tripFeedbackRequest, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitTripFeedback(tripFeedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends one TripFeedbackRequest through submitTripFeedbackApi, not the list-based
     * submitTripFeedback.
     */
    public Subscription submitTripFeedbackAPI(TripFeedbackRequest tripFeedbackRequest, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitTripFeedbackApi(tripFeedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Standalone fetch of the weekly-off days; getScheduleDateSelectionData fetches the same list
     * zipped with the date data.
     */
    public Subscription getWeeklyOffList(Action1<List<Integer>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getWeeklyOffList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Taking a Set means each weekday value can appear only once in what is sent to
     * updateWeeklyOff.
     */
    public Subscription updateWeeklyOffList(Set<Integer> list, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.updateWeeklyOff(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Zips the timings and the reason list into a single IndemnificationDTO. The constructor runs
     * only when both calls succeed; otherwise onError receives the failure.
     */
    public Subscription getIndemnificationData(final Action1<IndemnificationDTO> onNext, final Action1<Throwable> onError) {
        Subscription subscription = Observable.zip(
                mMisApi.getIndemnificationTimings(),
                mMisApi.getIndemnificationReasonList(),
                (timings, list) -> new IndemnificationDTO(timings, list)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the indemnification request and returns the wrapped raw response for the caller to
     * inspect.
     */
    public Subscription submitIndemnification(IndemnificationRequest indemnificationRequest, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitIndemnification(indemnificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Fetches the indemnification terms as an IndemnificationTnsDTO.
     */
    public Subscription getIndemnificationTns(Action1<IndemnificationTnsDTO> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getIndemnificationTns()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The same reason list is also fetched inside getIndemnificationData; this method returns it
     * alone.
     */
    public Subscription getIndemnificationReasonList(Action1<List<String>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getIndemnificationReasonList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards the start and end date strings unchanged; any date formatting is the caller's job.
     */
    public Subscription getTripHistory(String startDate, String endDate, Action1<List<TripHistoryModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTripHistory(startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Integer.parseInt runs on the calling thread before anything is subscribed. A null or
     * non-numeric tripId therefore throws NumberFormatException to the caller instead of reaching
     * onError, and nothing is added to allSubscriptions.
     */
    public Subscription getShareMessage(String tripId, String vehicleType, Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getShareMessage(Integer.parseInt(tripId), vehicleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the offices as OfficesModel entries; getPremiseList returns a different model,
     * BookingOfficeModel.
     */
    public Subscription getOfficeList(Action1<List<OfficesModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getOfficeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the list of premises as BookingOfficeModel entries.
     */
    public Subscription getPremiseList(Action1<List<BookingOfficeModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getPremiseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Passes all six filters unchanged. startTime and endTime are primitive longs, so they can
     * never be null here.
     */
    public Subscription getParkingList(String type, String officeGuid, long startTime, long endTime, boolean isHybridParking, String entityTypeId, Action1<ArrayList<BookingParkingModel>> onNext,
                                       Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getParkingList(type, officeGuid, startTime, endTime, isHybridParking, entityTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The same API method is also used by sendEditRequest; the JSON body alone tells a create from
     * an edit.
     */
    public Subscription sendScheduleCreateOrEditRequest(JsonObject jsonObject, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendScheduleCreateOrEditRequest(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Fetches details for the given buid and delivers the raw JsonObject.
     */
    public Subscription getThdDetails(String buid, Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getThdDetails(buid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Delivers the feedback tags as a FeedbackTagsResponse.
     */
    public Subscription getFeedbackTags(Action1<FeedbackTagsResponse> onNext,
                                        Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getFeedbackTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Returns the policy as an untyped JsonObject; acceptTransportPolicy records acceptance
     * separately.
     */
    public Subscription getTransportPolicy(Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTransportPolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the list of CommunicationModel entries.
     */
    public Subscription getCommunicationData(Action1<List<CommunicationModel>> onNext,
                                             Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCommunicationData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Because the callback type is Void, onNext can only ever receive null. Success is signalled
     * by the callback being invoked at all.
     */
    public Subscription acceptTransportPolicy(Action1<Void> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.acceptTransportPolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Uploads the image as multipart form data and delivers the Boolean verdict.
     */
    public Subscription getFaceMaskResult(File imageFile, Action1<Boolean> onNext, Action1<Throwable> onError) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        // The form field is named "file", and the file's own name is sent as the part's filename.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
        Subscription subscription = mMisApi.getFaceMaskResult(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Chooses between two API overloads: a multipart file upload with the status, or a status-only
     * form field when imageFile is null.
     */
    public Subscription addVaccinationStatus(Boolean vaccinationStatus, File imageFile, boolean isimage, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {

        Observable<Response<ResponseBody>> responseObservable;


        if (imageFile != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);

            // The image body built on the line above is discarded and replaced, so a PDF file is
            // sent with the PDF media type.
            if (!isimage) {
                requestFile = RequestBody.create(MediaType.parse("application/pdf"), imageFile);
            }
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

            responseObservable = mMisApi.uploadVaccination(vaccinationStatus, file);
        } else {

            // With no file, the status travels as the form field "fullyVaccinationStatus".
            // String.valueOf gives "true" or "false", and "null" when the Boolean itself is null.
            MultipartBody.Part requestFile =
                    MultipartBody.Part.createFormData("fullyVaccinationStatus", String.valueOf(vaccinationStatus));
            responseObservable = mMisApi.uploadVaccination(requestFile);
        }

        Subscription subscription = responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Forwards the cursor, page number, limit and the three inclusion flags unchanged in one
     * request.
     */
    public Subscription getBookingList(String nextPageReference, int pageNo, int limit, boolean shouldFetchMeetings, boolean isIncludeApprovalPendingBookings, boolean includeCancelledBookings,
                                       Action1<BookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getBookingList(nextPageReference, pageNo, limit, shouldFetchMeetings, isIncludeApprovalPendingBookings, includeCancelledBookings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Cursor-based variant: nextPageReference selects the page, and the boxed start and end dates
     * may be passed as null.
     */
    public Subscription getBookingListFromDateRange(String nextPageReference, Long startDate, Long endDate, boolean shouldFetchMeetings,
                                                    boolean isIncludeApprovalPendingBookings,
                                                    Action1<BookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getBookingListFromDateRange(nextPageReference, startDate, endDate, shouldFetchMeetings, isIncludeApprovalPendingBookings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Page-number variant of getBookingListFromDateRange; it takes pageNo and pageSize instead of
     * a cursor.
     */
    public Subscription getBookingListFromDateRangeWithPagination(int pageNo, int pageSize, Long startDate, Long endDate, boolean shouldFetchMeetings,
                                                                  boolean isIncludeApprovalPendingBookings,
                                                                  Action1<BookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getBookingListFromDateRangeWithPagination(pageNo, pageSize, startDate, endDate, shouldFetchMeetings, isIncludeApprovalPendingBookings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Cancels a full BookingModel, with the email-ineligibility flag and the client time zone
     * forwarded unchanged.
     */
    public Subscription cancelBooking(boolean sendEmailIneligibility, BookingModel bookingModel, String clientTimeZone,
                                      Action1<CancelBookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.cancelBooking(sendEmailIneligibility, bookingModel, clientTimeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Identifies the booking by its ids and a startTime string instead of a BookingModel.
     */
    public Subscription cancelParticularTypeBooking(String bookingId, String bookingRequestId, String startTime,
                                                    Action1<CancelBookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.cancelTypeBooking(bookingId, bookingRequestId, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the login and logout models through createSchedule and pairs both replies in a
     * LoginLogoutCancelRequestResponse. If either request fails, onError fires and no pair is
     * delivered, even when the other reply had already arrived.
     */
    public Subscription cancelBothLoginLogoutSchedule(BookingScheduleModel loginModel, BookingScheduleModel logoutModel,
                                                      Action1<LoginLogoutCancelRequestResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = Observable.zip(
                mMisApi.createSchedule(loginModel),
                mMisApi.createSchedule(logoutModel),
                (loginResponse, logoutResponse) ->
                        new LoginLogoutCancelRequestResponse(loginResponse, logoutResponse)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes a primitive startTime, so a value is always sent; the API decides which bookings it
     * covers.
     */
    public Subscription cancelAllBookings(long startTime,
                                          Action1<CancelBookingResponse> onNext, Action1<Throwable> onError) {

        Subscription subscription = mMisApi.cancelAllBookings(startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards all ten filters, including tripType and getNextDayEnable, to a single
     * getBookingShifts call.
     */
    public Subscription getBookingShiftsList(String selectedHour, String selectedMinute, String startDate,
                                             String endDate, String shiftType, String tripType, String officeName, boolean getNextDayEnable,
                                             String timeZoneToPass, String loginShiftId,
                                             Action1<BookingShiftsModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, endDate, shiftType, tripType, officeName, getNextDayEnable, timeZoneToPass, loginShiftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Issues two getBookingShifts calls. The first forces tripType "LOGIN" with next-day false;
     * the second forces "LOGOUT" with the caller's getNextDayEnable. There is no tripType
     * parameter because both directions are always fetched.
     */
    public Subscription getBookingLoginLogoutShiftsListInZip(String selectedHour, String selectedMinute, String startDate,
                                                             String endDate, String shiftType, String officeName, boolean getNextDayEnable,
                                                             String timeZoneToPass, String loginShiftId,
                                                             Action1<BookingShiftsModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = Observable.zip(
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, endDate, shiftType, "LOGIN", officeName, false, timeZoneToPass, loginShiftId),
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, endDate, shiftType, "LOGOUT", officeName, getNextDayEnable, timeZoneToPass, loginShiftId),
                (loginShiftResponse, logoutShiftResponse) -> {
                    // Only the login shifts from the first reply and the logout shifts from the
                    // second are kept; anything else either reply contains is dropped.
                    BookingShiftsModel responseModel = new BookingShiftsModel();
                    responseModel.setLoginShifts(loginShiftResponse.getLoginShifts());
                    responseModel.setLogoutShifts(logoutShiftResponse.getLogoutShifts());
                    return responseModel;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Fetches logout shifts twice with next-day false and true, then concatenates them into one
     * list.
     */
    public Subscription getBookingLogoutShiftsList(String selectedHour, String selectedMinute, String startDate,
                                                   String endDate, String shiftType, String officeName,
                                                   String timeZoneToPass, String loginShiftId,
                                                   Action1<BookingShiftsModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = Observable.zip(
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, endDate, shiftType, "LOGOUT", officeName, false, timeZoneToPass, loginShiftId),
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, endDate, shiftType, "LOGOUT", officeName, true, timeZoneToPass, loginShiftId),
                (alwaysAvailableShifts, nextDayAvailableShifts) -> {
                    BookingShiftsModel responseModel = new BookingShiftsModel();
                    responseModel.setLogoutShifts(alwaysAvailableShifts.getLogoutShifts());

                    // Merging rules: if the first list is non-null, the second is appended to it
                    // in place, so [A,B] plus [C] gives [A,B,C]. If the first is null, the second
                    // list is used as is, so null plus [C] gives [C], and two nulls give null.
                    if (responseModel.getLogoutShifts() != null) {
                        if (nextDayAvailableShifts.getLogoutShifts() != null) {
                            responseModel.getLogoutShifts().addAll(nextDayAvailableShifts.getLogoutShifts());
                        }
                    } else {
                        responseModel.setLogoutShifts(nextDayAvailableShifts.getLogoutShifts());
                    }
                    return responseModel;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the list of booking requests together with six flags and the channel in one call, and
     * delivers the list the API returns.
     */
    public Subscription createBooking(List<CreateBookingRequest> createBookingRequest, boolean isNextDayLogout, boolean isMultiDayBooking, String channel, boolean updatePreferences, boolean loginTransport, boolean logoutTransport,
                                      Action1<List<CreateBookingRequest>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.createBooking(createBookingRequest, isNextDayLogout, isMultiDayBooking, channel, updatePreferences, loginTransport, logoutTransport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The result is a wrapped Response with a JsonObject body, so the caller must check the HTTP
     * status. cancelBothLoginLogoutSchedule uses the same API method.
     */
    public Subscription createSchedule(BookingScheduleModel bookingScheduleModel,
                                       Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.createSchedule(bookingScheduleModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the work-from-home reasons as a list of strings.
     */
    public Subscription getWfhReasons(Action1<List<String>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getWfhReasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards the model and the bookingRequestId unchanged.
     */
    public Subscription submitWfhRequest(WfhRequestModel wfhRequestModel, String bookingRequestId,
                                         Action1<WfhResponseModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitWfhRequest(wfhRequestModel, bookingRequestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The pin is sent inside a JsonObject; the Boolean result is passed to onNext as received.
     */
    public Subscription validateDropVerificationPin(JsonObject pin, Action1<Boolean> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.validateDropVerificationPin(pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * startTime and endTime are boxed Longs, so null values pass through to the API method.
     */
    public Subscription getDefaultSeatDetails(String officeGuid, Long startTime, Long endTime, Action1<SeatModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getDefaultSeatDetails(officeGuid, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Combines the two shift ids into one parameter, because the API method accepts a single id
     * string.
     */
    public Subscription getShiftsFromShiftIds(Long startTime, Long endTime, String loginShiftId, String logoutShiftId,
                                              String timeZoneToPass, Action1<List<BookingShiftResponseModel>> onNext, Action1<Throwable> onError) {
        // TextUtils.isEmpty treats null as empty. "12" and "34" become "12,34", and an empty login
        // id with "34" becomes "34". When the logout id is empty, the login id is sent unchanged,
        // even if it is empty or null.
        if (!TextUtils.isEmpty(loginShiftId) && !TextUtils.isEmpty(logoutShiftId)) {
            loginShiftId = loginShiftId + "," + logoutShiftId;
        } else if (TextUtils.isEmpty(loginShiftId) && !TextUtils.isEmpty(logoutShiftId)) {
            loginShiftId = logoutShiftId;
        }

        // loginShiftId here may now hold both ids separated by a comma.
        Subscription subscription = mMisApi.getShiftsFromShiftIds(startTime, endTime, loginShiftId, timeZoneToPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes no arguments and delivers the request id wrapped in a JsonObject.
     */
    public Subscription getArogyaSetuRequestId(Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getArogyaSetuRequestId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The requestId is forwarded as given; no method in this class passes the value from
     * getArogyaSetuRequestId into this call.
     */
    public Subscription getArogyaSetuUserStatus(String requestId, Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getArogyaSetuUserStatus(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Void callback: onNext receives null when the attendance request completes without error.
     */
    public Subscription workFromOfficeAttendanceRequest(WorkFromOfficeAttendanceRequest workFromOfficeAttendanceRequest, Action1<Void> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.workInOfficeAttendanceRequest(workFromOfficeAttendanceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Uses startDate as both start and end date in two getBookingShifts calls, one with next-day
     * false and one with next-day true. The callback gets a two-element list: index 0 holds the
     * result without the next-day flag, index 1 the result with it.
     */
    public Subscription getShiftsForStartDateAndNextDate(String selectedHour, String selectedMinute, String startDate,
                                                         String shiftType, String officeName, String tripType,
                                                         String timeZoneToPass, String loginShiftId, Action1<List<List<BookingShiftResponseModel>>> onNext,
                                                         Action1<Throwable> onError) {
        Subscription subscription = Observable.zip(
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, startDate, shiftType,
                        tripType, officeName, false, timeZoneToPass, loginShiftId),
                mMisApi.getBookingShifts(selectedHour, selectedMinute, startDate, startDate, shiftType,
                        tripType, officeName, true, timeZoneToPass, loginShiftId),
                (allShiftsResponse, nextDayShiftsResponse) -> {
                    List<List<BookingShiftResponseModel>> shiftsList = new ArrayList<>();
                    // The comparison ignores case, so "login" and "Login" also pick the login
                    // shifts; any other value, including null, picks the logout shifts. An inner
                    // list may be null when the reply holds no shifts of that kind.
                    if ("LOGIN".equalsIgnoreCase(tripType)) {
                        shiftsList.add(allShiftsResponse.getLoginShifts());
                        shiftsList.add(nextDayShiftsResponse.getLoginShifts());
                    } else {
                        shiftsList.add(allShiftsResponse.getLogoutShifts());
                        shiftsList.add(nextDayShiftsResponse.getLogoutShifts());
                    }
                    return shiftsList;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;

    }

    /**
     * Posts the check-in JsonObject; onNext receives null on success because the callback type is
     * Void.
     */
    public Subscription sendArogyaSetuCheckInAnyWaysStatus(JsonObject checkInAnywaysObject,
                                                           Action1<Void> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendArogyaSetuCheckInAnywaysResponse(checkInAnywaysObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the location JsonObject and delivers the reply JsonObject.
     */
    public Subscription sendLocationUpdates(JsonObject locationUpdates, Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendLocationUpdates(locationUpdates)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards startTime and bookingType and delivers the EmployeePreferenceModel.
     */
    public Subscription fetchEmployeePreference(long startTime, String bookingType,
                                                Action1<EmployeePreferenceModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.fetchEmployeePreference(startTime, bookingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The scanned data is sent as a JsonObject, and the reply is parsed as a CreateBookingRequest.
     */
    public Subscription clockInFromQrCodeScanner(JsonObject clockInInfo, Action1<CreateBookingRequest> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.clockInFromQrCodeScan(clockInInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the same AppFeedbackRequest type that it sends.
     */
    public Subscription submitAppFeedback(AppFeedbackRequest appFeedbackRequest, Action1<AppFeedbackRequest> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitAppFeedback(appFeedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards office, time, shift and booking type; the Boolean result is passed through
     * unchanged.
     */
    public Subscription validateApproval(String officeGuid, long startTime, String shiftId, String bookingType,
                                         Action1<Boolean> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.validateApproval(officeGuid, startTime, shiftId, bookingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Fetches the approval reasons as a list of strings.
     */
    public Subscription getBookingApprovalReasonList(Action1<List<String>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getBookingApprovalReasonList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Void callback: a call to onNext means the check passed, and a failure arrives through
     * onError.
     */
    public Subscription checkBookingBeforeGatePassGenerate(BookingModel bookingModel,
                                                           Action1<Void> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.checkBookingBeforeGatePassGenerate(bookingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Checks by officeGuid and delivers the matching BookingModel.
     */
    public Subscription checkForBookingExists(String officeGuid, Action1<BookingModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.checkForBookingExists(officeGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the booking with its channel and bookingId, and delivers the BookingModel that comes
     * back.
     */
    public Subscription generateDigiPass(BookingModel bookingModel, String channel, String bookingId, Action1<BookingModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.generateDigiPass(bookingModel, channel, bookingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Stores the chosen locale; updateSiteData reads the value back through getLocaleTo and falls
     * back to "en" when none is returned.
     */
    public Subscription setLocaleTo(String locale, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.setLocaleTo(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the WfoEligibilityResponse.
     */
    public Subscription getWFOEligibility(Action1<WfoEligibilityResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getWFOEligibility()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Reads the status through getTheVaccinationStatus; addVaccinationStatus is the write side.
     */
    public Subscription getVaccinationStatus(Action1<VaccinationStatus> onNext,
                                             final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTheVaccinationStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the request model with the bookingType and delivers the CreateBookingResponse.
     */
    public Subscription upsertBooking(CreateBookingRequestModel createBookingRequestModel,
                                      String bookingType, Action1<CreateBookingResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.upsertBooking(createBookingRequestModel, bookingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Overload taking a CancelBookingRequestModel; it calls a different cancelBooking API method
     * and returns a different response type from the three-argument version.
     */
    public Subscription cancelBooking(CancelBookingRequestModel cancelBookingRequestModel,
                                      Action1<CancelBookingResponseModelFromPopUp> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.cancelBooking(cancelBookingRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the JwtToken; nothing is stored here, so keeping the token is up to the caller.
     */
    public Subscription getJwtToken(Action1<JwtToken> onNext,
                                    final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getJwtToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the RemoteSignInRequest and delivers the RemoteSignInResponse.
     */
    public Subscription remoteSignInRequest(RemoteSignInRequest request, Action1<RemoteSignInResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.remoteSignInRequest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Looks up by a single id yet delivers a list of BookingModel.
     */
    public Subscription getBookingFromBookingId(String id, Action1<List<BookingModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getBookingFromBookingId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Builds a multipart request: subject and body as form fields, plus one part per file.
     * fileList must not be null, because size() is called on it; an empty list sends only subject
     * and body.
     */
    public Subscription submitFeedbackMail(String subject, String body, List<File> fileList, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        MultipartBody.Part subjectPart = MultipartBody.Part.createFormData("subject", subject);
        MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("body", body);

        List<MultipartBody.Part> multipartList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            File imageFile = fileList.get(i);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("files", imageFile.getName(), requestFile);
            multipartList.add(file);
        }
        Subscription subscription = mMisApi.sendAppFeedbackMail(subjectPart, bodyPart, multipartList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the prepared JsonObject payload; the Void-bodied Response exposes only the status.
     */
    public Subscription sendContactTHDasEmail(JsonObject requestPayload, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendContactTHDasEmail(requestPayload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the consent id; the reply has no body, so only its status code is meaningful.
     */
    public Subscription sendUserAcceptConsent(String id, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendUserAcceptConsent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the current privacy settings as a list of PrivacySettingsRes.
     */
    public Subscription getPrivacySettings(Action1<List<PrivacySettingsRes>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getPrivacySettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the full list of settings in one request and returns a wrapped JsonObject response.
     */
    public Subscription sendPrivacySettings(List<PrivacySettingsRequest> privacySettingsRequest, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendPrivacySettings(privacySettingsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the CarbonSummaryResponseModel.
     */
    public Subscription getCarbonSummary(Action1<CarbonSummaryResponseModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCarbonSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Only notifies the API. It does not call purge or touch allSubscriptions, so the caller
     * handles local teardown.
     */
    public Subscription logout(Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards the date string and direction unchanged and delivers the SchedulePreferenceModel.
     */
    public Subscription getSchedulePreference(String selectedDate, String direction, Action1<SchedulePreferenceModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getSchedulePreference(selectedDate, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Overload with isMappedRoute: it calls getTripDetailsWithTripId on the API and yields a
     * TripResponse.
     */
    public Subscription getTripDetailsWithTripId(String tripId, boolean isMappedRoute, final Action1<TripResponse> onNext,
                                                 final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTripDetailsWithTripId(tripId, isMappedRoute)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Overload without the flag: it calls getTripDetails and yields a TripDetailsResponse, a
     * different type from the other overload.
     */
    public Subscription getTripDetailsWithTripId(String tripId, final Action1<TripDetailsResponse> onNext,
                                                 final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTripDetails(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Fetches tracking data for the trip as a TrackTripResponse.
     */
    public Subscription getTripTrackDetailsWithTripId(String tripId, final Action1<TrackTripResponse> onNext,
                                                      final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTrackTripDetails(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the request list and cabId to getCabDetail and parses the reply as a list of
     * CabHealth. getCabHealthDetails takes the same arguments but returns a raw JsonArray.
     */
    public Subscription getCabHealthDetail(List<String> request, String cabId,
                                           final Action1<List<CabHealth>> onNext, final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCabDetail(request, cabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards the registration id, vehicle id and trip id for a single location reply;
     * getCabLocationUpdates is the variant returning a wrapped JsonArray.
     */
    public Subscription getCabLocation(String vehicleRegistrationId, String vehicleId, String tripId,
                                       final Action1<CabLocationResponse> onNext, final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCabLocation(vehicleRegistrationId, vehicleId, tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Uses the dropVerification API method, not the sendDropVerificationRequest method that takes
     * the same request type.
     */
    public Subscription dropVerification(DropVerificationRequest jsonObject,
                                         final Action1<Response<JsonObject>> onNext, final Action1<Throwable> onError) {
        Subscription subscription = mMisApi.dropVerification(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The callback receives the unwrapped ResponseBody, so an HTTP failure is not visible through
     * onNext as a status code.
     */
    public Subscription submitNoShowConfirmationResponse(NoShowNotificationResponseSubmissionReq requestModel,
                                                         Action1<ResponseBody> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitNoShowConfirmationResponse(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }


    /**
     * Identical request to sendScheduleCreateOrEditRequest; both call the same API method with the
     * JsonObject as given.
     */
    public Subscription sendEditRequest(JsonObject jsonObject, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendScheduleCreateOrEditRequest(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the change request JsonObject and returns a wrapped JsonObject response.
     */
    public Subscription submitAddChangeRequest(JsonObject jsonObject, Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.submitAddChangeRequest(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The coordinates are passed as one preformatted string, named geocords, with no parsing here.
     */
    public Subscription getNodalPoints(String geocords, Action1<ArrayList<AddressModel>> onNext,
                                       Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getNodalPoints(geocords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes no arguments; the wrapped JsonObject reply carries whatever pending-request data the
     * API returns.
     */
    public Subscription checkPendingRequest(Action1<Response<JsonObject>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.checkPendingRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));
        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getShifts, a different API method from getBookingShifts, with eight filters, and
     * delivers a list of ShiftResponse.
     */
    public Subscription getShifts(String startDate, String endDate, String curhour,
                                  String curmin, String triptype, String officeName, String shiftType, boolean nextDayEnable, Action1<List<ShiftResponse>> onNext,
                                  Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getShifts(startDate, endDate, curhour, curmin, triptype, officeName, shiftType, nextDayEnable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Delivers the combined BusAndOfficeModel from a single call.
     */
    public Subscription getBusAndOffice(Action1<BusAndOfficeModel> onNext,
                                        Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getBusAndOffice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Delivers the shuttle points as a list of AddressModel.
     */
    public Subscription getShuttlePoints(Action1<List<AddressModel>> onNext,
                                         Action1<Throwable> onError) {

        Subscription subscription = mMisApi.getShuttlePoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);

        return subscription;
    }

    /**
     * Overload with no filters; the next overload filters by pickup hour, minute and type.
     */
    public Subscription getStops(Action1<List<BusStopModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getStops()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Filtered stops: the hour, minute and type strings are forwarded unchanged.
     */
    public Subscription getStops(String pickUpTimeHour, String pickupTimeMinute, String type,
                                 Action1<List<BusStopModel>> onNext,
                                 Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getStops(pickUpTimeHour, pickupTimeMinute, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards shuttle id, office id and trip direction, and delivers a list of BusRouteModel.
     */
    public Subscription getBusRoutes(String shuttleID, String officeId, String tripDirection,
                                     Action1<List<BusRouteModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getBusRoutes(shuttleID, officeId, tripDirection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Looks up by registration number; the reply stays a wrapped JsonArray for the caller to
     * parse.
     */
    public Subscription trackBus(String vehicleRegNumber, Action1<Response<JsonArray>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.trackBus(vehicleRegNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers a list of OfficeAndShuttleStopModel.
     */
    public Subscription getShuttleOfficeList(Action1<List<OfficeAndShuttleStopModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getShuttleOfficeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Looks up a single SSO configuration by buid and name; isSSOEnabled instead returns a list
     * keyed by phone or email.
     */
    public Subscription getSSOResponse(String buid, String ssoName, Action1<SSOResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getSSOResponse(buid, ssoName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }


    /**
     * Takes no arguments and delivers the confirmation data as a NotificationPayload.
     */
    public Subscription getSafeReachConfirmationData(Action1<NotificationPayload> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .getSafeReachConfirmationData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;


    }

    /**
     * Delivers the restore id as an unparsed ResponseBody, which the caller reads and closes.
     */
    public Subscription getFreshChatRestoreId(Action1<ResponseBody> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .getFreshChatRestoreId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }


    /**
     * Saves the restore id model; the Void-bodied Response carries only the status.
     */
    public Subscription saveFreshChatRestoreId(FreshChatRestoreIdModel model, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .saveFreshChatRestoreId(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the CallQualityFeedback; the reply has no body.
     */
    public Subscription sendVoipCallQualityFeedback(CallQualityFeedback qualtiyFeedback, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .sendVoipCallQualityFeedback(qualtiyFeedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Requests a token for the given deviceId and delivers the VoipInitializationResponse.
     */
    public Subscription getSubscriberToken(String deviceId, Action1<VoipInitializationResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .getSubscriberToken(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getDynamicFieldData and delivers the DynamicDataResponse.
     */
    public Subscription getDynamicFormData(Action1<DynamicDataResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi
                .getDynamicFieldData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers a list of VehicleDetailModel.
     */
    public Subscription getVehicleDetails(Action1<List<VehicleDetailModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getVehicleDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes no arguments; the Void-bodied Response tells success only through its status.
     */
    public Subscription sendNoShowDismissAction(Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.sendNoShowDismissAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Takes no arguments and delivers the EmployeeNoShowModel returned.
     */
    public Subscription requestNoShowApproval(Action1<EmployeeNoShowModel> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.requestNoShowApproval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }


 

    /**
     * Posts the SpotBookingModel and delivers the SpotTripsResponse.
     */
    public Subscription bookSpotTrip(SpotBookingModel spotBookingModel, Action1<SpotTripsResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.bookSpotTrip(spotBookingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the edited model through editSpotBooking; the reply type matches bookSpotTrip.
     */
    public Subscription editSpotBooking(SpotBookingModel spotBookingModel, Action1<SpotTripsResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.editSpotBooking(spotBookingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards filter, skip and pageSize unchanged; no offset is computed here, so skip must
     * already be the count of items to pass over.
     */
    public Subscription getSpotTrips(String filter, int skip, int pageSize, Action1<List<SpotBookingModel>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getSpotTrips(filter, skip, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Sends the whole SpotBookingModel to cancel it; only the response status comes back.
     */
    public Subscription cancelSpotBooking(SpotBookingModel spotBookingModel, Action1<Response<Void>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.cancelSpotBooking(spotBookingModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the SpotConfiguration.
     */
    public Subscription getSpotConfiguration(Action1<SpotConfiguration> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getSpotConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getDeliveryAddress and delivers a DeliveryAddress.
     */
    public Subscription getAddress(Action1<DeliveryAddress> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getDeliveryAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Posts the MakePaymentRequest and delivers the reply as an untyped JsonObject.
     */
    public Subscription makePayment(MakePaymentRequest makePaymentRequest, Action1<JsonObject> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.makePayment(makePaymentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Delivers the ActivePackage returned; any yes or no decision is left to the caller.
     */
    public Subscription hasActivePackage(Action1<ActivePackage> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.hasActivePackage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Forwards driver, cab and trip ids; the reply stays a wrapped JsonArray.
     */
    public Subscription getCabLocationUpdates(String driverId, String cabId, String tripId, Action1<Response<JsonArray>> onNext,
                                              Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCabLocationUpdates(driverId, cabId, tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getEmployeeSignInStatus for the tripId and delivers the EmployeeSignInStatusResponse.
     */
    public Subscription getEmployyeSignInStatus(String tripId, Action1<EmployeeSignInStatusResponse> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getEmployeeSignInStatus(tripId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * The photo bytes arrive as a wrapped raw ResponseBody, so the caller checks the status and
     * then reads the body.
     */
    public Subscription getDriverPhoto(String photoId, Action1<Response<ResponseBody>> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getDriverPhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getCabHealthDetails and delivers the raw JsonArray instead of parsed CabHealth
     * objects.
     */
    public Subscription getCabHealthDetails(List<String> request, String cabId, Action1<JsonArray> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getCabHealthDetails(request, cabId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Calls getTripSheetData for the given id and delivers a TripDetailsExtended.
     */
    public Subscription getTripSheetDate(String tripsheetId, Action1<TripDetailsExtended> onNext, Action1<Throwable> onError) {
        Subscription subscription = mMisApi.getTripSheetData(tripsheetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(onNext, onError));

        allSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Same call as cancelSchedule; this form is used from a Java service with Kotlin function callbacks.
     */
    public Subscription cancelScheduleDirect(JsonObject jsonObject, Function1<Response<JsonObject>, Unit> onNext,
                                             Function1<Throwable, Unit> onError) {
        // Calls the API's cancelScheduleDirect method. The Kotlin callbacks are adapted into
        // Action1 through method references: onNext::invoke is cast to the Action1 type
        // getSubscriber expects, and the Unit each invoke returns is discarded.
        Subscription subscription = mMisApi.cancelScheduleDirect(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber((Action1<Response<JsonObject>>) onNext::invoke, onError::invoke));

        allSubscriptions.add(subscription);
        return subscription;
    }
 }
