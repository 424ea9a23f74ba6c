/*
 * Implements the repository by handing each call straight to NetworkApiService inside
 * NetworkApiManager.executeApiCall, which yields the NetworkApiResponse; nothing is cached or
 * mapped here.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.repo

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

class VehicleCreationRepositoryImpl(private val networkApiService: NetworkApiService) :
    VehicleCreationRepository {
    override suspend fun getVehicleBuildList(entityType : String): NetworkApiResponse<List<VehicleBuildModel>> {
        // The service call is passed as a lambda rather than made here, so executeApiCall invokes
        // it and turns its outcome into the returned response.
        return NetworkApiManager.executeApiCall {
            networkApiService.getVehicleBuildList(entityType)
        }
    }

    override suspend fun saveVehicleDetails(vehicleDetailModel: List<VehicleDetailModel>): NetworkApiResponse<List<VehicleDetailModel>> {
        return NetworkApiManager.executeApiCall {
            networkApiService.saveVehicleDetails(
                vehicleDetailModel
            )
        }
    }

    override suspend fun updateVehicleDetails(vehicleDetailModel: List<VehicleDetailModel>): NetworkApiResponse<List<VehicleDetailModel>> {
        return NetworkApiManager.executeApiCall {
            // Update sends the same list shape as save; only the service method differs.
            networkApiService.updateVehicleDetails(vehicleDetailModel)
        }
    }
}
