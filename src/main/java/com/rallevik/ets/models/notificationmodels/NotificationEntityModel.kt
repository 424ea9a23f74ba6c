/*
 * Holds one received notification in mutable fields set from the constructor, plus two optional
 * sub-models that start null and are assigned separately.
 */
package com.rallevik.ets.models.notificationmodels

class NotificationEntityModel constructor(url: String, notId: String, messageBody: String, title: String, receivedTime: Long) {
    /**
     * Starts at 0 because the constructor never sets it.
     */
    @JvmField
    var id = 0

    @JvmField
    var url = url

    @JvmField
    var notId = notId

    @JvmField
    var messageBody = messageBody

    @JvmField
    var title = title

    @JvmField
    var receivedTime = receivedTime

    @JvmField
    var feedbackNotificationModel: FeedbackNotificationModel? = null

    @JvmField
    var geoCorrectionNotificationModel: GeoCorrectionNotificationModel? = null
}
