/*
 * Holds an optional list of day integers and optional repeatedDay.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.model

data class RRule(var days:List<Int>?,var repeatedDay:Int?)
