/*
 * Lists four fixed states, from LOADING to NONE, in declaration order.
 */
package com.rallevik.ets.shiftSelection

enum class RecommendedState{ LOADING,SHIFTS,NO_SHIFTS, NONE}
