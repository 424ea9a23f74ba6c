/*
 * Turns the JSON data of push notifications into typed notification models, with one method for
 * each notification kind. Most methods read keys through the opt accessors, so a missing key gives
 * an empty string, false or 0 instead of an exception. Only the DateUtils created from the
 * constructor's time zone is shared state, and only the base model uses it, for its timestamp. The
 * methods are package-private, so only classes in this package can call them.
 */
package com.rallevik.ets.models.notificationmodels;

import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationJsonParser {

    /**
     * Built once from the time zone passed to the constructor and used only to stamp base
     * notifications.
     */
    DateUtils dateUtils;

    public NotificationJsonParser(String timeZone) {
        dateUtils = new DateUtils(timeZone);
    }

    FeedbackNotificationModel parseFeedbackNotification(JSONObject baseNotificationJson) {
        String tripId = baseNotificationJson.optString("tripId");
        String driverName = baseNotificationJson.optString("driverName");
        String driverContactNo = baseNotificationJson.optString("driverContactNo");
        boolean isEscortTrip = baseNotificationJson.optBoolean("isEscortTrip");
        String stwId = baseNotificationJson.optString("stwId");

        // tripId must be an integer string or a whole JSON number: optString turns 42 into "42",
        // which parses, while a missing key yields "" and parseInt throws NumberFormatException to
        // the caller.
        return new FeedbackNotificationModel(Integer.parseInt(tripId), driverName, driverContactNo, isEscortTrip, stwId);
    }

    GeoCorrectionNotificationModel parseGeoCordCorrectionNotification(JSONObject baseNotificationJson) {
        String localityGuid = baseNotificationJson.optString("localityGuid");
        String oldGeocode = baseNotificationJson.optString("oldGeocode");
        String newGeocode = baseNotificationJson.optString("newGeocode");
        boolean addressChangeAllowed = baseNotificationJson.optBoolean("addressChangeAllowed");
        String addressSetType = baseNotificationJson.optString("addressSetType");
        String addressType = baseNotificationJson.optString("addressType");

        // All six values are passed on unchecked, so absent keys arrive as empty strings or false.
        return new GeoCorrectionNotificationModel(localityGuid, oldGeocode, newGeocode, addressChangeAllowed, addressSetType, addressType);
    }

    CancellationReminderNotificationModel parseCancellationReminderNotification(JSONObject cancellationReminderJson) {
        String shiftType = cancellationReminderJson.optString("shiftType");
        long shiftTime = cancellationReminderJson.optLong("shiftTime");
        String eventId = cancellationReminderJson.optString("scheduleEventId");
        // Defaults to "CAB" and is replaced only when the payload has a serviceType key.
        String serviceType = "CAB";
        if (cancellationReminderJson.has("serviceType")) {
            serviceType = cancellationReminderJson.optString("serviceType");
        }
        return new CancellationReminderNotificationModel(shiftType, shiftTime, eventId,serviceType);
    }

    DropVerificationNotificationModel parseDropVerificatinoNotification(JSONObject dataJson) {
        String dropNotificationId = dataJson.optString("drop_notification_id");
        String dropNotificationType = dataJson.optString("type");
        String dropNotificationStatus = dataJson.optString("status");

        long timeStamp = dataJson.optLong("timestamp");
        long notificationReAppearTime = dataJson.optLong("notificationReAppearTime");

        String pin = dataJson.optString("pin");
        int validityInSeconds = dataJson.optInt("validityInSeconds");
        // Stays true when the payload has no isPin key; otherwise it takes that key's boolean
        // value.
        boolean isPinValid = true;
        if (dataJson.has("isPin")) {
            isPinValid = dataJson.optBoolean("isPin");
        }
        boolean isStatusValid = true;
        try {
            // has is checked first so get cannot throw for a missing key; because get returns
            // JSONObject.NULL rather than Java null, isStatusValid ends false whenever a status
            // key exists, even one holding JSON null.
            if (dataJson.has("status") && dataJson.get("status")!=null) {
                isStatusValid=false;
            }
        }
        catch (JSONException e){

        }

        return new DropVerificationNotificationModel(dropNotificationId, dropNotificationType, dropNotificationStatus, timeStamp, notificationReAppearTime, pin, validityInSeconds, isStatusValid, isPinValid);

    }

    ScheduleReminderNotificationModel parseScheduleReminderNotification(JSONObject scheduleNotificationJsonObject) {
        // The schedule fields come as a second JSON document held as a string under "json"; a
        // missing key gives "", which new JSONObject rejects, so the method returns null and
        // callers must handle that.
        String jsonData = scheduleNotificationJsonObject.optString("json");
        try {
            JSONObject scheduleNotificationJson = new JSONObject(jsonData);
            int tripId = scheduleNotificationJson.optInt("tripId");
            String tripSheetChangeType = scheduleNotificationJson.optString("tripSheetChangeType");
            boolean isTravelling = scheduleNotificationJson.optBoolean("isTravelling");
            long tripStartTime = scheduleNotificationJson.optLong("tripStartTime");
            long tripEndTime = scheduleNotificationJson.optLong("tripEndTime");
            long travellerStartTime = scheduleNotificationJson.optLong("travellerStartTime");
            long travellerEndTime = scheduleNotificationJson.optLong("travellerEndTime");
            String tripStartLocation = scheduleNotificationJson.optString("tripStartLocation");
            String tripEndLocation = scheduleNotificationJson.optString("tripEndLocation");
            String tripDirection = scheduleNotificationJson.optString("tripDirection");

            return new ScheduleReminderNotificationModel(tripId, tripSheetChangeType, isTravelling, tripStartTime,
                    tripEndTime, travellerStartTime, travellerEndTime, tripStartLocation, tripEndLocation, tripDirection);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    NoShowConfirmationNotificationModel parseNoShowConfirmationNotification(JSONObject ncNotificationJsonObj) {
        String ncNoShowId = ncNotificationJsonObj.optString("noshow_id");
        String businessUnitId = ncNotificationJsonObj.optString("businessunitId");
        String phoneNumber = ncNotificationJsonObj.optString("phoneNumber");
        String secBUri = ncNotificationJsonObj.optString("securityDBuri");
        // The options stay a raw string and are not parsed here.
        String ncOptions = ncNotificationJsonObj.optString("options");

        return new NoShowConfirmationNotificationModel(ncNoShowId, businessUnitId, phoneNumber, secBUri, ncOptions);
    }

    NotificationEntityModel parseBaseNotificationModel(JSONObject notificiationDataJson) {
        String url = notificiationDataJson.optString("url");
        String notId = notificiationDataJson.optString("notId");
        String message = notificiationDataJson.optString("message");
        String title = notificiationDataJson.optString("title");
        // The timestamp is the time of parsing taken from dateUtils, not a value from the payload.
        long timeStamp = dateUtils.currentMilliSeconds();
        return new NotificationEntityModel(url, notId, message, title, timeStamp);
    }

    Long getCreateBookingDateFromNotification(JSONObject remoteMessageData) {
        try {
            // optLong gives 0 for a missing or non-numeric key, so the boxed result is 0 in that
            // case; null is returned only if an exception is thrown, which is logged through
            // CrashlyticsLogUtil first.
            return remoteMessageData.optLong("createBookingDate");
        } catch (Exception exception) {
            CrashlyticsLogUtil.logException(exception);
            return null;
        }
    }
}
