/*
 * Fetches the premise list once through NetworkManager and keeps it in bookingOfficeList.
 * Completion is exposed as LiveData so callers can observe when the list is filled.
 * getPrefetchLiveData starts the fetch if it is not yet complete, and resetThePrefetcher clears
 * the cache so the next request fetches again. On failure a toast is shown and the flag stays
 * false, so a later call retries.
 */
package com.rallevik.ets.workinsync.common.prefetch

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rallevik.ets.R
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel

class OfficePrefetcher(private val networkManager: NetworkManager, private val context: Context) {

    var bookingOfficeList: List<BookingOfficeModel> = emptyList()
        private set

    private val _isPrefetchCompleted = MutableLiveData(false)

    val isPrefetchCompleted: Boolean
        get() = _isPrefetchCompleted.value ?: false

    fun resetThePrefetcher(){
        bookingOfficeList= emptyList()
        // Setting LiveData.value must happen on the main thread.
        _isPrefetchCompleted.value = false
    }

    fun getPrefetchLiveData(): LiveData<Boolean> {
        if (_isPrefetchCompleted.value == false) {
            prefetchOffices()
        }
        return _isPrefetchCompleted
    }

    fun prefetchOffices() {
        if (_isPrefetchCompleted.value == true) return // Skip if already done

        networkManager.getPremiseList(
            { offices ->
                bookingOfficeList = offices
                // The flag is set after the list is assigned, so observers that see true can read
                // the offices.
                _isPrefetchCompleted.value = true
            },
            {
                Toast.makeText(this.context,this.context.getText(R.string.something_went_wrong_try_again) ,Toast.LENGTH_SHORT).show()
            }
        )
    }
}
