/*
 * Draws the parking step of a booking: vehicle-type buttons, slot rows and a confirm button.
 * onViewCreated injects dependencies and builds its own ParkingSelectionViewModel, seeding it from
 * the activity-wide CreateBookingViewModel. While the view is at least STARTED, it collects the
 * view model's flows. Each collector object receives this fragment and draws through its binding
 * and internal view lists. The grid floor-plan setting decides which collectors run. The top-level
 * helpers restyle vehicle-type buttons and switch buttons between enabled and disabled looks.
 */
package com.rallevik.ets.fragments

import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ParkingCarBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.rallevik.ets.databinding.ParkingSelectionFragmentBinding
import com.rallevik.ets.databinding.ParkingSlotSelectionRowViewBinding
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.ParkingSelectionViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Selected look: white text and white icon tint on the blue background. markAsUnSelected reverses
 * the same three properties.
 */
fun ParkingCarBinding.markAsSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.white))
    buttonBg.setBackgroundResource(R.drawable.button_blue_bg)
    vehicleTypeImage.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.White))
}

fun ParkingCarBinding.markAsUnSelected() {
    vehicleType.setTextColor(ContextCompat.getColor(root.context, R.color.bg_pmry_400))
    buttonBg.setBackgroundResource(R.drawable.button_white_bg)
    vehicleTypeImage.setColorFilter(ContextCompat.getColor(buttonBg.context, R.color.bg_pmry_400))
}

/**
 * Changes enabled, clickable, background and text colour together, so the look always matches the
 * state. disable mirrors it exactly.
 */
internal fun Button.enable() {
    val buttonTextColor = ResourcesCompat.getColor(resources, R.color.text_white, null)
    val buttonBackground = ResourcesCompat.getDrawable(resources, R.drawable.wis_button_background, null)
    isEnabled = true
    isClickable = true
    background = buttonBackground
    setTextColor(buttonTextColor)
}

internal fun Button.disable() {
    val buttonTextColor = ResourcesCompat.getColor(resources, R.color.text_disabled, null)
    val buttonBackground = ResourcesCompat.getDrawable(resources, R.drawable.wis_round_8_fill_disable, null)
    isEnabled = false
    isClickable = false
    background = buttonBackground
    setTextColor(buttonTextColor)
}

/**
 * Parking step of the office booking: the slots of the chosen date, shift and office (filled in by
 * CreateBookingViewModel), grouped by vehicle type, as available slots to pick one of or full
 * slots to join the waiting list of. The collectors beside this file draw each part; confirm
 * writes the choice back to CreateBookingViewModel and closes the step.
 */
class ParkingSelectionFragment : Fragment() {

    /**
     * Field-injected inside onViewCreated, so neither injected field can be read before that
     * point.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var networkManager: NetworkManager

    lateinit var binding: ParkingSelectionFragmentBinding
    /**
     * A new instance is made each time the view is created. It holds only what initParkingData
     * seeds into it from the shared view model.
     */
    lateinit var viewModel: ParkingSelectionViewModel
    /**
     * Shared with the activity. This step reads the booking's current choices from it on start and
     * writes them back on confirm.
     */
    val createBookingViewModel by activityViewModels<CreateBookingViewModel>()

