/*
 * Turns one settings response, a Gson JsonObject, into the flat set of mutable public fields on
 * SettingsModel. saveConfigs walks the BUSettings.features array and picks a branch by each
 * feature's id, then copies that feature's keys into fields. It then reads flattenedSettings and
 * UserSettings, and finally a few nested members that are kept as JSON or mapped with Gson. Each
 * field holds its declared initial value until saveConfigs runs, and the lateinit fields have no
 * value at all before that call. Every lookup goes through the imported session helpers, which are
 * given a key and a second value of the field's type.
 */
package com.rallevik.ets.models

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.rallevik.ets.session.getBoolean
import com.rallevik.ets.session.getDouble
import com.rallevik.ets.session.getFloat
import com.rallevik.ets.session.getInt
import com.rallevik.ets.session.getLong
import com.rallevik.ets.session.getString
import com.rallevik.ets.session.getStringList

/**
 * saveConfigs writes the fields one at a time with no locking, so the object passes through partly
 * updated states during a call.
 */
class SettingsModel {

    @JvmField var enableNavigation: Boolean = false
    /**
     * Set in the vehicle-tracking branch from the shareRideEnabled key, not in a branch of its
     * own.
     */
    @JvmField var isShareRideEnabled:Boolean = false
    /**
     * Comes from UserSettings.bookingApprovalPermission, which is read after flattenedSettings, so
     * it is written only when both sections are present.
     */
    @JvmField var isBookingApprovalPermission: Boolean = false
    /**
     * Filled from the schedule feature, not from a feature of its own.
     */
    @JvmField var acFeedbackEnabled: Boolean = false

