package com.rallevik.ets.workinsync.wfo.checkin.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function of form `(T) -> Unit` to the [Observer] functional interface
 */
internal class ObserverFunctionAdapter<T>(
  private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

  override fun getFunctionDelegate() = function

  override fun onChanged(t: T) {
    function(t)
  }

  /**
   * Equality goes by the wrapped function, so a second adapter around the same lambda matches one
   * already registered.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun hashCode() = getFunctionDelegate().hashCode()
}
