/*
 * Reports a tag's check state together with its feedback id and name.
 */
package com.rallevik.ets.interfaces

interface TagSelectionListener {

    fun onTagSelected(checkState: Boolean, feedbackId: String, feedbackName: String)
}
