/*
 * Carries the identifiers, contact number and option string for a no-show confirmation
 * notification.
 */
package com.rallevik.ets.models.notificationmodels

class NoShowConfirmationNotificationModel // Constructor
    (
    var noShowId: String,
    var businessUnitId: String,
    var phoneNumber: String,
    var securityDBuri: String,
    var options: String
)
