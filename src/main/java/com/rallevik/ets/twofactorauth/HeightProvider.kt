/*
 * Measures the soft keyboard with an invisible popup that resizes for input. The constructor sets
 * the popup up and registers it as the layout listener of its own content view. init shows it over
 * the activity's decor view, and every later layout pass reports a height to the listener given to
 * setHeightListener. Passes that run before a listener is set report to nobody.
 */
package com.rallevik.ets.twofactorauth

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Reports the soft keyboard's height while it is open (0 when closed), so a screen can move views
 * above it. An invisible, zero-width popup that resizes with the keyboard is laid over the
 * activity; the part of the screen it no longer covers is the keyboard.
 */
class HeightProvider(private val activity: Activity) : PopupWindow(activity),
    ViewTreeObserver.OnGlobalLayoutListener {
    private val rootView: View = View(activity)
    private var listener: ((Int) -> Unit)? = null
    /**
     * The largest visible bottom edge seen so far, taken as the bottom with the keyboard closed.
     */
    private var heightMax = 0

    init {
        contentView = rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        setBackgroundDrawable(ColorDrawable(0))
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE makes the popup's window shrink when the
        // keyboard opens, which is what changes the visible frame.
        inputMethodMode = INPUT_METHOD_NEEDED
    }

    /** Shows the popup once the activity's window can hold it; returns this for chaining. */
    fun init(): HeightProvider {
        if (!isShowing) {
            val view = activity.window.decorView
            view.post {
                // Checked again inside the posted action, because the activity may finish or lose
                // its window before the post runs.
                if (!activity.isFinishing && view.windowToken != null) showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            }
        }
        return this
    }

    fun setHeightListener(listener: (Int) -> Unit): HeightProvider {
        this.listener = listener
        return this
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        if (rect.bottom > heightMax) heightMax = rect.bottom
        // Example: the bottom is 2200 with the keyboard closed and 1400 with it open, which
        // reports 800; when the keyboard closes it reports 0 again.
        listener?.invoke(heightMax - rect.bottom)
    }
}
