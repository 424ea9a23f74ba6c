/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method is bound by
 * its annotations to an HTTP verb and to a path resolved against the base URL of the Retrofit
 * instance that implements it, with arguments placed as query, path, body or multipart parameters.
 * Every method returns an RxJava 1 Observable, so a request goes out only when that Observable is
 * subscribed, and each new subscription sends it again. The interface holds no state and imposes
 * no call order. Several paths are declared more than once with different parameters or result
 * types, so callers can choose a raw Gson tree or a typed model for the same endpoint.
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
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.models.IndemnificationTnsDTO;
import com.rallevik.ets.models.LogModel;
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
import com.rallevik.ets.models.dynamicfield.DynamicDataResponse;
import com.rallevik.ets.models.notificationmodels.NoShowNotificationResponseSubmissionReq;
import com.rallevik.ets.models.notificationmodels.NotificationPayload;
import com.rallevik.ets.models.placemodel.PrivacySettingsRes;
import com.rallevik.ets.models.rental.RentalStop;
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel;
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.shiftSelection.model.ShiftResponse;
import com.rallevik.ets.tokens.JwtToken;
import com.rallevik.ets.tracking.models.CabHealth;
import com.rallevik.ets.tracking.models.CabLocationResponse;
import com.rallevik.ets.twofactorauth.SSOResponse;
import com.rallevik.ets.twofactorauth.ValidateSSOTokenReq;
import com.rallevik.ets.twofactorauth.ValidateSSOTokenResponse;
import com.rallevik.ets.utils.AppLocale;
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
import com.rallevik.ets.workinsync.wfo.checkin.models.GatePass;
import com.rallevik.ets.workinsync.wfo.checkin.models.GatePassScanRequest;
import com.rallevik.ets.workinsync.wfo.checkin.models.GatePassScanResult;
import com.rallevik.ets.workinsync.wfo.checkin.models.WorkFromOfficeAttendanceRequest;
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingParkingModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingRequestModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CancelBookingResponseModelFromPopUp;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequest;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingRequestModel;
import com.rallevik.ets.workinsync.wfo.createbooking.model.CreateBookingResponse;
import com.rallevik.ets.workinsync.wfo.createbooking.model.SeatModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Methods whose result is wrapped in Response emit every HTTP reply as a value, including non-2xx
 * ones, and leave the caller to check isSuccessful. The other methods emit the converted body on a
 * 2xx reply and emit an error on any other status.
 */
public interface IMisApiService {

    @GET("home")
    Observable<FabApiResponse> getFabList();

    @POST("guard/scan")
    Observable<GatePassScanResult> getGatePassScanResult(@Body GatePassScanRequest gatePassScanRequest);

    /**
     * Sends a PUT with no request body and no parameters; the reply is converted to
     * EmployeeNoShowModel.
     */
    @PUT("noshow/requestApproval")
    Observable<EmployeeNoShowModel> requestNoShowApproval();

    /**
     * Response<Void> discards the reply body, so the caller can judge the outcome only from the
     * status code and headers.
     */
    @PUT("noshow/removeBanner")
    Observable<Response<Void>> sendNoShowDismissAction();

    /**
     * The declared result type is Object, so the shape of the emitted value depends entirely on
     * the converter; callers get no typed fields.
     */
    @POST("app/logs")
    Observable<Object> pushLog(@Body LogModel logModel);

    /**
     * The reply body is emitted as a String, so one of the Retrofit instance's converters must be
     * able to produce a String from a response body.
     */
    @GET("app/proxy/address")
    Observable<String> getProxyServerUrl();

    @POST
    Observable<UpdateBuidResponse> updateSiteRequest(@Url String url);

    @GET("app/token")
    Observable<JwtToken> getJwtToken();

    /**
     * Same path as the next two declarations; this overload sends no query parameters at all.
     */
    @GET("routes-shuttles/shuttle-stops")
    Observable<List<BusStopModel>> getStops();

    /**
     * hour, minute and type are sent as the strings given, with no formatting. A null argument
     * drops that parameter from the URL, so passing three nulls produces the same request as the
     * no-argument overload.
     */
    @GET("routes-shuttles/shuttle-stops")
    Observable<List<BusStopModel>> getStops(@Query("hour") String hour,@Query("minute") String minute,@Query("type") String type );

