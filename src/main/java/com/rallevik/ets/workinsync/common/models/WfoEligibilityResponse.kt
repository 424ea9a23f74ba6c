/*
 * Describes whether the user may work from office, with an optional ineligibility reason, expiry
 * time and popup type.
 */
package com.rallevik.ets.workinsync.common.models

private const val WFH_ELIGIBILITY_POP_UP_TYPE_VAX = "VAX"

data class WfoEligibilityResponse(
    var eligible: Boolean,
    var ineligibilityReason: String? = null,
    var expiryTime: Long = -1L,
    var popupType: String? = null,
) {
    /**
     * True only when popupType exactly equals the VAX constant. A null or any other value gives
     * false.
     */
    val isVaccinationRequired: Boolean
        get() = popupType == WFH_ELIGIBILITY_POP_UP_TYPE_VAX
}
