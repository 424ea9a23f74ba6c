/*
 * A no-argument factory that builds a new LatLngInterpolator.LinearFixed on each invoke.
 */
package com.rallevik.ets.tracking

import com.rallevik.ets.utils.LatLngInterpolator

/*
Provides a linear interpolator
 */
internal object LatLngInterpolatorProvider : Function0<LatLngInterpolator.LinearFixed> {

    override fun invoke(): LatLngInterpolator.LinearFixed {
        return LatLngInterpolator.LinearFixed()
    }
}
