/*
 * Holds callbacks that report an API call's failure message or its success.
 */
package com.rallevik.ets.utils

import java.io.Serializable

data class ApiStatus(
    val onError: (message: String) -> Unit,
    val onSuccess: () -> Unit
) : Serializable
