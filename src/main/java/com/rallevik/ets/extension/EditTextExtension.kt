/*
 * Restricts an EditText to a caller-given allowed set or blocks a fixed set of symbols, and hides
 * the selection and insertion menus. InputFilters reject each inserted chunk with a toast. A
 * TextWatcher then checks the whole text, cleans or clears it, and detaches itself around setText
 * so that its own edit does not fire it again. An optional extra filter is appended after the
 * character filter.
 */
package com.rallevik.ets.extension

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.rallevik.ets.custom.StringManipulationHelper

fun EditText.disableTextSelectionAndRestrictCharacters(
    allowedCharacters: String? = null,
    filter: InputFilter? = null
) {
    isLongClickable = false
    setTextIsSelectable(false)

    // Returning false from onCreateActionMode stops the selection and insertion menus from
    // appearing, which, together with the disabled long-click, keeps cut, copy and paste out of
    // reach.
    val blockCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        override fun onActionItemClicked(
            mode: ActionMode,
            item: MenuItem
        ): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    customInsertionActionModeCallback = blockCallback
    customSelectionActionModeCallback = blockCallback

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                val text = it.toString()
                when {
                    // With no allowed set, blocked symbols reported by the helper are stripped.
                    // The listener is removed first because setText would otherwise call
                    // onTextChanged again.
                    allowedCharacters.isNullOrEmpty() && StringManipulationHelper.containsCharacters(text, "[~#^|$%*>{}</;=^+]") -> {
                        val cleanedText = text.removeProhibitedCharacters("[~#^|$%*>{}</;=^+]")
                        removeTextChangedListener(this)
                        setText(cleanedText)
                        addTextChangedListener(this)
                    }

                    // With an allowed set, text the helper rejects is cleared entirely rather than
                    // trimmed.
                    !allowedCharacters.isNullOrEmpty() && !StringManipulationHelper.containsCharacters(text, allowedCharacters!!) -> {
                        removeTextChangedListener(this)
                        setText(null)
                        addTextChangedListener(this)
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    })

    // Assigning filters replaces every filter already on the view, such as a length limit, unless
    // that filter is passed in as filter.
    filters = if (filter != null) {
        arrayOf(
            if (!allowedCharacters.isNullOrEmpty()) {
                getInputFilterForAllowedCharacters(context, allowedCharacters)
            } else {
                getInputFilterForBlockedCharacters(context, "[~#^|$%*>{}</;=^+]")
            },
            filter
        )
    } else {
        arrayOf(
            if (!allowedCharacters.isNullOrEmpty()) {
                getInputFilterForAllowedCharacters(context, allowedCharacters)
            } else {
                getInputFilterForBlockedCharacters(context, "[~#^|$%*>{}</;=^+]")
            }
        )
    }
}

private fun String.removeProhibitedCharacters(prohibitedCharacters: String): String {
    return replace("[${"[$prohibitedCharacters]"}]".toRegex(), "")
}


private fun getInputFilterForBlockedCharacters(
    context: Context,
    blockedCharacters: String
): InputFilter {
    // Returning "" drops the inserted chunk and null keeps it; the test is whether the chunk
    // appears as a substring of blockedCharacters, so typing "#" is rejected.
    return InputFilter { source, _, _, _, _, _ ->
        if (!source.isNullOrEmpty() && blockedCharacters.contains(source.toString())) {
            context.showToast("This Character is not allowed")
            ""
        } else {
            null
        }
    }
}

private fun getInputFilterForAllowedCharacters(
    context: Context,
    allowedCharacters: String
): InputFilter {
    return InputFilter { source, _, _, _, _, _ ->
        if (!source.isNullOrEmpty() && !containsOnlyAllowedCharacters(source.toString(), allowedCharacters)) {
            context.showToast("This Character is not allowed")
            ""
        } else {
            null
        }
    }
}

// Helper to check if string contains only allowed characters
private fun containsOnlyAllowedCharacters(text: String, allowedCharacters: String): Boolean {
    // Returns true for an empty string; for example, allowed "0123456789" accepts "42" but rejects
    // "4a".
    return text.all { it in allowedCharacters }
}

fun EditText.enableCursorSelection() {
    isEnabled = true
    // Puts the cursor after the last character so that typing appends.
    setSelection(text.length)
}
