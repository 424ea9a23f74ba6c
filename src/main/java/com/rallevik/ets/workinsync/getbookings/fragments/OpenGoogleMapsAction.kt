/*
 * Adapts an activity into a () -> Unit callback that calls openGoogleMapsPlayStore on it each time
 * it runs.
 */
package com.rallevik.ets.workinsync.getbookings.fragments

import androidx.fragment.app.FragmentActivity

import com.rallevik.ets.extension.openGoogleMapsPlayStore

class OpenGoogleMapsAction internal constructor(private val activity: FragmentActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.openGoogleMapsPlayStore()
    }
}
