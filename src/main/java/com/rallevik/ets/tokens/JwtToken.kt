/*
 * Pairs a mutable JWT string with its expiry time in epoch milliseconds.
 */
package com.rallevik.ets.tokens

data class JwtToken(var token: String, val tokenExpiryTime: Long)
