/*
 * Holds the shared data of one received notification plus type-specific sub-models, and turns that
 * data into the Intents used for the notification's tap and button actions. The constructor sets
 * the shared fields. The setter for the sub-model matching the notification type must run before
 * that type's intent builders, because each builder reads its sub-model without a null check.
 * Content intents mostly target NotificationTrampolineActivity, and action intents go to
 * NotificationActionReciever, the response-submission services or an activity. Every builder puts
 * notificationId, type and incomingTime.
 */
package com.rallevik.ets.models.notificationmodels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rallevik.ets.activity.GeocordCorrectionActivity;
import com.rallevik.ets.activity.NotificationReplyActivity;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.notification.NotificationActionsService;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.utils.DropVerificationResponseSubmissionService;
import com.rallevik.ets.utils.NoShowNotificationResponseSubmission;
import com.rallevik.ets.utils.NotificationActionReciever;

import org.json.JSONObject;

/**
 * Model for the notification, this is a collection of the different models for the
 * different notification type
 */

public class BaseNotificationModel {
    private String url;
    private String notId;
    private long receivedTime;
    private String stwId;
    private String buid;
    private String messageBody, title;
    private String imageUrl;
    /**
     * Each sub-model starts null and is filled only by its setter, so a builder that reads an
     * unset one throws NullPointerException.
     */
    private FeedbackNotificationModel feedbackNotificationModel = null;
    private DropVerificationNotificationModel dropVerificationNotificationModel = null;
    private GeoCorrectionNotificationModel geoCorrectionNotificationModel = null;
    private CancellationReminderNotificationModel cancellationReminderNotificationModel = null;
    private ScheduleReminderNotificationModel scheduleReminderNotificationModel = null;
    private NoShowConfirmationNotificationModel noShowConfirmationNotificationModel = null;
    private CreateBookingNotificationModel createBookingNotificationModel =null;
    /**
     * Raw notification JSON. Both clock-out reminder builders call toString() on it, so it must be
     * non-null before they run.
     */
    private JSONObject payload;
    /**
     * The constructor does not set this, so it stays 0 until setId is called. It is separate from
     * the string notId that the intents carry.
     */
    private int id;


    /**
     * Stores only the shared values. id and every sub-model keep their defaults until their
     * setters run, and received_time is stored as given with no unit conversion.
     */
    public BaseNotificationModel(String url, String notId, String messageBody, String title, String imageUrl, String stwId, String buid, long received_time, JSONObject notification_payload) {
        this.url = url;
        this.notId = notId;
        this.messageBody = messageBody;
        this.title = title;
        this.imageUrl = imageUrl;
        this.stwId = stwId;
        this.buid = buid;
        this.receivedTime = received_time;
        this.payload = notification_payload;
    }

    public CreateBookingNotificationModel getCreateBookingNotificationModel(){
        return createBookingNotificationModel;
    }

    public void setCreateBookingNotificationModel(CreateBookingNotificationModel model){
        this.createBookingNotificationModel = model;
    }

    public NoShowConfirmationNotificationModel getNoShowConfirmationNotificationModel() {return noShowConfirmationNotificationModel;}

    public void setNoShowConfirmationNotificationModel(NoShowConfirmationNotificationModel model) {
        this.noShowConfirmationNotificationModel = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ScheduleReminderNotificationModel getScheduleReminderNotificationModel() {
        return scheduleReminderNotificationModel;
    }

    public void setScheduleReminderNotificationModel(ScheduleReminderNotificationModel scheduleReminderNotificationModel) {
        this.scheduleReminderNotificationModel = scheduleReminderNotificationModel;
    }

    public FeedbackNotificationModel getFeedbackNotificationModel() {
        return feedbackNotificationModel;
    }

    public void setFeedbackNotificationModel(FeedbackNotificationModel feedbackNotificationModel) {
        this.feedbackNotificationModel = feedbackNotificationModel;
    }

    public DropVerificationNotificationModel getDropVerificationNotificationModel() {
        return dropVerificationNotificationModel;
    }

    public void setDropVerificationNotificationModel(DropVerificationNotificationModel dropVerificationNotificationModel) {
        this.dropVerificationNotificationModel = dropVerificationNotificationModel;
    }

    public GeoCorrectionNotificationModel getGeoCorrectionNotificationModel() {
        return geoCorrectionNotificationModel;
    }

    public void setGeoCorrectionNotificationModel(GeoCorrectionNotificationModel geoCorrectionNotificationModel) {
        this.geoCorrectionNotificationModel = geoCorrectionNotificationModel;
    }

    public CancellationReminderNotificationModel getCancellationReminderNotificationModel() {
        return cancellationReminderNotificationModel;
    }

    public void setCancellationReminderNotificationModel(CancellationReminderNotificationModel cancellationReminderNotificationModel) {
        this.cancellationReminderNotificationModel = cancellationReminderNotificationModel;
    }


    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }


