/*
 * Callback from TextAreaView when its text changes in a notable way.
 */
package com.rallevik.ets.custom.dynamicfields

interface TextFieldListener {
    fun onTextChanged()
}
