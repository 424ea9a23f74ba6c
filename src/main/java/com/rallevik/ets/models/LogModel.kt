/*
 * Holds a log type and a log message as private constructor values.
 */
package com.rallevik.ets.models

class LogModel(private val logType: String, private val logMessage: String) {

}
