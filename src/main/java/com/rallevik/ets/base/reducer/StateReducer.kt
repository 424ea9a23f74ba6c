/*
 * Callback that StateViewModel.register invokes with each observed state value.
 */
package com.rallevik.ets.base.reducer

abstract class StateReducer<T> {
    abstract fun reduceState(state: T)
}
