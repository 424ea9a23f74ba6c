/*
 * Implements VehicleDetailRepository on top of NetworkApiService. Each service call runs through
 * NetworkApiManager.executeApiCall, so every result comes back as a NetworkApiResponse. The class
 * keeps no state and adds no caching or mapping.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.repo

import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.network.NetworkApiManager
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.network.NetworkApiService

/**
 * Holds only the service, so one instance can serve any number of concurrent calls.
 */
class VehicleDetailRepositoryImpl(private val networkApiService: NetworkApiService) :
    VehicleDetailRepository {

    override suspend fun getVehicleDetails(): NetworkApiResponse<List<VehicleDetailModel>> {
        return NetworkApiManager.executeApiCall { networkApiService.getVehicleDetails() }
    }

    override suspend fun getVehicleBuildList(entityType: String): NetworkApiResponse<List<VehicleBuildModel>> {
        // entityType is forwarded unchanged.
        return NetworkApiManager.executeApiCall { networkApiService.getVehicleBuildList(entityType) }
    }

    /**
     * The delete answers with no body, so a done delete comes back as Error("Empty response body");
     * VehicleDetailViewModel counts that as removed.
     */
    override suspend fun removeVehicle(vehicleId: String): NetworkApiResponse<Void> {
        return NetworkApiManager.executeApiCall { networkApiService.removeVehicle(vehicleId) }
    }
}
