@file:JvmName("FullScreenLoaderDialogFragmentKt")

package com.rallevik.ets.custom.fullscreenloaderdialog

import android.os.Bundle
import androidx.fragment.app.Fragment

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

const val FULL_SCREEN_LOADER_FRAGMENT_TAG: String = "TAG_LOADER_FRAGMENT"
