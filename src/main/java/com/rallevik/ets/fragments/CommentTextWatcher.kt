/*
 * Runs after each edit of the comment field. It reads the character limit from the fragment's
 * session settings and the mandatory rule and minimum length from the fragment, then updates the
 * counter and hint views in the binding.
 */
package com.rallevik.ets.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.rallevik.ets.databinding.FragmentLastTripFeedbackBinding

/**
 * Keeps the comment character count up to date and shows the minimum-length hint while a
 * mandatory comment is still too short.
 */
class CommentTextWatcher(
    private val binding: FragmentLastTripFeedbackBinding,
    private val fragment: LastTripFeedbackDialogFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A limit of -1 turns the counter off, so neither the count nor the hint is updated.
        if (fragment.sessionManager.getSettingsModel().maximumCharacterLimit == -1) return
        // The length is counted after trimming, so "  ab " counts 2 and a comment of only spaces
        // counts 0.
        val length = s?.toString()?.trim()?.length ?: 0
        binding.charCount.text = length.toString()
        binding.minCharText.visibility =
            if (fragment.isCommentsMandatory() && length < fragment.minCharacterLength) View.VISIBLE else View.GONE
    }
}
