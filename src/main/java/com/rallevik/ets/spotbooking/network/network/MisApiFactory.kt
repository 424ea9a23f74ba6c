/*
 * Returns the shared MisApiImplementation as IMisApi after calling its createSevice. The
 * application context is used so the singleton holds no Activity.
 */
package com.rallevik.ets.spotbooking.network.network

import android.content.Context
import android.util.Log

object MisApiFactory {
    @JvmStatic
    fun createService(context: Context): IMisApi {
        Log.w("MisAPiFactory","called")
        val instance= (MisApiImplementation.getInstance(context.applicationContext))
        MisApiImplementation.getInstance(context.applicationContext).createSevice()
        return instance
    }
}
