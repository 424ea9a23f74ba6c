/*
 * Lists the two SSO modes, stateless and stateful.
 */
package com.rallevik.ets.twofactorauth

enum class SSOType {
    STATELESS,
    STATEFULL
}
