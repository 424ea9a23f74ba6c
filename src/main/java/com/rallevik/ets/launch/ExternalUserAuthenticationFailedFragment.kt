/*
 * Shows a non-cancelable alert dialog whose title and message come from the arguments set by
 * newInstance. onCreate reads both strings before onCreateDialog builds the dialog, and the single
 * button finishes the host activity and then ends the process with System.exit(0).
 */
package com.rallevik.ets.launch

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.rallevik.ets.R

class ExternalUserAuthenticationFailedFragment : DialogFragment() {

    private var tittle: String? = null
    private var message: String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on the fragment in addition to the builder's setCancelable(false), so neither back
        // nor an outside touch closes the dialog.
        isCancelable = false
        arguments?.let {
            tittle = it.getString(TITLE)
            message = it.getString(MESSAGE)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            AlertDialog.Builder(
                requireContext(),
                R.style.WISAlertDialog
            )
        return builder.setTitle(tittle)
            .setMessage( message)
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.dismiss)) { _, _ ->
                activity?.finish()
                System.exit(0)
            }
            .create()
    }



    companion object {
        @JvmStatic
        val TAG = ExternalUserAuthenticationFailedFragment::class.java.simpleName
        /**
         * Argument keys shared by newInstance and onCreate; a missing key leaves the title or
         * message null.
         */
        private const val TITLE = "tittle"
        private const val MESSAGE = "message"


        @JvmStatic
        fun newInstance(tittle: String, message: String) =
            ExternalUserAuthenticationFailedFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, tittle)
                    putString(MESSAGE, message)
                }
            }
    }

}
