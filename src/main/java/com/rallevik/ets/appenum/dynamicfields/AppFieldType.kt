/*
 * Lists the dynamic field kinds; as the ordinal is the view type, TEXT is 0 and DATE is 5, and
 * reordering the constants renumbers them.
 */
package com.rallevik.ets.appenum.dynamicfields

/**
 * The kinds of dynamic form field the booking's "other details" step can show; the backend's appFieldType names
 * them (case-insensitive); NONE for an unknown one, which is left out. The ordinal is the list's view type.
 */
enum class AppFieldType {
    TEXT,
    TEXTAREA,
    DROPDOWN,
    CHECKBOX,
    TOGGLE,
    DATE,
    NONE
}
