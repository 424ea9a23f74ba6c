/*
 * Turns a touch stream into at most one swipe callback per fling. onTouch passes every event to a
 * GestureDetector, whose listener compares the fling's start and end points, keeps the axis with
 * the larger travel and calls one of the four open hooks. The hooks do nothing unless a subclass
 * overrides them.
 */
package com.rallevik.ets.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Touch listener that turns flings into swipe callbacks; screens override the directions they
 * handle (the dialogs close on a downward swipe).
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown is needed: if it returned false, the detector would drop the
        // rest of the gesture and onFling would never be called.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The detector can report a fling without its starting event; with no start point no
            // distance can be measured, so the fling is ignored.
            val start = e1 ?: return false
            val diffX = e2.x - start.x
            val diffY = e2.y - start.y
            // The axis with the larger travel wins. For example, diffX 150, diffY 40 and velocityX
            // 300 give onSwipeRight, while diffX -150 gives onSwipeLeft.
            if (abs(diffX) > abs(diffY)) {
                // A fling must pass both limits on its winning axis: at least 100 pixels of travel
                // and 100 pixels per second of speed.
                if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffX > 0) onSwipeRight() else onSwipeLeft()
            } else {
                if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffY > 0) onSwipeDown() else onSwipeUp()
            }
            // Returning true tells the detector the fling was used.
            return true
        }
    })

    /**
     * The view's touch events are consumed whenever the detector reports them handled, so the
     * view's own click handling does not run for those events.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onSwipeUp() {}

    open fun onSwipeDown() {}

    private companion object {
        /**
         * Both limits are raw pixels and pixels per second, not density-independent units.
         */
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
