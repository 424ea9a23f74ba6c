/*
 * Adds custom spoken labels to a view's click and long-click accessibility actions, so a screen
 * reader announces the given messages instead of the default action names. The labels are added
 * each time the node info is built, after the framework has filled in its defaults.
 */
package com.rallevik.ets.accessbility

import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK

class ConversationAccessibilityDelegate(
    private val mSingleClickMessage: CharSequence,
    private val mLongClickMessage: CharSequence? = null
) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // An empty or null message adds no action, so the long-click label is left out when it is
        // not supplied.
        if (!TextUtils.isEmpty(mSingleClickMessage)) {
            info.addAction(
                AccessibilityAction(
                    ACTION_CLICK.id,
                    mSingleClickMessage
                )
            )
        }
        if (!TextUtils.isEmpty(mLongClickMessage)) {
            info.addAction(
                AccessibilityAction(
                    ACTION_LONG_CLICK.id,
                    mLongClickMessage
                )
            )
        }
    }
}
