/*
 * Cancels the wrapped dialog when invoked, which also fires its cancel listener.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.app.Dialog

internal class CancelDialogAction(
    private val dialog: Dialog
) : Function0<Unit> {

    override fun invoke() {
        dialog.cancel()
    }
}
