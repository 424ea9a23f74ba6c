/*
 * Builds and shows AlertDialogs styled with WISAlertDialog. An instance holds one dialog:
 * createDialog builds and stores it and showDialog shows it later, so they must be called in that
 * order. The companion helpers build and show a dialog in one call. Some of them skip a finishing
 * activity, and some finish the activity from a button.
 */
package com.rallevik.ets.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.rallevik.ets.R
import com.rallevik.ets.utils.CrashlyticsLogUtil

class AlertDialogHelper() {
    private var dialog: AlertDialog? = null

    /**
     * Every argument is optional. A button is added only when its label is non-null and non-empty,
     * so a listener without a label is dropped. Calling again replaces the stored dialog without
     * dismissing the old one.
     */
    fun createDialog(context: Context? = null, title: String? = null, message: String? = null, positiveClickListener: DialogInterface.OnClickListener? = null, negativeClickListener: DialogInterface.OnClickListener? = null, neutralClickListener: DialogInterface.OnClickListener? = null, positiveButton: String? = null, negativeButton: String? = null, neutralButton: String? = null, cancelable: Boolean? = null) {
        val alertDialogBuilder = AlertDialog.Builder(context,R.style.WISAlertDialog)
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(message)
        if (positiveButton != null && positiveButton.length > 0) {
            alertDialogBuilder.setPositiveButton(positiveButton, positiveClickListener)
        }
        if (negativeButton != null && negativeButton.length > 0) {
            alertDialogBuilder.setNegativeButton(negativeButton, negativeClickListener)
        }
        if (neutralButton != null && neutralButton.length > 0) {
            alertDialogBuilder.setNeutralButton(neutralButton, neutralClickListener)
        }
        // Only an explicit false changes the builder; null and true both leave the builder's
        // default cancelable behaviour.
        if (cancelable != null && !cancelable) {
            alertDialogBuilder.setCancelable(false)
        }
        dialog = alertDialogBuilder.create()
    }

    /**
     * Does nothing before createDialog has run, and skips show() while the dialog is already on
     * screen, so repeated calls do not show it twice.
     */
    fun showDialog() {
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    companion object {
        /**
         * Always non-cancelable with an empty title; the negative button appears only when both
         * its label and its listener are given.
         */
        @JvmStatic
        fun showDialog(
            context: Context, dialogMsg: String, positiveButton: String, positiveClickListener: DialogInterface.OnClickListener, negativeButton: String?, negativeClickListener: DialogInterface.OnClickListener?
        ) {
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.WISAlertDialog))
            builder.setTitle("").setMessage(dialogMsg).setCancelable(false).setPositiveButton(
                positiveButton,
                positiveClickListener
            )
            if (negativeClickListener != null && negativeButton != null) {
                builder.setNegativeButton(negativeButton, negativeClickListener)
            }

            // The cast requires context to be an Activity, otherwise it throws ClassCastException;
            // a finishing activity gets no dialog.
            if (!(context as Activity).isFinishing) {
                builder.show()
            }
        }

        /**
         * Non-cancelable, so the only way out is the update button. It opens the store page for
         * com.rallevik.ets through a market: URI and then runs callback, and the tap also
         * dismisses the dialog.
         */
        @JvmStatic
        fun showForceUpdatePopup(context: Context, callback: Runnable) {
            try {
                val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.WISAlertDialog))

                builder.setMessage(
                    context.getString(R.string.you_are_using_older_version_of_this_application)
                            + context.getString(R.string.kindly_request_you_to_update_to_latest_version)
                ).setCancelable(false).setPositiveButton(
                    R.string.app_update_action
                ) { dialog1: DialogInterface?, which: Int ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=com.rallevik.ets")
                    context.startActivity(intent)
                    callback.run()
                }
                val dialog = builder.create()

                dialog.show()
            } catch (e: IllegalArgumentException) {
                // Only an IllegalArgumentException thrown while building or showing is caught. The
                // click handler runs later, outside this try, so a failing startActivity there is
                // not caught here.
                CrashlyticsLogUtil.logException(e)
            }
        }

        /**
         * Proceed passes permissions and requestCode to ActivityCompat.requestPermissions, so the
         * result comes back to the activity's permission callback under that code. Dismiss and
         * back-press only close the dialog.
         */
        @JvmStatic
        fun showPermissionExplanationMessage(
            activity: Activity, permissions: Array<String>, requestCode: Int,
            message: String
        ) {
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.WISAlertDialog)).setTitle(
                R.string.premission_required
            ).setMessage(message).setCancelable(true).setPositiveButton(
                R.string.proceed
            ) { dialog, which ->
                ActivityCompat.requestPermissions(
                    activity, permissions,
                    requestCode
                )
            }.setNegativeButton(R.string.dismiss) { dialog, which -> dialog.dismiss() }.create().show()
        }

        /**
         * A cancelable dialog with a single OK button and no finishing-activity check; context
         * goes straight to ContextThemeWrapper.
         */
        @JvmStatic
        fun showPopUp(context: Context?, title: String?, message: String?) {
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.WISAlertDialog)).setTitle(title).setMessage(
                message
            ).setCancelable(true).setPositiveButton(
                R.string.ok
            ) { dialog, which -> dialog.dismiss() }.show()
        }

        @JvmStatic
        fun showPopUpWithFinishActivity(activity: FragmentActivity?, title: String?, message: String?, positiveButton: String?) {
            if (activity != null) {
                // A finishing activity yields null, so the let block is skipped and nothing is
                // shown.
                val newActivity = if(activity.isFinishing)null else activity
                    newActivity?.let{ AlertDialog.Builder(ContextThemeWrapper(newActivity, R.style.WISAlertDialog))
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(positiveButton) { dialog: DialogInterface,
                                                             which: Int ->
                            dialog.dismiss()
                            // The activity is finished only from this button, since the dialog is
                            // non-cancelable.
                            newActivity.finish()
                        }.show() }
            }
        }

        fun showDialogWithTitle(
            context: Context,
            title: String,
            dialogMsg: String,
            positiveButton: String,
            positiveClickListener: DialogInterface.OnClickListener,
            negativeButton: String?,
            negativeClickListener: DialogInterface.OnClickListener?
        ) {
            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.WISAlertDialog))
            builder.setTitle(title).setMessage(dialogMsg).setCancelable(false).setPositiveButton(
                positiveButton,
                positiveClickListener
            )
            if (negativeClickListener != null && negativeButton != null) {
                builder.setNegativeButton(negativeButton, negativeClickListener)
            }

            if (!(context as Activity).isFinishing) {
                builder.show()
            }
        }

        fun showPopupAndCloseOnDismiss(
            mMessage: String,
            context: Context,
            activity: Activity?
        ) {
            var alertDialogHelper = AlertDialogHelper()

            // The arguments are positional: the OK label fills positiveButton, with the finishing
            // listener as its click listener. Negative and neutral stay null, so only OK shows,
            // and false makes the dialog non-cancelable.
            alertDialogHelper.createDialog(
                context,
                context.getString(R.string.error_message_title), mMessage,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    // With a null activity the button only dismisses the dialog.
                    activity?.finish()
                }, null,
                null,
                context.getString(R.string.ok), null, null,
                false
            )
            alertDialogHelper.showDialog()
        }
    }
}
