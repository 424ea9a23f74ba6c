/*
 * Reducer for the indemnification screen; reduceState ignores every state, so no view update
 * follows.
 */
package com.rallevik.ets.indemnification

import com.rallevik.ets.base.reducer.StateReducer

class IndemnificationViewState(private val view: IndemnificationView) : StateReducer<IndemnificationState>() {

    override fun reduceState(state: IndemnificationState) {
        // No op
    }
}
