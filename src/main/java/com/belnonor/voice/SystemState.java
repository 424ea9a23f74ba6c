/*
 * Call-phase values; the enum itself defines no transitions between them.
 */
package com.belnonor.voice;

enum SystemState {
    IDLE,
    INCOMING_CALL,
    OUTGOING_CALL,
    IN_CALL;
}
