/*
 * Tags a performance trace with employee guid and buid attributes, using keys from string
 * resources, and returns the same trace. Either value being null throws through !!.
 */
package com.rallevik.ets.utils

import android.content.Context

import com.google.firebase.perf.metrics.Trace
import com.rallevik.ets.R

object PerformanceTraceHelper {
    @JvmStatic
    fun addCommonAttributes(context: Context, trace: Trace, empGuid:String?,buid:String?) = trace.apply {
        putAttribute(context.getString(R.string.performance_test_emp_guid_attribute_key),empGuid!!)
        putAttribute(context.getString(R.string.performance_test_buid_attribute_key),buid!!)
    }
}
