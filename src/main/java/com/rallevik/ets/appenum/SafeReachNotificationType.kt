package com.rallevik.ets.appenum

/**
 * Five safe-reach notification variants; plain constants with no attached values.
 */
enum class SafeReachNotificationType {
    DEPRECATED,
    REAPPEAR,
    NOTIFICATION_WITH_SIGN_OFF,
    NOTIFICATION_WITH_SIGN_IN_AND_ADHOC,
    NOTIFICATION_WITH_ALL_OPTIONS
}