    /**
     * Sends exactly the request that getStops() sends, but converts the reply to AddressModel.
     * Which fields end up filled depends on how the JSON keys match that class.
     */
    @GET("routes-shuttles/shuttle-stops")
    Observable<List<AddressModel>> getShuttlePoints();

    /**
     * Each argument becomes one query parameter, and a null argument is left out of the URL rather
     * than sent empty.
     */
    @GET("routes-shuttles/v2/shuttle-routes")
    Observable<List<BusRouteModel>> getBusRoutes(@Query("shuttleId") String shuttleId,
                                                 @Query("officeId") String officeId,
                                                 @Query("tripDirection") String tripDirection);

    @GET("ets/user/shuttle-office")
    Observable<BusAndOfficeModel> getBusAndOffice();

    /**
     * Takes a typed ScheduleCancellationRequest; cancelScheduleDirect posts to the same path with
     * a raw JsonObject instead.
     */
    @POST("ets/user/schedule/cancel")
    Observable<Response<JsonObject>> sendScheduleCancellationRequest(@Body ScheduleCancellationRequest request);

    @POST("ets/user/register/notification")
    Observable<Response<ResponseBody>> sendFCMToken(@Body FCMTokenRequest fcmTokenRequest);

    /**
     * The ten arguments all become query parameters. Each String that is null is left out, while
     * nextDayEnable is a primitive boolean and so is always sent as "true" or "false". The hour
     * and minute go out as given, so passing "9" and "5" sends curhour=9&curmin=5, not zero-padded
     * values.
     */
    @GET("ets/user/v3/shifts")
    Observable<BookingShiftsModel> getBookingShifts(
        @Query("curhour") String currentHour,
        @Query("curmin") String currentMinute,
        @Query("startDate") String startDate,
        @Query("endDate") String endDate,
        @Query("shifttype") String shiftType,
        @Query("triptype") String direction,
        @Query("officeName") String address,
        @Query("nextDayEnable") boolean isNextDayLogoutAllowed,
        @Query("timezone") String timezone,
        @Query("loginShiftId") String loginShiftId
    );

    /**
     * startTime and endTime are boxed Longs, so a null leaves that bound out of the URL, and a
     * value is written in plain decimal.
     */
    @GET("ets/user/shifts-by-id")
    Observable<List<BookingShiftResponseModel>> getShiftFromShiftId(@Query("startTime") Long startTime,
                                                                    @Query("endTime") Long endTime,
                                                                    @Query("id") String shiftId,
                                                                    @Query("timezone") String timezone);

    /**
     * The body is a list, so several bookings travel in one request, and the reply comes back as a
     * list of the same type. isNextDayLogout and isMultiDayBooking are primitives and always sent.
     * updatePreferences, loginTransport and logoutTransport are boxed Booleans and are dropped
     * from the URL when null.
     */
    @POST("booking/create")
    Observable<List<CreateBookingRequest>> createBooking(@Body List<CreateBookingRequest> createBookingRequest,
                                                         @Query("isNextDayLogout") boolean isNextDayLogout,
                                                         @Query("isMultiDayBooking") boolean isMultiDayBooking,
                                                         @Query("channel") String channel,
                                                         @Query("updatePreferences") Boolean shouldUpdateLoginLogoutPreference,
                                                         @Query("loginTransport") Boolean isLoginTransport,
                                                         @Query("logoutTransport") Boolean isLogoutTransport);

    //SSO call
    @GET("sso/{phoneOrEmail}")
    Observable<ArrayList<SSOResponse>> getSSODetails(@Path("phoneOrEmail") String phoneOrEmail);

    /**
     * buid is inserted as a percent-encoded path segment, and ssoName goes out as the sso-name
     * query parameter. A null buid makes Retrofit throw IllegalArgumentException before any
     * request is sent.
     */
    @GET("sso/{buid}/login")
    Observable<SSOResponse> getSSOResponse(@Path("buid") String buid, @Query("sso-name") String ssoName);

    /**
     * Emits the reply body converted to a single Boolean.
     */
    @POST("sso/2fa/validate")
    Observable<Boolean> validateSSOTokenForTFA(@Body ValidateSSOTokenReq authRequest);

    /**
     * Sends the same body type as validateSSOTokenForTFA, but to a different path and with a
     * structured reply.
     */
    @POST("sso/validate/token")
    Observable<ValidateSSOTokenResponse> validateSSOToken(@Body ValidateSSOTokenReq authRequest);

