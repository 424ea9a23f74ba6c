/*
 * Lets the state reducer tell the screen whether the mandatory fields are filled.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails

interface OtherDetailsView {

    fun allMandatoryFieldFilled(isFilled: Boolean)
}
