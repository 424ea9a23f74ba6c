/*
 * Outcome of a schedule create or edit request: an error code and message, or the raw JsonObject
 * reply.
 */
package com.rallevik.ets.shiftSelection.state

import com.google.gson.JsonObject

sealed class SendCreateOrEditRequest {
    data class OnError(
        val errorCode: Int,
        val errorMessage: String
    ) : SendCreateOrEditRequest()

    data class OnSuccess(
        val response: JsonObject
    ) : SendCreateOrEditRequest()
}