    /**
     * Copies the response in a fixed order: feature branches first, then flattenedSettings, then
     * UserSettings, then the rest of flattenedSettings. Fields are only overwritten, never
     * cleared. A second call that leaves out a feature or member therefore keeps the earlier
     * call's values for it. consentPopupData is the only field reset to a fixed value before its
     * conditional read. If a lookup throws partway through, fields already written keep their new
     * values and later ones keep their old values.
     */
    fun saveConfigs(responseObject: JsonObject) {

        // BUSettings must be a JSON object that holds a features array. Gson's get returns null
        // for a missing member, and the chained asJsonObject then throws. asJsonArray throws in
        // the same way if features is not an array. Either failure happens before any field is
        // written.
        val featuresArray = responseObject.get("BUSettings").asJsonObject["features"].asJsonArray
        val featureslength = featuresArray.size()
        // Features are handled in array order, so when two entries share an id the later entry's
        // values win. An empty array writes nothing here and leaves every feature-backed field as
        // it was.
        for (i in 0 until featureslength) {

            // Each entry must be an object with a string id. The when has no else branch, so ids
            // not listed are skipped silently. Each listed branch re-reads featuresArray[i] as a
            // JsonObject and passes it to the helpers.
            when (featuresArray[i].asJsonObject["id"].asString){

                "schedule" -> {

                    val scheduleModel = featuresArray[i].asJsonObject
                    // Several schedule keys differ from the field they fill. isBulkScheduleEnabled
                    // comes from isBulkScheduleEditable, newBusTrackingEnabled from
                    // busSolutionEnabled, isReasonSelectionRequired from
                    // externalLeaveIntegrationEnabled, and scheduleEditable/scheduleCancellable
                    // from editable/cancellable. Search by key, not by field name, when tracing a
                    // server flag.
                    enableCarbonSavingSummary = getBoolean(scheduleModel, "enableCarbonSavingSummary", false)
                    showAdhocMessageOnSubmit = getBoolean(scheduleModel, "showAdhocMessageOnSubmit", true)
                    scheduleEditable = getBoolean(scheduleModel, "editable", false)
                    scheduleCancellable = getBoolean(scheduleModel, "cancellable", false)
                    // bulkScheduleAllowedDays stays a String here, with the text "1" passed
                    // alongside its key rather than a number.
                    bulkScheduleAllowedDays = getString(scheduleModel, "bulkScheduleAllowedDays","1")
                    isBulkScheduleEnabled = getBoolean(scheduleModel, "isBulkScheduleEditable", false)
                    indemnificationStartWindow = getString(scheduleModel, "indemnificationStartWindow",
                        "")
                    indemnificationStopWindow = getString(scheduleModel, "indemnificationStopWindow",
                        "")
                    indemnificationEnabled = getBoolean(scheduleModel, "indemnificationEnabled", false)
                    isAdditionalShiftsEnabled = getBoolean(scheduleModel, "additionalShiftEnabled",false)
                    newBusTrackingEnabled = getBoolean(scheduleModel, "busSolutionEnabled",false)
                    isAdhocAlwaysEnabled = getBoolean(scheduleModel, "adhocAlwaysEnabled",false)
                    isReasonSelectionRequired = getBoolean(scheduleModel, "externalLeaveIntegrationEnabled",false)
                    hideScheduleButtonFromFab = getBoolean(scheduleModel, "hideScheduleButtonFromFab", false)
                    // indemnificationEnabledFor and indemnificationDirectionFor are passed the
                    // companion constants GENDER_FEMALE and LOGOUT_DIRECTION. The
                    // indemnificationDirectionFor field itself is declared as an empty string, so
                    // it differs until this branch runs.
                    indemnificationEnabledFor = getString(scheduleModel, "indemnificationEnabledFor", GENDER_FEMALE)
                    etsFeatureAdhocShiftAlwaysAvailable = getBoolean(scheduleModel, "etsFeatureAdhocShiftAlwaysAvailable", false)
                    adhocText = getString(scheduleModel,"adhocToggleDisplayText","Adhoc")
                    indemnificationDirectionFor = getString(scheduleModel, "indemnificationDirectionFor", LOGOUT_DIRECTION)
                    showWeeklyOff = getBoolean(scheduleModel, "showWeeklyOff", false)
                    // carbonEmissionPopupMessage is passed the current
                    // mDefaultCarbonEmissionPopupMessage. That property must be assigned before
                    // saveConfigs for it to reach this lookup; otherwise it is still the empty
                    // string it is declared with.
                    carbonEmissionPopupMessage = getString(scheduleModel, "carbonEmissionPopupMessage", mDefaultCarbonEmissionPopupMessage)
                    allowSchedulingOnWeeklyOffs = getBoolean(scheduleModel, "allowSchedulingOnWeeklyOffs", false)
                    recurrenceSchedulingEnabled = getBoolean(scheduleModel, "recurrenceSchedulingEnabled", false)
                    autoLogoutScheduling = getBoolean(scheduleModel, "autoLogoutScheduling", false)
                    autoPopulateSchedulingForm = getBoolean(scheduleModel, "autoPopulateSchedulingForm", false)
                    vehicleSignInOutMethods = getString(scheduleModel, "vehicleSignInOutMethods", "")
                    acFeedbackEnabled = getBoolean(scheduleModel, "acFeedbackEnabled", false)
                    showSeatAvailabilityForShift = getBoolean(scheduleModel, "showSeatAvailabilityForShift", false)
                    showTravelTimeForShift = getBoolean(scheduleModel, "showTravelTimeForShift", false)
                }

                "profile" -> {

                    val profileModel = featuresArray[i].asJsonObject
                    // The key "enabled" also appears in the sos, spot and booking branches. Each
                    // lookup runs on that feature's own object, so the same key fills a different
                    // field per branch: profileEnabled here.
                    profileEnabled = getBoolean(profileModel, "enabled", true)
                    addressChangeAllowed = getBoolean(profileModel, "addressChangeAllowed", true)
                    isProfileValidationEnabled = getBoolean(profileModel, "profileValidationEnabled", true)
                    buLogoUrl = getString(profileModel, "businessUnitLogo", "")
                    showAppFaq = getBoolean(profileModel, "showFAQ", true)
                    displayTags = getBoolean(profileModel, "displayTags", false)
                    separateLoginLogoutShuttlePoints = getBoolean(profileModel, "separateLoginLogoutShuttlePoints", false)
                    showShuttlePoints = getBoolean(profileModel, "showShuttlePoints", false)
                    editOnlyGeocodes = getBoolean(profileModel, "editOnlyGeocodes", false)
                    appFeedbackEnable = getBoolean(profileModel, "appFeedbackEnable", true)

                }

                "sos" -> {

                    val sosModel = featuresArray[i].asJsonObject
                    trackingEnabled = getBoolean(sosModel, "trackingEnabled", false)
                    trackingIntervalSeconds = getInt(sosModel, "trackingIntervalSeconds", 1)
                    // configured in minutes, stored in milliseconds
                    trackingStopTimeMinutes = (getInt(sosModel, "trackingStopTimeMinutes", 1) * 60 * 1000).toLong()
                    sosEnabled = getBoolean(sosModel, "enabled", false)

                }

                "ivr" -> {

                    val contactModel = featuresArray[i].asJsonObject
                    // These ivr keys do not match their fields: thdCallingEnabled comes from
                    // contactThdMobileAppEnabled and driverContactNumber from
                    // driverExoPhoneNumber. The field thdContactNumber is not written anywhere in
                    // saveConfigs.
                    thdCallingEnabled = getBoolean(contactModel, "contactThdMobileAppEnabled", false)
                    driverContactNumber = getString(contactModel, "driverExoPhoneNumber", "")
                    contactDriverForLogoutMobileAppDisabled = getBoolean(contactModel, "contactDriverForLogoutMobileAppDisabled", false)

                }

                "communicationRegistry" -> {

                    val communicationRegistryModel = featuresArray[i].asJsonObject
                    communicationRegistryEnabled = getBoolean(communicationRegistryModel, "communicationRegistryEnabled", false)
                    // communicationRegistryTimeInterval takes the timeIntervalInMinutes key as an
                    // Int, with 0 passed alongside.
                    communicationRegistryTimeInterval = getInt(communicationRegistryModel, "timeIntervalInMinutes", 0)
                    communicationRegistryWebUrl = getString(communicationRegistryModel, "url", "")
                    // ifEmpty maps an empty digiPassDeclarationUrl to null.
                    // gatePassCovidDeclarationUrl is therefore either a non-empty string or null,
                    // never "", so a null test covers both cases. The value passed with the key is
                    // also "", which likewise ends as null.
                    gatePassCovidDeclarationUrl = getString(communicationRegistryModel, "digiPassDeclarationUrl","").ifEmpty {
                        null
                    }

                }

                "trip-history" -> {

                    val tripHistoryModel = featuresArray[i].asJsonObject
                    // isLastTripRatingEnable comes from enableRateLastTrip and
                    // isLastTripRatingMandatory from isTripRatingMandatory.
                    isLastTripRatingEnable = getBoolean(tripHistoryModel, "enableRateLastTrip", false)
                    isLastTripRatingMandatory = getBoolean(tripHistoryModel, "isTripRatingMandatory", false)
                    showTripHistory = getBoolean(tripHistoryModel, "showTripHistory", false)

                }

                "spot" -> {

                    val spotModel = featuresArray[i].asJsonObject
                    // Both spot flags are passed false; the spot "enabled" key fills isSpotEnable,
                    // not profileEnabled or isBookingEnable.
                    isSpotEnable = getBoolean(spotModel, "enabled", false)
                    isSpotWebPageEnable = getBoolean(spotModel, "spotWebpageEnable", false)

                }

                "booking" -> {

                    val bookingModel = featuresArray[i].asJsonObject
                    // The two challenge-order keys are read through the companion constants
                    // PARKING_ORDER_OF_CHALLENGES and ORDER_OF_CHALLENGES. Renaming either server
                    // key means changing the constant, not this line.
                    parkingOrderOfChallenges = getString(bookingModel, PARKING_ORDER_OF_CHALLENGES, "")
                    challengesOrder = getString(bookingModel, ORDER_OF_CHALLENGES, "")
                    isBookingEnable = getBoolean(bookingModel, "enabled", false)
                    isBookingParkingEnable = getBoolean(bookingModel, "parkingEnabled", false)
                    // Unlike most booking flags, isBookingScheduleEnable, isBookingEditEnable and
                    // isCreateBookingEnable are passed true, while all three fields are declared
                    // false.
                    isBookingScheduleEnable = getBoolean(bookingModel, "scheduleEnabled", true)
                    isBookingEditEnable = getBoolean(bookingModel, "editBookingEnabled", true)
                    seatBookingAllowed = getBoolean(bookingModel, "seatBookingEnabled", false)
                    isSeatSelectionMandantoryInBooking = getBoolean(bookingModel, "seatMandatory", false)
                    isCreateBookingEnable = getBoolean(bookingModel, "createBookingEnabled", true)
                    // bookingEditables is a pipe-delimited list. The value passed with
                    // editableField names seven parts: login, logout, seat, login_transport,
                    // logout_transport, office and meal. The field is declared as an empty string
                    // until this branch runs.
                    bookingEditables = getString(bookingModel, "editableField", "login|logout|seat|login_transport|logout_transport|office|meal")
                    disableBookingEligibility = getBoolean(bookingModel, "disableBookingEligibility", false)
                    disableBookingWillingness = getBoolean(bookingModel, "disableBookingWillingness", false)
                    isArogyaSetuStatusCheckEnable = getBoolean(bookingModel, "aarogyaSetuAppInstallationOrStatusEnabled", false)
                    showBookingFilter = getBoolean(bookingModel, "showBookingFilter", false)

                }

                "b2b2c" -> {

                    val b2b2cModel = featuresArray[i].asJsonObject
                    // bounceRentalEnabled is the only field written from the b2b2c feature.
                    bounceRentalEnabled = getBoolean(b2b2cModel, "bounceRentalEnabled",false)

                }

                "engineering" -> {

                    val engineeringModel = featuresArray[i].asJsonObject
                    // mIsGoogleProxyServerEnable comes from useMobileProxyServer,
                    // googleDirectionApiKey from waypointsApiKeyV1 and
                    // preventSensitiveDataFromBackgroundView from backgroundAppDataSecurity. Both
                    // API key fields stay empty strings when no engineering entry is present.
                    mIsGoogleProxyServerEnable = getBoolean(engineeringModel, "useMobileProxyServer", false)
                    googleDirectionApiKey = getString(engineeringModel, "waypointsApiKeyV1", "")
                    googlePlaceApiKey = getString(engineeringModel, "googlePlaceApiKey", "")
                    preventSensitiveDataFromBackgroundView = getBoolean(engineeringModel, "backgroundAppDataSecurity", false)

                }

                "trip-details" -> {

                    val tripDetailsModel = featuresArray[i].asJsonObject
                    // showScheduleOtp comes from showTripOtp. showAdhocOtp, read from adhocOtp, is
                    // declared true but passed false here, so its value depends on whether a
                    // trip-details entry was seen.
                    showScheduleOtp = getBoolean(tripDetailsModel, "showTripOtp", false)
                    showAdhocOtp = getBoolean(tripDetailsModel, "adhocOtp", false)

                }

                "freshchatConfigurations" -> {

                    val freshChatModel = featuresArray[i].asJsonObject
                    // appId, appKey and domain keep their declared initial strings only until a
                    // freshchatConfigurations entry arrives. This branch passes "" for all three,
                    // not those initial strings.
                    appId = getString(freshChatModel, "appId", "")
                    appKey = getString(freshChatModel, "appKey", "")
                    domain = getString(freshChatModel, "domain", "")

                }
                "deviceConfigurations"->{
                    val deviceConfigurationsModel = featuresArray[i].asJsonObject

                    // shouldShowBiometric is the enableAppLock key of the deviceConfigurations
                    // feature.
                    shouldShowBiometric = getBoolean(deviceConfigurationsModel, "enableAppLock",false)

                }

                "vehicle-tracking" -> {
                    val trackingModel = featuresArray[i].asJsonObject

                    // vehicleTrackingFrequency is kept as a String with "20" passed, while the
                    // minimum-frequency fields below are Ints.
                    vehicleTrackingFrequency = getString(trackingModel, "frequency", "20")
                    distanceMatrixOnTrackPageEnabledFor = getString(trackingModel, "distanceMatrixOnTrackPageEnabledFor", LOGOUT_CAB_SHUTTLE)
                    busTrackingEnabled = getBoolean(trackingModel, "shuttleTrackingEnabled", false)
                    showEmployeeDetailsInTrackingPageEnabled = getBoolean(trackingModel, "showEmployeeDetailsInTrackingPageEnabled", false)
                    shuttleTrackingWithAllShuttleStopsEnabled = getBoolean(trackingModel, "shuttleTrackingWithAllShuttleStopsEnabled", false)
                    isShowCopassengerMarkersOnMap = getBoolean(trackingModel, "showCopassengerMarkersOnTrackingPage", true)
                    isShowETAOnTrackingPage = getBoolean(trackingModel, "showEtaOnTrackingPage", true)
                    trackingText = getString(trackingModel, "trackingText", "Physical ID")
                    // Each minimum tracking frequency in seconds is passed 65. The same three
                    // fields are declared with 10, so code that reads them before saveConfigs sees
                    // 10.
                    minTrackingFrequencyInSecondsForShuttle = getInt(trackingModel, "minTrackingFrequencyInSecondsForShuttle", 65 /*s*/)
                    minTrackingFrequencyInSeconds = getInt(trackingModel, "minTrackingFrequencyInSeconds", 65 /*s*/)
                    minTrackingFrequencyInSecondsForRentlz = getInt(trackingModel, "minTrackingFrequencyInSecondsForRentlz", 65 /*s*/)
                    isShareRideEnabled = getBoolean(trackingModel,"shareRideEnabled",false)
                    showNewTrackingPageForAndroid = getBoolean(trackingModel, "showNewTrackingPageForAndroid", false)
                    // viewETAOnTrackPageEnabledFor is declared with DIRECTION, all five tokens,
                    // but is passed LOGOUT_CAB_SHUTTLE here. callOptionOnTrackPageEnabledFor and
                    // voipCallOptionOnTrackPageEnabledFor are declared empty but are passed
                    // DIRECTION.
                    viewETAOnTrackPageEnabledFor = getString(trackingModel, "viewETAOnTrackPageEnabledFor", LOGOUT_CAB_SHUTTLE)
                    callOptionOnTrackPageEnabledFor = getString(trackingModel, "callOptionOnTrackPageEnabledFor", DIRECTION)
                    enableNativeTrackingForRentlz = getBoolean(trackingModel, "enableNativeTrackingForRentlz", false)
                    voipCallOptionOnTrackPageEnabledFor = getString(trackingModel, "voipCallOptionOnTrackPageEnabledFor", DIRECTION)
                    // trackingGoogleDirectionApiInterval is passed 180, the same value the field
                    // is declared with.
                    trackingGoogleDirectionApiInterval = getInt(trackingModel, "trackingGoogleDirectionApiInterval", 180)

                }
            }
        }

        // flattenedSettings is read without a null check and must be present as an object. If it
        // is missing, this call throws after every feature field has already been written.
        val flattenedSettings = responseObject.get("flattenedSettings").asJsonObject

        // These reads run on every call, whether or not the features loop wrote anything.
        lastAppFeedbackSubmittedTime = getLong(flattenedSettings, "lastAppFeedbackSubmittedTime", 0)
        localeOptionInDropDown = getBoolean(flattenedSettings, "showLanguageOptionInHamburgerMenu", false)
        restrictBookingSingleDay = getBoolean(flattenedSettings, "restrictBookingSingleDay", false)
        // jwtToken and jwtTokenExpiryTimeInMillis come from the token and tokenExpiryTime keys;
        // the expiry is read as a Long with 82800000L passed.
        jwtToken = getString(flattenedSettings, "token", "")
        jwtTokenExpiryTimeInMillis = getLong(flattenedSettings, "tokenExpiryTime", 82800000L)
        singleShiftOperations = getBoolean(flattenedSettings, "singleShiftOperations",false)
        showMeetingRoomOnApp =  getBoolean(flattenedSettings, "showMeetingRoomOnApp", false)
        // Both meeting URLs are lateinit and are passed a single space, not an empty string.
        // Reading either before saveConfigs throws UninitializedPropertyAccessException.
        meetingOptionWebViewUrl = getString(flattenedSettings, "meetingOptionWebViewUrl", " ")
        meetingDetailsForDateUrl = getString(flattenedSettings, "meetingDetailsForDateUrl", " ")
        hideCabCapacity = getBoolean(flattenedSettings, "hideCabCapacity", false)
        enableGridFloorPlan  = getBoolean(flattenedSettings, "enableGridFloorPlan", false)
        // In flattenedSettings, only this flag, isLocationRequiredForQrCodeScan and
        // reAuthenticationModePhone are passed true. Every other boolean read from that section is
        // passed false.
        vaxStatusCheckSeekRTPCREmp = getBoolean(flattenedSettings, "VAX_STATUS_CHECK_SEEK_RTPCR_EMP", true)
        showSeparateDigipassForParking = getBoolean(flattenedSettings, "showSeparateDigipassForParking", false)
        enableRecurringBookings = getBoolean(flattenedSettings, "recurrenceBookingEnabled", false)
        mealCutoffInMinutes = getInt(flattenedSettings, "mealCutoffInMinutes", 0)
        // parkingEndCutOffInMinute is read as a Float with 0.0f passed, although the field is
        // declared as 1.0f.
        parkingEndCutOffInMinute = getFloat(flattenedSettings, "parkingEndCutOffInMinute", 0.0f)
        showRegistrationNumberInputFieldForParking = getBoolean(flattenedSettings, "showRegistrationNumberInputFieldForParking", false)
        dateFormatForWfhAndWfo = getString(flattenedSettings, "DATE_FORMAT_SERVICES", "dd/MM/yyyy")
        timeFormatForWfhAndWfo = getString(flattenedSettings, "TIME_FORMAT_SERVICES", "hh:mm a")
        promotionBannerUrl = getString(flattenedSettings,"promotionBannerUrl","")
        promotionDisplayText = getString(flattenedSettings,"promotionDisplayText","")
        // Both contactless cut-offs come from the remoteSign...CutoffInMinute keys as Longs, each
        // passed 180.
        contactLessSignCutOFF = getLong(flattenedSettings, "remoteSignCutoffInMinute", 180)
        contactLessSignoutCutOFF = getLong(flattenedSettings, "remoteSignOutCutoffInMinute", 180)
        showVaccinationOptionInSideMenu = getBoolean(flattenedSettings, "showVaccinationOptionInSideMenu", false)
        showOtpWithoutDigipassGeneration = getBoolean(flattenedSettings, "showOtpWithoutDigipassGeneration", false)
        mBuidUrl = getString(flattenedSettings, "externalleaveintegration.businessunit.url", "")
        mobilityHealthStatus = getString(flattenedSettings, "mobilityHealthStatus", "")
        mReason = getString(flattenedSettings, "externalleaveintegration.adhoc.booking.reasons", "")
        wfhType =  getString(flattenedSettings, "wfhType", "PLANNED")
        isWfhBookingAllowed = getBoolean(flattenedSettings, "wfhBookingAllowed", false)
        qrCodeCheckInMeetingRoom = getBoolean(flattenedSettings, "showQRScannerMeetingCheckIn", false)
        showQRScanner = getBoolean(flattenedSettings, "showQRScanner", false)
        // The QR scanner start cut-off, end cut-off and expiry are read as Ints with 0 passed for
        // each.
        qrScannerStartCutOffInMinute = getInt(flattenedSettings, "qRScannerStartCutOffInMinute", 0)
        qrScannerEndCutOffInMinute = getInt(flattenedSettings, "qRScannerEndCutOffInMinute",0)
        qrScannerExpiry = getInt(flattenedSettings, "qRScannerExpiry", 0)
        // 3 * 60 passes 180 for wfhClockinCutOffInMinute, whose field is declared with 0.
        wfhClockinCutOffInMinute = getInt(flattenedSettings, "wfhClockinCutOffInMinute", 3 * 60)
        seatScanEnable = getBoolean(flattenedSettings,"seatScanEnable", false)
        // defaultLogoutShiftMinutes is passed -1, unlike the field's declared 0.
        // parkingScheduleCutoff and maximumCharacterLimit below are passed -1 the same way.
        defLogoutDuration = getInt(flattenedSettings, "defaultLogoutShiftMinutes", -1)
        checkInWithoutAarogyasetuValidation = getBoolean(flattenedSettings, "checkInWithoutAarogyasetuValidation", false)
        isShowLastSanitizationDetails = getBoolean(flattenedSettings,"showSanitizationDetails", false)
        mealBookingEnabled = getBoolean(flattenedSettings, "mealPlanningEnabled", false)
        employeeSearchEnable = getBoolean(flattenedSettings, "showEmployeeSearchOnSeatBooking" , false)
        // The key name comes from the companion constant ENABLE_GEOFENCE_CHECK_FOR_CHECKIN.
        isLocationRequiredForQrCodeScan = getBoolean(flattenedSettings, ENABLE_GEOFENCE_CHECK_FOR_CHECKIN, true)
        isWfhToWfoConversionAllowed = getBoolean(flattenedSettings,"allowBookingConversionFromWfhToWfo",false)
        isWfoToWfhConversionAllowed = getBoolean(flattenedSettings,"allowBookingConversionFromWfoToWfh",false)
        isEmployeePreferenceEnable = getBoolean(flattenedSettings,"enableEmployeePreferences",false)
        isReportingAndAnalyticEnable = getBoolean(flattenedSettings, "isReportingAndAnalyticEnable",false)
        reportingAndAnalyticUrl = getString(flattenedSettings, "reportingAndAnalyticUrl","")
        allowBookingConversionWhenCheckedIn  =  getBoolean(flattenedSettings,"allowConversionWhenCheckedIn" ,false)
        floorPlanUrl = getString(flattenedSettings, "employeeFloorPlanUrl","")
        isBookingApprovalEnable = getBoolean(flattenedSettings, "approvalFlowEnabled",false)
        isAddOrderOfChallengesInScanQrCode = getBoolean(flattenedSettings, "showOrderOfChallengesAfterQRScan",false)
        isBookingAppointmentEnable = getBoolean(flattenedSettings, "vaccinationBookingEnabled", false)
        bookingAppointmentUrl = getString(flattenedSettings, "vaccinationBookingUrl", "")
        isWisAppFeedbackEnable = getBoolean(flattenedSettings, "isAppFeedbackEnabled",  false)
        isTeamCalendarEnable = getBoolean(flattenedSettings, "teamCalendarEnabled", false)
        shouldShowDigiPassDetailsWithQrCodeAndScanner =  getBoolean(flattenedSettings,"showDigipassDetailsWithoutQRCode", false)
        isPerpetualDigiPassEnable = getBoolean(flattenedSettings, "showDigipassOptionForDedicatedSeat", false)
        enforceReAuthentication = getBoolean(flattenedSettings, "enforceReAuthentication", false)
        reAuthenticationModePhone = getBoolean(flattenedSettings, "reAuthenticationModePhone", true)
        reAuthenticationModeEmail = getBoolean(flattenedSettings, "reAuthenticationModeEmail", false)
        enforceReAuthenticationDurationInMinutes = getInt(flattenedSettings, "enforceReAuthenticationDurationInMinutes", 1440)
        showBookingHistory = getBoolean(flattenedSettings, "showBookingHistory", false)
        vaccinationDocumentUploadOptional = getBoolean(flattenedSettings, "vaccinationDocumentUploadOptional", false)
        // enableNavigation, declared at the top of the class, comes from the upper-case key
        // ENABLE_INDOOR_NAVIGATION.
        enableNavigation = getBoolean(flattenedSettings,"ENABLE_INDOOR_NAVIGATION",false)
        showConfirmationForLogoutTracking = getBoolean(flattenedSettings, "showConfirmationForLogoutTracking", false)
        confirmationMessageForLogoutTracking = getString(flattenedSettings, "confirmationMessageForLogoutTracking", "")
        enabledGrofenceCheckForParkingCheckin = getBoolean(flattenedSettings, "enableGeofenceCheckForParkingCheckin", false)
        showOfficeInfoOnBookingForm = getBoolean(flattenedSettings, "showOfficeInfoOnBookingForm", false)
        // enableGeofenceCheckFor and contactTHDReasons are lateinit lists that first get values
        // here. contactTHDReasons is passed a six-item list, while enableGeofenceCheckFor is read
        // with no extra argument.
        enableGeofenceCheckFor = getStringList(flattenedSettings, "enableGeofenceCheckFor")
        contactTHDReasons = getStringList(flattenedSettings, "contactTHDReasons", arrayListOf("Suggestion", "Trip Related", "General Issue", "Schedule Modification Requests", "Queries", "Others"))
        parkingWaitlistEnabled = getBoolean(flattenedSettings, "enableWaitlistBooking", false)
        enableJoinAllWaitlist = getBoolean(flattenedSettings, "enableJoinAllWaitlist", false)
        isShuttleRequired = getBoolean(flattenedSettings, "isShuttleRequired", false)
        transportDisplayText = getString(flattenedSettings, "transportDisplayText", "")
        showWomenSafetyInSideMenu = getBoolean(flattenedSettings, "showWomenSafetyInSideMenu", false)
        womenSafetyDocUrl = getString(flattenedSettings, "womenSafetyDocUrl", "")
        val gson1 = Gson()
        // getAsJsonArray returns null when fabDisplayNames is missing, which leaves the field's
        // previous value, null at first. It throws if the member exists but is not an array.
        val fabDisplayNamesArray = flattenedSettings.getAsJsonArray("fabDisplayNames")
        if (fabDisplayNamesArray != null) {
            // The anonymous TypeToken subclass keeps the List<DisplayLabelName> element type that
            // erasure would otherwise drop. This lets Gson build DisplayLabelName items rather
            // than generic maps.
            val type = object : TypeToken<List<DisplayLabelName>>() {}.type
            fabDisplayNames = gson1.fromJson<List<DisplayLabelName>>(fabDisplayNamesArray,type)
        }
        liveSupportChatFeatureEnabled = getBoolean(flattenedSettings, "liveSupportChatFeatureEnabled", false)

        // UserSettings must be present as an object or this call throws. The flattenedSettings
        // fields above are then kept, but the ones assigned after this block are not written.
        val userModel = responseObject.get("UserSettings").asJsonObject
        isNotificationEnable = getBoolean(userModel, "receivingNotifications", false)
        isAdhocShiftsEnabled = getBoolean(userModel, "adhocShiftPermission",false)
        isNormalShiftsEnabled = getBoolean(userModel, "normalShiftPermission",false)
        isTeamManagerEnabled = getBoolean(userModel,"teamManagerValue",false)
        teamManagerUrl = getString(userModel, "teamManagerUrl","")
        shuttleUrl = getString(userModel, "shuttleUrl","")
        // bookingApprovalsWebPage comes from approvalWebViewUrl and isTeamManagerEnabled from
        // teamManagerValue.
        bookingApprovalsWebPage = getString(userModel, "approvalWebViewUrl","")
        isBookingApprovalPermission = getBoolean(userModel, "bookingApprovalPermission",false)

        // Reading resumes from flattenedSettings after UserSettings, so these fields are written
        // only when UserSettings was found.
        mealBookingMandatory = getBoolean(flattenedSettings, "mealPlanningMandatory", false)
        parkingScheduleCutoff = getInt(flattenedSettings, "parkingScheduleCutoff", -1)

        // officeCheckInModeApp is lateinit and is passed "noCheckIn" with its key.
        officeCheckInModeApp = getString(flattenedSettings, "officeCheckInModeApp", "noCheckIn")

        enableWeeklyOffBookings = getBoolean(flattenedSettings, "enableWeeklyOffBookings",false)
        // customAuthToken comes from the firebaseAuthToken key and is passed "".
        customAuthToken = getString(flattenedSettings, "firebaseAuthToken", "")

        trackAnyShuttleEnabled = getBoolean(flattenedSettings, "trackAnyShuttleEnabled", false)
        // Both shuttle-stop distances are read as Doubles and are passed the values the fields are
        // declared with, 1000.0 and 200.0.
        nearByShuttleStopDistanceInMeter = getDouble(flattenedSettings, "nearByShuttleStopDistanceInMeter", 1000.0)
        pinDistanceThresholdForShuttleStopApi = getDouble(flattenedSettings, "pinDistanceThresholdForShuttleStopApi", 200.0)


        averageOverallTripFeedbackCalculation = getBoolean(flattenedSettings, "averageOverallTripFeedbackCalculation",  false)
        // commentsMandatoryOnRating is passed 4, while the field is declared with 3.
        commentsMandatoryOnRating = getInt(flattenedSettings,"commentsMandatoryOnRating",4)

        averageOverallTripFeedbackCalculation = getBoolean(flattenedSettings, "averageOverallTripFeedbackCalculation",  false)
        commentsMandatoryOnRating = getInt(flattenedSettings,"commentsMandatoryOnRating",4)
        vehicleCreationDuringParkingEnabled = getBoolean(flattenedSettings, "vehicleCreationDuringParkingEnabled", false)
        enableDynamicFields = getBoolean(flattenedSettings, "enableDynamicFields", false)

        val tripRatingThreshold = flattenedSettings.get("tripRatingMandatoryThreshold")
        // The block runs only when tripRatingMandatoryThreshold is a JSON object. Otherwise the
        // six thresholds and the stored object keep their current values: 0 and an empty
        // JsonObject at first. When the block runs, each threshold is pulled from the nested
        // object with 0 passed, and the whole object is kept as well.
        if (tripRatingThreshold != null && tripRatingThreshold.isJsonObject) {
            val obj = tripRatingThreshold.asJsonObject
            masterRatingThreshold = getInt(obj, "masterRatingThreshold", 0)
            driverRatingThreshold = getInt(obj, "driverRatingThreshold", 0)
            vehicleRatingThreshold = getInt(obj, "vehicleRatingThreshold", 0)
            routeRatingThreshold = getInt(obj, "routeRatingThreshold", 0)
            safetyRatingThreshold = getInt(obj, "safetyRatingThreshold", 0)
            securityRatingThreshold = getInt(obj, "securityRatingThreshold", 0)
            tripRatingMandatoryThreshold = obj
        }

        maximumCharacterLimit = getInt(flattenedSettings, "maximumCharacterLimit", -1)

        val bookingDisclaimerAsJsonObject = flattenedSettings.get("bookingDisclaimers")
        // bookingDisclaimers is replaced only when that member is a JSON object, which Gson maps
        // onto BookingDisclaimers by reflection. Otherwise the declared default instance, or the
        // one from an earlier call, stays.
        if (bookingDisclaimerAsJsonObject != null && bookingDisclaimerAsJsonObject.isJsonObject) {
            val gson = Gson()
            val bookingDisclaimers = gson.fromJson(bookingDisclaimerAsJsonObject.asJsonObject, BookingDisclaimers::class.java)
            this.bookingDisclaimers = bookingDisclaimers

        }


        // Reset to the JSON text "[]" on every call, then replaced by the member's JSON text when
        // it exists. toString serialises the element, so an array comes out as its JSON, and an
        // explicit null member becomes the text "null".
        consentPopupData = "[]"
        if (flattenedSettings.get("consentPopupData")!=null){
            consentPopupData = flattenedSettings.get("consentPopupData").toString()
        }

    }


