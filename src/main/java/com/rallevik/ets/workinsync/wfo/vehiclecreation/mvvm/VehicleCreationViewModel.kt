/*
 * Backs the vehicle create and edit screen. It loads the "PARKING" build options into a private
 * list, and it sends save or update requests built from the selected vehicle type and build plus
 * the entered name and registration number. Network calls run in IO coroutines, and each result is
 * posted to viewState with postValue. The two build lookups read the cached list, so they find
 * nothing until getVehicleBuildTypeList has succeeded. selectedVehicleType and selectedBuildType
 * are read when save or update is called, so they must be set before then.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm

import androidx.lifecycle.viewModelScope
import com.rallevik.ets.appenum.vehiclecreation.VehicleType
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.network.NetworkApiResponse
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.VehicleCreationState
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.repo.VehicleCreationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehicleCreationViewModel(private val repo: VehicleCreationRepository) : StateViewModel<VehicleCreationState>() {
  /**
   * Filled only by getVehicleBuildTypeList; starts empty and is reset to empty when that fetch
   * fails.
   */
  private var vehicleBuildTypeList = listOf<VehicleBuildModel>()
  var selectedVehicleType: VehicleType = VehicleType.BIKE // Default to 'BIKE'
  var selectedBuildType: VehicleBuildModel? = null


  fun getVehicleBuildTypeList() {
    viewModelScope.launch(Dispatchers.IO) {
      val list = when (val response = repo.getVehicleBuildList("PARKING")){
        is NetworkApiResponse.Error -> {
          vehicleBuildTypeList = listOf()
          // A failed build-list fetch is reported with the same state that save and update errors
          // post.
          VehicleCreationState.VehicleSaveFailed
        }
        is NetworkApiResponse.Success -> {
          vehicleBuildTypeList = response.data
          VehicleCreationState.FetchVehicleBuildListSuccess
        }
      }
      viewState.postValue(list)
    }
  }

  fun getVehicleBuildList(): List<VehicleBuildModel> {
    return vehicleBuildTypeList
  }
  /**
   * selectedBuildType may be null, in which case the model is sent with a null build id.
   */
  fun saveVehicleDetails(name: String, registrationNumber: String) {
    val model = VehicleDetailModel(
      type = selectedVehicleType.name,
      name = name,
      number = registrationNumber,
      build = selectedBuildType?.id
    )
    // Loading is posted before the coroutine starts, so the screen shows progress before the
    // request goes out.
    viewState.postValue(VehicleCreationState.ShowLoading)
    viewModelScope.launch(Dispatchers.IO) {
      val state = when(val response = repo.saveVehicleDetails(listOf(model))){
        is NetworkApiResponse.Error -> {
          VehicleCreationState.VehicleSaveFailed
        }
        is NetworkApiResponse.Success -> {
          // One model is sent as a one-element list, so the first entry of the response is taken
          // as the saved vehicle.
          VehicleCreationState.VehicleSavedSuccessfully(response.data[0])
        }
      }
      viewState.postValue(state)
    }
  }

  /**
   * Same flow as saveVehicleDetails, except that the model also carries id, which may be null, and
   * the update endpoint is called.
   */
  fun updateVehicleDetails(name: String, registrationNumber: String, id: String?) {
    val model = VehicleDetailModel(
      id = id,
      type = selectedVehicleType.name,
      name = name,
      number = registrationNumber,
      build = selectedBuildType?.id
    )
    viewState.postValue(VehicleCreationState.ShowLoading)
    viewModelScope.launch(Dispatchers.IO) {
      val state = when(val response = repo.updateVehicleDetails(listOf(model))){
        is NetworkApiResponse.Error -> {
          VehicleCreationState.VehicleSaveFailed
        }
        is NetworkApiResponse.Success -> {
          VehicleCreationState.VehicleUpdatedSuccessfully(response.data[0])
        }
      }
      viewState.postValue(state)
    }
  }

  /**
   * The id is matched against the cached list. For example, with entries {b1,"Car"} and
   * {b2,"Van"}, "b2" gives "Van", while an unknown id gives "".
   */
  fun getBuildName(buildId: String?): String {
    return vehicleBuildTypeList.find { buildId == it.id }?.name.orEmpty()
  }

  fun getBuildModel(buildId: String?): VehicleBuildModel? {
    return vehicleBuildTypeList.find { buildId == it.id }
  }
}