    @GET("approval/reasonList")
    Observable<List<String>> getBookingApprovalReasonList();

    /**
     * Sends a POST with an empty body; the only input is the primitive startTime, which is always
     * present in the URL.
     */
    @POST("booking/cancelBookings")
    Observable<CancelBookingResponse> cancelAllBooking(@Query("startTime") long currentTime);

    @GET("travel-requests/communication/registry")
    Observable<List<CommunicationModel>> getCommunicationData();

    /**
     * Same path, body type and result as dropVerification, so both methods produce identical
     * requests.
     */
    @POST("ets/user/drop-response")
    Observable<Response<JsonObject>> sendDropVerificationRequest(@Body DropVerificationRequest dropVerificationRequest);

    @POST("ets/user/drop-response")
    Observable<Response<JsonObject>> dropVerification(@Body DropVerificationRequest dropVerificationRequest);

    /**
     * On a 2xx reply the Void converter closes the body without parsing it and the Observable
     * emits null. Any other status arrives as an error.
     */
    @POST("booking/seat/validate/gatePassGenerate")
    Observable<Void> checkBookingBeforeGatePassGenerate(@Body BookingModel bookingModel);

    @GET("booking/check/gatepass")
    Observable<BookingModel> checkForBookingExists(@Query("officeGuid") String officeGuid);

    /**
     * The v2 path returns a GatePass. The v3 variant below returns an updated BookingModel and
     * also sends a bookingId.
     */
    @POST("booking/generate-QR-string/v2")
    Observable<GatePass> generateQrCode(@Body BookingModel bookingModel, @Query("type") String gatePassType);

    @POST("booking/generate-QR-string/v3")
    Observable<BookingModel> generateDigiPass(@Body BookingModel bookingModel, @Query("type") String type, @Query("bookingId") String bookingId);

    /**
     * officeGuid, shiftId and bookingType are left out of the URL when null. startTime is a
     * primitive long and is always sent.
     */
    @GET("approval/validate")
    Observable<Boolean> validateApproval(@Query("officeGuid") String officeGuid, @Query("startTime") long startTime, @Query("shiftId") String shiftId, @Query("bookingType") String bookingType);

    /**
     * bookingId fills the path segment, and the reply is a list even though a single id is
     * requested.
     */
    @GET("booking/bookings/{bookingId}")
    Observable<List<BookingModel>> getBookingFromBookingId(@Path("bookingId") String bookingId);

    @POST("booking/status/update")
    Observable<Void> workFromOfficeAttendanceRequest(@Body WorkFromOfficeAttendanceRequest body);

    /**
     * travel-requests/v2 also receives POSTs from createScheduleRequest and
     * sendScheduleCreateOrEditRequest. Only the body differs between these requests.
     */
    @POST("travel-requests/v2")
    Observable<Response<JsonObject>> cancelSchedule(@Body JsonObject scheduleCancellationRequest);

    @POST("ets/user/schedule/cancel")
    Observable<Response<JsonObject>> cancelScheduleDirect(@Body JsonObject scheduleCancellationRequest);

    /**
     * The raw ResponseBody is handed to the subscriber, who must read or close it to release the
     * connection.
     */
    @POST("noshow/notification/response")
    Observable<ResponseBody> submitNoShowConfirmationResponse(@Body NoShowNotificationResponseSubmissionReq submitNoShowConfirmationResponseReq);

    @GET("indemnification/terms-and-conditions")
    Observable<IndemnificationTnsDTO> getIndemnificationTns();

    @GET("indemnification/decline-reasons")
    Observable<List<String>> getIndemnificationReasonList();

    /**
     * Reads the active-shifts path and maps the reply to LoginAndLogoutTimings.
     */
    @GET("ets/user/active-shifts")
    Observable<LoginAndLogoutTimings> getIndemnificationTimings();

    /**
     * Response<ResponseBody> exposes both the status and the raw body, and the body still has to
     * be consumed or closed by the caller.
     */
    @POST("indemnification/v2")
    Observable<Response<ResponseBody>> submitIndemnification(@Body IndemnificationRequest indemnificationRequest);

    @GET("trips/comments")
    Observable<FeedbackTagsResponse> getFeedbackTags();

