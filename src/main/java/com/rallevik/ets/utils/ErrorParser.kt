/*
 * Data holder pairing a private integer code with an optional message.
 */
package com.rallevik.ets.utils

data class ErrorParser(private val code : Int = 0, val message: String? = null )
