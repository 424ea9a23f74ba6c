/*
 * Wraps a plain Kotlin function as a LiveData Observer that is also a FunctionAdapter, so equality
 * and hashing follow the wrapped function; GatePassGenerateFragment passes one to each view model
 * result it observes.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: ((Any?) -> Unit)
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two wrappers of the same function compare equal, so removing an observer with a fresh
     * wrapper still finds the registered one.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the wrapped function so the hash agrees with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