    /**
     * DIRECTION and LOGOUT_CAB_SHUTTLE are pipe-separated token lists used as initial values and
     * as values passed in the vehicle-tracking branch. ORDER_OF_CHALLENGES,
     * PARKING_ORDER_OF_CHALLENGES and ENABLE_GEOFENCE_CHECK_FOR_CHECKIN are JSON key names, not
     * values.
     */
    companion object {

        const val DIRECTION = "CAB_LOGIN|CAB_LOGOUT|SHUTTLE_LOGIN|SHUTTLE_LOGOUT|RENTLZ"
        const val LOGOUT_CAB_SHUTTLE = "CAB_LOGOUT|SHUTTLE_LOGOUT"
        const val LOGOUT_DIRECTION = "LOGOUT"
        const val GENDER_FEMALE = "FEMALE"
        const val ADHOC_TEXT = "Adhoc"
        /**
         * PHYSICAL_ID is private and serves only as trackingText's initial value; the
         * vehicle-tracking branch passes its own literal "Physical ID".
         */
        private const val PHYSICAL_ID = "Physical ID"
        const val ORDER_OF_CHALLENGES = "orderOfChallenges"
        const val PARKING_ORDER_OF_CHALLENGES = "parkingOrderOfChallenges"
        const val ENABLE_GEOFENCE_CHECK_FOR_CHECKIN = "enableGeofenceCheckForCheckin"
    }

