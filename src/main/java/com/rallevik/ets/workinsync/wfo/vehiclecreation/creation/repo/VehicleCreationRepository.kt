/*
 * Suspend contract for loading build models by entity type and for saving or updating vehicle
 * details, each result wrapped in NetworkApiResponse.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.repo

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.network.NetworkApiResponse

interface VehicleCreationRepository {
        suspend fun getVehicleBuildList(entityType : String) : NetworkApiResponse<List<VehicleBuildModel>>
        /**
         * Save and update take and return whole lists, so one call can carry several vehicles.
         */
        suspend fun saveVehicleDetails(vehicleDetailModel : List<VehicleDetailModel>) : NetworkApiResponse<List<VehicleDetailModel>>
        suspend fun updateVehicleDetails(vehicleDetailModel : List<VehicleDetailModel>) : NetworkApiResponse<List<VehicleDetailModel>>
}
