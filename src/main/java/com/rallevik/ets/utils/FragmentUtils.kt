/*
 * Fragment extensions for user feedback: plain and full-width toasts, a full-screen dialog styled
 * as a snackbar, a network loader dialog fragment, and an error dialog with a confirm button. The
 * loader show and hide functions find the loader through one shared tag. Showing a loader
 * dismisses any earlier one before adding a new instance. Most functions call requireContext or
 * requireActivity, which throw if the fragment is not attached.
 */
package com.rallevik.ets.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rallevik.ets.R
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.AdvanceDelayCutoffDialogBinding
import com.rallevik.ets.databinding.LayoutSnackbarBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.spotbooking.network.fragment.NetworkLoaderDialogFragment

fun Fragment.showToast(toastMessage: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(requireContext(), toastMessage, duration).show()
}

/**
 * viewGroup only supplies layout params, because the inflated view is not attached to it.
 */
fun Fragment.showRectangleToast(info: String, viewGroup: ViewGroup) {
    val layout: View = LayoutInflater.from(requireContext()).inflate(
        R.layout.toast_message_bus_tracking,
        viewGroup, false
    )
    val textView =
        layout.findViewById<View>(R.id.txt_toast_message) as TextView
    textView.text = info
    // Stretches the text to the full screen width in pixels.
    textView.width = textView.resources.displayMetrics.widthPixels
    val toast = Toast(requireContext())
    toast.view = layout
    // The toast sits at the bottom, centred, 10 px above the edge.
    toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 10)
    toast.duration = Toast.LENGTH_LONG
    toast.show()

}

fun Fragment.showCustomSnackBar(message: String?, actionText: String?) {
    var customSnackBar: AlertDialog?= null
    // Nothing is shown if either the message or the action text is null or blank.
    if(message.isNullOrBlank().not() && actionText.isNullOrBlank().not()) {
        val snackBinding = LayoutSnackbarBinding.inflate(layoutInflater)
        snackBinding.messageTv.text = message
        snackBinding.actionTv.text = actionText
        // The lambda reads customSnackBar when clicked, so it sees the dialog assigned below, or
        // null once dismissed.
        snackBinding.actionTv.setOnClickListener { customSnackBar?.dismiss() }
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.DisconnectedDialog)
        builder.setView(snackBinding.root)

        customSnackBar = builder.create()
        customSnackBar?.setOnDismissListener {
            customSnackBar = null
        }
        // Skips showing when the activity is finishing, because a dialog cannot be shown on a
        // closing window.
        if (!requireActivity().isFinishing) {
            customSnackBar?.show()
            // setLayout runs after show, so the window already exists and fills the screen.
            customSnackBar?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}

/**
 * Shared by showNetworkLoader and hideNetworkLoader to find the same loader fragment.
 */
private const val networkLoaderFragmentTag = "NetworkLoaderDialogFragment.fragment"

fun Fragment.showNetworkLoader(loaderType: Int, message: String?) {

    // Remove any currently showing loader dialog before adding a new one.
    val fm: FragmentManager = this.fragmentManager?: return
    val prev: Fragment? = fm.findFragmentByTag(networkLoaderFragmentTag)
    if (prev is NetworkLoaderDialogFragment) {
        prev.dismissAllowingStateLoss()
    }
    val newFragment: NetworkLoaderDialogFragment =
        NetworkLoaderDialogFragment.newInstance(
            loaderType, message
        )

    // Adding without a container shows the DialogFragment as a dialog, and allowing state loss
    // lets the commit run after state is saved.
    requireFragmentManager().beginTransaction()
        .add(newFragment, networkLoaderFragmentTag)
        .commitAllowingStateLoss()
}

/**
 * Does nothing if the fragment has no manager or no loader is present.
 */
fun Fragment.hideNetworkLoader() {
    val fm = this.fragmentManager?: return
    val prev = fm.findFragmentByTag(networkLoaderFragmentTag)
    if (prev is NetworkLoaderDialogFragment) {
        prev.dismissAllowingStateLoss()
    }
}

fun Fragment.showCustomErrorDialog(message: String, showHeader: Boolean = false,headerText: String = "",
                           showLoader: Boolean = false,onClickFunction: () -> Unit) {

    val binding = AdvanceDelayCutoffDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)

    if (showHeader) {
        binding.headerTv.visible()
        binding.headerTv.text = headerText
    }

    // The icon is hidden unless showLoader is true, but the error drawable is set either way.
    if (showLoader.not()) {
        binding.loaderIc.visibility = View.GONE
    }

    binding.loaderIc.setImageDrawable(requireContext().getDrawableCompat(R.drawable.ic_error))
    val dialog = DialogHelper.showDialogWith(requireContext(), binding.getRoot())

    binding.messageTv.text = message
    binding.proceed.setOnClickListener {
        onClickFunction()
        // The caller's callback runs first, then the value returned by DialogHelper.showDialogWith
        // is run.
        dialog.run()
    }
}
