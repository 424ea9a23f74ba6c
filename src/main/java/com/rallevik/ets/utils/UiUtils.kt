/*
 * View extensions that set layout height or size given in dp, converting to pixels, and that
 * switch visibility between GONE and VISIBLE.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

fun View.setHeight(reqHeight: Float,maxHeight: Int?=null) {
    // Requests above 300 dp are clamped to 300 and then optionally to maxHeight. For example,
    // reqHeight 400 with maxHeight 200 gives 200 dp.
    val maxHeightPermitted = if (reqHeight > 300f) {
        300f
    } else {
        reqHeight
    }
    // The view must already have layout params, since their fields are written directly.
    val params = this.layoutParams
    val heightPx = maxHeightPermitted.dpToPx(this.context)
    if (maxHeight!= null) {
        val maxHeightPx = maxHeight.toFloat().dpToPx(this.context)
        params.height = heightPx.let { if(it>maxHeightPx) maxHeightPx else it }
    } else {
        params.height = heightPx
    }
    this.layoutParams = params
}


fun View.setSize(reqHeight: Float, reqWidth: Float) {
    val params = this.layoutParams
    params.height = reqHeight.dpToPx(this.context)
    params.width = reqWidth.dpToPx(this.context)
    this.layoutParams = params
}

private fun Float.dpToPx(context: Context): Int {
    val mDensity = context.resources.displayMetrics.densityDpi.toFloat()
    // densityDpi / 160 is the pixels-per-dp scale. At 480 dpi, 10 dp becomes 30 px, and fractions
    // are truncated toward zero.
    return (this * (mDensity / 160)).toInt()
}

fun View.hide() {
    visibility = android.view.View.GONE
}

fun View.visible() {
    visibility = android.view.View.VISIBLE
}
