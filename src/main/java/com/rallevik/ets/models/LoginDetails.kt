/*
 * Serializable holder for login input; every field is nullable and defaults to null.
 */
package com.rallevik.ets.models

import java.io.Serializable

data class LoginDetails(
    var countryCode: String? = null,
    var ssoEmailOrMobileNumber: String? = null,
    var isLoginByPhone : Boolean? = null
): Serializable
