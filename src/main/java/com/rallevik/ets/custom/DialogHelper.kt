/*
 * Builds full-screen dialogs with a transparent window background, either around a caller-supplied
 * view or around the vaccination-pending layout. The first two methods show the dialog at once and
 * return a Runnable that cancels it, so the caller must keep that Runnable to close the dialog
 * later. The vaccination dialog instead closes itself through its own buttons.
 */
package com.rallevik.ets.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.rallevik.ets.databinding.VaccinationStatusPendingDialogBinding
import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity

class DialogHelper {
    companion object {
        /**
         * Shows the view in a dialog that neither the back key nor an outside touch can close, so
         * closing is left to the returned Runnable. Throws if context or view is null.
         */
        @JvmStatic
        fun showDialogWith(context: Context?, view: View?): Runnable {
            val dialog = Dialog(context!!)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(view!!)
            dialog.setCancelable(false)
            dialog.show()
            return Runnable { dialog.cancel() }
        }

        /**
         * Works like showDialogWith, except that releasing the back key finishes the given
         * activity and dismisses the dialog.
         */
        @JvmStatic
        fun showDialogNonCancellable(fragmentActivity: FragmentActivity, context: Context? , view : View?): Runnable {
            val dialog = Dialog(context!!)
            dialog.window!!.setLayout(
                MATCH_PARENT,
                MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(view!!)
            dialog.setCancelable(false)
            dialog.show()
            // The listener returns true for every key, so all key events, not only back, are
            // consumed before the dialog's default handling.
            dialog.setOnKeyListener { dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent ->
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                    fragmentActivity.finish()
                    dialog.dismiss()
                }
                true
            }
            return Runnable { dialog.cancel() }
        }

        /**
         * This dialog keeps the default cancelable setting, so back can close it without running
         * either callback.
         */
        @JvmStatic
        fun showNeedVaccinationDialog(
            activity: Activity,
            onClickDismiss: Runnable,
            onClickUpdateVaccination: Runnable
        ) {
            val dialog = Dialog(activity)
            val binding = VaccinationStatusPendingDialogBinding.inflate(
                activity.layoutInflater
            )
            binding.closeDialog.setOnClickListener { view: View? ->
                onClickDismiss.run()
                dialog.dismiss()
            }
            // Runs the caller's callback, closes the dialog, then starts
            // EmployeeVaccinationActivity from the given activity.
            binding.updateVaccinationStatus.setOnClickListener { view: View? ->
                onClickUpdateVaccination.run()
                dialog.dismiss()
                val intent = Intent(activity, EmployeeVaccinationActivity::class.java)
                activity.startActivity(intent)
            }
            dialog.window!!.setLayout(
                MATCH_PARENT,
                MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(binding.root)
            dialog.show()
        }
    }
}
