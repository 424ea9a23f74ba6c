/*
 * Receives SMS Retriever broadcasts and forwards the result to one optional listener: on success
 * it passes the consent intent carried in the extras, and on timeout it reports failure. The
 * listener is set after construction and may be cleared with null, in which case results are
 * dropped.
 */
package com.rallevik.ets.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

open class SmsBroadcastReceiver : BroadcastReceiver() {
    private var smsBroadcastReceiverListener: SmsBroadcastReceiverListener? = null

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener?) { smsBroadcastReceiverListener = listener }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent)
        fun onFailure()
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.action, ignoreCase = true)) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            // Status codes other than SUCCESS and TIMEOUT are ignored without calling the
            // listener.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val messageIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    smsBroadcastReceiverListener?.onSuccess(messageIntent!!)
                }

                CommonStatusCodes.TIMEOUT -> smsBroadcastReceiverListener?.onFailure()
            }
        }
    }
}
