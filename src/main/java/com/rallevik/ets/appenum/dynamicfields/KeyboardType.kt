/*
 * Lists the keyboard kinds a dynamic text field may ask for and maps each one to an EditText
 * input-type flag set.
 */
package com.rallevik.ets.appenum.dynamicfields

import android.text.InputType

/**
 * Keyboard a text field asks for (the backend's keyboardType, case-insensitive); NONE when unknown.
 */
enum class KeyboardType {
    TEXT,
    NUMBER,
    EMAIL,
    PHONE,
    NONE
}

/**
 * The EditText input type for a field's keyboard type; NONE and TEXT give plain text.
 */
fun getInputType(keyboardType: KeyboardType): Int = when (keyboardType) {
    // The number class alone, with no signed or decimal flag, so such a field takes digits only.
    KeyboardType.NUMBER -> InputType.TYPE_CLASS_NUMBER
    KeyboardType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    KeyboardType.PHONE -> InputType.TYPE_CLASS_PHONE
    KeyboardType.TEXT, KeyboardType.NONE -> InputType.TYPE_CLASS_TEXT
}
