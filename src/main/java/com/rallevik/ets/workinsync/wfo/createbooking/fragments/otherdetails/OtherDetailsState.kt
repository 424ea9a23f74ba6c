/*
 * Holds the one view state, whether all mandatory fields have values.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails

sealed class OtherDetailsState {

    data class AllMandatoryFieldFilled(val isFilled: Boolean,) : OtherDetailsState()
}
