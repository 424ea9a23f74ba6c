package com.rallevik.ets.base.reducer

import androidx.lifecycle.LifecycleOwner
import com.rallevik.ets.base.BaseViewModel
import com.rallevik.ets.utils.SingleLiveData

open class StateViewModel<T>() : BaseViewModel() {
    // For sharing state between view model & view
    protected val viewState = SingleLiveData<T>()

    /**
     * For registering the state reducer with lifecycle owner
     *
     * @param lifecycleOwner Lifecycle owner of state reducer
     * @param stateReducer State reducer for updating state
     */
    fun register(lifecycleOwner: LifecycleOwner, stateReducer: StateReducer<T>) {
        // The observer is bound to lifecycleOwner. Each value set on viewState reaches the reducer
        // through it.
        viewState.observe(lifecycleOwner) {
            stateReducer.reduceState(it)
        }
    }
}
