/*
 * Two-state value for a contactless sign-in or sign-out, with no data attached.
 */
package com.rallevik.ets.appenum

enum class ContactLessState {
    SIGNIN, SIGNOUT
}
