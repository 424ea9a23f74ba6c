/*
 * Wraps one schedule id, which Gson writes under the key scheduleId.
 */
package com.rallevik.ets.models

import com.google.gson.annotations.SerializedName

class ScheduleCancellationRequest {
    @SerializedName("scheduleId")
    @JvmField
    var scheduleId: String? = null
}
