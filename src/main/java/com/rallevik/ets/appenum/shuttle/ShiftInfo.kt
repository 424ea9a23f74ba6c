/*
 * Tags each shift list item with the kind of row it is drawn as.
 */
package com.rallevik.ets.appenum.shuttle

/**
 * Row kind of the shuttle shift list: a day header, a shift, or the "no shift" message.
 */
enum class ShiftInfo {
    HEADER,
    SHIFT,
    NO_SHIFT
}
