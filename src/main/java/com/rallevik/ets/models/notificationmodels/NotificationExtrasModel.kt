/*
 * Carries the extra fields of one notification as read-only values, each nullable so any of them
 * may be absent.
 */
package com.rallevik.ets.models.notificationmodels

/**
 * As a data class, instances with equal fields compare and hash equal, and copy builds a modified
 * duplicate.
 */
data class NotificationExtrasModel(
        val stwId: String?,
        val phoneNumber: String?,
        val businessunitId: String?,
        val messageType: String?,
        val dropNotificationId: String?,
        val timeStamp: Long?,
        val validityTimeSeconds: Int?,
        val pin: String?,
        val showNotBoarded: String?,
        val notificationReAppearTime: Long?,
        val type: String?,
        val status: String?,
        val encryptedPin: String?,
        val isPin: Boolean?,
        val inCabCount: Int?,
        val notificationValidTime: Long?,
        val notId: String?,
        val imageUrl: String?,
        val buid: String?
)
