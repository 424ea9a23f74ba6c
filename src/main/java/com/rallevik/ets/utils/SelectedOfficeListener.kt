/*
 * A callback that reports a selected office by its integer index.
 */
package com.rallevik.ets.utils

interface SelectedOfficeListener {
    fun selectedOfficeIndex(i: Int)
}