    //Premise Parking APis
    @GET("ets/user/premises")
    Observable<ArrayList<BookingParkingModel>> getParkingList(@Query("premiseType") String premiseType,
                                                              @Query("officeGuid") String officeGuid,
                                                              @Query("startTime") long currentTime,
                                                              @Query("endTime") long endTime,
                                                              @Query("isHybridParking") boolean isHybridParkingEnabled,
                                                              @Query("entityTypeId") String entityTypeId);

    /**
     * Takes no parameters; the reply is converted to a list of BookingOfficeModel.
     */
    @GET("ets/user/schedule/officeWithConfiguration/v4")
    Observable<List<BookingOfficeModel>> getPremiseList();

    @POST("travel-requests/v2")
    Observable<Response<JsonObject>> createScheduleRequest(@Body BookingScheduleModel travelRequest);
    /**
     * Same path as createScheduleRequest, but the body is a JsonObject built by the caller, so no
     * model class constrains its fields.
     */
    @POST("travel-requests/v2")
    Observable<Response<JsonObject>> sendScheduleCreateOrEditRequest(@Body JsonObject travelRequest);

    @GET("wfh/reasonList")
    Observable<List<String>> getWfhReasons();

    /**
     * The request model goes in the body, and bookingRequestId is dropped from the URL when null.
     */
    @POST("wfh/update")
    Observable<WfhResponseModel> submitWfhRequest(@Body WfhRequestModel wfhRequestModel,
                                                  @Query("bookingRequestId") String bookingRequestId);

    /**
     * startTime is a primitive long and is always sent; bookingType is omitted when null.
     */
    @GET("booking/v2/fetchEmployeePreferences")
    Observable<EmployeePreferenceModel> fetchEmployeePreference(@Query("startTime") long startTime, @Query("bookingType") String bookingType);


    /**
     * Same GET as getOffices; this one converts the reply to typed models, while the other returns
     * the untouched JsonArray.
     */
    @GET("ets/user/schedule/office")
    Observable<List<OfficesModel>> getOfficeList();

    @GET("ets/user/schedule/office")
    Observable<JsonArray> getOffices();

    /**
     * Dates are sent exactly as the caller formats them, and a null one is left out.
     */
    @GET("travel-requests/allowed-holiday-dates")
    Observable<AllowedAndHolidayResponse> getAllowedAndHolidayDates(@Query("startDate") String startDate,
                                                                    @Query("endDate") String endDate,
                                                                    @Query("type") String scheduleType);

    /**
     * Although this is a GET, all three values are embedded as path segments in the order
     * bookingId, bookingRequestId, startTime. Each value is percent-encoded, and a null one makes
     * Retrofit throw IllegalArgumentException.
     */
    @GET("booking/cancel/{bookingId}/{bookingRequestId}/{startTime}")
    Observable<CancelBookingResponse> cancelBookingType(@Path("bookingId") String bookingId, @Path("bookingRequestId") String bookingRequestId, @Path("startTime") String startTime);

    /**
     * requestId is a query parameter and the status comes back as a raw JsonObject for the caller
     * to read.
     */
    @GET("aarogyasetu-user/status")
    Observable<JsonObject> getArogyaSetuUserStatus(@Query("requestId") String requestId);

    @GET("wfo/eligibility")
    Observable<WfoEligibilityResponse> getWFOEligibility();

    @GET("aarogyasetu-user/requestId")
    Observable<JsonObject> getArogyaSetuRequestId();

    /**
     * Posts a caller-built JsonObject. On success the Void result emits null.
     */
    @POST("aarogyasetu-user/save-user-status")
    Observable<Void> sendArogyaSetuCheckInAnywaysResponse(@Body JsonObject body);

    /**
     * tripId is an int path segment. The parameter named shuttle is sent as vehicleType.
     */
    @GET("share-ride/{tripId}")
    Observable<JsonObject> getShareMessage(@Path("tripId") int tripId, @Query("vehicleType") String shuttle);

    /**
     * The query string is fixed inside the annotation's path, so every call sends
     * configName=dynamicFields and callers cannot vary it.
     */
    @GET("app/seatBookingConfig?configName=dynamicFields")
    Observable<DynamicDataResponse> getDynamicFieldData();

    /**
     * Overloaded by arity. This form GETs the stored locale, and the one-argument form POSTs a new
     * locale as a query parameter with an empty body.
     */
    @GET("ets/user/getlocale")
    Observable<AppLocale> getLocaleTo();

    @POST("ets/user/updatelocale")
    Observable<Response<Void>> getLocaleTo(@Query("locale") String locale);

