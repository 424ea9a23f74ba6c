/*
 * Shows the vehicles as a list or as an empty-state panel, and lets the user open one vehicle's
 * details, remove it, or go to the creation screen. onCreate reads the arguments set in
 * newInstance. setUpViews then shows the cached VehicleListManager list or asks the view model to
 * fetch, but only when navigationFrom is "profile". The view model is registered with a
 * VehicleDetailViewState built around this fragment, so each VehicleDetailState routed through it
 * arrives as a call to one of the VehicleDetailView methods here. Those callbacks hide the loader
 * and redraw from VehicleListManager, which both the adapter and the removal result read.
 */
package com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.appenum.vehiclecreation.VehicleCreationMode
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.custom.DialogHelper
import com.rallevik.ets.databinding.FragmentVehicleDetailsBinding
import com.rallevik.ets.databinding.RemoveVehiclePopUpBinding
import com.rallevik.ets.models.vehiclecreation.VehicleDetailModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.hideNetworkLoader
import com.rallevik.ets.utils.showNetworkLoader
import com.rallevik.ets.utils.showToast
import com.rallevik.ets.workinsync.wfo.vehiclecreation.VehicleDetailsCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.VehicleInfoBottomSheetFragment
import com.rallevik.ets.workinsync.wfo.vehiclecreation.adapter.VehicleDetailAdapter
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.VehicleCreationFragment
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleBuildManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.manager.VehicleListManager
import com.rallevik.ets.workinsync.wfo.vehiclecreation.mvvm.VehicleDetailViewModel

