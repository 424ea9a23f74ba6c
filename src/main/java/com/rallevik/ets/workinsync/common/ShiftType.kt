/*
 * Defines exactly two shift kinds as enum constants: ADHOC and PLANNED.
 */
package com.rallevik.ets.workinsync.common

enum class ShiftType {
    ADHOC,
    PLANNED
}
