/*
 * Shows an alert that only its single button can close. The click listener is passed straight
 * through, so the caller decides what dismissal does.
 */
package com.rallevik.ets.helper

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.rallevik.ets.R

/** Not cancellable one-button alerts, for results the user has to acknowledge. */
object AlertHelper {
    fun showAlertDialog(
        activity: Activity,
        message: String,
        positiveButtonText: String,
        onPositiveClick: DialogInterface.OnClickListener
    ) {
        // A finishing activity gets no dialog, and onPositiveClick never runs.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity, R.style.WISAlertDialog)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonText, onPositiveClick)
            .show()
    }
}
