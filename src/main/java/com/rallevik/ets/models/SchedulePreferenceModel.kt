/*
 * Holds four optional strings for office, home address, shift time and shuttle stop.
 */
package com.rallevik.ets.models

data class SchedulePreferenceModel(
    @JvmField var officeGuid: String? = null,
    @JvmField var homeAddressGuid: String? = null,
    @JvmField var shiftTime: String? = null,
    @JvmField var shuttleStopGuid: String? = null,
)
