/*
 * Shows a short toast on the tracking activity saying whether VoIP feedback was submitted.
 */
package com.rallevik.ets.tracking

import android.widget.Toast
import com.rallevik.ets.R
import com.rallevik.ets.spotbooking.network.network.NetworkResponse

internal class VoipFeedbackSubmitHandler constructor(
    private val activity: TrackingActivity
) : Function1<NetworkResponse<Boolean>, Unit> {

    override fun invoke(response: NetworkResponse<Boolean>) {
        Toast.makeText(
            activity,
            activity.getString(
                if (response.data() == true) R.string.response_submitted_successfully
                else R.string.response_submission_failed
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}
