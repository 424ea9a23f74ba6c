/*
 * Marks which screen opened the SSO bottom sheet: the option chooser or verification.
 */
package com.rallevik.ets.twofactorauth.ssobottomsheet

internal enum class NavigatedFrom {
    CHOOSE_SSO_OPTIONS, EMAIL_OR_PHONE_VERIFICTION
}
