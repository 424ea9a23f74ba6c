/*
 * Names the remote and QR based vehicle sign-in and sign-out settings, and string maps each
 * constant to its camelCase key.
 */
package com.rallevik.ets.utils

enum class VehicleSignInSignOutEnum {
    REMOTE_SIGN_IN_ALLOWED_CAB,
    ENABLE_QR_BASED_REMOTE_SIGN_OUT_CAB,
    REMOTE_SIGN_IN_ALLOWED_SHUTTLE,
    ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE,
    ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE;

    /**
     * The when is exhaustive over the constants, so adding a constant fails compilation until it
     * is given a key here.
     */
    val string: String
        get() = when (this) {
            REMOTE_SIGN_IN_ALLOWED_CAB -> "remoteSignInAllowedCab"
            ENABLE_QR_BASED_REMOTE_SIGN_OUT_CAB -> "enableQRBasedRemoteSignOutCab"
            REMOTE_SIGN_IN_ALLOWED_SHUTTLE -> "remoteSignInAllowedShuttle"
            ENABLE_QR_BASED_REMOTE_SIGN_IN_SHUTTLE -> "enableQRBasedRemoteSignInShuttle"
            ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE -> "enableQRBasedRemoteSignOutShuttle"
        }
}
