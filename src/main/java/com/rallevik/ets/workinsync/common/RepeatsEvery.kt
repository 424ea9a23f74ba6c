/*
 * Closed set of three singleton repeat options, so when-expressions can be exhaustive.
 */
package com.rallevik.ets.workinsync.common

sealed class RepeatsEvery {
    object RepeatsEveryWeek : RepeatsEvery()
    object RepeatsEveryDay : RepeatsEvery()
    object RepeatsEveryNotSelected : RepeatsEvery()
}
