/*
 * Keeps the app's session state and user settings in one injected SharedPreferences store, behind
 * typed getters and setters that return a default when a key is absent. Structured values such as
 * the profile, business-unit config, server contexts, SSO entries and list data are stored as JSON
 * text and parsed back on read. The profile, settings and server context are also cached in fields
 * after the first save or read, so later reads skip parsing. saveBuConfig keeps the prior config
 * as a snapshot so isAppShortFeaturesUpdated can compare old against new. Writes go through
 * apply(), and clearSharedPref wipes the store except for the SSO list and e-mail validation
 * characters.
 */
package com.rallevik.ets.session;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallevik.ets.belnonor.model.VoipInitializationResponse;
import com.rallevik.ets.buseta.ETAResponseCacheModelBus;
import com.rallevik.ets.extension.AppExtensionKt;
import com.rallevik.ets.models.FabItemDataModel;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.models.SSODetails;
import com.rallevik.ets.models.ServerContext;
import com.rallevik.ets.models.SettingsModel;
import com.rallevik.ets.models.shuttle.ShuttleTrackPreferenceData;
import com.rallevik.ets.spotbooking.network.NavigationHeaderType;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.RalleVikApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SessionManager {

    /**
     * Name of a separate preferences file that only shouldStartEncryptedDataMigration opens; every
     * other method uses the injected sharedPreferences.
     */
    private final String PREF_NAME = "RalleVik Prefs";
    private final String KEY_UUID = "uuid";
    private final String OTP_FILLED_KEY = "OTP_FILLED";
    private final String TAG = SessionManager.class.getSimpleName();
    /**
     * Keys built from TAG carry the class's simple name as a prefix, so this one is stored as
     * "SessionManagerkey_bu_config"; renaming the class changes these keys and leaves values saved
     * under the old ones unread.
     */
    private final String KEY_BU_CONFIG = TAG + "key_bu_config";
    private final String KEY_EMPLOYEE_PROFILE = TAG + "key_emp_profile";
    private final String KEY_SERVER_CONTEXT = TAG + "key_emp_server_context";
    private final String KEY_ENCRYPTED_DATA_MIGRATION_STATUS = "encripted_data_migration";
    private final String HAS_ACCEPTED_TERMS_AND_CONDITIONS = "HasAcceptedTermsAndConditions";
    private final String HAS_ENTERED_OTP = "HasEnteredOTP";
    private final String KEY_TIMESTAMP_RATE_US_POP_UP = "rateUsPopUpTimeStamp";
    private final String KEY_NO_THANKS_ON_RATE_US_POP_UP = "noThanksOnRateUsPopUp";
    private final String KEY_LAST_TRIP_RATING_TRIP_ID = "lastTripRatingTripId";
    private final String KEY_LAST_IN_APP_COMMUNICATION_TIMESTAMP = "last_in_app_communication_timestamp";
    private final String KEY_COVID_TAGS = "covid_tags";
    private final String SELECTED_BUID = "selected_buid";
    private final String SELECTED_BUID_SSO_URL = "selected_buid_sso_url";
    private final String SELECTED_BU_NAME = "selected_bu_name";
    private final String CONSENT_FORM_LAST_UPDATED = "consent_form_last_updated";
    private final String COUNTRY_CODE = "country_code";
    private final String OFFICE_JSON_STRING = "officeJson";

    private final String ALARM_SET_TRIP_ID = "alarm_set_trip_id";
    private final String TRIP_REMINDER_ENABLED = "trip_reminder_enabled";
    private final String TRIP_REMINDER_SNOOZE_ENABLED = "trip_reminder_snooze_enabled";
    private final String TRIP_REMINDER_BEFORE = "trip_reminder_before";
    private final String TRIP_REMINDER_SNOOZE_MINUTES = "trip_reminder_snooze";
    private final String TRIP_ALARM_SET_TIME = "alarm_time";


    private final String FCM_ID_KEY = "fcm_id_key";

    private final String PROXY_SERVER_URL_KEY = TAG + "proxy_server_url";
    private final String CHANGED_ADDRESS_SET = "changedAddSet";

    private final String PRIVACY_POLICY_UPDATE_SHOWN = "privacy_policy_update_shown";

    private final String LAST_SEEN_NOTIFICATION = "last_seen_notification";
    private final String LAST_FETCH_NOTIFICATION_TIME = "last_fetch_notification";

    private final String KEY_ALLOWED_DAYS_LIST = "key_allowed_days_list";
    private final String KEY_WEEKLY_OFF_LIST = "key_weekly_off_list";
    private final String HEADER_NAVIGATION_TYPE = "navigationType";
    private final String SELECTED_LANGUAGE = "selectedLanguage";

    private final String SHOW_TWO_FACTOR_SCREEN = "show_TFA_Mandatory";
    private final String IS_APP_IN_FOREGROUND = "is_app_in_foreground";
    private final String IS_APP_PRESENT_IN_RECENTS = "is_app_present_in_recents";
    private final String TAPPED_GOT_IT_STATUS = "tapped_got_it_status";
    /**
     * Only a prefix: the trip id is appended per entry, giving one cached ETA per trip.
     */
    private final String KEY_BUS_ETA_CACHE = TAG + "bus_eta_";
    private final String SHOW_BIOMETRIC = "show_BIO_Mandatory";
    private final String PRIVACY_SETTINGS_DATA = "PRIVACY_SETTINGS_DATA";
    private final String KEY_SSO_LIST = "key_sso_list";

    private boolean isNetworkErrorFaced = false;

    private final String SHUTTLE_ADHOC_TRACKING = "SHUTTLE_ADHOC_TRACKING";

    private final String IS_SAFE_REACH_VISIBLE_FROM_API = "is_safe_reach_from_api";
    private final String IS_SAFE_REACH_VISIBLE_FROM_NOTIFICATION = "is_safe_reach_from_notification";
    private final String KEY_FC_RESTORE_ID = "key_fc_restore_id";
    private final String EMAIL_VALIDATION_CHARACTERS = "email_validation_character";
    /**
     * Returned by getEmailValidationCharacters when nothing is saved; in this Java literal "\\n"
     * is a backslash followed by n, not a newline character.
     */
    private final String DEFAULT_ALLOWED_CHARACTERS_FOR_EMAIL_VALIDATION = "0123456789qwertzuiopasdfghjklyxcvbnmQWERTZUIOPASDFGHJKLYXCVBNM()?!.,\\n@-_#";
    private final String IS_VOIP_FEEDBACK_DONE = "is_voip_feedback_done";
    private final String VOIP_CALL_RESPONSE = TAG + "voip_call_response";

    private final String SERVER_CONTEXT_LIST = "server_context_list";
    private final String FAB_ITEM_LIST = "fab_item_list";

    /**
     * Neither field is assigned in this class; both depend on the component's inject call in the
     * constructor, and field injection cannot fill private fields.
     */
    RalleVikApplication ralleVikApplication;
    SharedPreferences sharedPreferences;
    /**
     * In-memory copies of stored JSON, filled lazily by their getters or directly by their setters
     * so repeated reads avoid parsing.
     */
    private ProfileModel mProfileModel;
    private SettingsModel mSettingModel;
    private ServerContext serverContext;

    /**
     * Settings parsed from the config stored before the latest saveBuConfig; null until
     * saveBuConfig runs in this process, which makes isAppShortFeaturesUpdated report false.
     */
    private SettingsModel existingSettingModel;

    /**
     * Every method reads the injected preferences, so an instance is unusable until this inject
     * call has run; the context must belong to a RalleVikApplication or the cast throws.
     */
    public SessionManager(Context context) {
        ((RalleVikApplication) context.getApplicationContext()).getDaggerComponent().inject(this);
    }

    public void saveLocale(String locale) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SELECTED_LANGUAGE, locale);
        editor.apply();
    }

    public String getLocale() {
        // Falls back to "en" until saveLocale has stored a value.
        return sharedPreferences.getString(SELECTED_LANGUAGE, "en");
    }

    public void saveNotificationPermission(int granted) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the platform permission name string itself; the int is kept exactly as
        // passed, and the getter returns 0 when nothing was saved.
        editor.putInt(Manifest.permission.POST_NOTIFICATIONS, granted);
        editor.apply();
    }

    public int getNotificationPermission() {
        return sharedPreferences.getInt(Manifest.permission.POST_NOTIFICATIONS, 0);
    }

    public void saveCameraPermission(int granted) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Manifest.permission.CAMERA, granted);
        editor.apply();
    }

    public int getCameraPermission() {
        return sharedPreferences.getInt(Manifest.permission.CAMERA, 0);
    }

    public void saveFreshChatRestoreId(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_FC_RESTORE_ID, value);
        editor.apply();
    }

    public String getFreshChatRestoreId() {
        return sharedPreferences.getString(KEY_FC_RESTORE_ID, "");
    }

    public void saveServerContextList(List<ServerContext> serverContextList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written with AppExtensionKt.objectToJSON but read back with Gson in
        // getServerContextList, so both must agree on the JSON layout.
        editor.putString(SERVER_CONTEXT_LIST, AppExtensionKt.objectToJSON(serverContextList));
        editor.apply();
    }

    public List<ServerContext> getServerContextList() {
        String serverContextList = sharedPreferences.getString(SERVER_CONTEXT_LIST, "");
        // The TypeToken keeps the element type, which erasure would drop; without it Gson would
        // build map objects instead of ServerContext items.
        Type listType = new TypeToken<List<ServerContext>>() {}.getType();
        // With no stored list the string is empty and Gson returns null rather than an empty list,
        // which getServerContextOf checks for.
        return new Gson().fromJson(serverContextList, listType);
    }

    /**
     * Linear scan of the stored list returning the first entry whose buId equals the argument;
     * null when no list is stored or nothing matches.
     */
    public ServerContext getServerContextOf(String selectedBuid) {

        List<ServerContext> serverContextList = getServerContextList();
        if (serverContextList == null) {
            return null;
        }

        // The loop variable hides the cached serverContext field; this lookup neither reads nor
        // updates that cache.
        for (ServerContext serverContext : serverContextList){
            if (serverContext.getBuId().equals(selectedBuid)){
                return serverContext;
            }
        }

        return null;
    }

    /**
     * Appends one SSO entry to the stored JSON list unless an entry with the same name and buid is
     * already there, so calling twice with equal details stores it once.
     */
    public void saveSSODetails(SSODetails ssoDetails) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Presence of the key, not its content, picks the branch: a first save builds a fresh
        // one-item list.
        if (sharedPreferences.contains(KEY_SSO_LIST)) {
            Type listType = new TypeToken<List<SSODetails>>() {}.getType();

            List<SSODetails> existingSSODetails = new Gson().fromJson(getSSODetails(), listType);
            // When the entry is a duplicate the editor is dropped without apply, leaving the
            // stored list untouched.
            if (!containsSSODetails(existingSSODetails, ssoDetails)) {
                existingSSODetails.add(ssoDetails);
                editor.putString(KEY_SSO_LIST, AppExtensionKt.objectToJSON(existingSSODetails));
                editor.apply();
            }
        } else {
            List<SSODetails> newSSODetails = new ArrayList<>();
            newSSODetails.add(ssoDetails);
            editor.putString(KEY_SSO_LIST, AppExtensionKt.objectToJSON(newSSODetails));
            editor.apply();
        }

    }

    /**
     * Entries match on SSO name and buid together; Objects.equals treats two null names or two
     * null buids as equal.
     */
    boolean containsSSODetails(@NonNull List<SSODetails> ssoDetailsList, SSODetails ssoDetails) {
        for (SSODetails item : ssoDetailsList) {
            if (Objects.equals(item.getSsoName(), ssoDetails.getSsoName()) && Objects.equals(item.getBuid(), ssoDetails.getBuid())) {
                return true;
            }
        }
        return false;
    }

    public String getSSODetails() {
        // Raw JSON text of the list, or "" when none is saved; saveSSODetails parses this same
        // string.
        return sharedPreferences.getString(KEY_SSO_LIST, "");
    }

    /**
     * Reports whether touch exploration is enabled, the mode a screen reader such as TalkBack
     * switches on; static because it needs only a Context.
     */
    public static boolean isTalkBackOn(@NonNull Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isTouchExplorationEnabled();
    }

    /**
     * Rebuilds settings from a new config: snapshot the stored config into existingSettingModel,
     * build mSettingModel from the new object, carry over the help-desk number, then persist the
     * new JSON.
     */
    public void saveBuConfig(JsonObject buConfigObj) {
        // Must be read before saveBuConfigAsync, because apply updates the in-memory map at once
        // and this read would otherwise see the new config.
        String prevBuConfigStr = sharedPreferences.getString(KEY_BU_CONFIG, "");

        existingSettingModel = new SettingsModel();
        if (!TextUtils.isEmpty(prevBuConfigStr)) {
            JsonObject previousConfig = new Gson().fromJson(prevBuConfigStr, JsonObject.class);
            existingSettingModel.saveConfigs(previousConfig);
        }
        // The help-desk number comes from its own call (GET ets/user/thd-number), not from the config.
        String thdContactNumber = mSettingModel != null ? mSettingModel.thdContactNumber : "";
        mSettingModel = new SettingsModel();
        mSettingModel.saveConfigs(buConfigObj);
        mSettingModel.thdContactNumber = thdContactNumber;
        saveBuConfigAsync(buConfigObj);
    }

    /**
     * True when any listed feature flag, or the team manager URL, differs between the snapshot and
     * the current settings. Example: snapshot isSpotEnable true and new value false makes the
     * chain of equalities false, so this returns true.
     */
    public Boolean isAppShortFeaturesUpdated() {

        if (existingSettingModel == null) {
            return false;
        }

        return !(existingSettingModel.isBookingEnable == mSettingModel.isBookingEnable
                && existingSettingModel.isCreateBookingEnable == mSettingModel.isCreateBookingEnable
                && existingSettingModel.isWfhBookingAllowed == mSettingModel.isWfhBookingAllowed
                && existingSettingModel.seatScanEnable == mSettingModel.seatScanEnable
                && existingSettingModel.scheduleEditable == mSettingModel.scheduleEditable
                && existingSettingModel.isTeamManagerEnabled == mSettingModel.isTeamManagerEnabled
                && existingSettingModel.teamManagerUrl.equals(mSettingModel.teamManagerUrl)
                && existingSettingModel.isSpotEnable == mSettingModel.isSpotEnable
                && existingSettingModel.isSpotWebPageEnable == mSettingModel.isSpotWebPageEnable
                && existingSettingModel.newBusTrackingEnabled == mSettingModel.newBusTrackingEnabled
                && existingSettingModel.busTrackingEnabled == mSettingModel.busTrackingEnabled);

    }

    public Long getLastAppFeedbackSubmittedTime() {
        // Reads only the cached field and does not load from storage, so it returns 0 and the
        // setter below does nothing until settings are loaded by getSettingsModel or saveBuConfig.
        return mSettingModel != null ? mSettingModel.getLastAppFeedbackSubmittedTime() : 0L;
    }

    public void setLastAppFeedbackSubmittedTime(Long time) {
        if (mSettingModel != null) {
            mSettingModel.setLastAppFeedbackSubmittedTime(time);
        }
    }

    /**
     * Stores the raw config JSON that getSettingsModel parses when its cache is empty.
     */
    private void saveBuConfigAsync(JsonObject buConfigObj) {
        String buConfigString = buConfigObj.toString();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_BU_CONFIG, buConfigString);
        editor.apply();
    }

    /**
     * Joins the days with commas, e.g. [0, 6] becomes "0,6"; a null or empty list stores "".
     */
    public void saveWeeklyOff(List<Integer> weeklyOff) {

        String weeklyOffString = "";
        if (weeklyOff != null)
            for (int i = 0; i < weeklyOff.size(); i++) {
                if (i == weeklyOff.size() - 1)
                    weeklyOffString = weeklyOffString + String.valueOf(weeklyOff.get(i));
                else
                    weeklyOffString = weeklyOffString + String.valueOf(weeklyOff.get(i)) + ",";
            }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_WEEKLY_OFF_LIST, weeklyOffString);
        editor.apply();
    }


    public List<Integer> getWeeklyOff() {
        String weeklyOffString = sharedPreferences.getString(KEY_WEEKLY_OFF_LIST, "");

        // "" means nothing saved or an empty list, and becomes an empty list rather than null.
        if (TextUtils.isEmpty(weeklyOffString))
            return new ArrayList<>();

        String[] stringValue = weeklyOffString.split(",");
        List<Integer> weeklyOffValues = new ArrayList<>();
        // Each comma piece goes through Integer.parseInt, so the stored text must be what
        // saveWeeklyOff wrote.
        for (String aStringValue : stringValue) weeklyOffValues.add(Integer.parseInt(aStringValue));

        return weeklyOffValues;
    }

    public void saveAllowedDaysList(Set<String> allowedDays) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(KEY_ALLOWED_DAYS_LIST, allowedDays);
        editor.apply();
    }

    public Set<String> getAllowedDaysList() {
        // Returns null, not an empty set, when nothing has been saved.
        return sharedPreferences.getStringSet(KEY_ALLOWED_DAYS_LIST, null);
    }

    /**
     * Parses and stores the same string, so the cached model and the stored JSON describe the same
     * profile.
     */
    public void saveEmployeeProfile(JsonObject employeeProfileObj) {
        String profileData = employeeProfileObj.toString();
        mProfileModel = getProfileModelFromString(profileData);
        saveProfileDataAsync(profileData);
    }

    private ProfileModel getProfileModelFromString(String profileData) {
        return new Gson().fromJson(profileData, ProfileModel.class);
    }

    private void saveProfileDataAsync(String profileDataString) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_EMPLOYEE_PROFILE, profileDataString);
        editor.apply();
    }

    /**
     * Lazy load from storage; with nothing stored Gson returns null for "", so the field stays
     * null and every call re-reads until a profile is saved.
     */
    public ProfileModel getProfileModel() {
        if (mProfileModel == null) {
            mProfileModel = getProfileModelFromString(sharedPreferences.getString(KEY_EMPLOYEE_PROFILE, ""));
        }
        return mProfileModel;
    }

    /**
     * Lazy load of the stored config; never returns null, since with no stored config it yields a
     * SettingsModel holding only its own defaults.
     */
    public SettingsModel getSettingsModel() {
        if (mSettingModel == null) {
            String prevBuConfigStr = sharedPreferences.getString(KEY_BU_CONFIG, "");

            mSettingModel = new SettingsModel();
            if (!TextUtils.isEmpty(prevBuConfigStr)) {
                JsonObject previousConfig = new Gson().fromJson(prevBuConfigStr, JsonObject.class);
                mSettingModel.saveConfigs(previousConfig);
            }
        }
        return mSettingModel;
    }


    public void setTermsAndConditionsAccepted() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(HAS_ACCEPTED_TERMS_AND_CONDITIONS, true);
        editor.apply();
    }

    public void clearSharedPref() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both kept values are strings, so writing them back with putString preserves their type.
        String[] keysToIgnore = {KEY_SSO_LIST, EMAIL_VALIDATION_CHARACTERS};
        for (String k : keysToIgnore) {
            if (sharedPreferences.contains(k)) {
                editor.putString(k, sharedPreferences.getString(k, null));
            }
        }
        // The editor applies clear() before the puts above, so the kept keys survive
        editor.clear().apply();
    }

    public void setProxyServerUrl(String serverUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PROXY_SERVER_URL_KEY, serverUrl);
        editor.apply();
    }

    public String getProxyServerUrl() {
        return sharedPreferences.getString(PROXY_SERVER_URL_KEY, "");
    }

    public boolean getShownPrivacyPolicyUpdateShown() {
        return sharedPreferences.getBoolean(PRIVACY_POLICY_UPDATE_SHOWN, false);
    }

    public void setShownPrivacyPolicyUpdateShown(boolean shown) {
        sharedPreferences.edit().putBoolean(PRIVACY_POLICY_UPDATE_SHOWN, shown).apply();
    }

    public boolean getTappedGotItStatus() {
        return sharedPreferences.getBoolean(TAPPED_GOT_IT_STATUS, false);
    }

    public void setTappedGotItStatus(boolean tapped) {
        sharedPreferences.edit().putBoolean(TAPPED_GOT_IT_STATUS, tapped).apply();
    }

    /**
     * The bus ETA last computed for a trip, cached so tracking can reuse it; null when none.
     */
    public ETAResponseCacheModelBus getETAFromGoogleAPIResponseForBus(String tripId) {
        // Example key for trip "77": "SessionManagerbus_eta_77"; a missing key gives null without
        // parsing.
        String json = sharedPreferences.getString(KEY_BUS_ETA_CACHE + tripId, null);
        return json == null ? null : new Gson().fromJson(json, ETAResponseCacheModelBus.class);
    }

    /**
     * A null model removes the cached ETA of the trip.
     */
    public void setETAFromGoogleAPIResponseForBus(String tripId, ETAResponseCacheModelBus model) {
        // A null model removes the key instead of storing the JSON text "null".
        if (model == null)
            sharedPreferences.edit().remove(KEY_BUS_ETA_CACHE + tripId).apply();
        else
            sharedPreferences.edit().putString(KEY_BUS_ETA_CACHE + tripId, new Gson().toJson(model)).apply();
    }

    public boolean hasEnteredOTP() {
        return sharedPreferences.getBoolean(HAS_ENTERED_OTP, false);
    }

    public boolean hasOTPFILLED() {
        // Stored as text, so "true" in any letter case counts; a missing key reads "" and yields
        // false.
        return "true".equalsIgnoreCase(sharedPreferences.getString(OTP_FILLED_KEY, ""));
    }

    public long getTimeStampForRateUsPopUp() {
        return sharedPreferences.getLong(KEY_TIMESTAMP_RATE_US_POP_UP, 0);
    }

    public boolean isNoThanksEnabled() {
        return sharedPreferences.getBoolean(KEY_NO_THANKS_ON_RATE_US_POP_UP, false);
    }

    public int getLastDismissedTripFeedbackTripId() {
        // 0 when no trip id has been recorded.
        return sharedPreferences.getInt(KEY_LAST_TRIP_RATING_TRIP_ID, 0);
    }

    public void setLastDismissedTripFeedbackTripId(int tripId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LAST_TRIP_RATING_TRIP_ID, tripId);
        editor.apply();
    }

    public String getUUID() {
        return sharedPreferences.getString(KEY_UUID, "");
    }

    public void setUUID(String uuid) {
        sharedPreferences.edit().putString(KEY_UUID, uuid).apply();
    }

    /**
     * Rate limit for the notification pop-up: returns true, and records the current time, on the
     * first call ever or when 30 days have passed since the recorded time; otherwise false with
     * nothing written.
     */
    public boolean didShowNotificationPopUp() {
        String SHA_KEY = "notification_pop_up_sha_key";

        SharedPreferences.Editor editor = sharedPreferences.edit();

        long timeStamp = sharedPreferences.getLong(SHA_KEY, 0);

        // 0 is the default for a missing key, so it marks "never shown".
        if (timeStamp == 0) {
            editor.putLong(SHA_KEY, new Date().getTime());
            editor.apply();

            return true;
        }

        // The 30L keeps the product in long arithmetic: 30 days is 2,592,000,000 ms, above the int
        // maximum of 2,147,483,647, so int math would overflow.
        if (new Date().getTime() >= (timeStamp + 30L * 24 * 60 * 60 * 1000)) {
            editor.putLong(SHA_KEY, new Date().getTime());
            editor.apply();

            return true;
        }

        return false;
    }

    public boolean isFirstLaunch() {
        // Defaults to true until setFirstLaunch(false) is stored.
        return sharedPreferences.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_launch", isFirstLaunch);
        editor.apply();
    }

    public String getEnteredPhoneNumber() {
        return sharedPreferences.getString("entered_ph_num", "");
    }

    public void setEnteredPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("entered_ph_num", phoneNumber);
        editor.apply();
    }

    public String getEnteredEmail() {
        return sharedPreferences.getString("entered_email", "");
    }

    public void setEnteredEmail(String email) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("entered_email", email);
        editor.apply();
    }

    public long getConsentFromLastFillUpTimeStamp() {
        return sharedPreferences.getLong(CONSENT_FORM_LAST_UPDATED, 0);
    }

    public void setConsentFromLastFillUpTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(CONSENT_FORM_LAST_UPDATED, timeStamp);
        editor.apply();
    }

    public String getRegistrationUrl() {
        return sharedPreferences.getString("registration_url", "");
    }

    public void setRegistrationUrl(String url) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("registration_url", url);
        editor.apply();
    }

    public String getEmpGuid() {
        return sharedPreferences.getString("emp_guid", "");
    }

    public void setEmpGuid(String url) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("emp_guid", url);
        editor.apply();
    }


    public long getLastInAppCommunicationTimeStamp() {
        // Keyed per business unit: buid "42" reads "42-last_in_app_communication_timestamp"; with
        // no buid saved the key starts with "-".
        String key = getBuid() + "-" + KEY_LAST_IN_APP_COMMUNICATION_TIMESTAMP;
        return sharedPreferences.getLong(key, 0);
    }

    public String getBuid() {
        return sharedPreferences.getString(SELECTED_BUID, "");
    }

    public String getSelectedBuidSSOUrl() {
        return sharedPreferences.getString(SELECTED_BUID_SSO_URL, "");
    }

    public String getBuName() {
        return sharedPreferences.getString(SELECTED_BU_NAME, "");
    }

    /**
     * One editor applies all three values together, so the id, name and SSO URL change as a set.
     */
    public void setBuid(String buid, String selectedBuName, String selectedBuidSSOUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SELECTED_BUID, buid);
        editor.putString(SELECTED_BU_NAME, selectedBuName);
        editor.putString(SELECTED_BUID_SSO_URL, selectedBuidSSOUrl);
        editor.apply();
    }

    public void setLastInAppCommunicationTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses whatever buid is saved at call time, so calling setBuid first moves this write to
        // the new unit's key.
        editor.putLong(getBuid() + "-" + KEY_LAST_IN_APP_COMMUNICATION_TIMESTAMP, timeStamp);
        editor.apply();
    }

    public void setCovidTags(ProfileTagModel profileTagModel) {
        String tags = "";
        // A null model stores "", which getCovidTag turns back into null.
        if (profileTagModel != null) {
            tags = new Gson().toJson(profileTagModel);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_COVID_TAGS, tags);
        editor.apply();
    }

    public ProfileTagModel getCovidTag() {
        String profileTagsJsonString = sharedPreferences.getString(KEY_COVID_TAGS, "");

        if (TextUtils.isEmpty(profileTagsJsonString)) {
            return null;
        }
        return new Gson().fromJson(profileTagsJsonString, ProfileTagModel.class);

    }

    public String getSelectedCountryCode() {
        return sharedPreferences.getString(COUNTRY_CODE, "");
    }

    public void setSelectedCountryCode(String code) {
        sharedPreferences.edit().putString(COUNTRY_CODE, code).apply();
    }

    public void setChangedAddressSet(String value) {
        sharedPreferences.edit().putString(CHANGED_ADDRESS_SET, value).apply();
    }

    public String getScheduleOfficeList() {
        return sharedPreferences.getString(OFFICE_JSON_STRING, "");
    }

    public void setScheduleOfficeList(String value) {
        sharedPreferences.edit().putString(OFFICE_JSON_STRING, value).apply();
    }

    public boolean isTripReminderEnable() {
        return sharedPreferences.getBoolean(TRIP_REMINDER_ENABLED, false);
    }

    public void setTripReminderEnable(boolean isEnable) {
        sharedPreferences.edit().putBoolean(TRIP_REMINDER_ENABLED, isEnable).apply();
    }

    public boolean isTripReminderSnoozeEnable() {
        return sharedPreferences.getBoolean(TRIP_REMINDER_SNOOZE_ENABLED, false);
    }

    public void setTripReminderSnoozeEnable(boolean isEnable) {
        sharedPreferences.edit().putBoolean(TRIP_REMINDER_SNOOZE_ENABLED, isEnable).apply();
    }

    public long getTripReminderBefore() {
        return sharedPreferences.getLong(TRIP_REMINDER_BEFORE, 0);
    }

    public void setTripReminderBefore(long value) {
        sharedPreferences.edit().putLong(TRIP_REMINDER_BEFORE, value).apply();
    }

    public long getTripReminderSnoozeMinutes() {
        return sharedPreferences.getLong(TRIP_REMINDER_SNOOZE_MINUTES, 0);
    }

    public void setTripReminderSnoozeMinutes(long value) {
        sharedPreferences.edit().putLong(TRIP_REMINDER_SNOOZE_MINUTES, value).apply();
    }

    public String getLastFcmid() {
        return sharedPreferences.getString(FCM_ID_KEY, "");
    }

    /**
     * Decides whether old data still needs migrating: false once the migration flag is set,
     * otherwise true only when the separate PREF_NAME file shows an OTP step done.
     */
    public boolean shouldStartEncryptedDataMigration() {

        boolean encryptedDataMigrationStatus = getEncryptedDataMigrationStatus();
        if (encryptedDataMigrationStatus) {
            return false;
        }

        SharedPreferences pref;
        // This reads a separate file, not the injected preferences.
        pref = ralleVikApplication.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean hasEnteredOTP = pref.getBoolean(HAS_ENTERED_OTP, false);
        // The old file may record OTP completion either as a boolean or as the text "true" in any
        // case; either one counts.
        String otpFilled = pref.getString(OTP_FILLED_KEY, "");

        return !getEncryptedDataMigrationStatus() && (hasEnteredOTP || "true".equalsIgnoreCase(otpFilled));
    }

    public boolean getEncryptedDataMigrationStatus() {
        return sharedPreferences.getBoolean(KEY_ENCRYPTED_DATA_MIGRATION_STATUS, false);
    }

    public void setEncryptedDataMigrationStatus(boolean dataMigrationStatus) {
        sharedPreferences.edit().putBoolean(KEY_ENCRYPTED_DATA_MIGRATION_STATUS, dataMigrationStatus).apply();
    }

    public void setOTPEntered(boolean check) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(HAS_ENTERED_OTP, check);
        editor.apply();
    }

    public void setOTPFILLED(String check) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(OTP_FILLED_KEY, check);
        editor.apply();
    }

    public void saveTimeStampForRateUsPopUp(long timeStamp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_TIMESTAMP_RATE_US_POP_UP, timeStamp);
        editor.apply();
    }

    public void setNoThanksEnableOnRateUS(boolean enable) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_NO_THANKS_ON_RATE_US_POP_UP, enable);
        editor.apply();
    }

    public void setAlarmSetTripId(int tripId) {
        sharedPreferences.edit().putInt(ALARM_SET_TRIP_ID, tripId).apply();
    }

    public void setLastFcmid(String fcmId) {
        sharedPreferences.edit().putString(FCM_ID_KEY, fcmId).apply();
    }


    public void setNavigationTypeHeader(String navigationType) {
        sharedPreferences.edit().putString(HEADER_NAVIGATION_TYPE, navigationType).apply();
    }


    public String getNavigationTypeHeader() {
        // Defaults to the appLauncher constant's name when no navigation type was saved.
        return sharedPreferences.getString(HEADER_NAVIGATION_TYPE, NavigationHeaderType.appLauncher.name());
    }


    /**
     * Returns the installed package's versionName, or "" after logging when the lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo pInfo = ralleVikApplication.getPackageManager().getPackageInfo(ralleVikApplication.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CrashlyticsLogUtil.logException(e);
        }

        return "";
    }

    /**
     * Lazy load; with nothing stored Gson returns null for "", so this keeps returning null and
     * re-reading until setServerContext runs.
     */
    public ServerContext getServerContext() {
        if (serverContext == null)
            serverContext = getServerContextFromString();

        return serverContext;
    }

    /**
     * Persists the JSON and then caches the same object, so later getServerContext calls return
     * this instance without parsing.
     */
    public void setServerContext(ServerContext context) {
        String contextString = new Gson().toJson(context);
        saveServerContextDataAsync(contextString);

        serverContext = context;
    }

    private ServerContext getServerContextFromString() {
        return new Gson().fromJson(sharedPreferences.getString(KEY_SERVER_CONTEXT, ""), ServerContext.class);
    }

    private void saveServerContextDataAsync(String serverContext) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SERVER_CONTEXT, serverContext);
        editor.apply();
    }

    public void setAppPresentInRecents(boolean isPresent) {
        sharedPreferences.edit().putBoolean(IS_APP_PRESENT_IN_RECENTS, isPresent).apply();
    }

    public void setAppInForeground(boolean isForeground) {
        sharedPreferences.edit().putBoolean(IS_APP_IN_FOREGROUND, isForeground).apply();
    }

    public boolean isAppInForeground() {
        return sharedPreferences.getBoolean(IS_APP_IN_FOREGROUND, false);
    }

    public void setShouldShowTFA(boolean shouldShowTFA) {
        sharedPreferences.edit().putBoolean(SHOW_TWO_FACTOR_SCREEN, shouldShowTFA).apply();
    }

    public boolean shouldShowTFA() {
        return sharedPreferences.getBoolean(SHOW_TWO_FACTOR_SCREEN, false);
    }

    public void setShouldShowBiometric(boolean value) {
        sharedPreferences.edit().putBoolean(SHOW_BIOMETRIC, value).apply();
    }

    public boolean shouldShowBiometric() {
        return sharedPreferences.getBoolean(SHOW_BIOMETRIC, false);
    }

    public void savePreferenceForShuttleAdhocTracking(ShuttleTrackPreferenceData object) {
        String shuttleTrackPreference = new Gson().toJson(object);
        sharedPreferences.edit().putString(SHUTTLE_ADHOC_TRACKING, shuttleTrackPreference).apply();
    }

    public ShuttleTrackPreferenceData getPreferenceForShuttleAdhocTracking() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(SHUTTLE_ADHOC_TRACKING, "");
        // An empty string, which is also the result after resetPreferenceForShuttleAdhocTracking,
        // yields null.
        if(!json.equals(""))
            return gson.fromJson(json, ShuttleTrackPreferenceData.class);
        else
            return null;
    }

    public void resetPreferenceForShuttleAdhocTracking(){
        // Putting a null string acts as remove in SharedPreferences, so the getter then reads ""
        // and returns null.
        sharedPreferences.edit().putString(SHUTTLE_ADHOC_TRACKING, null).apply();
    }

    public void setIfSafeReachFromApiVisible(boolean ifSafeReachPopupVisible){
        sharedPreferences.edit().putBoolean(IS_SAFE_REACH_VISIBLE_FROM_API, ifSafeReachPopupVisible).apply();
    }

    public boolean isSafeReachFromApiVisible(){
        return sharedPreferences.getBoolean(IS_SAFE_REACH_VISIBLE_FROM_API, false);
    }

    public void setIfSafeReachFromNotificationVisible(boolean ifSafeReachPopupVisible){
        sharedPreferences.edit().putBoolean(IS_SAFE_REACH_VISIBLE_FROM_NOTIFICATION, ifSafeReachPopupVisible).apply();
    }

    public boolean isSafeReachFromNotificationVisible(){
        return sharedPreferences.getBoolean(IS_SAFE_REACH_VISIBLE_FROM_NOTIFICATION, false);
    }

    public void setEmailValidationCharacters(String allowedCharactersForValidation) {
        // Empty input is ignored, leaving the previous value or the default in place.
        if(!allowedCharactersForValidation.isEmpty()){
            sharedPreferences.edit().putString(EMAIL_VALIDATION_CHARACTERS, allowedCharactersForValidation).apply();
        }
    }

    public String getEmailValidationCharacters() {
        // The default applies until a non-empty value is saved; clearSharedPref keeps this key.
        return sharedPreferences.getString(EMAIL_VALIDATION_CHARACTERS, DEFAULT_ALLOWED_CHARACTERS_FOR_EMAIL_VALIDATION);
    }

    public void setVoipCallFeedbackDone(boolean callFeedbackDone){
        sharedPreferences.edit().putBoolean(IS_VOIP_FEEDBACK_DONE, callFeedbackDone).apply();
    }

    public boolean getVoipCallFeedback(){
        return sharedPreferences.getBoolean(IS_VOIP_FEEDBACK_DONE, false);
    }

    public void saveVoipCallInitResponse(VoipInitializationResponse voipInitializationResponse){
        Gson gson = new Gson();
        String json = gson.toJson(voipInitializationResponse);
        // Stored under a TAG-prefixed key as Gson JSON.
        sharedPreferences.edit().putString(VOIP_CALL_RESPONSE, json).apply();
    }

    public void saveFabItemList(List<FabItemDataModel> fabItemList){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Read back by getFabItemList through a TypeToken; a null list is written as the JSON text
        // "null".
        editor.putString(FAB_ITEM_LIST, new Gson().toJson(fabItemList));
        editor.apply();
    }

    public List<FabItemDataModel> getFabItemList() {
        String fabListString = sharedPreferences.getString(FAB_ITEM_LIST, "");
        Type listType = new TypeToken<List<FabItemDataModel>>() {}.getType();
        // Returns null when nothing is stored, since Gson yields null for "".
        return new Gson().fromJson(fabListString, listType);
    }

    public void clearFabItemList() {
        // Removes the key, so getFabItemList returns null afterwards.
        sharedPreferences.edit().remove(FAB_ITEM_LIST).apply();
    }


}
