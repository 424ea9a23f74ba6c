/*
 * Turns one notification's JSON payload into Android Intents. Depending on the builder, the Intent
 * opens the trampoline, reply or geocode correction activity, goes to NotificationActionReciever,
 * or goes to NotificationActionsService. Each get...Data or get...Model method builds a fresh
 * NotificationJsonParser with timeZone and parses jsonObject. The intent builders call these
 * methods, often several times for one intent, so nothing parsed is cached and jsonObject must
 * already hold the fields the chosen builder reads. Every intent builder puts the notificationId
 * and incomingTime, then adds extras for its own type, with NotificationType constants as the type
 * value. Each builder stands alone, so no call order is needed.
 */
package com.rallevik.ets.models.notificationmodels

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.rallevik.ets.activity.GeocordCorrectionActivity
import com.rallevik.ets.activity.NotificationReplyActivity
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.notification.NotificationActionsService
import com.rallevik.ets.notification.NotificationTrampolineActivity
import com.rallevik.ets.utils.NotificationActionReciever
import org.json.JSONObject

/**
 * jsonObject is the raw payload, and timeZone is given to every parser built here. Both are var,
 * so reassigning either one changes the result of every later call.
 */
class NotificationIntentManager(
    var jsonObject: JSONObject,
    var type: String,
    var timeZone: String? = "",
) {
    fun getBaseNotificationData() = NotificationJsonParser(timeZone).parseBaseNotificationModel(jsonObject)

    fun getGeoCordCorrectionNotificationModel(): GeoCorrectionNotificationModel {
        return NotificationJsonParser(timeZone).parseGeoCordCorrectionNotification(jsonObject)
    }

    fun getFeedbackNotificationModel(): FeedbackNotificationModel {
        return NotificationJsonParser(timeZone).parseFeedbackNotification(jsonObject)
    }

    fun getCancellationReminderNotificationData() =
        NotificationJsonParser(timeZone).parseCancellationReminderNotification(jsonObject)

    /**
     * The return type is nullable, and getNoShowConfirmationContentIntent force-unwraps it on each
     * use.
     */
    fun getNoShowConfirmationNotificationData(): NoShowConfirmationNotificationModel? {
        return NotificationJsonParser(timeZone).parseNoShowConfirmationNotification(jsonObject)
    }

    fun getDropVerificationNotificationData() =
        NotificationJsonParser(timeZone).parseDropVerificatinoNotification(jsonObject)

    fun getScheduleReminderNotificationData() =
        NotificationJsonParser(timeZone).parseScheduleReminderNotification(jsonObject)

    /**
     * notifType is stored under both isNotif and type. FLAG_ACTIVITY_NEW_TASK lets the activity
     * start from a non-activity context such as a notification. FLAG_ACTIVITY_CLEAR_TASK clears
     * any existing task for it first.
     */
    fun getBaseNotificationIntent(
        context: Context?,
        notifType: String?,
    ): Intent {
        // Parsed once here, and the same result fills all the base extras below.
        val notificationData = getBaseNotificationData()
        val notificationIntent =
            Intent(context, NotificationTrampolineActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("notificationId", notificationData.notId)
                // Joining with an empty string stores incomingTime as a String extra, whatever
                // type receivedTime has, so readers need getStringExtra.
                putExtra("incomingTime", "" + notificationData.receivedTime)
                putExtra("title", notificationData.title)
                putExtra("body", notificationData.messageBody)
                putExtra("isNotif", notifType)
                putExtra("type", notifType)
            }

        return notificationIntent
    }

    /**
     * Builds on getBaseNotificationIntent with FEEDBACK, so it keeps that intent's flags and base
     * extras and only adds trip and driver details.
     */
    fun getFeedbackNotificationIntent(context: Context?): Intent {
        val feedbackNotificationData = NotificationJsonParser("").parseFeedbackNotification(jsonObject)
        return getBaseNotificationIntent(context, NotificationType.FEEDBACK).apply {
            // created keeps receivedTime in its own type, while incomingTime from the base intent
            // is the String form of the same value.
            putExtra("created", getBaseNotificationData().receivedTime)
            putExtra("stwId", feedbackNotificationData.stwId)
            putExtra("tripId", feedbackNotificationData.tripId)
            putExtra("driverName", feedbackNotificationData.driverName)
            putExtra(
                "driverContactNumber",
                feedbackNotificationData.driverContactNo,
            )
            putExtra("isEscortTrip", feedbackNotificationData.isEscortTrip)
        }
    }

    fun getChangeGeoCodeIntent(
        context: Context?,
        profileModel: ProfileModel,
    ): Intent {
        // Parsed once and reused for both address values and the geocode extras.
        val geoCordCorrectionNotificationModel = getGeoCordCorrectionNotificationModel()
        // TextUtils.isEmpty is true for both null and "". In either case the set type is taken
        // from getAddressType, using the payload's localityGuid and the caller's profile.
        val addressSetTypeValue =
            if (!TextUtils.isEmpty(geoCordCorrectionNotificationModel.addressSetType)) {
                geoCordCorrectionNotificationModel.addressSetType
            } else {
                geoCordCorrectionNotificationModel
                    .getAddressType(
                        geoCordCorrectionNotificationModel.localityGuid,
                        profileModel,
                    )
            }
        // Uses the same null-or-empty check. For example, a payload with no addressType, or an
        // empty one, gives "HOME".
        val addressTypeValue =
            if (!TextUtils.isEmpty(
                    geoCordCorrectionNotificationModel.addressType,
                )
            ) {
                geoCordCorrectionNotificationModel.addressType
            } else {
                "HOME"
            }
        // Opens GeocordCorrectionActivity directly, not through the trampoline, and adds only
        // NEW_TASK, so an existing task is not cleared.
        return Intent(context, GeocordCorrectionActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("type", NotificationType.GEOCORD_CORRECTION)
            putExtra("isNotif", NotificationType.GEOCORD_CORRECTION)
            // In this builder, incomingTime is put with receivedTime's own type rather than as a
            // String, so the reader must use the getter for that type.
            putExtra("incomingTime", getBaseNotificationData().receivedTime)
            putExtra("title", getBaseNotificationData().title)
            putExtra("body", getBaseNotificationData().messageBody)
            putExtra("action", NotificationAction.GEOCODE_CORRECTION_CHANGE_ADDRESS)
            putExtra("created", getBaseNotificationData().receivedTime)
            putExtra("message", getBaseNotificationData().messageBody)
            putExtra("oldGeoCode", geoCordCorrectionNotificationModel.oldGeoCord)
            putExtra("newGeocode", geoCordCorrectionNotificationModel.newGeoCord)
            putExtra("addressSetType", addressSetTypeValue)
            putExtra("addressType", addressTypeValue)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Builds the geocode correction dismiss intent. It carries DISMISS_ACTION, the notification id
     * and the received time for NotificationActionReciever.
     */
    fun getGeoCodeCorrectionDismissIntent(context: Context?): Intent {
        return Intent(context, NotificationActionReciever::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("type", NotificationType.GEOCORD_CORRECTION)
            putExtra("action", NotificationAction.DISMISS_ACTION)
            putExtra("incomingTime", getBaseNotificationData().receivedTime)
            action = "com.rallevik.ets.notification_action_receiver"
        }
    }

    fun getCreateBookingNotificationIntent(context: Context?): Intent {
        // The result is nullable and is parsed with its own parser instance.
        val createBookingDate = NotificationJsonParser("").getCreateBookingDateFromNotification(jsonObject)
        // This builder adds no activity flags, unlike getBaseNotificationIntent.
        return Intent(context, NotificationTrampolineActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            putExtra("title", getBaseNotificationData().title)
            putExtra("body", getBaseNotificationData().messageBody)
            putExtra("isNotif", NotificationType.CREATE_BOOKING)
            putExtra("type", NotificationType.CREATE_BOOKING)
            // createBookingDate is added only when the parser returns non-null. It is stored as a
            // Long through toLong.
            createBookingDate?.let {
                putExtra("createBookingDate", createBookingDate.toLong())
            }
        }
    }

    /**
     * Uses the same flags and base extras as getBaseNotificationIntent, written out inline, plus
     * the schedule event id and the shift and service details.
     */
    fun getCancellationReminderContentIntent(context: Context?): Intent {
        return Intent(context, NotificationTrampolineActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("isNotif", NotificationType.SCHEDULE_CANCELLATION_REMINDER)
            putExtra("type", NotificationType.SCHEDULE_CANCELLATION_REMINDER)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            putExtra("title", getBaseNotificationData().title)
            putExtra("body", getBaseNotificationData().messageBody)
            // Each of these four lines calls getCancellationReminderNotificationData again, so the
            // payload is parsed four times.
            putExtra("scheduleId", getCancellationReminderNotificationData().scheduleEventId)
            putExtra("shiftTime", getCancellationReminderNotificationData().shiftTime)
            putExtra("shiftType", getCancellationReminderNotificationData().shiftType)
            putExtra("serviceType", getCancellationReminderNotificationData().serviceType)
        }
    }

    /**
     * Whichever notification it is attached to, this dismiss intent always carries the
     * SCHEDULE_CANCELLATION_REMINDER type.
     */
    fun getNotificationDismissAction(context: Context?): Intent {
        return Intent(context, NotificationActionReciever::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("type", NotificationType.SCHEDULE_CANCELLATION_REMINDER)
            putExtra("action", NotificationAction.DISMISS_ACTION)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            action = "com.rallevik.ets.notification_action_receiver"
        }
    }

    // Random id in the range 1000..9999
    fun generateNotificationId(): Int {
        // Math.random() returns a value in [0, 1), so the product truncates to 0..8999. For
        // example, 0.5 gives 4500, and adding 1000 makes 5500.
        return (Math.random() * 9000).toInt() + 1000
    }

    /**
     * When imageUrl is true, body and options are left out. When it is false, both are added after
     * the other extras.
     */
    fun getNoShowConfirmationContentIntent(
        context: Context?,
        imageUrl: Boolean,
    ): Intent {
        return Intent(context, NotificationTrampolineActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("type", NotificationType.NO_SHOW_NOTIFICATION)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            putExtra("title", getBaseNotificationData().title)
            // Each !! throws NullPointerException if the no-show parse returns null, so this
            // builder needs a payload that parses as a no-show confirmation.
            putExtra("noshow_id", getNoShowConfirmationNotificationData()!!.noShowId)
            putExtra("buid", getNoShowConfirmationNotificationData()!!.businessUnitId)
            putExtra("phoneNumber", getNoShowConfirmationNotificationData()!!.phoneNumber)
            putExtra("securityDBuri", getNoShowConfirmationNotificationData()!!.securityDBuri)
            putExtra("isNotif", NotificationType.NO_SHOW_NOTIFICATION)
            if (!imageUrl) {
                putExtra("body", getBaseNotificationData().messageBody)
                putExtra("options", getNoShowConfirmationNotificationData()!!.options)
            }
        }
    }

    fun getDropVerificationPinEntryReachedIntent(context: Context?): Intent {
        // Opens NotificationReplyActivity with NEW_TASK and the pin fields from the drop
        // verification payload.
        return Intent(context, NotificationReplyActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            // The action is the literal "1" here, not a NotificationAction constant.
            putExtra("action", "1")
            putExtra("type", NotificationType.DROP_VERIFICATION)
            putExtra("pin", getDropVerificationNotificationData().pin)
            putExtra("isPin", getDropVerificationNotificationData().isPin)
            putExtra("dropNotId", getDropVerificationNotificationData().dropNotificationId)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Builds the drop verification dismiss intent for NotificationActionReciever. It carries
     * dropNotId next to the base notification id.
     */
    fun getDropDismissIntent(context: Context?): Intent {
        return Intent(
            Intent(
                context,
                NotificationActionReciever::class.java,
            ),
        ).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("action", NotificationAction.DISMISS_ACTION)
            putExtra("type", NotificationType.DROP_VERIFICATION)
            putExtra("dropNotId", getDropVerificationNotificationData().dropNotificationId)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            action = "com.rallevik.ets.notification_action_receiver"
        }
    }

    /**
     * The caller's action string is passed through unchanged. The drop data is parsed once and
     * only dropNotificationId is read from it.
     */
    fun getDropVerificationActionIntent(
        context: Context?,
        action: String,
    ): Intent {
        val dropVerificationNotificationData = getDropVerificationNotificationData()
        return Intent(context, NotificationTrampolineActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("type", NotificationType.DROP_VERIFICATION)
            putExtra("isNotif", NotificationType.DROP_VERIFICATION)
            putExtra("action", action)
            putExtra("dropNotId", dropVerificationNotificationData.dropNotificationId)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
        }
    }

    /**
     * shouldReappear is stored as reappear_drop_verification. This builder sets no flags.
     */
    fun getDropVerificationContentIntent(
        context: Context?,
        shouldReappear: Boolean,
    ): Intent {
        return Intent(context, NotificationTrampolineActivity::class.java).apply {
            putExtra("notificationId", getBaseNotificationData().notId)
            putExtra("isNotif", NotificationType.DROP_VERIFICATION)
            putExtra("type", NotificationType.DROP_VERIFICATION)
            putExtra("incomingTime", "" + getBaseNotificationData().receivedTime)
            putExtra("title", getBaseNotificationData().title)
            putExtra("body", getBaseNotificationData().messageBody)
            putExtra("dropNotId", getDropVerificationNotificationData().dropNotificationId)
            putExtra("reappear_drop_verification", shouldReappear)
            // A payload that is not marked deprecated gets pin, isPin, status and tripType plus
            // isDeprecatedDropVerification false. A deprecated payload gets only
            // isDeprecatedDropVerification true.
            if (!getDropVerificationNotificationData().isDeprecatedDropVerificationNotification) {
                putExtra("pin", getDropVerificationNotificationData().pin)
                putExtra("isPin", getDropVerificationNotificationData().isPin)
                putExtra("status", getDropVerificationNotificationData().status)
                putExtra("tripType", getDropVerificationNotificationData().tripType)
                putExtra("isDeprecatedDropVerification", false)
            } else {
                putExtra("isDeprecatedDropVerification", true)
            }
            action = "com.rallevik.ets.notification_action_receiver"
        }
    }

    fun getWorkFromHomeClockOutReminderNotificationContentIntent(context: Context?): Intent {
        // Starts from getBaseNotificationIntent with the clock-out reminder type and adds the
        // whole payload, serialised by JSONObject.toString().
        return getBaseNotificationIntent(context, NotificationType.WORK_FROM_OFFICE_CLOCK_OUT_REMINDER_NOTIFICATION).apply {
            putExtra("notification_payload", jsonObject.toString())
        }
    }

    /**
     * Carries the same base extras and raw payload as the content intent, but targets
     * NotificationActionsService and adds no flags.
     */
    fun getWorkFromHomeClockOutReminderActionIntent(context: Context?): Intent {
        val notificationData = getBaseNotificationData()
        return Intent(context, NotificationActionsService::class.java).apply {
            putExtra("notificationId", notificationData.notId)
            putExtra("isNotif", NotificationType.WORK_FROM_OFFICE_CLOCK_OUT_REMINDER_NOTIFICATION)
            putExtra("type", NotificationType.WORK_FROM_OFFICE_CLOCK_OUT_REMINDER_NOTIFICATION)
            putExtra("incomingTime", "" + notificationData.receivedTime)
            putExtra("title", notificationData.title)
            putExtra("body", notificationData.messageBody)
            putExtra("notification_payload", jsonObject.toString())
        }
    }
}
