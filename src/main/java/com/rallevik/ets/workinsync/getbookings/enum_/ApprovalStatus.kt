/*
 * Lists the automatic approval outcomes, with NONE for neither.
 */
package com.rallevik.ets.workinsync.getbookings.enum_

enum class ApprovalStatus {
    AUTO_REJECT,
    AUTO_APPROVE,
    NONE
}
