/*
 * Fixed set of identifiers that a FabItem carries in its fabId field.
 */
package com.rallevik.ets.models

enum class FabId {
    WFO, WFH, MEETING_ROOM, SCAN_QR, DIGI_PASS, SCHEDULE, RENTLZ, SHUTTLE, NONE
}
