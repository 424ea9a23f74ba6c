/*
 * Wraps a one-argument lambda as a LiveData Observer that passes each value straight to it.
 * Equality and hash code follow the wrapped function, so a new wrapper of the same lambda equals
 * one that is already registered.
 */
package com.rallevik.ets.workinsync.wfh.fragment

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * A function adapter class to convert an unary function to Observer
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()

        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
