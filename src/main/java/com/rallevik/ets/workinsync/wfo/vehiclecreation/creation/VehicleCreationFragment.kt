/*
 * Runs the add and edit vehicle form. The form has a bike/car choice, a build field shown only for
 * cars, a name field and an optional registration field. Launch arguments give the mode and, when
 * editing, the stored vehicle. Setup fills the form before the text watcher is attached, and every
 * later edit re-runs the rule that enables or disables Save. The view model holds the chosen type
 * and build and performs saves. Its results come back through VehicleCreationViewState into the
 * VehicleCreationView methods, which close the screen, update VehicleListManager and notify the
 * host activity.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.creation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.rallevik.ets.R
import com.rallevik.ets.appenum.vehiclecreation.VehicleCreationMode
import com.rallevik.ets.appenum.vehiclecreation.VehicleType
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.databinding.AddVehicleFormLayoutBinding
import com.rallevik.ets.databinding.FragmentVehicleCreationBinding
import com.rallevik.ets.databinding.VehicleTypeItemBinding
import com.rallevik.ets.extension.enableCursorSelection
import com.rallevik.ets.extension.getColorCompat
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.models.vehiclecreation.VehicleBuildModel
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.utils.hideNetworkLoader
import com.rallevik.ets.utils.markAsRequired
import com.rallevik.ets.utils.showNetworkLoader
import com.rallevik.ets.utils.showToast
import com.rallevik.ets.workinsync.wfo.vehiclecreation.VehicleTypeBottomSheetFragment
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.VehicleBuildCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm.VehicleCreationViewModel

/**
 * Selected look for a type button: white text, filled background and a tinted icon.
 */
fun VehicleTypeItemBinding.markAsSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.white))
    buttonBg.setBackgroundResource(R.drawable.wis_button_background)
    ivVehicleType.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.White))
}

/**
 * Unselected look: dark text, the unselected background and a dark icon tint.
 */
fun VehicleTypeItemBinding.markAsUnSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.text_black))
    buttonBg.setBackgroundResource(R.drawable.bg_vehicle_type_unselected)
    ivVehicleType.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.text_black))
}

