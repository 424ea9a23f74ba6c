/*
 * Serializable holder for a nullable locale string.
 */
package com.rallevik.ets.utils

import java.io.Serializable

class AppLocale : Serializable {
    var locale: String? = null
}
