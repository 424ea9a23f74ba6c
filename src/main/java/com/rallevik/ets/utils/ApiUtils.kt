/*
 * Shows a full-screen loading dialog over a fragment and returns an ApiStatus that controls it.
 * The caller keeps that ApiStatus and later calls onError, which swaps the waiting text for the
 * error layout, or onSuccess, which dismisses the dialog.
 */
package com.rallevik.ets.utils

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rallevik.ets.databinding.ApiMessageLayoutBinding

fun Fragment.showNetworkLoadingDialog(
    waitingMessageText: String,
    isErrorShown: () -> Boolean = { true }
): ApiStatus {
    val metricsDialog = Dialog(requireContext())
    val apiMessageLayoutBinding = ApiMessageLayoutBinding.inflate(layoutInflater)
    metricsDialog.setContentView(apiMessageLayoutBinding.root)
    metricsDialog.window!!.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    apiMessageLayoutBinding.waitingMessage.text = waitingMessageText
    // A tap anywhere on the layout dismisses the dialog only while isErrorShown returns true; with
    // the default predicate, any tap closes it.
    apiMessageLayoutBinding.root.setOnClickListener {
        if (isErrorShown()) {
            metricsDialog.dismiss()
        }
    }
    apiMessageLayoutBinding.waitingMessage.visibility = View.VISIBLE
    // Both callbacks capture this dialog and binding, so each ApiStatus controls only the dialog
    // created by this call.
    return ApiStatus(
        onError = {
            apiMessageLayoutBinding.errorMessage.text = it
            apiMessageLayoutBinding.errorLayout.visibility = View.VISIBLE
            apiMessageLayoutBinding.waitingMessage.visibility = View.GONE
        },
        onSuccess = {
            metricsDialog.dismiss()
        }
    ).also {
        // The transparent window background lets the full-size layout draw its own backdrop. The
        // dialog is shown only after the callbacks exist.
        metricsDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));
        metricsDialog.setContentView(apiMessageLayoutBinding.root);
        metricsDialog.show()
    }
}

/**
 * Delegates to the two-argument form with an empty waiting message and the same tap predicate.
 */
fun Fragment.showNetworkLoadingDialog(
    isErrorShown: () -> Boolean = { true }
): ApiStatus = showNetworkLoadingDialog("", isErrorShown)
