@file:JvmName("FullScreenLoaderDialogFragmentKt")

package com.rallevik.ets.custom.fullscreenloaderdialog

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Always builds a new instance, so isVisible is always false here; calling twice adds two loaders
 * under the same tag.
 */
fun Fragment.showFullScreenLoader() {
    FullScreenLoaderDialogFragment().apply {
        arguments = Bundle()
    }.also {
        if (!it.isVisible)
            it.show(childFragmentManager, FULL_SCREEN_LOADER_FRAGMENT_TAG)
    }
}

/**
 * findFragmentByTag returns one match, so a second stacked loader stays shown. State loss is
 * allowed so this can run after onSaveInstanceState.
 */
fun Fragment.hideFullScreenLoader() {
    (childFragmentManager.findFragmentByTag(FULL_SCREEN_LOADER_FRAGMENT_TAG) as? FullScreenLoaderDialogFragment)?.dismissAllowingStateLoss()
}

const val FULL_SCREEN_LOADER_FRAGMENT_TAG: String = "TAG_LOADER_FRAGMENT"
