/*
 * Gives bottom sheets loader and toast members that forward to the fragment extension helpers in
 * utils.
 */
package com.rallevik.ets.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.utils.hideNetworkLoader as hideLoader
import com.rallevik.ets.utils.showNetworkLoader as showLoader
import com.rallevik.ets.utils.showToast as toast

/**
 * Base for the app's bottom sheets, with the same loader and toast helpers as BaseFragment.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The helpers are imported under other names because these members share their names; without
     * the aliases, a call here would bind to the member itself and recurse.
     */
    fun showNetworkLoader(drawableId: Int, progressText: String?) = showLoader(drawableId, progressText)

    open fun hideNetworkLoader() = hideLoader()

    fun showToast(message: String) {
        // A toast requested while the sheet is detached is dropped.
        if (isAdded) toast(message)
    }
}