    var qrCodeCheckInMeetingRoom: Boolean = false
    @JvmField var shouldShowBiometric = false
    @JvmField var isPerpetualDigiPassEnable: Boolean = false
    @JvmField var enforceReAuthentication: Boolean = false
    var reAuthenticationModePhone: Boolean = false
    var reAuthenticationModeEmail: Boolean = false
    var enforceReAuthenticationDurationInMinutes: Int = 0
    var lastAppFeedbackSubmittedTime: Long = 0
    @JvmField var showNewTrackingPageForAndroid = false
    @JvmField var viewETAOnTrackPageEnabledFor = DIRECTION
    @JvmField var callOptionOnTrackPageEnabledFor: String = ""
    @JvmField var isShowETAOnTrackingPage: Boolean = false

    @JvmField var shuttleUrl:String = ""
    @JvmField var isNormalShiftsEnabled:Boolean = false
    /**
     * saveConfigs never assigns bookingId, so it stays "" unless set from outside this class.
     */
    var bookingId:String = ""
    @JvmField var scheduleEditable = false
    @JvmField var scheduleCancellable = false
    @JvmField var communicationRegistryEnabled = false
    @JvmField var communicationRegistryTimeInterval = 0
    @JvmField var communicationRegistryWebUrl = ""
    @JvmField var driverContactNumber = ""
    @JvmField var localeOptionInDropDown: Boolean = false
    @JvmField var contactDriverForLogoutMobileAppDisabled = false
    @JvmField var indemnificationEnabled = false
    @JvmField var isAdditionalShiftsEnabled = false
    @JvmField var newBusTrackingEnabled = false
    @JvmField var busTrackingEnabled = false
    @JvmField var indemnificationEnabledFor = GENDER_FEMALE
    @JvmField var etsFeatureAdhocShiftAlwaysAvailable = false
    @JvmField var adhocText = ""
    @JvmField var isWfhBookingAllowed: Boolean = false
    @JvmField var indemnificationDirectionFor = ""
    @JvmField var showWeeklyOff = false
    @JvmField var showAdhocMessageOnSubmit = true
    var carbonEmissionPopupMessage = ""
    var mDefaultCarbonEmissionPopupMessage = ""
    @JvmField var allowSchedulingOnWeeklyOffs = false
    @JvmField var recurrenceSchedulingEnabled = false
    @JvmField var autoLogoutScheduling = false
    @JvmField var autoPopulateSchedulingForm = false
    @JvmField var vehicleSignInOutMethods = ""
    var showTravelTimeForShift = false
    var showSeatAvailabilityForShift = false
    @JvmField var showEmployeeDetailsInTrackingPageEnabled = false
    @JvmField var shuttleTrackingWithAllShuttleStopsEnabled = false
    @JvmField var isShowCopassengerMarkersOnMap = false
    @JvmField var trackingText = PHYSICAL_ID
    /**
     * Declared as 10 seconds, but saveConfigs passes 65 for this field and its two sibling
     * frequencies.
     */
    @JvmField var minTrackingFrequencyInSecondsForShuttle = 10
    @JvmField var minTrackingFrequencyInSeconds = 10

