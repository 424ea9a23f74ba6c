/*
 * Builds the shuttle stops from a profile's primary and secondary addresses for one trip
 * direction, giving each stop a title supplied by the caller. The primary stop comes first when
 * present, then the secondary one. A missing address or stop is skipped, and any direction other
 * than LOGIN or LOGOUT yields an empty list.
 */
package com.rallevik.ets.extension

import com.rallevik.ets.appenum.TripDirection
import com.rallevik.ets.appenum.shuttle.ShuttleStopType
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import com.rallevik.ets.session.AddressTypeModel

fun ProfileModel.getPrimaryAndSecondaryShuttleStops(
    tripDirection: TripDirection,
    primaryStopTitle: String,
    secondaryStopTitle: String
): List<OfficeAndShuttleStopModel> {
    val officeAndShuttleStopList: ArrayList<OfficeAndShuttleStopModel> = ArrayList()
    when (tripDirection) {
        TripDirection.LOGIN -> {
            this.primaryAddressSet?.loginShuttleStop?.let {
                officeAndShuttleStopList.add(getOfficeAndShuttleStopModel(it, primaryStopTitle))
            }
            this.secondaryAddressSet?.loginShuttleStop?.let{
                officeAndShuttleStopList.add(getOfficeAndShuttleStopModel(it, secondaryStopTitle))
            }
        }

        TripDirection.LOGOUT -> {
            this.primaryAddressSet?.logoutShuttleStop?.let {
                officeAndShuttleStopList.add(getOfficeAndShuttleStopModel(it, primaryStopTitle))
            }
            this.secondaryAddressSet?.logoutShuttleStop?.let{
                officeAndShuttleStopList.add(getOfficeAndShuttleStopModel(it, secondaryStopTitle))
            }
        }

        else -> {}
    }
    // Returns a read-only copy holding zero, one or two entries.
    return officeAndShuttleStopList.toList()
}

private fun getOfficeAndShuttleStopModel(
    addressTypeModel: AddressTypeModel,
    addressType: String
): OfficeAndShuttleStopModel {
    // shuttleStopType is PRIMARY for every entry built here, and the addressType string becomes
    // the name.
    return OfficeAndShuttleStopModel(
        geocode = addressTypeModel.geoCord,
        name = addressType,
        address = addressTypeModel.address,
        guid = addressTypeModel.guid,
        shuttleStopType = ShuttleStopType.PRIMARY
    )
}
