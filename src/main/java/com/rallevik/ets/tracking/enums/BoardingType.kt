/*
 * Boarding kinds for tracking, with NONE meaning neither pickup nor drop.
 */
package com.rallevik.ets.tracking.enums

enum class BoardingType {
    PICKUP, DROP, NONE
}