    var isShuttleRequired: Boolean = false
    @JvmField var womenSafetyDocUrl: String = ""
    @JvmField var distanceMatrixOnTrackPageEnabledFor = LOGOUT_CAB_SHUTTLE
    @JvmField var showShuttlePoints: Boolean = false
    @JvmField var separateLoginLogoutShuttlePoints: Boolean = false
    @JvmField var minTrackingFrequencyInSecondsForRentlz = 10
    @JvmField var enableNativeTrackingForRentlz: Boolean = false

    //GoogleService Utility
    @JvmField var mIsGoogleProxyServerEnable = false
    @JvmField var googleDirectionApiKey = ""
    @JvmField var googlePlaceApiKey = ""
    var shouldShowDigiPassDetailsWithQrCodeAndScanner: Boolean = false
    var singleShiftOperations:Boolean = false
    @JvmField var isTeamCalendarEnable: Boolean = false
    @JvmField var isWisAppFeedbackEnable: Boolean = false
    @JvmField var isBookingAppointmentEnable: Boolean = false
    var bookingAppointmentUrl: String = ""
    @JvmField var showAdhocOtp = true


    //Booking
    @JvmField var isEmployeePreferenceEnable: Boolean = false
    @JvmField var isSpotWebPageEnable: Boolean = false
    @JvmField var employeeSearchEnable: Boolean = false
    @JvmField var isCreateBookingEnable: Boolean = false
    var isSeatSelectionMandantoryInBooking: Boolean = false
    var parkingOrderOfChallenges: String = ""
    var isBookingParkingEnable: Boolean = false
    @JvmField var isSpotEnable: Boolean = false
    var isBookingApprovalEnable: Boolean = false
    var bookingApprovalsWebPage: String = ""
    @JvmField var isTeamManagerEnabled: Boolean = false
    @JvmField var teamManagerUrl: String = ""
    var restrictBookingSingleDay: Boolean = false
    @JvmField var isBookingScheduleEnable: Boolean = false
    @JvmField var isAdhocAlwaysEnabled: Boolean = false
    @JvmField var isReasonSelectionRequired: Boolean = false
    var challengesOrder: String = ""
    @JvmField var isBookingEnable: Boolean = false
    var seatBookingAllowed: Boolean = false
    var showBookingFilter: Boolean = false
    @JvmField var showBookingHistory: Boolean = false
    var allowBookingConversionWhenCheckedIn: Boolean = false
    /**
     * saveConfigs never assigns remoteSignInAllowedForAdhocTrip.
     */
    var remoteSignInAllowedForAdhocTrip: Boolean = false
    var enableJoinAllWaitlist: Boolean = false
    @JvmField var enableWeeklyOffBookings: Boolean = false
    @JvmField var hideScheduleButtonFromFab: Boolean = false
    @JvmField var showConfirmationForLogoutTracking = false
    @JvmField var confirmationMessageForLogoutTracking = ""