    internal val availableSlotViews = mutableListOf<ParkingSlotSelectionRowViewBinding>()
    internal val waitingListSlotViews = mutableListOf<ParkingSlotSelectionRowViewBinding>()
    internal var joinAllWaitingListView: ParkingSlotSelectionRowViewBinding? = null
    internal val vehicleTypeViews = mutableListOf<ParkingCarBinding>()
    /**
     * Read once in onViewCreated. When true, taps on vehicle types are ignored and
     * disableSlotNameIfParkingQRScanned dims rows.
     */
    internal var isScannedQrParkingQr = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the fragment is added without a container view.
        binding = ParkingSelectionFragmentBinding.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().applicationContext as RalleVikApplication)
            .daggerComponent.createBookingComponant().create()?.inject(this)
        // Must come after the injection above, because both injected fields are passed in here.
        viewModel = ParkingSelectionViewModel(sessionManager, networkManager)
        isScannedQrParkingQr = createBookingViewModel.isScannedQrParkingQR()

        // The same setting both shows the plate field and is passed to the view model.
        val showRegistrationNumber = sessionManager.settingsModel.showRegistrationNumberInputFieldForParking
        binding.registrationNumber.isVisible = showRegistrationNumber
        binding.registrationNumber.setText(createBookingViewModel.parkingRegistrationNumber.orEmpty())
        // Registered after setText, so the seeded plate is not echoed back. The view model
        // receives it through initParkingData instead.
        binding.registrationNumber.doAfterTextChanged { viewModel.setRegistrationNumber(it?.toString().orEmpty()) }

        // Seeds the list, selection, waiting list, plate and per-type waitlist from the booking. A
        // null list becomes empty, and a null plate becomes "".
        viewModel.initParkingData(
            createBookingViewModel.parkingListLiveData.value.orEmpty(),
            createBookingViewModel.getSelectedParking(),
            createBookingViewModel.waitingListParkingSlots.value,
            createBookingViewModel.parkingRegistrationNumber.orEmpty(),
            showRegistrationNumber,
            createBookingViewModel.typeWiseParkingWaitlist
        )
        // Reads viewModel.vehicleSlotTypes, so it runs only after the view model has been seeded.
        addVehicleTypeViews()

        val grid = sessionManager.settingsModel.enableGridFloorPlan
        binding.gridParkingGroup.isVisible = grid
        binding.gridSelectedSlotClear.setOnClickListener { viewModel.clearSelectedSelection() }
        binding.clearWaitinglist.setOnClickListener { viewModel.clearSelectedSlotWaitingList() }
        binding.confirm.setOnClickListener { confirmSelection() }

        // repeatOnLifecycle cancels every collector below when the view drops under STARTED and
        // relaunches them on the next start. Each collector can therefore run several times per
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.selectedVehicleType.collect(VehicleSlotTypeCollector(this@ParkingSelectionFragment)) }
                launch { viewModel.isSubmitButtonEnable.collect(ConfirmButtonStateCollector(this@ParkingSelectionFragment)) }
                launch { viewModel.selectedVehicleDetails.collect(VehicleParkingDataCollector(this@ParkingSelectionFragment)) }
                // grid is read once. Grid mode collects only the two selections. List mode also
                // collects the available and waiting-list slots themselves, and
                // availableParkingSlotSelection gets a different collector in each mode.
                if (grid) {
                    launch { viewModel.availableParkingSlotSelection.collect(GridSelectedSlotCollector(this@ParkingSelectionFragment)) }
                    launch { viewModel.waitingListParkingSlotsSelection.collect(GridWaitingListCollector(this@ParkingSelectionFragment)) }
                } else {
                    launch { viewModel.availableParkingSlots.collect(AutoAllocationAvailableSlotsCollector(this@ParkingSelectionFragment)) }
                    launch { viewModel.availableParkingSlotSelection.collect(AutoAllocationHighlightCollector(this@ParkingSelectionFragment)) }
                    launch { viewModel.waitingListParkingSlot.collect(AutoAllocationWaitingListCollector(this@ParkingSelectionFragment)) }
                    launch { viewModel.waitingListParkingSlotsSelection.collect(AutoAllocationSelectionCollector(this@ParkingSelectionFragment)) }
                }
            }
        }
    }

    private fun addVehicleTypeViews() {
        // Clears the old buttons and bindings first, so a repeat call does not duplicate them.
        binding.parkingVehicleType.removeAllViews()
        vehicleTypeViews.clear()
        viewModel.vehicleSlotTypes.forEach { type ->
            val car = ParkingCarBinding.inflate(layoutInflater, binding.parkingVehicleType, false)
            car.vehicleType.text = type
            // Only the exact string "FOUR-WHEELER-PARKING" gets the car icon. Any other type, null
            // included, gets the bike icon.
            car.vehicleTypeImage.setImageResource(if (type == "FOUR-WHEELER-PARKING") R.drawable.car_icon_2 else R.drawable.bike_icon)
            // After a QR scan the tap does nothing, so the scanned type stays. A null type is sent
            // as "".
            car.root.setOnClickListener { if (!isScannedQrParkingQr) viewModel.setSelectedVehicleType(type.orEmpty()) }
            vehicleTypeViews.add(car)
            binding.parkingVehicleType.addView(car.root)
        }
        // The chooser shows only with two or more types; a single type hides it.
        binding.vehicleTypeLayout.isVisible = vehicleTypeViews.size > 1
    }

    /** Slots dim (and take no taps) once a parking QR has been scanned: the scanned slot is fixed. */
    internal fun disableSlotNameIfParkingQRScanned(row: ParkingSlotSelectionRowViewBinding) {
        if (isScannedQrParkingQr) {
            row.parkingSlotName.alpha = 0.3f
            row.parkingSelection.alpha = 0.3f
        }
    }

    /** Reloads the slots for the vehicle now chosen (its plate goes with the request). */
    internal fun getParkingListForSelectedVehicle() {
        // The request uses the booking's start date, login and logout shifts, office and
        // next-day-logout flag. It is observed with viewLifecycleOwner, so a result arriving after
        // the view is destroyed is dropped.
        viewModel.getParkingListForSelectedVehicle(
            createBookingViewModel.getStartDateValue(),
            createBookingViewModel.getSelectedLoginShift(),
            createBookingViewModel.getSelectedLogoutShift(),
            createBookingViewModel.getSelectedOffice(),
            createBookingViewModel.nextDayLogout
        ).observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // On success, the view model's fresh list is applied again with no selection, an
                // empty waiting list and an empty type map, so earlier picks are cleared for the
                // new vehicle. On failure, nothing changes.
                viewModel.setParkingDataAccordingToSelectedVehicle(
                    viewModel.parkingListLiveData.value.orEmpty(), null, emptyList(), hashMapOf()
                )
            }
        }
    }

    private fun confirmSelection() {
        // Copies the slot, waiting list with per-type map, and plate to the shared view model
        // before leaving, because this fragment's own view model goes away with it.
        createBookingViewModel.setSelectedParking(viewModel.availableParkingSlotSelection.value)
        createBookingViewModel.setWaitingList(viewModel.waitingListParkingSlotsSelection.value, viewModel.typeWiseWaitingList)
        createBookingViewModel.parkingRegistrationNumber = viewModel.registrationNumber.value
        // Leaves through the back dispatcher, so any back callbacks the activity has registered
        // run too.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        val TAG: String = ParkingSelectionFragment::class.java.simpleName

        fun newInstance(): ParkingSelectionFragment = ParkingSelectionFragment()
    }
}
