/*
 * Drives the saved-vehicles screen. It fetches the vehicle list, loads build options into the
 * shared VehicleBuildManager, and deletes vehicles, posting VehicleDetailState values from IO
 * coroutines. Build names are resolved through VehicleBuildManager, so getBuildName returns "" for
 * every id until fetchVehicleBuildList has stored a list. A removal that is treated as successful
 * also drops the vehicle from VehicleListManager before the result state is posted.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleBuildManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.VehicleDetailState
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.repo.VehicleDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehicleDetailViewModel(private val repo: VehicleDetailRepository) : StateViewModel<VehicleDetailState>() {

  fun fetchVehicleDetailList() {
    viewState.postValue(VehicleDetailState.ShowLoading)
    viewModelScope.launch(Dispatchers.IO) {
      val state = when (val response = repo.getVehicleDetails()){
        is NetworkApiResponse.Error -> {
          VehicleDetailState.VehicleListFail
        }
        is NetworkApiResponse.Success -> {
          VehicleDetailState.VehicleListSuccess(response.data)
        }
      }
      viewState.postValue(state)
    }
  }

  /**
   * No state is posted here. Either outcome overwrites VehicleBuildManager, and an error stores an
   * empty list, which replaces any earlier builds.
   */
  fun fetchVehicleBuildList(){
    viewModelScope.launch(Dispatchers.IO) {
      when (val response = repo.getVehicleBuildList("PARKING")){
        is NetworkApiResponse.Error -> {
          VehicleBuildManager.setVehicleBuildList(listOf())
        }
        is NetworkApiResponse.Success -> {
          VehicleBuildManager.setVehicleBuildList(response.data)
        }
      }
    }
  }

  fun getBuildName(buildId: String?): String {
    return VehicleBuildManager.getVehicleBuildList().find { buildId == it.id }?.name.orEmpty()
  }

  fun removeVehicle(vehicleId: String) {
    viewState.postValue(VehicleDetailState.ShowLoading)
    viewModelScope.launch(Dispatchers.IO) {
      // Only two outcomes count as a removal: a Success, or an Error whose message exactly equals
      // "Empty response body". In both cases the vehicle is dropped from VehicleListManager first.
      // Any other error leaves VehicleListManager unchanged and posts VehicleRemovalFailed.
      val state = when (val response = repo.removeVehicle(vehicleId)){
        is NetworkApiResponse.Error -> {
          // An empty body on delete still means the vehicle was removed
          if (response.errorMessage == "Empty response body") {
            VehicleListManager.removeVehicle(vehicleId)
            VehicleDetailState.VehicleRemovedSuccessfully
          } else {
            VehicleDetailState.VehicleRemovalFailed
          }
        }
        is NetworkApiResponse.Success -> {
          VehicleListManager.removeVehicle(vehicleId)
          VehicleDetailState.VehicleRemovedSuccessfully
        }
      }
      viewState.postValue(state)
    }
  }




}
