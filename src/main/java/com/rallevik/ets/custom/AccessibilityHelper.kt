/*
 * Gives a view a ConversationAccessibilityDelegate built from the announcement text.
 */
package com.rallevik.ets.custom

import android.view.View
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate

class AccessibilityHelper {
    companion object {
        @JvmStatic
        fun setAccessibility(view: View, announcement: String?) {
            // A null announcement throws here because of !!.
            view.setAccessibilityDelegate(ConversationAccessibilityDelegate(announcement!!, ""))
        }
    }
}
