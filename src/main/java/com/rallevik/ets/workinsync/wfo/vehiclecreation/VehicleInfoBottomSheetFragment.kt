/*
 * Bottom sheet that shows one vehicle's details, passed in through the fragment arguments, plus an
 * optional build name. onCreate reads the arguments, and onViewCreated fills the labels and wires
 * the buttons. A session setting decides whether the registration number is shown. Save dismisses
 * the sheet and swaps the activity's detail container to VehicleCreationFragment in edit mode,
 * with a back stack entry. Cancel dismisses the sheet and passes the vehicle to the listener set
 * through setCallbackListener. Close only dismisses.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.appenum.vehiclecreation.VehicleType
import com.rallevik.ets.databinding.FragmentVehicleInfoBottomSheetBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.VehicleCreationFragment

class VehicleInfoBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until onCreate reads it, and stays null if the argument is missing; initView
     * dismisses the sheet in that case.
     */
    private var vehicleDetailModel: VehicleDetailModel? = null
    private lateinit var binding: FragmentVehicleInfoBottomSheetBinding
    private var listener: VehicleDetailsCallback? = null
    /**
     * Set to "" when the argument is missing; a null or empty value hides the build label.
     */
    private var vehicleBuildName: String? = null
    /**
     * Lazy, so requireContext runs only on first use in initView or Save, once the fragment is
     * attached.
     */
    private val sessionManager by lazy {
        SessionManager(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            vehicleDetailModel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(
                        VEHICLE_DETAIL_KEY,
                        VehicleDetailModel::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(VEHICLE_DETAIL_KEY) as? VehicleDetailModel
                }

            vehicleBuildName = it.getString(VEHICLE_BUILD_TYPE, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate with the app theme applied on top of the bottom sheet theme
        val contextThemeWrapper = ContextThemeWrapper(
            activity,
            R.style.AppTheme,
        )
        // Clones the fragment's inflater onto the themed context, so views in the layout pick up
        // AppTheme's attributes.
        val localInflater =
            layoutInflater.cloneInContext(contextThemeWrapper)
        binding = FragmentVehicleInfoBottomSheetBinding.inflate(localInflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setOnClickListener()
    }

    /**
     * Without a listener, Cancel only dismisses. The listener is held in a field, not in the
     * arguments, so it must be set on each instance that is shown.
     */
    fun setCallbackListener(callback: VehicleDetailsCallback) {
        listener = callback
    }

    private fun setOnClickListener() {
        binding.btnSave.setOnClickListener {
            // dismiss only schedules the sheet's removal, so the fragment is still attached when
            // requireActivity runs in the next call.
            dismiss()
            gotoVehicleCreationFragment()
        }
        binding.cancelTxt.setOnClickListener {
            dismiss()
            // Passes the current model, which may be null if the arguments held none.
            listener?.onRemoveVehicleTapped(vehicleDetailModel)
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initView() = with(binding) {
        // With no vehicle there is nothing to show, so the sheet dismisses and skips the labels.
        // onViewCreated still attaches the click listeners afterwards.
        if (vehicleDetailModel == null) {
            dismiss()
            return@with
        }
        vehicleDetailModel?.let { model ->
            lblVehicleType.text = model.type
            lblVehicleName.text = model.name
            if (sessionManager.getSettingsModel().showRegistrationNumberInputFieldForParking) {
                lblRegistrationNumber.text = model.number
                lblRegistrationNumber.visibility = View.VISIBLE
            } else {
                lblRegistrationNumber.visibility = View.GONE
            }
            // Visibility is set before the text, but the text is assigned either way. For example,
            // null or "" leaves the label hidden.
            lblVehicleBuildType.isVisible = vehicleBuildName.isNullOrEmpty().not()
            lblVehicleBuildType.text = vehicleBuildName
            // model.type must be the exact name of a VehicleType constant, or valueOf throws. Only
            // BIKE changes the icon and background; other types keep the layout defaults.
            if (VehicleType.valueOf(model.type) == VehicleType.BIKE) {
                binding.ivVehicleType.setImageDrawable(
                    requireContext().getDrawableCompat(R.drawable.ic_bike_filled),
                )
                lblVehicleType.background =
                    requireContext().getDrawableCompat(R.drawable.bike_bg)
            }
        }
    }

    private fun gotoVehicleCreationFragment() {
        // Opens the creation screen in "EDIT_VEHICLE" mode, with the same vehicle and the same
        // registration number setting used here.
        val fragment = VehicleCreationFragment.newInstance(
            "EDIT_VEHICLE",
            vehicleDetailModel,
            sessionManager.getSettingsModel().showRegistrationNumberInputFieldForParking,
        )
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // Replaces what is in R.id.vehicle_detail_container, so the host activity's layout must
        // contain that container.
        transaction.replace(
            R.id.vehicle_detail_container,
            fragment,
            "VehicleCreationFragment",
        )
        // Lets Back return to the content that was in the container before.
        transaction.addToBackStack("VehicleCreationFragment")
        transaction.commit()
    }

    companion object {
        private const val VEHICLE_DETAIL_KEY = "vehicleDetailModel"
        private const val VEHICLE_BUILD_TYPE = "vehicleBuildType"

        /**
         * Both values travel in the arguments, so they are restored when the fragment is
         * recreated.
         */
        fun newInstance(
            vehicleDetailModel: VehicleDetailModel,
            vehicleBuildModel: String,
        ): VehicleInfoBottomSheetFragment {
            val fragment = VehicleInfoBottomSheetFragment()
            val bundle = Bundle()
            bundle.putParcelable(VEHICLE_DETAIL_KEY, vehicleDetailModel)
            bundle.putString(VEHICLE_BUILD_TYPE, vehicleBuildModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
