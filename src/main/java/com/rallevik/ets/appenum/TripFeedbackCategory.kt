package com.rallevik.ets.appenum

/**
 * Each value is the key the feedback tags adapter uses to choose a component bucket.
 */
enum class TripFeedbackCategory(val value: String) {
    COMPONENT_DRIVER("driver"),
    COMPONENT_CAB("cab"),
    COMPONENT_ROUTE("route"),
    COMPONENT_SAFETY("safety"),
    COMPONENT_SECURITY("security")
}
