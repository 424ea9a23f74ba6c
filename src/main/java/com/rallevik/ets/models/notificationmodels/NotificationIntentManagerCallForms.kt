/*
 * Kotlin extension properties that each forward to the matching getter, so callers can use
 * property syntax on NotificationIntentManager. Every read calls the getter again; nothing is
 * cached.
 */
package com.rallevik.ets.models.notificationmodels

// The getters of NotificationIntentManager in the property form their Kotlin callers use
// (intentManager.baseNotificationData for intentManager.getBaseNotificationData()).

val NotificationIntentManager.baseNotificationData get() = getBaseNotificationData()

val NotificationIntentManager.geoCordCorrectionNotificationModel get() = getGeoCordCorrectionNotificationModel()

val NotificationIntentManager.feedbackNotificationModel get() = getFeedbackNotificationModel()

val NotificationIntentManager.cancellationReminderNotificationData get() = getCancellationReminderNotificationData()

/**
 * Unlike the others, this one asserts non-null, so it throws NullPointerException whenever the
 * getter returns null.
 */
val NotificationIntentManager.noShowConfirmationNotificationData get() = getNoShowConfirmationNotificationData()!!

val NotificationIntentManager.dropVerificationNotificationData get() = getDropVerificationNotificationData()

val NotificationIntentManager.scheduleReminderNotificationData get() = getScheduleReminderNotificationData()