    public String getStwId() {
        return stwId;
    }

    public void setStwId(String stwId) {
        this.stwId = stwId;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getNotId() {
        return notId;
    }

    public void setNotId(String notId) {
        this.notId = notId;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Starts from the base content intent with type FEEDBACK and adds trip and driver details.
     * created repeats the received time but as a long, while incomingTime holds it as a string.
     * setFeedbackNotificationModel must have been called first.
     */
    public Intent getFeedbackNotificationIntent(Context context) {
        Intent intent = getBaseContentIntent(context, "FEEDBACK");
        intent.putExtra("created", getReceivedTime());
        intent.putExtra("stwId", getStwId());
        intent.putExtra("tripId", getFeedbackNotificationModel().getTripId());
        intent.putExtra("driverName", getFeedbackNotificationModel().getDriverName());
        intent.putExtra("driverContactNumber", getFeedbackNotificationModel().getDriverContactNo());
        intent.putExtra("isEscortTrip", getFeedbackNotificationModel().isEscortTrip());
        return intent;
    }

    /**
     * Builds its extras by hand instead of using getBaseContentIntent, so unlike the base intent
     * it adds no NEW_TASK or CLEAR_TASK flags. type and isNotif are "createBooking", not an
     * upper-case constant like the other types.
     */
    public Intent getCreateBookingNotificationIntent(Context context){
        Intent intent = new Intent(context, NotificationTrampolineActivity.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("isNotif", "createBooking");
        intent.putExtra("type", "createBooking");
        intent.putExtra("createBookingDate", getCreateBookingNotificationModel().createBookingDate);
        return intent;
    }

    /**
     * Only the base extras, with type GENERIC_MESSAGE_NOTIFICATION.
     */
    public Intent getGenericNotificationContentIntent(Context context) {
        return getBaseContentIntent(context, "GENERIC_MESSAGE_NOTIFICATION");
    }

    /**
     * Same shape as the generic intent, with type MANAGER_APPROVAL_NOTIFICATION.
     */
    public Intent getBookingApprovalNotification(Context context){
        return getBaseContentIntent(context, "MANAGER_APPROVAL_NOTIFICATION");
    }


    /**
     * Aimed at NotificationActionReciever instead of the trampoline activity, with the fixed
     * action string shared by the dismiss and drop intents. It carries every no-show detail,
     * including the answer options.
     */
    public Intent getNoShowConfirmationContentIntent(Context context) {
        Intent intent = new Intent(context, NotificationActionReciever.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("isNotif", "NO_SHOW_CONFIRMATION");
        intent.putExtra("type", "NO_SHOW_CONFIRMATION");
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("noshow_id", getNoShowConfirmationNotificationModel().getNoShowId());
        intent.putExtra("buid", getNoShowConfirmationNotificationModel().getBusinessUnitId());
        intent.putExtra("phoneNumber", getNoShowConfirmationNotificationModel().getPhoneNumber());
        intent.putExtra("securityDBuri", getNoShowConfirmationNotificationModel().getSecurityDBuri());
        intent.putExtra("options", getNoShowConfirmationNotificationModel().getOptions());
        intent.setAction("com.rallevik.ets.notification_action_receiver");
        return intent;
    }

    /**
     * The caller supplies the response code in action, so this one builder serves any answer
     * despite Yes in its name. It leaves out body and options, which the content intent carries.
     */
    public Intent getNoShowYesActionIntent(Context context , String action) {
        Intent intent = new Intent(context, NoShowNotificationResponseSubmission.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "NO_SHOW_CONFIRMATION");
        intent.putExtra("action", action);
        intent.putExtra("buid", getNoShowConfirmationNotificationModel().getBusinessUnitId());
        intent.putExtra("noshow_id", getNoShowConfirmationNotificationModel().getNoShowId());
        intent.putExtra("phoneNumber", getNoShowConfirmationNotificationModel().getPhoneNumber());
        intent.putExtra("securityDBuri", getNoShowConfirmationNotificationModel().getSecurityDBuri());
        intent.putExtra("title", getTitle());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        return intent;
    }

    /**
     * Sets the same flags and base extras as getBaseContentIntent with type
     * SCHEDULE_CANCELLATION_REMINDER. It then adds the schedule id, shift time and shift type from
     * the cancellation sub-model.
     */
    public Intent getCancellationReminderContentIntent(Context context) {
        Intent intent = new Intent(context, NotificationTrampolineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("isNotif", "SCHEDULE_CANCELLATION_REMINDER");
        intent.putExtra("type", "SCHEDULE_CANCELLATION_REMINDER");
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("scheduleId", getCancellationReminderNotificationModel().getScheduleEventId());
        intent.putExtra("shiftTime", getCancellationReminderNotificationModel().getShiftTime());
        intent.putExtra("shiftType", getCancellationReminderNotificationModel().getShiftType());
        return intent;
    }

    /**
     * isReappearDropVerificationNotification is passed through as the reappear_drop_verification
     * extra. The sub-model's deprecated flag picks the payload: current notifications also carry
     * pin, isPin, status and tripType, while deprecated ones carry only
     * isDeprecatedDropVerification set to true.
     */
    public Intent getDropVerificationContentIntent(Context context, boolean isReappearDropVerificationNotification) {
        Intent intent = new Intent(context, NotificationTrampolineActivity.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("isNotif", "DROP_VERIFICATION");
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("dropNotId", getDropVerificationNotificationModel().getDropNotificationId());
        intent.putExtra("reappear_drop_verification", isReappearDropVerificationNotification);
        if (!getDropVerificationNotificationModel().isDeprecatedDropVerificationNotification()) {
            intent.putExtra("pin", getDropVerificationNotificationModel().pin);
            intent.putExtra("isPin", getDropVerificationNotificationModel().isPin());
            intent.putExtra("status", getDropVerificationNotificationModel().status);
            intent.putExtra("tripType", getDropVerificationNotificationModel().tripType);
            intent.putExtra("isDeprecatedDropVerification", false);
        } else {
            intent.putExtra("isDeprecatedDropVerification", true);
        }
        intent.setAction("com.rallevik.ets.notification_action_receiver");
        return intent;
    }

    /**
     * The three drop-response intents for DropVerificationResponseSubmissionService differ only in
     * the action code they send: "3" here, "2" for not boarded and "1" for the deprecated reached
     * path.
     */
    public Intent getInCabIntent(Context context) {
        Intent intent = new Intent(context, DropVerificationResponseSubmissionService.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("action", "3");  // 3 = IN Cab text
        intent.putExtra("dropNotId", getDropVerificationNotificationModel().getDropNotificationId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        return intent;
    }

    public Intent getNotBoardedIntent(Context context) {
        Intent intent = new Intent(context, DropVerificationResponseSubmissionService.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("action", "2");
        intent.putExtra("dropNotId", getDropVerificationNotificationModel().getDropNotificationId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        return intent;
    }

    /**
     * Sends the same code "1" as the PIN entry path, but straight to the service and without any
     * pin extras.
     */
    public Intent getDepricatedReachedIntent(Context context) {
        Intent intent = new Intent(context, DropVerificationResponseSubmissionService.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("action", "1");
        intent.putExtra("dropNotId", getDropVerificationNotificationModel().getDropNotificationId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        return intent;
    }

    /**
     * Opens NotificationReplyActivity with the pin data. FLAG_ACTIVITY_NEW_TASK is required when
     * an activity is started from a context that is not an activity.
     */
    public Intent getDropVerificationPinEntryReachedIntent(Context context) {
        Intent intent = new Intent(context, NotificationReplyActivity.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("action", "1");
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("pin", getDropVerificationNotificationModel().pin);
        intent.putExtra("isPin", getDropVerificationNotificationModel().isPin());
        intent.putExtra("dropNotId", getDropVerificationNotificationModel().getDropNotificationId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Wrapping a fresh intent in the Intent copy constructor gives the same result as using it
     * directly. The sub-model is read through the field rather than the getter, which gives the
     * same value and the same NullPointerException if it is unset.
     */
    public Intent getDropDismissIntent(Context context) {
        Intent intent = new Intent(new Intent(context, NotificationActionReciever.class));
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("action", NotificationAction.DISMISS_ACTION);
        intent.putExtra("type", "DROP_VERIFICATION");
        intent.putExtra("dropNotId", dropVerificationNotificationModel.getDropNotificationId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.setAction("com.rallevik.ets.notification_action_receiver");
        return intent;
    }

    /**
     * addressSetType comes from the sub-model when non-empty, otherwise from getAddressType using
     * localityGuid and the given profile. addressType falls back to "HOME" when it is null or
     * empty. For example, a sub-model with an empty addressType and addressSetType X sends X and
     * HOME. incomingTime and created are put as long here, while most builders send incomingTime
     * as a string, so readers must use the matching getter.
     */
    public Intent getChangeGeoCodeIntent(Context context, ProfileModel profileModel) {
        String addressSetType;
        if (!TextUtils.isEmpty(geoCorrectionNotificationModel.addressSetType)) {
            addressSetType = geoCorrectionNotificationModel.addressSetType;
        } else {
            addressSetType = geoCorrectionNotificationModel.getAddressType(geoCorrectionNotificationModel.localityGuid, profileModel);
        }
        String addressType = (!TextUtils.isEmpty(geoCorrectionNotificationModel.addressType)) ? geoCorrectionNotificationModel.addressType : "HOME";
        Intent intent = new Intent(context, GeocordCorrectionActivity.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "GEOCORD_CORRECTION");
        intent.putExtra("isNotif", "GEOCORD_CORRECTION");
        intent.putExtra("incomingTime", getReceivedTime());
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("action", NotificationAction.GEOCODE_CORRECTION_CHANGE_ADDRESS);
        intent.putExtra("created", getReceivedTime());
        intent.putExtra("message", getMessageBody());
        intent.putExtra("oldGeoCode", geoCorrectionNotificationModel.oldGeoCord);
        intent.putExtra("newGeocode", geoCorrectionNotificationModel.newGeoCord);
        intent.putExtra("addressSetType", addressSetType);
        intent.putExtra("addressType", addressType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Dismiss counterpart for geocode correction, sent to the receiver with the shared action
     * string. incomingTime is put as a long here as well.
     */
    public Intent getGeoCodeCorrectionDismissIntent(Context context) {
        Intent intent = new Intent(context, NotificationActionReciever.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "GEOCORD_CORRECTION");
        intent.putExtra("action", NotificationAction.DISMISS_ACTION);
        intent.putExtra("incomingTime", getReceivedTime());
        intent.setAction("com.rallevik.ets.notification_action_receiver");
        return intent;
    }

    /**
     * Adds the whole payload as its JSON text so the receiver can parse it back. payload must be
     * non-null or toString() throws.
     */
    public Intent getWorkFromHomeClockOutReminderNotificationContentIntent(Context context) {
        Intent intent = getBaseContentIntent(context, "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER");
        intent.putExtra("notification_payload", payload.toString());
        return intent;
    }

    /**
     * Carries the same extras as the content intent but is addressed to
     * NotificationActionsService, with no task flags.
     */
    public Intent getWorkFromHomeClockOutReminderActionIntent(Context context) {
        Intent intent = new Intent(context, NotificationActionsService.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("isNotif", "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER");
        intent.putExtra("type", "WORK_FROM_OFFICE_CLOCK_OUT_REMINDER");
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("notification_payload", payload.toString());
        return intent;
    }

    /**
     * type is always SCHEDULE_CANCELLATION_REMINDER here, whatever sub-model is set, so receivers
     * see this dismiss as a cancellation-reminder one.
     */
    public Intent getNotificationDismissAction(Context context) {
        Intent intent = new Intent(context, NotificationActionReciever.class);
        intent.putExtra("notificationId", getNotId());
        intent.putExtra("type", "SCHEDULE_CANCELLATION_REMINDER");
        intent.putExtra("action", NotificationAction.DISMISS_ACTION);
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.setAction("com.rallevik.ets.notification_action_receiver");
        return intent;
    }

    /**
     * Shared starting point for content intents. NEW_TASK with CLEAR_TASK starts the trampoline in
     * a fresh task and clears any existing one, and isNotif and type both get the given type.
     * incomingTime becomes a decimal string, for example 12345 becomes "12345".
     */
    public Intent getBaseContentIntent(Context context, String type) {
        Intent intent = new Intent(context, NotificationTrampolineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra("notificationId", getNotId());
        intent.putExtra("incomingTime", getReceivedTime() + "");
        intent.putExtra("title", getTitle());
        intent.putExtra("body", getMessageBody());
        intent.putExtra("isNotif", type);
        intent.putExtra("type", type);
        return intent;
    }

    // Random id in the range 1000-9999
    public int generateNotificationId() {
        // Math.random() is in [0, 1), so the product is in [0, 9000), and the cast truncates
        // toward zero to 0..8999. Adding 1000 gives 1000..9999: for example, 0.5 gives 4500 + 1000
        // = 5500. Nothing records earlier results, so two calls can return the same id.
        return (int) (Math.random() * 9000.0) + 1000;
    }
}
