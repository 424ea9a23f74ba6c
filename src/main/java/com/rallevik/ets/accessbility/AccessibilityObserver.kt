/*
 * Passes the platform's accessibility on/off changes to the caller's own listener interface, but
 * only while registered.
 */
package com.rallevik.ets.accessbility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Reports when the system's accessibility state (e.g. TalkBack) is turned on or off, between
 * startListening and stopListening.
 */
class AccessibilityObserver(
    context: Context,
    private val listener: OnAccessibilityStateChangedListener
) {
    interface OnAccessibilityStateChangedListener {
        fun onAccessibilityStateChanged(enabled: Boolean)
    }

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * A single instance is kept so that stopListening removes the same object that startListening
     * added; a new lambda would leave the first one registered.
     */
    private val stateChangeListener = AccessibilityManager.AccessibilityStateChangeListener { enabled ->
        listener.onAccessibilityStateChanged(enabled)
    }

    fun startListening() {
        accessibilityManager.addAccessibilityStateChangeListener(stateChangeListener)
    }

    fun stopListening() {
        accessibilityManager.removeAccessibilityStateChangeListener(stateChangeListener)
    }
}
