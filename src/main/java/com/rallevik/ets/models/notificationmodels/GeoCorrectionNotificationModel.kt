/*
 * Carries a proposed geocoordinate change for a locality and works out which of a profile's
 * address sets the locality belongs to.
 */
package com.rallevik.ets.models.notificationmodels

import com.rallevik.ets.models.ProfileModel

class GeoCorrectionNotificationModel(
    // Fields
    @JvmField var localityGuid: String,
    @JvmField var oldGeoCord: String,
    @JvmField var newGeoCord: String,
    var isAddressChangeAllowed: Boolean,
    @JvmField var addressSetType: String,
    @JvmField var addressType: String
) {
    @JvmField
    var id: Int = 0

    /**
     * Compares geoId, ignoring case, with the home guid of the primary set and then the secondary
     * set. Primary wins if both match, and no match gives an empty string. A set that is present
     * but has no home throws.
     */
    fun getAddressType(geoId: String, profileModel: ProfileModel): String {
        if (profileModel.primaryAddressSet != null
            && geoId.equals(profileModel.primaryAddressSet!!.home!!.guid, ignoreCase = true)
        ) {
            return "PRIMARY"
        }

        if (profileModel.secondaryAddressSet != null
            && geoId.equals(profileModel.secondaryAddressSet!!.home!!.guid, ignoreCase = true)
        ) {
            return "SECONDARY"
        }

        return ""
    }
}