    var mealBookingEnabled: Boolean = false
    @JvmField var mealBookingMandatory: Boolean = false
    @JvmField var indemnificationStartWindow: String = ""
    @JvmField var indemnificationStopWindow: String = ""

    @JvmField var isAdhocShiftsEnabled: Boolean = false
    @JvmField var isNotificationEnable: Boolean = false
    lateinit var enableGeofenceCheckFor: List<String>
    lateinit var contactTHDReasons: List<String>
    lateinit var officeCheckInModeApp: String
    @JvmField var bulkScheduleAllowedDays: String = ""
    @JvmField var isBulkScheduleEnabled: Boolean = false
    @JvmField var editOnlyGeocodes: Boolean = false

    @JvmField var contactLessSignCutOFF = 0L
    @JvmField var contactLessSignoutCutOFF = 0L
    var isBookingEditEnable: Boolean = false
    var bookingEditables = ""
    var disableBookingEligibility: Boolean = false
    var disableBookingWillingness: Boolean = false
    var jwtToken = ""
    var jwtTokenExpiryTimeInMillis: Long = 0L
    var isArogyaSetuStatusCheckEnable: Boolean = false
    @JvmField var enableCarbonSavingSummary: Boolean = false
    @JvmField var showAppFaq: Boolean = false
    @JvmField var addressChangeAllowed: Boolean = false
    @JvmField var displayTags = false
    var isShowLastSanitizationDetails: Boolean = false
    @JvmField var showScheduleOtp: Boolean = false
    @JvmField var isProfileValidationEnabled: Boolean = false
    @JvmField var buLogoUrl: String = ""
    var appFeedbackEnable: Boolean = false
    @JvmField var isLastTripRatingEnable: Boolean = false
    @JvmField var isLastTripRatingMandatory: Boolean = false
    @JvmField var showTripHistory: Boolean = false
    var gatePassCovidDeclarationUrl: String? = null


