/*
 * Declares suspend network calls, each returning a NetworkApiResponse wrapper; removeVehicle is
 * typed Void because its answer has no body.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.repo

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.network.NetworkApiResponse

/**
 * The vehicle list screen's calls: the saved vehicles, the slot types and the removal of one.
 */
interface VehicleDetailRepository {
    suspend fun getVehicleDetails(): NetworkApiResponse<List<VehicleDetailModel>>
    /**
     * entityType is passed on to the server as given.
     */
    suspend fun getVehicleBuildList(entityType: String): NetworkApiResponse<List<VehicleBuildModel>>
    suspend fun removeVehicle(vehicleId: String): NetworkApiResponse<Void>
}
