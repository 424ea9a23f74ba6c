/*
 * Holds a numeric status code defaulting to 0, a status text and a body string.
 */
package com.rallevik.ets.workinsync.common.models

class CancelBookingResponse {
    var statusCodeValue: Int? = 0
    var statusCode: String? = null
    var body: String? = null
}