    @JvmField var showMeetingRoomOnApp: Boolean = false
    lateinit var meetingOptionWebViewUrl: String
    @JvmField var hideCabCapacity: Boolean = false
    lateinit var meetingDetailsForDateUrl: String
    var vaxStatusCheckSeekRTPCREmp: Boolean = false
    var showSeparateDigipassForParking: Boolean = false
    var showOtpWithoutDigipassGeneration:Boolean = false
    var enableRecurringBookings:Boolean = false
    var mealCutoffInMinutes: Int = 0
    var parkingEndCutOffInMinute: Float = 1.0f
    var showRegistrationNumberInputFieldForParking: Boolean = false
    var dateFormatForWfhAndWfo: String = ""
    var timeFormatForWfhAndWfo: String = ""
    var promotionBannerUrl: String = ""
    var promotionDisplayText: String = ""
    @JvmField var showVaccinationOptionInSideMenu:Boolean = false
    @JvmField var mobilityHealthStatus:String = ""
    @JvmField var mBuidUrl: String = ""
    @JvmField var mReason: String = ""
    var wfhType:String = ""
    var isLocationRequiredForQrCodeScan: Boolean = false
    var showQRScanner: Boolean = false
    var qrScannerStartCutOffInMinute: Int = 0
    var qrScannerEndCutOffInMinute: Int = 0
    var qrScannerExpiry: Int = 0
    var wfhClockinCutOffInMinute = 0
    @JvmField var vaccinationStatus: String = ""
    /**
     * vaccinationStatus and noOfDaysRemainingForVaccination are not assigned by saveConfigs. The
     * day count starts at Int.MAX_VALUE rather than 0.
     */
    @JvmField var noOfDaysRemainingForVaccination: Int = Int.MAX_VALUE
    var vaccinationDocumentUploadOptional: Boolean = false

