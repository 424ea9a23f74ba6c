/*
 * Exposes the app's backend API as one shared object. Every IMisApi method passes its arguments
 * unchanged to a Retrofit proxy of IMisApiService and returns that proxy's RxJava Observable.
 * createService builds the proxy in four steps: it asks Firebase Remote Config to refresh, pins
 * the TLS certificates of the session's API hosts from a remote-config JSON table, picks the base
 * URL from the session's server context, and adds timeouts, a header interceptor and a Gson
 * converter with custom boolean adapters. The injected SessionManager is read during that build.
 * The required order is getInstance, then createSevice, then any API call.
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

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.rallevik.ets.models.AllowedAndHolidayResponse;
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
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.models.IndemnificationTnsDTO;
import com.rallevik.ets.models.LoginAndLogoutTimings;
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
import com.rallevik.ets.models.dynamicfield.DynamicDataResponse;
import com.rallevik.ets.models.notificationmodels.NoShowNotificationResponseSubmissionReq;
import com.rallevik.ets.models.notificationmodels.NotificationPayload;
import com.rallevik.ets.models.placemodel.PrivacySettingsRes;
import com.rallevik.ets.models.rental.RentalStop;
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel;
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.shiftSelection.model.ShiftResponse;
import com.rallevik.ets.tokens.JwtToken;
import com.rallevik.ets.tracking.models.CabHealth;
import com.rallevik.ets.tracking.models.CabLocationResponse;
import com.rallevik.ets.twofactorauth.SSOResponse;
import com.rallevik.ets.utils.AppLocale;
import com.rallevik.ets.utils.BinaryBooleanSerializer;
import com.rallevik.ets.utils.CertificatePinnerException;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.RemoteConfigError;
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
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.CertificatePinner;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class MisApiImplementation implements IMisApi {

    /**
     * The single shared instance, created lazily by getInstance. Because it is static, it lives
     * for the whole process and every caller gets it, whatever Context that caller passes.
     */
    private static MisApiImplementation mInstance;
    /**
     * The application object. It supplies the Dagger component for injection and the application
     * Context given to HeaderInterceptor, so no Activity Context is ever held here.
     */
    private final RalleVikApplication mApp;
    /**
     * The Retrofit proxy behind every forwarding method. It stays null until createSevice runs, so
     * calling any API method earlier throws a NullPointerException.
     */
    private IMisApiService mMisApiService;
    /**
     * Filled by the Dagger component in the constructor. createService reads its server context to
     * choose the pinned hosts and the base URL, so injection must finish before any service build.
     */
    @Inject
    SessionManager sessionManager;

    /**
     * Private, so instances only come from getInstance. Injection happens here because
     * createService later dereferences sessionManager. The cast throws a ClassCastException if the
     * application object is not a RalleVikApplication.
     */
    private MisApiImplementation(Context context) {
        mApp = (RalleVikApplication) context.getApplicationContext();
        mApp.getDaggerComponent().inject(this);
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. Only the
     * application Context of the first caller is used, so later Context arguments have no effect.
     * This does not build the Retrofit service; callers still need createSevice before making
     * requests.
     */
    public static MisApiImplementation getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MisApiImplementation(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Builds a fresh Gson for the Retrofit converter. The custom adapters affect every request
     * body and response body that passes through this client.
     */
    private Gson getGsonSerializer() {
        GsonBuilder builder = new GsonBuilder();
        // The adapter is registered for both the boxed and the primitive type because Gson matches
        // type adapters by exact type. With only one registration, fields of the other type would
        // fall back to Gson's default boolean handling.
        builder.registerTypeAdapter(Boolean.class, new BinaryBooleanSerializer());
        builder.registerTypeAdapter(boolean.class, new BinaryBooleanSerializer());
        // Lenient mode lets the converter accept JSON that strict parsing rejects, such as
        // unquoted names or single-quoted strings.
        builder.setLenient();
        return builder.create();
    }

    /**
     * Builds, or rebuilds, the proxy stored in mMisApiService. The build reads the server context
     * at that moment. Call it again after the session's server context changes so that the base
     * URL and the pinned hosts follow the change.
     */
    public void createSevice() {
        mMisApiService = createService(IMisApiService.class);
    }

    /**
     * Builds the OkHttp client and Retrofit instance for the given service interface. Pinning,
     * base URL, timeouts, interceptor and converters are all fixed at build time and are not
     * re-read per request.
     */
    private <S> S createService(Class<S> serviceClass) {
        // Starts an asynchronous remote-config refresh, and the build below does not wait for it.
        // The pin table read a few lines later therefore holds whatever values were already
        // activated before this call.
        refreshConfigValuesIfNeeded();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The default endpoint. It supplies the pinned host when no API host is set, and it is the
        // base URL when the session has no server context. Retrofit rejects a base URL that does
        // not end in a slash.
        String baseUrl = "https://m.rallevik.com/";
        // Pin the API hosts' certificates using the hashes published in remote config
        try {
            // Expects a JSON object keyed by host name, where each value is an array of hash
            // strings without the sha256/ prefix. An empty or unparsable string makes the
            // JSONObject constructor throw; that lands in the outer catch, and the client is built
            // without a pinner.
            String json = FirebaseRemoteConfig.getInstance().getString("certificate_pinning_hash_keys_production");
            JSONObject hashKeyObject = new JSONObject(json);
            String host;
            // Falls back to the default URL's host when there is no server context or its API host
            // is empty. For the default URL, URL.getHost yields m.rallevik.com, which must then be
            // a key in the pin table.
            if(sessionManager.getServerContext() == null || sessionManager.getServerContext().getApiHost().equals("")) {
                 host = new URL(baseUrl).getHost();
            }
            else
                host = sessionManager.getServerContext().getApiHost();
            // getJSONArray throws if the table has no entry for this host. Control then skips
            // every pin below and goes straight to the outer catch.
            JSONArray jsonArray = hashKeyObject.getJSONArray(host);
            CertificatePinner.Builder builder = new CertificatePinner.Builder();
            // Each stored hash becomes one OkHttp pin for this host; a stored value h becomes the
            // pin sha256/h. OkHttp accepts a connection if any one of a host's pins matches its
            // certificate chain.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    builder.add(host, "sha256/" + jsonArray.getString(i));
                } catch (Exception e) {
                    CrashlyticsLogUtil.logException(new CertificatePinnerException("Issue with adding Certificate" + e.getMessage() + "api host : " + host + " key :  " + jsonArray.getString(i)));
                }
            }

            // Adds a second host only when the server context names a non-empty secondary API
            // host. It uses the same builder, so the pins for both hosts end up in one
            // CertificatePinner.
            if(sessionManager.getServerContext() != null && !sessionManager.getServerContext().getSecondaryApiHost().equals("")) {
                host = sessionManager.getServerContext().getSecondaryApiHost();
                // A missing table entry for the secondary host also throws to the outer catch.
                // That catch runs before certificatePinner is set, so the primary host's pins
                // already in the builder are not applied either.
                JSONArray secondaryJsonArray = hashKeyObject.getJSONArray(host);
                for (int i = 0; i < secondaryJsonArray.length(); i++) {
                    try {
                        builder.add(host, "sha256/" + secondaryJsonArray.getString(i));
                    } catch (Exception e) {
                        CrashlyticsLogUtil.logException(new CertificatePinnerException("Issue with adding Certificate" + e.getMessage() + "api host : " + host + " key :  " + secondaryJsonArray.getString(i)));
                    }
                }
            }
            // Reached only when every table lookup succeeded. This is the single point where
            // pinning is attached to the client.
            httpClient.certificatePinner(builder.build());
        } catch (Exception e) {
            // Any parsing or lookup failure is reported to Crashlytics, and the build continues
            // without a pinner. A remote-config problem therefore never stops the service from
            // being created.
            CrashlyticsLogUtil.logException(new CertificatePinnerException("Parsing the Certificate from remote config" + e.getMessage()));
        }

        // Chosen after pinning. Whenever a server context exists, its API URL replaces the
        // default, even when its API host was empty and the default host was pinned instead.
        if(sessionManager.getServerContext() != null)
            baseUrl = sessionManager.getServerContext().getApiUrl();

        // Each of the read, connect and write phases gets its own 60-second limit; together they
        // do not cap the total duration of a call.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        // Runs on every request made through this client. It receives the session and the
        // application Context, never an Activity.
        httpClient.addInterceptor(new HeaderInterceptor(sessionManager, mApp.getApplicationContext()));

        // The RxJava call adapter lets the service methods return rx.Observable, and a request is
        // only sent when its Observable is subscribed. The Gson converter uses the boolean
        // adapters and leniency set above.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(getGsonSerializer()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Returns a dynamic proxy that builds each request from the annotations declared on
        // serviceClass's methods.
        return retrofit.create(serviceClass);
    }

    /**
     * Fetches remote config with a minimum interval of zero so cached values never suppress the
     * request. On success it calls fetchAndActivate, which fetches again and makes the values
     * live. The method returns immediately, and the results only arrive later on the listeners.
     */
    public void refreshConfigValuesIfNeeded() {
        FirebaseRemoteConfig.getInstance()
                .fetch(0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // fetch alone does not activate the fetched values. Activation here is
                        // what lets a later createService call read a newer pin table.
                        FirebaseRemoteConfig.getInstance().fetchAndActivate();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Logs both the raw exception and a RemoteConfigError carrying its
                        // message, so each failed fetch gives two Crashlytics entries.
                        CrashlyticsLogUtil.logException(exception);
                        CrashlyticsLogUtil.logException(new RemoteConfigError("Error in fetching the remote config" + exception.getMessage()));
                    }
                });
    }

    /**
     * From here on, each method forwards to the proxy and adds no logic. It returns the proxy's
     * Observable unchanged, so threading, subscription and error handling all belong to the
     * caller.
     */
    @Override
    public Observable<AppLocale> getLocaleTo() {
        return this.mMisApiService.getLocaleTo();
    }

    @Override
    public Observable<Response<JsonObject>> getProfile() {
        return this.mMisApiService.getProfile();
    }

    @Override
    public Observable<Response<JsonObject>> getSettings() {
        return this.mMisApiService.getSettings();
    }

    /**
     * Returns raw Gson JSON rather than a model, so the caller does any field mapping itself.
     */
    @Override
    public Observable<JsonArray> getOffices() {
        return this.mMisApiService.getOffices();
    }

    @Override
    public Observable<List<MainModel>> getSchedules(String roundTripStartTime, String roundTripEndTime, Integer pageNo, Integer limit) {
        return this.mMisApiService.getSchedules(roundTripStartTime, roundTripEndTime, pageNo, limit);
    }

    @Override
    public Observable<BusAndOfficeModel> getBusAndOffice() {
        return this.mMisApiService.getBusAndOffice();
    }

    @Override
    public Observable<UpdateBuidResponse> updateSite(String productionApiUrl, UpdateSiteRequest updateSiteRequest) {
        return this.mMisApiService.updateSiteRequest(productionApiUrl + "rideinsync/user/register/v2/site/" + updateSiteRequest.getMSelectBuild());
    }

    @Override
    public Observable<Response<String>> getThdNumber() {
        return this.mMisApiService.getThdNumber();
    }

    @Override
    public Observable<com.rallevik.ets.models.AuthorizationModel> verifyOtp(JsonObject jsonObject) {
        return this.mMisApiService.verifyOtp(jsonObject);
    }

    @Override
    public Observable<Void> sendOtpForTwoFactorAuthorisation(String mobileNumber) {
        return mMisApiService.sendOtpForTwoFactorAuthorisation(mobileNumber);
    }

    @Override
    public Observable<com.rallevik.ets.models.AuthorizationModel> registerMobileNumber(JsonObject jsonObject, String deviceId, int version) {
        return this.mMisApiService.registerMobileNumber(jsonObject, deviceId, version);
    }

    @Override
    public Observable<com.rallevik.ets.twofactorauth.ValidateSSOTokenResponse> validateSSO(com.rallevik.ets.twofactorauth.ValidateSSOTokenReq validateSSOTokenReq) {
        return this.mMisApiService.validateSSOToken(validateSSOTokenReq);
    }

    /**
     * Takes the same request type as validateSSO but calls a different proxy method and yields
     * only a boolean.
     */
    @Override
    public Observable<Boolean> validateSSOTokenForTFA(com.rallevik.ets.twofactorauth.ValidateSSOTokenReq validateSSOTokenReq) {
        return mMisApiService.validateSSOTokenForTFA(validateSSOTokenReq);
    }
    @Override
    public Observable<ArrayList<SSOResponse>> getSSODetails(String phoneNumberOrEmail) {
        return mMisApiService.getSSODetails(phoneNumberOrEmail);
    }

    @Override
    public Observable<com.rallevik.ets.models.AuthorizationModel> registerEmail(JsonObject jsonObject) {
        return this.mMisApiService.registerEmailAddress(jsonObject);
    }

    @Override
    public Observable<List<BusinessUnits>> fetchSites() {
        return this.mMisApiService.fetchSites();
    }

    @Override
    public Observable<String> getTermsOfService() {
        return this.mMisApiService.getTermsOfServiceString();
    }

    @Override
    public Observable<SOSResponse> sendSOSAlert(SOSRequestModel sosRequestModel) {
        return this.mMisApiService.sendSOSAlert(sosRequestModel);
    }

    @Override
    public Observable<String> getProxyServerUrl() {
        return this.mMisApiService.getProxyServerUrl();
    }

    @Override
    public Observable<Response<ResponseBody>> sendFCMToken(FCMTokenRequest fcmTokenRequest) {
        return this.mMisApiService.sendFCMToken(fcmTokenRequest);
    }

    @Override
    public Observable<Response<JsonObject>> sendDropVerificationRequest(DropVerificationRequest dropVerificationRequest) {
        return this.mMisApiService.sendDropVerificationRequest(dropVerificationRequest);
    }

    @Override
    public Observable<Response<JsonObject>> sendScheduleCancellationRequest(ScheduleCancellationRequest scheduleCancellationRequest) {
        return this.mMisApiService.sendScheduleCancellationRequest(scheduleCancellationRequest);
    }

    @Override
    public Observable<Response<JsonObject>> cancelSchedule(JsonObject cancelScheduleRequest) {
        return this.mMisApiService.cancelSchedule(cancelScheduleRequest);
    }

    @Override
    public Observable<String> sendNoShowVerificationRequest(NoShowVerificationRequest noShowVerificationRequest) {
        return this.mMisApiService.sendNoShowVerificationRequest(noShowVerificationRequest);
    }

    @Override
    public Observable<TripFeedbackModel> getLastTripDetails() {
        return this.mMisApiService.getLastUnrateTripDetails();
    }

    @Override
    public Observable<Response<ResponseBody>> submitTripFeedback(List<TripFeedbackRequest> tripFeedbackRequest) {
        return this.mMisApiService.submitTripFeedback(tripFeedbackRequest);
    }

    /**
     * Derives the trip id argument from the request itself as text; a trip id of 42 is passed as
     * "42" alongside the full request body.
     */
    @Override
    public Observable<Response<ResponseBody>> submitTripFeedbackApi(TripFeedbackRequest tripFeedbackRequest) {
        return this.mMisApiService.submitTripFeedbackApi(String.valueOf(tripFeedbackRequest.getTripId()), tripFeedbackRequest);
    }

    @Override
    public Observable<LoginAndLogoutTimings> getIndemnificationTimings() {
        return this.mMisApiService.getIndemnificationTimings();
    }

    @Override
    public Observable<List<String>> getIndemnificationReasonList() {
        return this.mMisApiService.getIndemnificationReasonList();
    }

    @Override
    public Observable<Response<ResponseBody>> submitIndemnification(IndemnificationRequest indemnificationRequest) {
        return this.mMisApiService.submitIndemnification(indemnificationRequest);
    }

    @Override
    public Observable<IndemnificationTnsDTO> getIndemnificationTns() {
        return this.mMisApiService.getIndemnificationTns();
    }

    @Override
    public Observable<List<TripHistoryModel>> getTripHistory(String startDate, String rangeOfDays) {
        return this.mMisApiService.getTripHistory(startDate, rangeOfDays);
    }

    @Override
    public Observable<List<Integer>> getWeeklyOffList() {
        return this.mMisApiService.getWeeklyOffList();
    }

    /**
     * Takes a Set, so duplicate day values collapse before the call; two entries of 3 would be
     * sent as a single 3.
     */
    @Override
    public Observable<Response<JsonObject>> updateWeeklyOff(Set<Integer> weeklyOff) {
        return this.mMisApiService.updateWeeklyOff(weeklyOff);
    }

    @Override
    public Observable<List<OfficesModel>> getOfficeList() {
        return this.mMisApiService.getOfficeList();
    }

    @Override
    public Observable<List<BookingOfficeModel>> getPremiseList() {
        return this.mMisApiService.getPremiseList();
    }

    /**
     * The six filters, including the start and end times as longs, are forwarded positionally and
     * unconverted.
     */
    @Override
    public Observable<ArrayList<BookingParkingModel>> getParkingList(String officeRequestType, String officeAddressId, long startTime, long endTime, boolean isCabBooking, String entity) {
        return this.mMisApiService.getParkingList(officeRequestType, officeAddressId, startTime, endTime, isCabBooking, entity);
    }

    @Override
    public Observable<Response<JsonObject>> sendScheduleCreateOrEditRequest(JsonObject scheduleCreateOrEditRequest) {
        return this.mMisApiService.sendScheduleCreateOrEditRequest(scheduleCreateOrEditRequest);
    }

    @Override
    public Observable<JsonObject> getThdDetails(String buid) {
        return this.mMisApiService.getThdDetails(buid);
    }

    @Override
    public Observable<List<CommunicationModel>> getCommunicationData() {
        return this.mMisApiService.getCommunicationData();
    }

    @Override
    public Observable<JsonObject> getTransportPolicy() {
        return this.mMisApiService.getTransportPolicy();
    }

    @Override
    public Observable<Void> acceptTransportPolicy() {
        return this.mMisApiService.acceptTransportPolicy();
    }

    @Override
    public Observable<FeedbackTagsResponse> getFeedbackTags() {
        return this.mMisApiService.getFeedbackTags();
    }

    /**
     * Forwards the page reference, page number, limit and three flags in the same order the proxy
     * method declares them.
     */
    @Override
    public Observable<BookingResponse> getBookingList(String nextPageReference, int pageNo, int limit, boolean shouldFetchMeetings, boolean isIncludeApprovalPendingBookings, boolean includeCancelledBookings) {
        return this.mMisApiService.getBookingList(nextPageReference, pageNo, limit, shouldFetchMeetings, isIncludeApprovalPendingBookings, includeCancelledBookings);
    }

    @Override
    public Observable<BookingResponse> getBookingListFromDateRange(String fromDate, Long fromTime, Long toTime, boolean shouldFetchMeetings, boolean isIncludeApprovalPendingBookings) {
        return this.mMisApiService.getBookingListFromDateRange(fromDate, fromTime, toTime, shouldFetchMeetings, isIncludeApprovalPendingBookings);
    }

    /**
     * Paging arguments are boxed Integer and Long values, so nulls pass straight through to the
     * proxy.
     */
    @Override
    public Observable<BookingResponse> getBookingListFromDateRangeWithPagination(Integer pageNo, Integer limit, Long startDate, Long endDate, boolean isForHistory, boolean shouldFetchBookingApprovalPendingData) {
        return this.mMisApiService.getBookingListFromDateRangeWithPagination(pageNo, limit, startDate, endDate, isForHistory, shouldFetchBookingApprovalPendingData);
    }

    @Override
    public Observable<List<BookingShiftResponseModel>> getShiftsFromShiftIds(Long startDate, Long endDate, String shiftIDs, String officeBasedBooking) {
        return this.mMisApiService.getShiftFromShiftId(startDate, endDate, shiftIDs, officeBasedBooking);
    }

    @Override
    public Observable<AllowedAndHolidayResponse> getAllowedAndHolidayDates(String BookingStartTime, String BookingEndTime, String type) {
        return this.mMisApiService.getAllowedAndHolidayDates(BookingStartTime, BookingEndTime, type);
    }

    @Override
    public Observable<List<String>> getWfhReasons() {
        return this.mMisApiService.getWfhReasons();
    }

    @Override
    public Observable<WfhResponseModel> submitWfhRequest(WfhRequestModel wfhRequestModel, String bookingRequestId) {
        return this.mMisApiService.submitWfhRequest(wfhRequestModel, bookingRequestId);
    }

    @Override
    public Observable<Boolean> validateDropVerificationPin(JsonObject requestJsonObject) {
        return this.mMisApiService.validateDropVerificationPin(requestJsonObject);
    }

    @Override
    public Observable<SeatModel> getDefaultSeatDetails(String officeId, Long startDate, Long endDate) {
        return this.mMisApiService.getDefaultSeatDetails(officeId, startDate, endDate);
    }

    @Override
    public Observable<JsonObject> getArogyaSetuRequestId() {
        return this.mMisApiService.getArogyaSetuRequestId();
    }

    @Override
    public Observable<Response<ResponseBody>> uploadVaccination(Boolean fullyVaccinationStatus, MultipartBody.Part multiPartFile) {
        return this.mMisApiService.uploadVaccination(fullyVaccinationStatus, multiPartFile);
    }

    @Override
    public Observable<Response<ResponseBody>> uploadVaccination(MultipartBody.Part vaccinationStatus) {
        return this.mMisApiService.uploadVaccination(vaccinationStatus);
    }

    @Override
    public Observable<JsonObject> getArogyaSetuUserStatus(String requestId) {
        return this.mMisApiService.getArogyaSetuUserStatus(requestId);
    }

    @Override
    public Observable<Void> workInOfficeAttendanceRequest(WorkFromOfficeAttendanceRequest workFromOfficeAttendanceRequest) {
        return this.mMisApiService.workFromOfficeAttendanceRequest(workFromOfficeAttendanceRequest);
    }

    @Override
    public Observable<Void> sendArogyaSetuCheckInAnywaysResponse(JsonObject checkInDataAfterArrogyaSetuResponse) {
        return this.mMisApiService.sendArogyaSetuCheckInAnywaysResponse(checkInDataAfterArrogyaSetuResponse);
    }

    @Override
    public Observable<JsonObject> sendLocationUpdates(JsonObject locations) {
        return this.mMisApiService.updateLocations(locations);
    }

    @Override
    public Observable<EmployeePreferenceModel> fetchEmployeePreference(long startDate, String empId) {
        return this.mMisApiService.fetchEmployeePreference(startDate, empId);
    }

    @Override
    public Observable<CreateBookingRequest> clockInFromQrCodeScan(JsonObject requestJsonObject) {
        return this.mMisApiService.clockInFromQrCodeScanner(requestJsonObject);
    }

    @Override
    public Observable<AppFeedbackRequest> submitAppFeedback(AppFeedbackRequest appFeedbackRequest) {
        return this.mMisApiService.submitAppFeedback(appFeedbackRequest);
    }

    @Override
    public Observable<Boolean> validateApproval(String officeId, long schDate, String shiftId, String bookingType) {
        return this.mMisApiService.validateApproval(officeId, schDate, shiftId, bookingType);
    }

    @Override
    public Observable<List<String>> getBookingApprovalReasonList() {
        return this.mMisApiService.getBookingApprovalReasonList();
    }

    @Override
    public Observable<Void> checkBookingBeforeGatePassGenerate(BookingModel bookingModel) {
        return this.mMisApiService.checkBookingBeforeGatePassGenerate(bookingModel);
    }

    @Override
    public Observable<BookingModel> checkForBookingExists(String bookingId) {
        return this.mMisApiService.checkForBookingExists(bookingId);
    }

    @Override
    public Observable<BookingModel> generateDigiPass(BookingModel bookingModel, String shuttleId, String bookingType) {
        return this.mMisApiService.generateDigiPass(bookingModel, shuttleId, bookingType);
    }

    @Override
    public Observable<Response<Void>> setLocaleTo(String localTo) {
        return this.mMisApiService.getLocaleTo(localTo);
    }

    @Override
    public Observable<WfoEligibilityResponse> getWFOEligibility() {
        return this.mMisApiService.getWFOEligibility();
    }

    @Override
    public Observable<FabApiResponse> getFabList() {
        return this.mMisApiService.getFabList();
    }

    @Override
    public Observable<VaccinationStatus> getTheVaccinationStatus() {
        return this.mMisApiService.getVaccinationStatus();
    }

    @Override
    public Observable<CancelBookingResponse> cancelAllBookings(long bookingDate) {
        return this.mMisApiService.cancelAllBooking(bookingDate);
    }

    @Override
    public Observable<CancelBookingResponse> cancelBooking(boolean sendCancelEmail, BookingModel bookingModel, String sendEmail) {
        return this.mMisApiService.cancelBooking(sendCancelEmail, bookingModel, sendEmail);
    }

    @Override
    public Observable<CancelBookingResponse> cancelTypeBooking(String bookingId, String bookingType, String bookingDate) {
        return this.mMisApiService.cancelBookingType(bookingId, bookingType, bookingDate);
    }

    @Override
    public Observable<Boolean> getFaceMaskResult(MultipartBody.Part multiPartFile) {
        return this.mMisApiService.compareFaceData(multiPartFile);
    }

    @Override
    public Observable<List<CreateBookingRequest>> createBooking(List<CreateBookingRequest> createBookingRequestList, boolean wfoFromClusterFlow, boolean isForSlotBased,
                                                                String shuttleId, boolean updatePreference, boolean isSTLogin, boolean isSTLogout) {
        // Sends the whole booking list in one call. The six options after it are forwarded
        // positionally, so their order must match the proxy method's declaration.
        return this.mMisApiService.createBooking(createBookingRequestList, wfoFromClusterFlow, isForSlotBased, shuttleId, updatePreference, isSTLogin, isSTLogout);
    }

    @Override
    public Observable<Response<JsonObject>> createSchedule(BookingScheduleModel bookingModel) {
        return this.mMisApiService.createScheduleRequest(bookingModel);
    }

    @Override
    public Observable<BookingShiftsModel> getBookingShifts(String time, String timeZoneOffset,
                                                           String startDate, String endDate, String triptype, String type,
                                                           String booking, boolean hasWfoFromClusterEnabled, String wfoStartDate, String wfoEndDate) {
        // Forwards ten arguments positionally. All dates, times and the booking string reach the
        // service as text, without any parsing here.
        return this.mMisApiService.getBookingShifts(time, timeZoneOffset, startDate, endDate, triptype, type, booking, hasWfoFromClusterEnabled, wfoStartDate, wfoEndDate);
    }

    @Override
    public Observable<JsonObject> getShareMessage(int tripId, String type) {
        return this.mMisApiService.getShareMessage(tripId, type);
    }


    @Override
    public Observable<CreateBookingResponse> upsertBooking(CreateBookingRequestModel request,
                                                           String schedulePreferenceId) {
        // The preference id travels alongside the request model and is passed through unchanged.
        return this.mMisApiService.upsertBooking(request, schedulePreferenceId);
    }

    @Override
    public Observable<JwtToken> getJwtToken() {
        return mMisApiService.getJwtToken();
    }

    @Override
    public Observable<RemoteSignInResponse> remoteSignInRequest(RemoteSignInRequest remoteSignInRequest) {
        return mMisApiService.remoteSignInRequest(remoteSignInRequest);
    }

    @Override
    public Observable<CancelBookingResponseModelFromPopUp> cancelBooking(CancelBookingRequestModel request) {
        return mMisApiService.cancelBooking(request);
    }

    @Override
    public Observable<List<BookingModel>> getBookingFromBookingId(String bookingId) {
        return mMisApiService.getBookingFromBookingId(bookingId);
    }

    @Override
    public Observable<Response<Void>> sendAppFeedbackMail(MultipartBody.Part subject, MultipartBody.Part body,
                                                          List<MultipartBody.Part> files) {
        return this.mMisApiService.sendAppFeedbackMail(subject, body, files);
    }

    @Override
    public Observable<Response<Void>> sendContactTHDasEmail(JsonObject body) {
        return mMisApiService.sendContactTHDasEmail(body);
    }

    @Override
    public Observable<Response<Void>> sendUserAcceptConsent(String body) {
        return mMisApiService.sendUserAcceptConsent(body);
    }

    @Override
    public Observable<Response<JsonObject>> logout() {
        return mMisApiService.logout();
    }

    @Override
    public Observable<List<PrivacySettingsRes>> getPrivacySettings() {
        return mMisApiService.getPrivacySettings();
    }

    @Override
    public Observable<CarbonSummaryResponseModel> getCarbonSummary() {
        return mMisApiService.getCarbonSummary();
    }

    @Override
    public Observable<Response<Void>> sendPrivacySettings(List<PrivacySettingsRequest> privacySettingsRequest) {
        return mMisApiService.sendPrivacySettings(privacySettingsRequest);
    }

    @Override
    public Observable<SchedulePreferenceModel> getSchedulePreference(String employeeId, String tripType) {
        return mMisApiService.getSchedulePreference(employeeId,tripType);
    }

    @Override
    public Observable<List<CabHealth>> getCabDetail(List<String> request, String id) {
        return mMisApiService.getCabHealthDetail(request, id);
    }

    @Override
    public Observable<TripResponse> getTripDetailsWithTripId(String emd, boolean shohTripStatusOnly) {
        return mMisApiService.getTripDetailsWithTripId(emd, shohTripStatusOnly);
    }

    @Override
    public Observable<TripDetailsResponse> getTripDetails(String tripId) {
        return mMisApiService.getTripDetails(tripId);
    }

    @Override
    public Observable<TrackTripResponse> getTrackTripDetails(String ID) {
        return mMisApiService.getTripTrackDetails(ID);
    }

    @Override
    public Observable<List<CopassangerModel>> getCopassangerDetails(String token) {
        return mMisApiService.getCopassangersDetails(token);
    }

    @Override
    public Observable<List<RentalStop>> getPassengerDetailsForRentql(String rentalToken) {
        return mMisApiService.getPassengersDetailsForRental(rentalToken);
    }

    @Override
    public Observable<CabLocationResponse> getCabLocation(String employeeId, String tripId, String cabId) {
        return mMisApiService.getCabLocation(employeeId, tripId, cabId);
    }

    @Override
    public Observable<Response<JsonObject>> dropVerification(DropVerificationRequest request) {
        return mMisApiService.dropVerification(request);
    }

    @Override
    public Observable<ResponseBody> submitNoShowConfirmationResponse(NoShowNotificationResponseSubmissionReq jsonBody) {
        return mMisApiService.submitNoShowConfirmationResponse(jsonBody);
    }

    @Override
    public Observable<List<AddressModel>> getShuttlePoints() {
        return mMisApiService.getShuttlePoints();
    }

    @Override
    public Observable<List<BusStopModel>> getStops() {
        return mMisApiService.getStops();
    }

    @Override
    public Observable<List<BusStopModel>> getStops(String scheduledTime, String busDirection, String officeId) {
        return mMisApiService.getStops(scheduledTime, busDirection, officeId);
    }

    @Override
    public Observable<List<BusRouteModel>> getBusRoutes(String scheduledTime, String busDirection, String officeId) {
        return mMisApiService.getBusRoutes(scheduledTime, busDirection, officeId);
    }

    @Override
    public Observable<Response<JsonArray>> trackBus(String busNumber) {
        return mMisApiService.trackBus(busNumber);
    }

    @Override
    public Observable<Response<JsonObject>> submitAddChangeRequest(@Body JsonObject body) {
        return mMisApiService.submitAddChangeRequest(body);
    }

    @Override
    public Observable<ArrayList<AddressModel>> getNodalPoints(@Path("geocords") String geocords) {
        return mMisApiService.getNodalPoints(geocords);
    }

    @Override
    public Observable<Response<JsonObject>> checkPendingRequest() {
        return mMisApiService.checkPendingRequest();
    }

    @Override
    public Observable<List<ShiftResponse>> getShifts(@Query("startDate") String startDate,
                                                     @Query("endDate") String endDate,
                                                     @Query("curhour") String currentHour,
                                                     @Query("curmin") String currentMin,
                                                     @Query("triptype") String triptype,
                                                     @Query("officeName") String officeName,
                                                     @Query("shifttype") String shiftType,
                                                     @Query("nextDayEnable") boolean isNextDayEnabled) {
        return mMisApiService.getShifts(startDate, endDate, currentHour, currentMin, triptype, officeName, shiftType, isNextDayEnabled);
    }

    @Override
    public Observable<Response<JsonObject>> cancelScheduleDirect(@Body JsonObject request) {
        return mMisApiService.cancelScheduleDirect(request);
    }

    @Override
    public Observable<List<OfficeAndShuttleStopModel>> getShuttleOfficeList() {
        return mMisApiService.getShuttleOfficeList();
    }

    @Override
    public Observable<ResponseBody> getFreshChatRestoreId() {
        return mMisApiService.getFreshChatRestoreId();
    }

    @Override
    public Observable<Response<Void>> saveFreshChatRestoreId(@Body FreshChatRestoreIdModel freshChatRestoreIdModel) {
        return mMisApiService.saveFreshChatRestoreId(freshChatRestoreIdModel);
    }

    @Override
    public Observable<SSOResponse> getSSOResponse(String phone, String alias) {
        return mMisApiService.getSSOResponse(phone, alias);
    }

    @Override
    public Observable<NotificationPayload> getSafeReachConfirmationData() {
        return mMisApiService.getSafeReachConfirmationData();
    }

    @Override
    public Observable<Response<Void>> sendVoipCallQualityFeedback(@Body CallQualityFeedback feedback) {
        return mMisApiService.sendVoipCallQualityFeedback(feedback);
    }

    @Override
    public Observable<VoipInitializationResponse> getSubscriberToken(String deviceId) {
        return mMisApiService.getSubscriberToken(deviceId);
    }

    @Override
    public Observable<DynamicDataResponse> getDynamicFieldData() {
        return mMisApiService.getDynamicFieldData();
    }

    @Override
    public Observable<List<VehicleDetailModel>> getVehicleDetails() {
        return mMisApiService.getVehicleDetails();
    }

    @Override
    public Observable<Response<Void>> sendNoShowDismissAction() {
        return mMisApiService.sendNoShowDismissAction();
    }

    @Override
    public Observable<EmployeeNoShowModel> requestNoShowApproval() {
        return mMisApiService.requestNoShowApproval();
    }

    @Override
    public Observable<SpotTripsResponse> bookSpotTrip(SpotBookingModel spotBookingModel) {
        return mMisApiService.bookSpotTrip(spotBookingModel);
    }

    @Override
    public Observable<SpotTripsResponse> editSpotBooking(SpotBookingModel spotBookingModel) {
        return mMisApiService.editSpotBooking(spotBookingModel);
    }

    @Override
    public Observable<List<SpotBookingModel>> getSpotTrips(String filter, int skip, int pageSize) {
        return mMisApiService.getSpotTrips(filter, skip, pageSize);
    }

    @Override
    public Observable<Response<Void>> cancelSpotBooking(SpotBookingModel spotBookingModel) {
        return mMisApiService.cancelSpotBooking(spotBookingModel);
    }

    @Override
    public Observable<SpotConfiguration> getSpotConfiguration() {
        return mMisApiService.getSpotConfiguration();
    }

    @Override
    public Observable<DeliveryAddress> getDeliveryAddress() {
        return mMisApiService.getDeliveryAddress();
    }

    @Override
    public Observable<JsonObject> makePayment(MakePaymentRequest makePaymentRequest) {
        return mMisApiService.makePayment(makePaymentRequest);
    }

    @Override
    public Observable<ActivePackage> hasActivePackage() {
        return mMisApiService.hasActivePackage();
    }

    @Override
    public Observable<Response<JsonArray>> getCabLocationUpdates(String driverId, String cabId, String tripId) {
        return mMisApiService.getCabLocationUpdates(driverId, cabId, tripId);
    }

    @Override
    public Observable<EmployeeSignInStatusResponse> getEmployeeSignInStatus(String tripId) {
        return mMisApiService.getEmployeeSignInStatus(tripId);
    }

    @Override
    public Observable<Response<ResponseBody>> getDriverPhoto(String photoId) {
        return mMisApiService.getDriverPhoto(photoId);
    }

    @Override
    public Observable<JsonArray> getCabHealthDetails(List<String> request, String cabId) {
        return mMisApiService.getCabHealthDetails(request, cabId);
    }

    @Override
    public Observable<TripDetailsExtended> getTripSheetData(String tripsheetId) {
        return mMisApiService.getTripSheetData(tripsheetId);
    }
}
