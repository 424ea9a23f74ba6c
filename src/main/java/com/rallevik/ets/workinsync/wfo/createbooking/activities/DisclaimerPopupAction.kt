/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.activities

internal object DisclaimerPopupAction : Function0<Unit> {

    override fun invoke() {
    }
}