class VehicleDetailsFragment :NewBaseFragment<FragmentVehicleDetailsBinding,VehicleDetailViewModel>(), VehicleDetailsCallback,
    VehicleDetailView {
    /**
     * Holds the navigation_type argument. "profile" selects the fetching list mode and
     * vehicle_detail_container; any other value, null included, selects the parking title, the
     * empty state and seat_booking_container.
     */
    private var navigationFrom: String? = null
    /**
     * Set in onAttach from the host activity and used by the toolbar's navigation button to close
     * this screen.
     */
    private lateinit var listener: CloseFragmentCallback
    /**
     * Lazy because requireContext throws before attach; its first read is in onCreate, which runs
     * after onAttach.
     */
    private val sessionManager by lazy { SessionManager(requireContext()) }
    /**
     * Filled in onCreate and passed on to VehicleCreationFragment when the user adds a vehicle.
     */
    private var isRegistrationNumberEnabled = false

    companion object {
        fun newInstance(
            navigationFrom: String,
            isRegistrationNumberEnabled: Boolean? = null
        ) = VehicleDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("navigation_type", navigationFrom)
                // The key is stored only for a non-null flag, so leaving it null lets onCreate
                // fall back to the session setting.
                if (isRegistrationNumberEnabled != null) {
                    putBoolean(
                        "isRegistrationNumberEnabled",
                        isRegistrationNumberEnabled
                    )
                }
            }
        }
    }

    override fun getViewBinding() = FragmentVehicleDetailsBinding.inflate(layoutInflater)
    override fun getViewModelFactoryProvider() = ViewModelFactory(getNetworkApiService())

    override fun setUpViews() {
        if (navigationFrom == "profile") {
            getViewModel()?.let { viewModel ->
                if (VehicleListManager.getVehicleList().isEmpty()) {
                    viewModel.fetchVehicleDetailList()
                } else {
                    initRecyclerView()
                }
                // The build list is loaded once; getBuildName in goToVehicleInfoPopUp depends on
                // it to name a vehicle's build.
                if (VehicleBuildManager.getVehicleBuildList().isEmpty()) {
                    viewModel.fetchVehicleBuildList()
                }
            }
            binding?.toolbar?.title = getString(R.string.vehicle_details)
        } else {
            binding?.toolbar?.title = getString(R.string.select_parking)
            // Outside the profile path nothing is fetched, so the empty state with its own add
            // button is shown right away.
            initEmptyState()
        }
        initOnClicklisteners()
    }

    private fun initOnClicklisteners() {
        binding?.apply {
            btnAddVehicle.setOnClickListener {
                gotoVehicleCreationFragment(VehicleCreationMode.ADD_VEHICLE)
            }
            toolbar.setNavigationOnClickListener {
                listener.onFragmentClosed()
            }
            // The list's add button and the empty-state add button both open creation in
            // ADD_VEHICLE mode.
            addVehicleEmptyStateLayout.btnAddVehicle.setOnClickListener {
                gotoVehicleCreationFragment(VehicleCreationMode.ADD_VEHICLE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            navigationFrom = getString("navigation_type")
            // The stored flag wins when present. For example, newInstance("profile") stores no
            // key, so the session's showRegistrationNumberInputFieldForParking is used, while
            // newInstance("profile", false) gives false whatever the session says.
            isRegistrationNumberEnabled = getBoolean(
                "isRegistrationNumberEnabled",
                sessionManager.settingsModel.showRegistrationNumberInputFieldForParking)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CloseFragmentCallback; any other host makes this cast
        // throw a ClassCastException.
        listener = context as CloseFragmentCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the view model this fragment together with a reducer wrapping it, so that states
        // are turned into calls on the VehicleDetailView methods below.
        getViewModel()?.register(this,VehicleDetailViewState(this))
    }

    override fun getViewModelClass(): Class<VehicleDetailViewModel> {
        return VehicleDetailViewModel::class.java
    }

    private fun initRecyclerView(){
        binding?.apply {
            vehicleDetailRv.visibility = View.VISIBLE
            btnAddVehicle.visibility = View.VISIBLE
            addVehicleEmptyStateLayout.root.visibility= View.GONE
            // A new layout manager and adapter are made on each call, so calling this after any
            // change redraws from the manager's current list.
            vehicleDetailRv.layoutManager = LinearLayoutManager(requireContext())
            vehicleDetailRv.adapter = VehicleDetailAdapter(VehicleListManager.getVehicleList()) { selectedVehicleModel ->
                goToVehicleInfoPopUp(selectedVehicleModel)
            }
        }
    }

    private fun goToVehicleInfoPopUp(model: VehicleDetailModel){
        // If the view model is missing or returns null, the popup gets an empty build name.
        val buildName = getViewModel()?.getBuildName(model.build)
        val popUpFragment = VehicleInfoBottomSheetFragment.newInstance(model,buildName?:"")
        // Registering this fragment as callback is what routes a remove tap in the popup back to
        // onRemoveVehicleTapped.
        popUpFragment.setCallbackListener(this)
        popUpFragment.show(childFragmentManager,"VehicleInfoBottomSheetFragment")
    }

    private fun gotoVehicleCreationFragment(mode: VehicleCreationMode){
        val containerId = if (navigationFrom == "profile"){
            R.id.vehicle_detail_container
        }else {
           R.id.seat_booking_container
        }
        val fragment = VehicleCreationFragment.newInstance(mode.name,isRegistrationNumberEnabled = isRegistrationNumberEnabled)
        // Replaces the chosen container and adds to the back stack, so pressing back returns to
        // this screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(containerId,fragment,"VehicleCreationFragment")
            .addToBackStack("VehicleCreationFragment")
            .commit()
    }

    override fun onRemoveVehicleTapped(vehicleModel: VehicleDetailModel?) {
        val dialogBinding = RemoveVehiclePopUpBinding.inflate(LayoutInflater.from(requireActivity()), null, false)

        // The returned handle closes the dialog when run; both buttons below use it.
        val closeDialog = DialogHelper.showDialogWith(requireContext(), dialogBinding.root)

        dialogBinding.tvMessage.text = String.format(getString(R.string.are_yousure_you_want_to_remove), vehicleModel?.name)
        dialogBinding.bottomAction.apply {
            btnSave.text = getString(R.string.confirm)
            btnSave.setOnClickListener {
                // A missing id is sent as an empty string. The dialog closes at once, and the
                // result comes back later through vehicleRemovedSuccessfully or
                // vehicalRemovalFailed.
                getViewModel()?.removeVehicle(vehicleModel?.id?:"")
                closeDialog.run()
            }
            cancelTxt.setOnClickListener {
                closeDialog.run()
            }
        }
    }

    override fun showLoading() {
      // The loader stays up until one of the result callbacks below hides it.
      showNetworkLoader(R.drawable.ic_mis_logo,getString(R.string.please_wait_message))
    }

    override fun fetchVehicleListSuccess(vehicleDetailList: List<VehicleDetailModel>) {
        hideNetworkLoader()
        // The list is stored before redrawing because initRecyclerView reads VehicleListManager,
        // not this parameter.
        VehicleListManager.setVehicleList(vehicleDetailList)
        if (vehicleDetailList.isEmpty()){
            initEmptyState()
        }else{
            initRecyclerView()
        }
    }

    private fun initEmptyState() {
        binding?.apply {
            vehicleDetailRv.visibility = View.GONE
            btnAddVehicle.visibility = View.GONE
            addVehicleEmptyStateLayout.root.visibility = View.VISIBLE
        }
    }

    override fun fetchVehicleListFail() {
        // Only the loader is hidden, so the screen stays as it was and, unlike a failed removal,
        // no message is shown.
        hideNetworkLoader()
    }

    override fun vehicleRemovedSuccessfully() {
        hideNetworkLoader()
        // Nothing is fetched again: whatever VehicleListManager holds at this point decides
        // between the empty state and the list.
        if (VehicleListManager.getVehicleList().isEmpty()){
            initEmptyState()
        }else{
            initRecyclerView()
        }
    }

    override fun vehicalRemovalFailed() {
        hideNetworkLoader()
        // The loader is hidden first so the toast does not appear behind it.
        showToast(getString(R.string.something_went_wrong))
    }
}
