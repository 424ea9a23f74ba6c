/*
 * Wraps a page of indemnification records, and the list may be null.
 */
package com.rallevik.ets.models.indemnification

data class PaginatedIndemnifiedResponse(
    val indemnifiedRequestList: List<Indemnification>? = null
)
