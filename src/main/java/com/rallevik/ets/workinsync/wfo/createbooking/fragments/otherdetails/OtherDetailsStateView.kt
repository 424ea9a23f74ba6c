/*
 * Passes each OtherDetailsState from the view model to the view; the fragment registers it so
 * AllMandatoryFieldFilled sets its apply button.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails

import com.rallevik.ets.base.reducer.StateReducer

class OtherDetailsStateView(private val view: OtherDetailsView) :
    StateReducer<OtherDetailsState>() {

    override fun reduceState(state: OtherDetailsState) {
        when (state) {
            is OtherDetailsState.AllMandatoryFieldFilled -> {
                view.allMandatoryFieldFilled(state.isFilled)
            }
        }
    }
}
