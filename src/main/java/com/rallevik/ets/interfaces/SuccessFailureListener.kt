/*
 * Reports success with a boolean, or failure with or without a cause string.
 */
package com.rallevik.ets.interfaces

interface SuccessFailureListener {
    fun onSuccess(successData: Boolean)
    fun onFailure(cause: String)
    fun onFailure()
}