    @GET("app/gettp")
    Observable<JsonObject> getTransportPolicy();

    /**
     * A POST with no body and no parameters; success emits null and any other status emits an
     * error.
     */
    @POST("app/accepttp")
    Observable<Void> acceptTransportPolicy();

    /**
     * geoCords becomes a single percent-encoded path segment, so a "/" inside the value cannot
     * split it into extra segments.
     */
    @GET("ets/user/nearby-pickup-locations/{geocords}")
    Observable<ArrayList<AddressModel>> getNodalPoints(@Path("geocords") String geoCords);

    /**
     * Response<String> keeps the status available alongside the converted text.
     */
    @GET("ets/user/thd-number")
    Observable<Response<String>> getThdNumber();

    @GET("ets/user/thd-details/{buid}")
    Observable<JsonObject> getThdDetails(@Path("buid") String buid);

    @GET("travel-requests/weekly-offs")
    Observable<List<Integer>> getWeeklyOffList();

    /**
     * The body is a Set, so the same day cannot be listed twice. An empty set still sends an empty
     * collection rather than skipping the request.
     */
    @POST("travel-requests/weekly-offs")
    Observable<Response<JsonObject>> updateWeeklyOff(@Body Set<Integer> weeklyOff);

    /**
     * target is the only input; the POST goes out with an empty body.
     */
    @POST("rideinsync/user/register/v2/send/otp")
    Observable<Void> sendOtpForTwoFactorAuthorisation(@Query("target") String target);

    @POST("rideinsync/user/register/v3/authenticate/mobile/otp")
    Observable<AuthorizationModel> verifyOtp(@Body JsonObject userData);

    @POST("rideinsync/user/register/v4/authenticate/email")
    Observable<AuthorizationModel> registerEmailAddress(@Body JsonObject userData);

    /**
     * hash is dropped when null, whereas retry is a primitive int and is always sent; a first
     * attempt passing 0 sends retry=0.
     */
    @POST("rideinsync/user/register/v4/authenticate/mobile")
    Observable<AuthorizationModel> registerMobileNumber(@Body JsonObject registrationData ,
                                                        @Query("hash") String hash,
                                                        @Query("retry") int retry);

    /**
     * Both time bounds are boxed Longs and are left out of the URL when null.
     */
    @GET("booking/getSeatDetail")
    Observable<SeatModel> getDefaultSeatDetails(@Query("officeGuid") String officeGuid,
                                                @Query("startTime") Long startTimeInEpoch,
                                                @Query("endTime") Long endTimeInEpoch);
    /**
     * isMappedRoute is always sent. getTripDetails uses the same path without it and maps the
     * reply to a different class.
     */
    @GET("ets/user/v3/trip-details/{tripId}")
    Observable<TripResponse> getTripDetailsWithTripId(@Path("tripId") String tripId, @Query("isMappedRoute") boolean isMappedRoute);

    @GET("ets/user/copassengers/{tripGuid}")
    Observable<List<CopassangerModel>> getCopassangersDetails(@Path("tripGuid") String tripGuid);

    /**
     * The panic request model goes in the body, and the reply is converted to SOSResponse.
     */
    @POST("ets/panic/v2/raise")
    Observable<SOSResponse> sendSOSAlert(@Body SOSRequestModel sosRequestModel);

    /**
     * Both the request and the reply are raw JsonObjects, so their fields are not checked against
     * any class.
     */
    @POST("ets/panic/track")
    Observable<JsonObject> updateLocations(@Body JsonObject sosResponse);

    /**
     * pageNo and limit are boxed Integers, so passing null leaves either one out of the URL.
     */
    @GET("travel-requests/v2")
    Observable<List<MainModel>> getSchedules(
        @Query("startDate") String startDate,
        @Query("endDate") String endDate,
        @Query("pageNo") Integer pageNo,
        @Query("limit") Integer limit
    );

    @POST("travel-requests/remote-signin")
    Observable<RemoteSignInResponse> remoteSignInRequest(@Body RemoteSignInRequest remoteSignInRequest);

    /**
     * This variant pages by the nextPageReference token, which is omitted when null, along with
     * the two boxed time bounds.
     */
    @GET("booking/all/v6")
    Observable<BookingResponse> getBookingListFromDateRange(@Query("nextPageReference") String nextPageReference,
                                                            @Query("startTime") Long startLong,
                                                            @Query("endTime") Long endLong,
                                                            @Query("includeMeetingBookings") boolean includeMeetingBookings,
                                                            @Query("includeApprovalPendingBookings") boolean includeApprovalPendingBookings );

