/*
 * Holds a no-show notice whose status and severity are stored as strings and turned into enums on
 * request.
 */
package com.rallevik.ets.models

import com.rallevik.ets.appenum.noshow.NoShowSeverity
import com.rallevik.ets.appenum.noshow.NoShowStatus

data class EmployeeNoShowModel(
    var header: String,
    var status: String,
    var message: String,
    var showRequestOption: Boolean,
    private val severity: String
) {
    // Convert String to Enum dynamically
    fun getCurrentStatus(): NoShowStatus {
        // valueOf matches only the exact constant name and throws IllegalArgumentException for any
        // other string.
        return NoShowStatus.valueOf(status)
    }

    fun getSeverity(): NoShowSeverity {
        return NoShowSeverity.valueOf(severity)
    }
}
