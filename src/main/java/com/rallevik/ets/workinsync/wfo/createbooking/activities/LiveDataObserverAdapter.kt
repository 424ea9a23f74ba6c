/*
 * Adapts a Kotlin function into a LiveData Observer that passes each new value to that function.
 * Equality and hashing follow the wrapped function, not the adapter instance.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two adapters around the same function are equal, so wherever observers are compared they
     * count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
