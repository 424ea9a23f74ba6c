/*
 * Stop kinds for tracking, where NONE marks a stop that is not MARSHAL.
 */
package com.rallevik.ets.tracking.enums

enum class StopType {
    MARSHAL, NONE
}
