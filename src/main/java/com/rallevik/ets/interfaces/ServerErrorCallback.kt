/*
 * Declares onRetryClick, a single no-argument method for implementers to handle.
 */
package com.rallevik.ets.interfaces

interface ServerErrorCallback {
    fun onRetryClick()
}