class VehicleCreationFragment : NewBaseFragment<FragmentVehicleCreationBinding, VehicleCreationViewModel>(),
    VehicleCreationView, VehicleBuildCallback {
    private var vehicleDetailModel: VehicleDetailModel? = null
    /**
     * Stays ADD_VEHICLE unless the arguments name another mode.
     */
    private var vehicleCreationState = VehicleCreationMode.ADD_VEHICLE
    private var toolbarTitle = ""
    private var isRegistrationNumberEnabled = false
    /**
     * Set in onAttach from the host activity. Both the toolbar back action and the result
     * callbacks need it.
     */
    private lateinit var listener: CloseFragmentCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            vehicleCreationState =
                VehicleCreationMode.valueOf(bundle.getString("vehicleCreationType", "EMPTY"))
            // From Android 13 the typed getParcelable is used. Older versions use the untyped call
            // with a safe cast, which yields null on a type mismatch.
            vehicleDetailModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("vehicleDetailModel", VehicleDetailModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("vehicleDetailModel") as? VehicleDetailModel
            }
            // Defaults to false, which hides the registration field.
            isRegistrationNumberEnabled = bundle.getBoolean("isRegistrationNumberEnabled")
            // newInstance may store a null title. In that case getString returns the
            // select_parking fallback.
            toolbarTitle = bundle.getString("toolbarTitle", getString(R.string.select_parking))
        }
    }

    override fun getViewBinding() = FragmentVehicleCreationBinding.inflate(layoutInflater)

    /**
     * The form is filled before the text watcher is added, so programmatic setText calls here do
     * not run the Save check. Save therefore stays disabled after setup.
     */
    override fun setUpViews() {
        initVehicleView()
        initOnClickListeners()
        initTextChangeListener()
    }

    override fun getViewModelFactoryProvider() = ViewModelFactory(getNetworkApiService())

    override fun getViewModelClass(): Class<VehicleCreationViewModel> = VehicleCreationViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes view model states through the reducer to this fragment's VehicleCreationView
        // methods.
        viewModel?.register(this, VehicleCreationViewState(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CloseFragmentCallback, or this cast throws
        // ClassCastException.
        listener = context as CloseFragmentCallback
    }

    private fun initTextChangeListener() {
        // One watcher serves all three fields. Any change re-evaluates the Save button.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkIfSaveButtonShouldBeActive()
            }
        }
        binding?.addVehicleFormLayout?.apply {
            txtVehicleName.addTextChangedListener(textWatcher)
            txtBuildName.addTextChangedListener(textWatcher)
            txtRegistrationNumber.addTextChangedListener(textWatcher)
        }
    }

    private fun initOnClickListeners() {
        binding?.apply {
            toolbar.setNavigationOnClickListener {
                listener.onFragmentClosed()
            }
            addVehicleFormLayout.apply {
                txtBuildName.setOnClickListener {
                    // Opens the build picker with a copy of the view model's build list and the
                    // current build. The sheet reports the choice back through
                    // onBuildTypeSelected.
                    VehicleTypeBottomSheetFragment.newInstance(
                        "vehicleBuildType",
                        vehicleBuildList = viewModel?.getVehicleBuildList()?.let { ArrayList(it) },
                        selectedPosition = viewModel?.selectedBuildType
                    ).apply {
                        this.setCallbackListener(this@VehicleCreationFragment)
                    }.show(
                        requireActivity().supportFragmentManager,
                        VehicleTypeBottomSheetFragment.TAG
                    )
                }
                carType.buttonBg.setOnClickListener {
                    // Switching to a different type clears all three fields and disables Save.
                    // Tapping the type that is already selected keeps what was typed. Save stays
                    // disabled until the next text edit runs the check again.
                    if (viewModel?.selectedVehicleType != VehicleType.CAR) {
                        setVehicleDetails(this)
                        disableSaveButton(bottomAction.btnSave)
                    }
                    viewModel?.selectedVehicleType = VehicleType.CAR
                    carType.markAsSelected()
                    bikeType.markAsUnSelected()
                    // Runs after selectedVehicleType is updated, so the build field shows for car.
                    handleVehicleBuildVisibility(this)
                }
                bikeType.buttonBg.setOnClickListener {
                    // Same rule as for car: only an actual type change clears the form.
                    if (viewModel?.selectedVehicleType != VehicleType.BIKE) {
                        setVehicleDetails(this)
                        disableSaveButton(bottomAction.btnSave)
                    }
                    viewModel?.selectedVehicleType = VehicleType.BIKE
                    bikeType.markAsSelected()
                    carType.markAsUnSelected()
                    handleVehicleBuildVisibility(this)
                }
                bottomAction.cancelTxt.setOnClickListener {
                    listener.onFragmentClosed()
                }
                bottomAction.btnSave.setOnClickListener {
                    // Add mode sends name and registration. Edit mode also sends the stored
                    // vehicle's id. Any other mode ignores the tap.
                    when (vehicleCreationState) {
                        VehicleCreationMode.ADD_VEHICLE -> {
                            viewModel?.saveVehicleDetails(
                                this.txtVehicleName.text.toString(),
                                this.txtRegistrationNumber.text.toString()
                            )
                        }

                        VehicleCreationMode.EDIT_VEHICLE -> {
                            viewModel?.updateVehicleDetails(
                                this.txtVehicleName.text.toString(),
                                this.txtRegistrationNumber.text.toString(),
                                vehicleDetailModel?.id
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun initVehicleView() {
        // Requests the build list first. In edit mode, fetchVehicleBuildListSuccess puts the
        // stored build back once the list arrives.
        viewModel?.getVehicleBuildTypeList()
        binding?.apply {
            addVehicleFormLayout.formView.visibility = View.VISIBLE
            addVehicleFormLayout.apply {
                // The registration label and field are shown only when the argument enabled them.
                // The label is still marked required below.
                lblRegistrationNumber.visibility =
                    if (isRegistrationNumberEnabled) View.VISIBLE else View.GONE
                txtRegistrationNumber.visibility =
                    if (isRegistrationNumberEnabled) View.VISIBLE else View.GONE
                disableSaveButton(bottomAction.btnSave)
                lblRegistrationNumber.markAsRequired()
                lblVehicleBuild.markAsRequired()
                lblVehicleName.markAsRequired()
                txtRegistrationNumber.enableCursorSelection()
                txtVehicleName.enableCursorSelection()
                carType.ivVehicleType.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.car_icon
                    )
                )
                carType.vehicleType.text = getString(R.string.car)
                // Mode setup sets selectedVehicleType, and the visibility call after it depends on
                // that value.
                when (vehicleCreationState) {
                    VehicleCreationMode.ADD_VEHICLE -> {
                        initAddVehicleView()
                    }

                    VehicleCreationMode.EDIT_VEHICLE -> {
                        initEditVehicleView()
                    }

                    else -> {}
                }
                handleVehicleBuildVisibility(this)
            }
        }
    }

    private fun initEditVehicleView() {
        binding?.apply {
            toolbar.title = getString(R.string.edit_vehicle_details)
            addVehicleFormLayout.apply {
                // Only a stored type of "CAR" selects the car button. Null or any other value
                // selects bike.
                if (vehicleDetailModel?.type == "CAR") {
                    carType.markAsSelected()
                    bikeType.markAsUnSelected()
                } else {
                    carType.markAsUnSelected()
                    bikeType.markAsSelected()
                }
                viewModel?.selectedVehicleType =
                    vehicleDetailModel?.type?.let { VehicleType.valueOf(it) } ?: VehicleType.BIKE
                viewModel?.selectedBuildType =
                    viewModel?.getBuildModel(vehicleDetailModel?.build.orEmpty())
                setVehicleDetails(
                    this,
                    viewModel?.selectedBuildType?.name,
                    vehicleDetailModel?.name,
                    vehicleDetailModel?.number
                )
                editInfoView.visibility = View.VISIBLE
            }
        }
    }

    private fun initAddVehicleView() {
        binding?.apply {
            // A new vehicle starts as a bike with no build and an empty form. Editing notes are
            // hidden.
            toolbar.title = getString(R.string.add_vehicle_details)
            addVehicleFormLayout.apply {
                carType.markAsUnSelected()
                bikeType.markAsSelected()
                viewModel?.selectedVehicleType = VehicleType.BIKE
                viewModel?.selectedBuildType = null
                setVehicleDetails(this)
                editInfoView.visibility = View.GONE
            }
        }
    }

    /**
     * The defaults are empty strings, so passing only the binding clears the form. For example,
     * setVehicleDetails(form) empties build, name and registration.
     */
    private fun setVehicleDetails(
        binding: AddVehicleFormLayoutBinding,
        buildName: String? = "",
        vehicleName: String? = "",
        registrationNumber: String? = ""
    ) {
        binding.apply {
            txtBuildName.setText(buildName)
            txtVehicleName.setText(vehicleName)
            txtRegistrationNumber.setText(registrationNumber)
        }
    }

    private fun handleVehicleBuildVisibility(binding: AddVehicleFormLayoutBinding) {
        // Only a bike hides the build label and field. A car, or a missing view model, shows them.
        val visibility =
            if (viewModel?.selectedVehicleType == VehicleType.BIKE) View.GONE else View.VISIBLE
        binding.apply {
            lblVehicleBuild.visibility = visibility
            txtBuildName.visibility = visibility
        }
    }

    /**
     * Enables Save in edit mode when any value differs from the stored vehicle. The checks run in
     * order: type, then name, then registration, then, for cars only, the build name. Example: a
     * stored car named "City" with its number changed returns true at the registration check. Edit
     * mode does not check for empty fields.
     */
    private fun checkSaveButtonStateForEdit(): Boolean {
        var shouldEnable = false
        val binding = binding?.addVehicleFormLayout
        // A null stored type counts as bike, the same as in the edit setup.
        if (viewModel?.selectedVehicleType != (vehicleDetailModel?.type?.let { VehicleType.valueOf(it) }
                ?: VehicleType.BIKE)
        ) {
            shouldEnable = true
        } else if (binding?.txtVehicleName?.text.toString() != vehicleDetailModel?.name) {
            shouldEnable = true
        } else if (binding?.txtRegistrationNumber?.text.toString() != vehicleDetailModel?.number) {
            shouldEnable = true
        } else if (viewModel?.selectedVehicleType == VehicleType.CAR) {
            if (binding?.txtBuildName?.text.toString() != viewModel?.getBuildName(vehicleDetailModel?.build)) {
                shouldEnable = true
            }
        }
        return shouldEnable
    }

    /**
     * Add mode needs a name for every type. Cars also need a build, and the registration is needed
     * only when that field is enabled. Example: a car with a name but no build keeps Save
     * disabled. Edit mode uses the change check instead.
     */
    private fun checkIfSaveButtonShouldBeActive() {
        binding?.apply {
            addVehicleFormLayout.apply {
                val isVehicleNameEntered = txtVehicleName.text?.isNotEmpty() == true
                val isRegistrationNumberEntered = txtRegistrationNumber.text?.isNotEmpty() == true
                val isBuildTypeSelected = txtBuildName.text.isNotEmpty()
                val shouldEnable = if (vehicleCreationState == VehicleCreationMode.EDIT_VEHICLE) {
                    checkSaveButtonStateForEdit()
                } else {
                    if (viewModel?.selectedVehicleType == VehicleType.BIKE) {
                        if (!isRegistrationNumberEnabled) {
                            isVehicleNameEntered
                        } else (isVehicleNameEntered && isRegistrationNumberEntered)
                    } else {
                        if (isRegistrationNumberEnabled) {
                            isVehicleNameEntered && isRegistrationNumberEntered && isBuildTypeSelected
                        } else {
                            isVehicleNameEntered && isBuildTypeSelected
                        }
                    }
                }
                if (shouldEnable) {
                    enableSaveButton(bottomAction.btnSave)
                } else {
                    disableSaveButton(bottomAction.btnSave)
                }
            }
        }
    }

    /**
     * Clears both the enabled and clickable flags and applies the disabled look.
     */
    private fun disableSaveButton(button: androidx.appcompat.widget.AppCompatButton) {
        button.apply {
            isEnabled = false
            isClickable = false
            background = requireContext().getDrawableCompat(R.drawable.wis_round_8_fill_disable)
            setTextColor(requireContext().getColorCompat(R.color.text_disabled))
        }
    }

    /**
     * Restores both flags and the active look. The flags must stay paired with disableSaveButton.
     */
    private fun enableSaveButton(button: androidx.appcompat.widget.AppCompatButton) {
        button.apply {
            isEnabled = true
            isClickable = true
            background = requireContext().getDrawableCompat(R.drawable.wis_button_background)
            setTextColor(requireContext().getColorCompat(R.color.white))
        }
    }

    override fun showLoading() {
        showNetworkLoader(
            R.drawable.ic_mis_logo,
            getString(R.string.please_wait_message)
        )
    }

    /**
     * Hides the loader and pops this screen. It then adds the saved vehicle to VehicleListManager
     * and tells the host.
     */
    override fun vehicleSavedSuccessfully(vehicleDetailModel: VehicleDetailModel) {
        hideNetworkLoader()
        requireActivity().supportFragmentManager.popBackStack()
        VehicleListManager.addVehicleToList(vehicleDetailModel)
        listener.onVehicleSavedSuccessfully()
    }

    /**
     * Same order as saving, but replaces the stored vehicle in VehicleListManager.
     */
    override fun vehicleUpdatedSuccessfully(vehicleDetailModel: VehicleDetailModel) {
        hideNetworkLoader()
        requireActivity().supportFragmentManager.popBackStack()
        VehicleListManager.updateVehicleDetails(vehicleDetailModel)
        listener.onVehicleSavedSuccessfully()
    }

    /**
     * The form stays open with its values so the user can try again.
     */
    override fun savingVehicleFailed() {
        hideNetworkLoader()
        showToast(getString(R.string.something_went_wrong))
    }

    override fun fetchVehicleBuildListSuccess() {
        hideNetworkLoader()
        // Once the list is loaded, editing puts the stored build back into the field. The text
        // change fires the watcher, so Save is disabled again because nothing has been edited yet.
        if (vehicleCreationState == VehicleCreationMode.EDIT_VEHICLE) {
            viewModel?.getBuildModel(vehicleDetailModel?.build.orEmpty())?.let {
                onBuildTypeSelected(it)
            }
            binding?.addVehicleFormLayout?.apply {
                disableSaveButton(bottomAction.btnSave)
            }

        }
    }

    /**
     * Called by the build picker and by the edit-mode restore. Setting the text runs the Save
     * check through the watcher.
     */
    override fun onBuildTypeSelected(vehicleBuildModel: VehicleBuildModel) {
        viewModel?.selectedBuildType = vehicleBuildModel
        binding?.addVehicleFormLayout?.txtBuildName?.text = vehicleBuildModel.name
    }

    companion object {

        /**
         * vehicleCreationState must be a VehicleCreationMode constant name. model is null when
         * adding, and a null toolbarTitle falls back to select_parking in onCreate.
         */
        fun newInstance(
            vehicleCreationState: String,
            model: VehicleDetailModel? = null,
            isRegistrationNumberEnabled: Boolean,
            toolbarTitle: String? = null
        ): VehicleCreationFragment {
            return VehicleCreationFragment().apply {
                arguments = Bundle().apply {
                    putString("vehicleCreationType", vehicleCreationState)
                    putParcelable("vehicleDetailModel", model)
                    putBoolean("isRegistrationNumberEnabled", isRegistrationNumberEnabled)
                    putString("toolbarTitle", toolbarTitle)
                }
            }
        }
    }
}
