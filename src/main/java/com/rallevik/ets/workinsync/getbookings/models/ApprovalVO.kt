/*
 * Holds the approval type and auto-approval time for a booking.
 */
package com.rallevik.ets.workinsync.getbookings.models

class ApprovalVO {
    var approvalType: String? = null
    var autoApprovalTime: Long? = null
}
