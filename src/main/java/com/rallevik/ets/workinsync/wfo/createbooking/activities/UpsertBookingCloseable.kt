/*
 * A single shared no-argument callback; invoking it does nothing.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

internal object UpsertBookingCloseable : Function0<Unit> {

    override fun invoke() {
    }
}