    @JvmField var thdCallingEnabled:Boolean = false

    var trackingEnabled:Boolean = false
    var trackingIntervalSeconds:Int = 0
    // holds milliseconds once loaded from the settings response
    @JvmField var trackingStopTimeMinutes:Long = 0L
    @JvmField var sosEnabled:Boolean = false

    @JvmField var thdContactNumber:String = ""
    var defLogoutDuration: Int = 0
    @JvmField var seatScanEnable: Boolean = false

    @JvmField var profileEnabled :Boolean = false
    var checkInWithoutAarogyasetuValidation: Boolean = false
    var isWfhToWfoConversionAllowed: Boolean = false
    var isWfoToWfhConversionAllowed: Boolean = false
    var isReportingAndAnalyticEnable: Boolean = false
    var reportingAndAnalyticUrl: String = ""
    var isAddOrderOfChallengesInScanQrCode: Boolean = false
    var floorPlanUrl: String = ""
    var enableGridFloorPlan : Boolean = false

    @JvmField var bounceRentalEnabled : Boolean = false
    @JvmField var customAuthToken = ""
    var transportDisplayText = ""

    @JvmField var showWomenSafetyInSideMenu: Boolean = false

    var enabledGrofenceCheckForParkingCheckin: Boolean = false
    var showOfficeInfoOnBookingForm: Boolean = false
    @JvmField var preventSensitiveDataFromBackgroundView: Boolean = false
    var parkingScheduleCutoff: Int = 0



    @JvmField var trackAnyShuttleEnabled: Boolean = false

    @JvmField var nearByShuttleStopDistanceInMeter: Double = 1000.0
    @JvmField var pinDistanceThresholdForShuttleStopApi: Double = 200.0

    @JvmField var vehicleTrackingFrequency = ""
    var parkingWaitlistEnabled:Boolean = false
    /**
     * saveConfigs never assigns this field, so it keeps its declared true.
     */
    @JvmField var removeTailPolylineOnCabLocationChangeForAndroid = true

    @JvmField var averageOverallTripFeedbackCalculation:Boolean = false
    @JvmField var commentsMandatoryOnRating = 3

    @JvmField var appId: String = "YOUR_FRESHCHAT_APP_ID"
    @JvmField var appKey: String = "YOUR_FRESHCHAT_APP_KEY"
    @JvmField var maximumCharacterLimit: Int = -1
    @JvmField var domain: String = "msdk.in.freshchat.com"


    @JvmField var vehicleCreationDuringParkingEnabled: Boolean = false
    @JvmField var enableDynamicFields: Boolean = false
    /**
     * Stays null until a response carries a fabDisplayNames array.
     */
    @JvmField var fabDisplayNames: List<DisplayLabelName>? = null
    @JvmField var liveSupportChatFeatureEnabled: Boolean = false
    /**
     * Declared as an empty JsonObject, not null, so it can be read before any response with a
     * threshold object arrives.
     */
    var tripRatingMandatoryThreshold: JsonObject = JsonObject()
    var masterRatingThreshold: Int = 0
    var driverRatingThreshold: Int = 0
    var vehicleRatingThreshold: Int = 0
    var routeRatingThreshold: Int = 0
    var safetyRatingThreshold: Int = 0
    var securityRatingThreshold: Int = 0

    /**
     * Holds a default-constructed BookingDisclaimers until a response carries a bookingDisclaimers
     * object.
     */
    var bookingDisclaimers: BookingDisclaimers = BookingDisclaimers()

    /**
     * saveConfigs never assigns parkingDisclaimer, so it keeps its empty JsonObject.
     */
    var parkingDisclaimer: JsonObject = JsonObject()

    @JvmField var voipCallOptionOnTrackPageEnabledFor:String = ""
    @JvmField var trackingGoogleDirectionApiInterval = 180
    /**
     * Declared as "" and holds JSON text, "[]" or the member's serialised value, after the first
     * saveConfigs.
     */
    var consentPopupData:String = ""
}