    /**
     * Same endpoint as the previous method, but it pages by pageNo and limit instead of a
     * reference token.
     */
    @GET("booking/all/v6")
    Observable<BookingResponse> getBookingListFromDateRangeWithPagination(
        @Query("pageNo") Integer pageNo,
        @Query("limit") Integer limit,
        @Query("startTime") Long startTime,
        @Query("endTime") Long endTime,
        @Query("includeMeetingBookings") boolean includeMeetingBookings,
        @Query("includeApprovalPendingBookings") boolean includeApprovalPendingBookings
    );

    @GET("vaccine-documents/status")
    Observable<VaccinationStatus> getVaccinationStatus();

    @GET("app/freshchat-sdk/restore-id")
    Observable<ResponseBody> getFreshChatRestoreId();

    @POST("app/freshchat-sdk/restore-id")
    Observable<Response<Void>> saveFreshChatRestoreId(@Body FreshChatRestoreIdModel restoreIdModel);

    /**
     * Sends both paging styles at once. pageNo and limit are primitives and are always present,
     * while nextPageReference is dropped when null.
     */
    @GET("booking/all/v6")
    Observable<BookingResponse> getBookingList(
            @Query("nextPageReference") String nextPageReference,
            @Query("pageNo") int pageNo,
            @Query("limit") int limit,
            @Query("includeMeetingBookings") boolean includeMeetingBookings,
            @Query("includeApprovalPendingBookings") boolean includeApprovalPendingBookings,
            @Query("includeCancelledBookings") boolean includeCancelledBookings
    );

    /**
     * Same path as the single-part overload below. A null isVaccinated leaves the query out, which
     * makes the request identical to the other overload.
     */
    @Multipart
    @POST("vaccine-documents")
    Observable<Response<ResponseBody>> uploadVaccination(
            @Query("fullyVaccinationStatus") Boolean isVaccinated,
            @Part MultipartBody.Part multipartFile
    );

    @Multipart
    @POST("vaccine-documents")
    Observable<Response<ResponseBody>> uploadVaccination(
            @Part MultipartBody.Part multipartFile
    );

    /**
     * A single unnamed part; the MultipartBody.Part passed in must carry its own
     * Content-Disposition headers.
     */
    @Multipart
    @POST("ets/user/detect-mask")
    Observable<Boolean> compareFaceData(@Part MultipartBody.Part faceImg);

    @GET("rideinsync/user/register/site")
    Observable<List<BusinessUnits>> fetchSites();

    /**
     * Returns the raw JsonArray inside Response. getCabLocation posts to the v2 path and gets a
     * typed reply.
     */
    @GET("ets/cab/track-with-milestones")
    Observable<Response<JsonArray>> trackBus(@Query("vehicleRegNumber") String vehicleRegNumber);

    /**
     * Posts a list of feedback entries at once, whereas submitTripFeedbackApi sends one entry to a
     * trip-specific path.
     */
    @POST("ets/user/feedback")
    Observable<Response<ResponseBody>> submitTripFeedback(@Body List<TripFeedbackRequest> tripFeedbackRequests);

    @POST("trips/{tripId}/feedback")
    Observable<Response<ResponseBody>> submitTripFeedbackApi(@Path("tripId") String tripId, @Body TripFeedbackRequest tripFeedbackRequest);

    @GET("shuttle/trip/{tripId}/track")
    Observable<TrackTripResponse> getTripTrackDetails(@Path("tripId") String tripId);

    /**
     * Parameter order in the signature does not affect the URL; each value goes out under its own
     * query name, and nextDayEnable is always sent.
     */
    @GET("ets/user/v4/shifts")
    Observable<List<ShiftResponse>> getShifts(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("curhour") String currentHour,
            @Query("curmin") String currentMinute,
            @Query("triptype") String direction,
            @Query("officeName") String address,
            @Query("shifttype") String shitftType,
            @Query("nextDayEnable") boolean isNextDayEnable
    );

    @GET("booking/shifts-preference")
    Observable<SchedulePreferenceModel> getSchedulePreference(@Query("selectedDate") String date, @Query("direction") String direction);

