/*
 * A non-cancellable full-screen loading dialog, with Fragment extensions that show and hide it in
 * the calling fragment's child fragment manager under one fixed tag. Showing checks that tag
 * first, and hiding finds the dialog by it.
 */
package com.rallevik.ets.custom.fullscreenloaderdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.rallevik.ets.databinding.LayoutFullScreenLoaderBinding

class FullScreenLoaderDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutFullScreenLoaderBinding.inflate(inflater, container, false).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the loader layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so back can't dismiss the loader; other
        // keys fall through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }
}

/**
 * Does nothing if a loader is already added under the tag, so calling twice keeps a single loader.
 */
fun Fragment.showFullScreenLoader() {
    if (childFragmentManager.findFragmentByTag(FULL_SCREEN_LOADER_FRAGMENT_TAG) != null) return
    FullScreenLoaderDialogFragment().apply {
        arguments = Bundle()
    }.also {
        if (!it.isVisible)
            it.show(childFragmentManager, FULL_SCREEN_LOADER_FRAGMENT_TAG)
    }
}

/**
 * State loss is allowed so this can run after onSaveInstanceState.
 */
fun Fragment.hideFullScreenLoader() {
    (childFragmentManager.findFragmentByTag(FULL_SCREEN_LOADER_FRAGMENT_TAG) as? FullScreenLoaderDialogFragment)?.dismissAllowingStateLoss()
}

/**
 * Both lookups use the calling fragment's child manager, so the loader must be hidden from the
 * same fragment that showed it.
 */
const val FULL_SCREEN_LOADER_FRAGMENT_TAG: String = "TAG_LOADER_FRAGMENT"
