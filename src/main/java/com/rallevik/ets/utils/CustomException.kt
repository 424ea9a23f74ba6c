/*
 * Exception that exposes the given message through its message property.
 */
package com.rallevik.ets.utils

class CustomException(override val message: String) : Exception()
