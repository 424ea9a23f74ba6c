/*
 * Network-condition values; this enum carries no checks or ordering logic.
 */
package com.belnonor.voice;

enum NetworkStatus {
    NETWORK_STATUS_OK,
    NO_NETWORK,
    INSUFFICIENT_BANDWIDTH,
    IPV6_PRESENT;

}
