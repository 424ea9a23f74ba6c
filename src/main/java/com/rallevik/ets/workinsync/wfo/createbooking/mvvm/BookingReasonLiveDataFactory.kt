/*
 * Supplies a new, empty string LiveData each time it is invoked as a function.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.mvvm

import androidx.lifecycle.MutableLiveData

internal object BookingReasonLiveDataFactory : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