    /**
     * The booking model goes in the body, and the gatePassType argument is sent as scanType.
     */
    @POST("route/emp-app/bookings")
    Observable<CreateBookingResponse> upsertBooking(@Body CreateBookingRequestModel createBookingRequest,
                                                    @Query("scanType") String gatePassType);

    @POST("route/emp-app/scan")
    Observable<CreateBookingRequest> clockInFromQrCodeScanner(
            @Body JsonObject createBookingDetails);

    /**
     * Overloaded by parameters with the next method, but the two hit different paths and take
     * different body types.
     */
    @POST("route/emp-app/bookings/cancel")
    Observable<CancelBookingResponseModelFromPopUp> cancelBooking(
            @Body CancelBookingRequestModel cancelBookingRequestModel);

    /**
     * The primitive sendEmailIneligibility flag is always sent, and timeZone is omitted when null.
     */
    @POST("booking/cancel/v2")
    Observable<CancelBookingResponse> cancelBooking(
            @Query("sendEmailIneligibility") boolean setmail,
            @Body BookingModel bookingModel,
            @Query("timeZone") String deviceTimeZone
    );

    // Vehicle Tab Booking API
    @GET("vehicle")
    Observable<List<VehicleDetailModel>> getVehicleDetails();

    @GET("trip-history/v1/view")
    Observable<List<TripHistoryModel>> getTripHistory(@Query("startDate") String startDate,
                                                      @Query("endDate") String endDate);

    @GET("shuttle/offices")
    Observable<List<OfficeAndShuttleStopModel>> getShuttleOfficeList();

    /**
     * The PIN travels in a caller-built JsonObject, and the reply is converted to a single
     * Boolean.
     */
    @POST("dropverification/validate-pin")
    Observable<Boolean> validateDropVerificationPin(@Body JsonObject dropVerificationPinRequest);

    @GET("user/privacy/settings")
    Observable<List<PrivacySettingsRes>> getPrivacySettings();

    /**
     * A PUT whose body is the full list of settings. Response<Void> reports only the status.
     */
    @PUT("user/privacy/submit")
    Observable<Response<Void>> sendPrivacySettings(@Body List<PrivacySettingsRequest> privacySettingsRequestList);

    @POST("app/voip/feedback")
    Observable<Response<Void>> sendVoipCallQualityFeedback(@Body CallQualityFeedback callQualityFeedback);

    /**
     * deviceId is a query parameter and is left out when null.
     */
    @GET("route/telephony/voip/subscriber")
    Observable<VoipInitializationResponse> getSubscriberToken(@Query("deviceId") String deviceId);

    /**
     * Response<JsonObject> lets callers read the status before touching the untyped settings tree.
     */
    @GET("app/v2/settings")
    Observable<Response<JsonObject>> getSettings();

    @GET("ets/user/v4/profile")
    Observable<Response<JsonObject>> getProfile();

    /**
     * A POST with an empty body; the caller reads the outcome from the Response status.
     */
    @POST("ets/user/logout")
    Observable<Response<JsonObject>> logout();

    @GET("app/carbon/summary")
    Observable<CarbonSummaryResponseModel> getCarbonSummary();

    @GET("ets/user/stops-with-copassengers/{tripId}")
    Observable<List<RentalStop>> getPassengersDetailsForRental(@Path("tripId") String tripId);

    /**
     * Same path as submitNoShowConfirmationResponse, but with a different body type and the reply
     * converted to a String.
     */
    @POST("noshow/notification/response")
    Observable<String> sendNoShowVerificationRequest(@Body NoShowVerificationRequest request);

    @GET("app/safe-reach-notification")
    Observable<NotificationPayload> getSafeReachConfirmationData();

    @GET("ets/user/pending-address-change-request")
    Observable<Response<JsonObject>> checkPendingRequest();

    @POST("ets/user/address-change")
    Observable<Response<JsonObject>> submitAddChangeRequest(@Body JsonObject body);


    /**
     * The three identifiers become query parameters, and any null one is dropped.
     */
    @GET("ets/cab/v2/track-with-milestones")
    Observable<CabLocationResponse> getCabLocation(@Query("vehicleRegNumber") String vehicleRegNumber,
                                                    @Query("misVehicleId") String misVehicleId,
                                                    @Query("tripId") String tripId);

    /**
     * Same request as getCabHealthDetail, which converts the reply to a List of CabHealth instead
     * of returning a JsonArray.
     */
    @POST("trips/cab-health/{cabId}")
    Observable<JsonArray> getCabHealthDetails(@Body List<String> body , @Path("cabId") String cabId);

