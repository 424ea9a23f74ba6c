/*
 * Declares the app's remote calls as one contract. Each returns an RxJava 1 Observable, so callers
 * subscribe for a result or an error instead of blocking. Return types come in three kinds: a bare
 * model or Gson tree when only the body matters, a Retrofit Response wrapper when the status code
 * and headers are also needed, and Void when only completion counts. NetworkManager holds an
 * injected implementation, and the schedule presenter calls NetworkManager methods with matching
 * names. Some parameters carry Retrofit @Query, @Path or @Body annotations that name the URL key
 * or template slot they fill.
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
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IMisApi {

    Observable<SOSResponse> sendSOSAlert(SOSRequestModel sosRequestModel);

    /**
     * Returns a raw Gson JsonObject inside a Response, so callers read fields by key, and no typed
     * model checks the shape.
     */
    Observable<Response<JsonObject>> getSettings();

    /**
     * The argument is sent as the vehicleRegNumber query parameter. Under Retrofit a null value
     * drops the parameter from the URL entirely.
     */
    Observable<Response<JsonArray>> trackBus(@Query("vehicleRegNumber") String vehicleRegNumber);

    /**
     * Takes an untyped JsonObject, so the caller must build the exact field names;
     * sendScheduleCancellationRequest takes a typed request instead.
     */
    Observable<Response<JsonObject>> cancelSchedule(JsonObject jsonObject);

    Observable<Response<JsonObject>> sendScheduleCancellationRequest(ScheduleCancellationRequest
            scheduleCancellationRequest);

    /**
     * The Response<JsonObject> type matches what IScheduleView.scheduleCreateOrEditRequestSuccess
     * receives. With Retrofit's Response wrapper, an HTTP error status arrives as a normal
     * emission, so the success path must check isSuccessful().
     */
    Observable<Response<JsonObject>> sendScheduleCreateOrEditRequest(JsonObject schedule);

    /**
     * pageSize and pageNo are boxed Integers and may be null. The dates are plain strings, and no
     * format is enforced here.
     */
    Observable<List<MainModel>> getSchedules(String startDate, String endDate,
                                             Integer pageSize, Integer pageNo);

    Observable<Response<JsonObject>> checkPendingRequest();

    Observable<AuthorizationModel> verifyOtp(JsonObject object);

    /**
     * The mobile number and country code travel as separate arguments beside the JsonObject.
     * countryCode is a primitive int, so it can never be absent.
     */
    Observable<AuthorizationModel> registerMobileNumber(JsonObject object, String mobile,
                                                        int countryCode);

    Observable<AuthorizationModel> registerEmail(JsonObject object);

    Observable<Response<JsonObject>> logout();

    Observable<SchedulePreferenceModel> getSchedulePreference(String startDate,
                                                              String endDate);

    /**
     * The list type matches IScheduleView.getOfficeListSuccessFully. An empty list is a normal
     * emission, distinct from an error.
     */
    Observable<List<OfficesModel>> getOfficeList();

    /**
     * Takes a Set, so duplicate values collapse before sending: adding 0, 6, 6 yields {0, 6}.
     * getWeeklyOffList returns a List, which gives no such guarantee.
     */
    Observable<Response<JsonObject>> updateWeeklyOff(Set<Integer> weeklyOffSet);

    Observable<Response<JsonObject>> getProfile();

    Observable<List<TripHistoryModel>> getTripHistory(String startDate,
                                                      String endDate);

    Observable<Response<JsonObject>> submitAddChangeRequest(@Body JsonObject jsonObject);

    Observable<EmployeeNoShowModel> requestNoShowApproval();

    Observable<Response<JsonObject>> sendDropVerificationRequest(DropVerificationRequest dropVerificationRequest);

    /**
     * Response<ResponseBody> gives back the unparsed OkHttp body. A caller that reads it is
     * responsible for closing it.
     */
    Observable<Response<ResponseBody>> sendFCMToken(FCMTokenRequest fcmTokenRequest);

    Observable<JsonObject> sendLocationUpdates(JsonObject location);

    Observable<IndemnificationTnsDTO> getIndemnificationTns();

    Observable<LoginAndLogoutTimings> getIndemnificationTimings();

    Observable<Response<ResponseBody>> submitIndemnification(IndemnificationRequest indemnificationRequest);

    /**
     * Emits a plain String rather than a model, so any structure in the reply must be parsed by
     * the caller.
     */
    Observable<String> sendNoShowVerificationRequest(NoShowVerificationRequest noShowVerificationRequest);

    Observable<TripFeedbackModel> getLastTripDetails();

    /**
     * scheduled is a primitive boolean, so every call must state it explicitly.
     */
    Observable<TripResponse> getTripDetailsWithTripId(String tripId, boolean scheduled);

    Observable<TripDetailsResponse> getTripDetails(String tripId);

    Observable<FeedbackTagsResponse> getFeedbackTags();

    /**
     * Sends a list of feedback entries in one call; submitTripFeedbackApi sends a single entry.
     */
    Observable<Response<ResponseBody>> submitTripFeedback(List<TripFeedbackRequest> tripFeedbackRequest);

    Observable<Response<ResponseBody>> submitTripFeedbackApi(TripFeedbackRequest tripFeedbackRequest);

    /**
     * Void carries no body, so the caller learns only the status code and headers.
     */
    Observable<Response<Void>> sendNoShowDismissAction();

    Observable<Response<Void>> sendContactTHDasEmail(JsonObject jsonObject);

    Observable<Response<Void>> sendPrivacySettings(List<PrivacySettingsRequest> requests);

    Observable<String> getTermsOfService();

    Observable<AppLocale> getLocaleTo();

    Observable<Response<Void>> setLocaleTo(String userId);

    /**
     * Returns a List even though it takes a single id, so callers must handle empty and
     * multi-entry results.
     */
    Observable<List<BookingModel>> getBookingFromBookingId(String bookingId);

    /**
     * Overloaded with the one-argument cancelBooking further down. The compiler picks between them
     * by argument list, and the two return different models.
     */
    Observable<CancelBookingResponse> cancelBooking(boolean cancelMultipleOccurences, BookingModel bookingModel, String selectedReason);

    /**
     * The boolean flags and requestReason are single values per call, so they apply to every entry
     * in the list, not to each one separately.
     */
    Observable<List<CreateBookingRequest>> createBooking(List<CreateBookingRequest> createbookingrequest, boolean checkAvailability, boolean checkRegularPolicyCompliance, String requestReason, boolean isDefaultSeatOn, boolean isDropRequired, boolean forceBook);

    Observable<CreateBookingResponse> upsertBooking(CreateBookingRequestModel createbookingrequest, String tripType);

    Observable<Response<String>> getThdNumber();

    Observable<AllowedAndHolidayResponse> getAllowedAndHolidayDates(String from, String to, String spFlag);

    /**
     * Each argument goes under the key in its annotation, not its Java name. For example, officeId
     * is sent as officeName and shiftType as shifttype. nextDayEnable is primitive, so it is
     * always sent.
     */
    Observable<List<ShiftResponse>> getShifts(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("curhour") String curhour, @Query("curmin") String curmin, @Query("triptype") String triptype, @Query("officeName") String officeId, @Query("shifttype") String shiftType, @Query("nextDayEnable") boolean nextDayEnable);

    /**
     * startDate and endDate are primitive longs, so they cannot be null. allParking is likewise
     * always sent.
     */
    Observable<ArrayList<BookingParkingModel>> getParkingList(String officeName, String premiseId, long startDate,
                                                              long endDate, boolean allParking, String shiftId);

    Observable<List<BookingOfficeModel>> getPremiseList();

    /**
     * Takes two separate shift-type strings in declared order. Both are String, so the compiler
     * won't catch them being swapped.
     */
    Observable<BookingShiftsModel> getBookingShifts(String startDate, String endDate, String curhour, String curmin, String triptype, String officeName, String shiftType, boolean nextDayEnable, String spFlag, String shiftType2);

    /**
     * The shift ids are boxed Longs, so either may be null.
     */
    Observable<List<BookingShiftResponseModel>> getShiftsFromShiftIds(Long fromshiftId, Long toShiftId, String startDate,
                                                                      String endDate);

    Observable<List<CopassangerModel>> getCopassangerDetails(String tripId);

    Observable<CreateBookingRequest> clockInFromQrCodeScan(JsonObject jsonObject);

    /**
     * Retrofit puts geoCoords into the {geocords} slot of the URL template and URL-encodes it by
     * default.
     */
    Observable<ArrayList<AddressModel>> getNodalPoints(@Path("geocords") String geoCoords);

    /**
     * The start and end times are boxed Longs that may be null, unlike the primitive longs in
     * getParkingList.
     */
    Observable<SeatModel> getDefaultSeatDetails(String stopId, Long startTime, Long endTime);

    /**
     * The query keys match the parameter names exactly, and a null argument drops its key under
     * Retrofit.
     */
    Observable<List<BusRouteModel>> getBusRoutes(@Query("shuttleId") String shuttleId,
                                                 @Query("officeId") String officeId,
                                                 @Query("tripDirection") String tripDirection);

    Observable<List<RentalStop>> getPassengerDetailsForRentql(String rentalId);

    Observable<TrackTripResponse> getTrackTripDetails(String tripId);

    Observable<List<String>> getBookingApprovalReasonList();

    Observable<JsonObject> getShareMessage(int type, String tripId);

    Observable<JsonObject> getTransportPolicy();

    Observable<BookingModel> checkForBookingExists(String jweBookings);

    /**
     * The Void result means only completion or error matters. Callers go on to generateDigiPass
     * only after it completes.
     */
    Observable<Void> checkBookingBeforeGatePassGenerate(BookingModel bookingModel);

    Observable<BookingModel> generateDigiPass(BookingModel bookingModel, String passcode, String jweBookings);

    Observable<CancelBookingResponse> cancelTypeBooking(String bookingType, String selectedReason, String bookingId);

    Observable<CancelBookingResponseModelFromPopUp> cancelBooking(CancelBookingRequestModel cancelBookingRequestModel);

    /**
     * jweEmployeeId is a primitive long, so the call cannot be made without an id.
     */
    Observable<CancelBookingResponse> cancelAllBookings(long jweEmployeeId);

    Observable<Void> acceptTransportPolicy();

    Observable<VaccinationStatus> getTheVaccinationStatus();

    /**
     * Overloaded with the single-part uploadVaccination below. This form also sends isVaccinated,
     * a boxed Boolean that may be null.
     */
    Observable<Response<ResponseBody>> uploadVaccination(Boolean isVaccinated,
                                                         MultipartBody.Part certificate);

    Observable<Response<ResponseBody>> uploadVaccination(MultipartBody.Part certificate);

    Observable<FabApiResponse> getFabList();

    /**
     * employeeCode is a primitive long while buid is a String, so only the site id may be null.
     */
    Observable<EmployeePreferenceModel> fetchEmployeePreference(long employeeCode, String buid);

    Observable<Response<Void>> sendUserAcceptConsent(String consentID);

    Observable<List<BusinessUnits>> fetchSites();

    Observable<UpdateBuidResponse> updateSite(String siteId, UpdateSiteRequest request);

    Observable<JsonObject> getArogyaSetuRequestId();

    Observable<JsonObject> getArogyaSetuUserStatus(String requestId);

    Observable<Void> sendArogyaSetuCheckInAnywaysResponse(JsonObject jsonObject);

    /**
     * The notification payload is serialized whole as the request body.
     */
    Observable<ResponseBody> submitNoShowConfirmationResponse(@Body NoShowNotificationResponseSubmissionReq notificationPayLoad);

    Observable<NotificationPayload> getSafeReachConfirmationData();

    Observable<JwtToken> getJwtToken();

    Observable<WfoEligibilityResponse> getWFOEligibility();

    /*
        WFH Apis
    */
    Observable<List<String>> getWfhReasons();

    /**
     * Emits a boxed Boolean, so a subscriber that unboxes it must allow for null.
     */
    Observable<Boolean> validateApproval(String requestId, long employeeId, String leaveType, String userName);

    Observable<WfhResponseModel> submitWfhRequest(WfhRequestModel body, String dateStamp);

    Observable<VoipInitializationResponse> getSubscriberToken(String isInApp);

    Observable<Response<Void>> sendVoipCallQualityFeedback(CallQualityFeedback callQualityFeedback);

    Observable<String> getProxyServerUrl();

    Observable<ResponseBody> getFreshChatRestoreId();

    Observable<Response<Void>> saveFreshChatRestoreId(FreshChatRestoreIdModel restoreIdModel);

    Observable<DynamicDataResponse> getDynamicFieldData();

    Observable<Response<JsonObject>> createSchedule(BookingScheduleModel bookingScheduleModel);

    Observable<Void> workInOfficeAttendanceRequest(WorkFromOfficeAttendanceRequest workFromOfficeAttendanceRequest);

    Observable<Response<JsonObject>> dropVerification(@Body DropVerificationRequest dropVerificationRequest);

    Observable<List<AddressModel>> getShuttlePoints();

    /**
     * businessUnitId fills the {buid} path slot and ssoName is sent under the query key sso-name.
     */
    Observable<SSOResponse> getSSOResponse(@Path("buid") String businessUnitId, @Query("sso-name") String ssoName);

    Observable<List<OfficeAndShuttleStopModel>> getShuttleOfficeList();

    Observable<Boolean> validateDropVerificationPin(JsonObject jsonObject);

    Observable<ArrayList<SSOResponse>> getSSODetails(String site);

    Observable<ValidateSSOTokenResponse> validateSSO(ValidateSSOTokenReq validateTokenReq);

    Observable<List<VehicleDetailModel>> getVehicleDetails();

    Observable<List<BusStopModel>> getStops();

    /**
     * Filters by date range with boxed Long bounds. The pagination variant that follows takes
     * boxed page and pageSize.
     */
    Observable<BookingResponse> getBookingListFromDateRange(String bookingType, Long startDate, Long endDate, boolean upcoming, boolean past);

    Observable<BookingResponse> getBookingListFromDateRangeWithPagination(Integer page, Integer pageSize, Long startDate, Long endDate, boolean upcoming, boolean past);

    /**
     * Overloads the no-argument getStops, and the call form picks which one runs. hour, minute and
     * type go as query keys with those names.
     */
    Observable<List<BusStopModel>> getStops(@Query("hour") String hour, @Query("minute") String minute, @Query("type") String type);

    /**
     * Uses primitive ints for paging and three booleans to choose upcoming, past and cancelled
     * bookings.
     */
    Observable<BookingResponse> getBookingList(String type, int pageNumber, int pageSize, boolean upcoming, boolean past, boolean cancelled);
    Observable<List<PrivacySettingsRes>> getPrivacySettings();

    /**
     * Each field and file is a ready-built multipart part, so the caller sets the part names and
     * content types.
     */
    Observable<Response<Void>> sendAppFeedbackMail(MultipartBody.Part emailId, MultipartBody.Part subject, List<MultipartBody.Part> files);

    Observable<AppFeedbackRequest> submitAppFeedback(AppFeedbackRequest appFeedbackModel);

    Observable<Boolean> getFaceMaskResult(MultipartBody.Part image);

    /**
     * Takes a list of ids plus a site, and returns one CabHealth per matching entry in a list.
     */
    Observable<List<CabHealth>> getCabDetail(List<String> vehikeIds, String site);

    Observable<CarbonSummaryResponseModel> getCarbonSummary();

    /**
     * The time bounds are passed as strings, not numbers, so the caller converts them before
     * calling.
     */
    Observable<CabLocationResponse> getCabLocation(String vehikeNumber,
                                                   String startDateMiliSec,
                                                   String endDateMiliSec);

    Observable<Response<JsonObject>> cancelScheduleDirect(@Body JsonObject jsonObject);

    Observable<BusAndOfficeModel> getBusAndOffice();

    Observable<List<CommunicationModel>> getCommunicationData();

    Observable<List<String>> getIndemnificationReasonList();

    Observable<JsonArray> getOffices();

    Observable<JsonObject> getThdDetails(String tripId);

    Observable<List<Integer>> getWeeklyOffList();

    /**
     * The request object is serialized whole as the body.
     */
    Observable<RemoteSignInResponse> remoteSignInRequest(@Body RemoteSignInRequest remoteSignInRequest);

    Observable<Void> sendOtpForTwoFactorAuthorisation(String mode);

    Observable<Boolean> validateSSOTokenForTFA(ValidateSSOTokenReq validateTokenReq);

    Observable<SpotTripsResponse> bookSpotTrip(SpotBookingModel spotBookingModel);

    Observable<SpotTripsResponse> editSpotBooking(SpotBookingModel spotBookingModel);

    /**
     * Pages with skip and pageSize, whereas getBookingList takes a page number, so callers pass a
     * different value for the same position.
     */
    Observable<List<SpotBookingModel>> getSpotTrips(String filter, int skip, int pageSize);

    Observable<Response<Void>> cancelSpotBooking(SpotBookingModel spotBookingModel);

    Observable<SpotConfiguration> getSpotConfiguration();

    Observable<DeliveryAddress> getDeliveryAddress();

    Observable<JsonObject> makePayment(MakePaymentRequest makePaymentRequest);

    Observable<ActivePackage> hasActivePackage();

    /**
     * The Response wrapper exposes the status code alongside the JsonArray of updates.
     */
    Observable<Response<JsonArray>> getCabLocationUpdates(String driverId, String cabId, String tripId);

    Observable<EmployeeSignInStatusResponse> getEmployeeSignInStatus(String tripId);

    /**
     * Returns the raw OkHttp body, which suits binary content. The caller reads and closes it.
     */
    Observable<Response<ResponseBody>> getDriverPhoto(String photoId);

    Observable<JsonArray> getCabHealthDetails(List<String> request, String cabId);

    Observable<TripDetailsExtended> getTripSheetData(String tripsheetId);
}
