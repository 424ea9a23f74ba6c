/*
 * Throwable subclass carrying only a message and no extra fields.
 */
package com.rallevik.ets.utils

class DigipassError(message: String) : Throwable(message)