    @POST("trips/cab-health/{cabId}")
    Observable<List<CabHealth>> getCabHealthDetail(@Body List<String> body, @Path("cabId") String cabId);

    @GET("trips/last-unrated-trip/v2")
    Observable<TripFeedbackModel> getLastUnrateTripDetails();

    @GET("rideinsync/user/register/tnc")
    Observable<String> getTermsOfServiceString();

    @POST("app/contact-travel-desk/email/submit")
    Observable<Response<Void>> sendContactTHDasEmail(@Body JsonObject contactFormModel);

    /**
     * id fills the path segment, and the POST carries an empty body.
     */
    @POST("app/submit/consent/{id}")
    Observable<Response<Void>> sendUserAcceptConsent(@Path("id") String id);

    /**
     * Each list element becomes a separate part, and a null part argument is skipped. The request
     * must end up with at least one part, or building the multipart body fails.
     */
    @Multipart
    @POST("app/app-rating/sendfeedbackemail")
    Observable<Response<Void>> sendAppFeedbackMail(
            @Part MultipartBody.Part appFeedback,
            @Part MultipartBody.Part fieldVisitAppFeedback,
            @Part List<MultipartBody.Part> files);

    @POST("app-rating/wis-internal")
    Observable<AppFeedbackRequest> submitAppFeedback(@Body AppFeedbackRequest appFeedbackRequest);

    // Spot (on-demand) bookings
    @POST("spot/bookings")
    Observable<SpotTripsResponse> bookSpotTrip(@Body SpotBookingModel spotBookingModel);

    /**
     * Uses the same path as bookSpotTrip, but with PUT, so the verb alone separates create from
     * edit.
     */
    @PUT("spot/bookings")
    Observable<SpotTripsResponse> editSpotBooking(@Body SpotBookingModel spotBookingModel);

    /**
     * skip and pageSize are primitives and are always sent, even when zero; only filter can be
     * omitted, by passing null.
     */
    @GET("spot/bookings")
    Observable<List<SpotBookingModel>> getSpotTrips(@Query("filter") String filter, @Query("skip") int skip,
                                                    @Query("pageSize") int pageSize);

    /**
     * Cancels by posting the whole booking model; Response<Void> reports only the status.
     */
    @POST("spot/bookings/cancel")
    Observable<Response<Void>> cancelSpotBooking(@Body SpotBookingModel spotBookingModel);

    @GET("spot/configuration")
    Observable<SpotConfiguration> getSpotConfiguration();

    // Rental packages
    @GET("rental/delivery-address")
    Observable<DeliveryAddress> getDeliveryAddress();

    /**
     * The payment request is typed, but the reply is left as a raw JsonObject.
     */
    @POST("rental/payment")
    Observable<JsonObject> makePayment(@Body MakePaymentRequest makePaymentRequest);

    /**
     * Emits the ActivePackage itself rather than a Boolean, so callers decide from its contents
     * whether a package exists.
     */
    @GET("rental/active-package")
    Observable<ActivePackage> hasActivePackage();

    // Cab tracking (polled)
    @GET("ets/cab/track")
    Observable<Response<JsonArray>> getCabLocationUpdates(@Query("driverId") String driverId, @Query("cabId") String cabId,
                                                          @Query("tripId") String tripId);

    /**
     * tripId fills the path segment, and a null value throws before any request is sent.
     */
    @GET("ets/user/signin-status/{tripId}")
    Observable<EmployeeSignInStatusResponse> getEmployeeSignInStatus(@Path("tripId") String tripId);

    /**
     * The photo arrives as an unparsed ResponseBody inside Response, which the caller must read or
     * close.
     */
    @GET("ets/driver/photo/{photoId}")
    Observable<Response<ResponseBody>> getDriverPhoto(@Path("photoId") String photoId);

    @GET("ets/user/tripsheet/{tripsheetId}")
    Observable<TripDetailsExtended> getTripSheetData(@Path("tripsheetId") String tripsheetId);

    /**
     * Same path as getTripDetailsWithTripId, but without the isMappedRoute query, and the reply is
     * mapped to TripDetailsResponse.
     */
    @GET("ets/user/v3/trip-details/{tripId}")
    Observable<TripDetailsResponse> getTripDetails(@Path("tripId") String tripId);
}
