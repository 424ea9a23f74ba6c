/*
 * Bottom sheet that lists either vehicle build types or the user's vehicles, depending on the
 * viewType argument. With "vehicleBuildType", it shows the build list from the arguments and
 * highlights the entry whose id matches the preselected build. A tap is reported through the
 * VehicleBuildCallback. Any other non-empty viewType lists vehicles from VehicleListManager and
 * highlights the one held by the activity-scoped ParkingSelectionViewModel. A tap writes the
 * chosen vehicle back into that view model. A pick or the cross icon dismisses the sheet, and an
 * empty viewType dismisses it at once.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentVehicleTypeBottomSheetBinding
import com.rallevik.ets.extension.getParcelableArrayListCompat
import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.ParkingSelectionViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter.VehicleBuildTypeAdapter
import com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter.VehicleTypeAdapter
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.VehicleBuildCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager

class VehicleTypeBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Null when the argument is absent; initView then treats it as an empty list.
     */
    private var vehicleBuildList: ArrayList<VehicleBuildModel>? = null
    private var vehicleList: ArrayList<VehicleDetailModel>? = null
    private var vehicleBuildAdapter: VehicleBuildTypeAdapter? = null
    private var onBuildSelectedCallback: VehicleBuildCallback? = null
    /**
     * Only its id is used, to find which row starts out selected.
     */
    private var selectedBuildType: VehicleBuildModel? = null
    private lateinit var binding: FragmentVehicleTypeBottomSheetBinding
    /**
     * Assigned only when arguments exist, so the fragment must be built with arguments, as
     * newInstance does, before its view is created.
     */
    private lateinit var viewType: String
    /**
     * Scoped to the activity, so a vehicle picked here is seen by the activity and by other
     * fragments that share this view model.
     */
    private val parkingViewmodel: ParkingSelectionViewModel by activityViewModels()

    companion object {
        val TAG: String = "VehicleTypeBottomSheetFragment"
        private const val VEHICLE_VIEW_TYPE = "vehicleViewType"
        private const val VEHICLE_BUILD_LIST = "vehicleBuildList"
        private const val VEHICLE_LIST = "vehicleList"
        private const val BUILD_TYPE_SELECTED = "vehicleBuildSelected"
        // All arguments except viewType may be null and are stored as null entries.
        fun newInstance(
            viewType: String,
            vehicleBuildList: ArrayList<VehicleBuildModel>? = null,
            vehicleList: ArrayList<VehicleDetailModel>? = null,
            selectedPosition: VehicleBuildModel? = null,
        ): VehicleTypeBottomSheetFragment {
            val fragment = VehicleTypeBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString(VEHICLE_VIEW_TYPE, viewType)
            bundle.putParcelableArrayList(VEHICLE_BUILD_LIST, vehicleBuildList)
            bundle.putParcelableArrayList(VEHICLE_LIST, vehicleList)
            bundle.putParcelable(BUILD_TYPE_SELECTED, selectedPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing view type becomes "", which makes initView dismiss the sheet.
            viewType = (it.getString(VEHICLE_VIEW_TYPE, ""))
            vehicleBuildList =
                it.getParcelableArrayListCompat(VEHICLE_BUILD_LIST, VehicleBuildModel::class.java)
            vehicleList =
                it.getParcelableArrayListCompat(VEHICLE_LIST, VehicleDetailModel::class.java)
            // BundleCompat picks the typed or the legacy lookup according to the API level.
            selectedBuildType =
                BundleCompat.getParcelable(
                    it,
                    BUILD_TYPE_SELECTED,
                    VehicleBuildModel::class.java,
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentVehicleTypeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    /**
     * Must be set before a build is tapped for the pick to reach anyone. A null clears the
     * callback.
     */
    fun setCallbackListener(
        onBuildSelectedCallback: VehicleBuildCallback?,
    ) {
        this.onBuildSelectedCallback = onBuildSelectedCallback
    }

    private fun initView() = with(binding) {
        if (viewType.isEmpty()) {
            dismiss()
            return@with
        }

        // The string must match exactly; any other non-empty value falls through to the vehicle
        // list.
        if (viewType == "vehicleBuildType") {
            val vehicleBuildList = vehicleBuildList ?: emptyList()
            // Gives the index of the matching id, or -1 if none matches. For example, ids [5, 8,
            // 9] with a selected id of 8 give 1.
            val selectedPosition = vehicleBuildList.indexOfFirst { vehicleBuildModel ->
                vehicleBuildModel.id == selectedBuildType?.id
            }
            vehicleBuildAdapter = VehicleBuildTypeAdapter(
                vehicleBuildList,
                { model ->
                    onBuildSelectedCallback?.onBuildTypeSelected(model)
                    dismiss()
                },
                selectedPosition,
            )
            vehicleBuildRv.adapter = vehicleBuildAdapter
        } else {
            // The list is fetched twice, here and for the adapter, so both calls must return the
            // same order for this index to point at the right row.
            val selectedPosition = VehicleListManager.getVehicleList().indexOfFirst { vehicleBuildModel ->
                vehicleBuildModel.id == parkingViewmodel.selectedVehicleDetails.value?.id
            }
            vehicleBuildRv.adapter =
                VehicleTypeAdapter(
                    VehicleListManager.getVehicleList(),
                    selectedPosition,
                    { vehicle ->
                        parkingViewmodel.setSelectedVehicleDetails(vehicle)
                        dismiss()
                    },
                )
        }

        ivCross.setOnClickListener {
            dismiss()
        }
    }

    /**
     * initView runs only now because it needs the inflated binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
