/*
 * Wraps a Kotlin function as a LiveData Observer. equals and hashCode rely on the wrapped
 * function, so two adapters around the same function compare equal and hash alike.
 */
package com.rallevik.ets.tracking

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T> constructor(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(o: Any?) = o is Observer<*> && o is FunctionAdapter &&
        functionDelegate == o.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
