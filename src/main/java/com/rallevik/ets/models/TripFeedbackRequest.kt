/*
 * Carries one trip's feedback: trip and driver details, employee comments, two timestamps, six
 * ratings kept as nullable strings, tags grouped by key, and an AC flag.
 */
package com.rallevik.ets.models

/**
 * Every property has a default, so callers may pass any subset; only stwId is a var and can be
 * changed after construction.
 */
data class TripFeedbackRequest(
    var stwId: String? = null,
    val reachedHome: Int = 0,

    val tripId: Int = 0,
    val driverName: String? = null,

    val driverPhoneNumber: String? = null,
    val employeeComments: String? = null,

    val timestampEmployeeAppReceivedPushNotification: Long = 0L,
    val timestampEmployeeFeedback: Long = 0L,

    val driverRatingPoints: String? = null,
    val routeRatingPoints: String? = null,

    val safetyRatingPoints: String? = null,

    val cabRatingPoints: String? = null,

    val employeeRatingPoints: String? = null,

    val marshalRatingPoints: String? = null,

    val commentTags: Map<String, List<String>>? = null,

    val acEnabled: Boolean = false
)
