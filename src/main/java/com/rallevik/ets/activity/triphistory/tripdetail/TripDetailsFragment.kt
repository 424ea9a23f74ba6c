/*
 * Shows one past trip read-only. onCreate pulls a serialized TripHistoryModel from the fragment
 * arguments, and getOnCreateView inflates the binding, wires the toolbar's back navigation and
 * copies the model's fields into the views. tripHistoryModel is lateinit, so it has to be set in
 * onCreate before getOnCreateView calls bindDataToView. setStatus runs after the cab, driver and
 * carbon views are filled, so the groups it hides for some statuses stay hidden.
 */
package com.rallevik.ets.activity.triphistory.tripdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rallevik.ets.R
import com.rallevik.ets.activity.triphistory.TripStatus
import com.rallevik.ets.activity.triphistory.TripType
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.databinding.FragmentTripDetailsBinding
import com.rallevik.ets.extension.capitalizeFirstLetter
import com.rallevik.ets.extension.getSerializableCompat
import com.rallevik.ets.extension.hide
import com.rallevik.ets.models.CabVoModel
import com.rallevik.ets.models.DriverVoModel
import com.rallevik.ets.models.TripHistoryModel
import com.rallevik.ets.utils.DateUtils
import java.util.Locale

class TripDetailsFragment : BaseFragment() {

    private lateinit var binding: FragmentTripDetailsBinding

    private  lateinit var tripHistoryModel: TripHistoryModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            // The caller must store the model under this exact key. If there are no arguments, the
            // field stays unset and bindDataToView throws when the view is created.
            tripHistoryModel = it.getSerializableCompat("trip_details_model_key", TripHistoryModel::class.java) as TripHistoryModel
        }

    }

    override fun getOnCreateView(layoutInflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is force-unwrapped, so a null inflater throws here.
        binding=FragmentTripDetailsBinding.inflate(layoutInflater!!)
        initNavBar()
        bindDataToView()
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    override fun getPresenter() = null

    private fun initNavBar(){
        binding.toolBarDetails.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun bindDataToView(){
        tripHistoryModel.apply {
            binding.textViewPickupAddress.text=pickupAddress ?: ""
            binding.textViewDropAddress.text=dropAddress ?: ""
            binding.textViewDirection.text= direction?.capitalizeFirstLetter() ?: ""
            cabVO?.let { setCabDetails(it) }
            cabVO?.driver?.let { setDriverDetails(it) }
            tripType?.let { setTripType(it) }
            // This call is unconditional so that a null or empty value hides the carbon group
            // rather than leaving it showing its default content.
            setCarbonSavings(carbonEmissionValue)
            // The status is uppercased because TripStatus.valueOf matches constant names exactly,
            // so "cancelled" becomes CANCELLED. Any value with no matching constant throws
            // IllegalArgumentException.
            status?.uppercase(Locale.ROOT)?.let { setStatus(it) }

            // tripTime must be a full date-time in "yyyy-MM-dd HH:mm:ss" form. It is parsed once
            // for each field to give the day of the month, the uppercased short month name and the
            // 12-hour time with AM/PM.
            tripTime?.let {
                binding.textViewDate.text =
                    DateUtils.stringFromDateTime(
                        DateUtils.getLocalDateTimeFromString(it,"yyyy-MM-dd HH:mm:ss"),"dd")

                binding.textViewMonth.text =    DateUtils.stringFromDateTime(
                    DateUtils. getLocalDateTimeFromString(it,"yyyy-MM-dd HH:mm:ss"),"MMM").uppercase(Locale.ROOT)

                binding.textViewShiftTime.text =    DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromString(it,"yyyy-MM-dd HH:mm:ss"),"hh:mm a")

            }

            // The drop and pickup times are time-only strings in "HH:mm:ss" form, shown in 24-hour
            // "HH:mm" with the seconds dropped.
            dropTime?.let {
                binding.textViewDropTime.text =    DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromTimeString(it,"HH:mm:ss"),"HH:mm")
            }
            pickupTime?.let {
                binding.textViewPickupTime.text =    DateUtils.stringFromDateTime(
                    DateUtils.getLocalDateTimeFromTimeString(it,"HH:mm:ss"),"HH:mm")
            }

            // A null rating shows as zero stars.
            setTripRating(rating?.toFloat())

        }

    }

    private fun setTripRating(rating: Float?) {
        binding.ratingBarTripRating.rating = rating ?: 0f
    }


    private fun setStatus(status:String) {
        binding.textViewStatus.setTextColor(TripStatus.valueOf(status).getColorResID(resources))
        binding.textViewStatus.text = TripStatus.valueOf(status).statusLabel

        when (TripStatus.valueOf(status)) {

            // A no-show keeps the cab and driver group visible but hides carbon, rating and times.
            // Expired and cancelled trips also hide the cab and driver.
            TripStatus.NO_SHOW -> {
                listOf(binding.groupCarbonSavings, binding.groupRating,
                    binding.groupPickupDropTime).hide()
            }
            TripStatus.TRIP_EXPIRED,
            TripStatus.CANCELLED -> {
                listOf(binding.groupCarbonSavings, binding.groupRating,
                    binding.groupCabDriver, binding.groupPickupDropTime).hide()
            }
            else -> {
            }
        }

    }

    private fun setCarbonSavings(carbonEmissionValue: String?) {
        // For a value such as "2.5 KG", the subtitle reads "2.5 kg" followed by the carbon_saved_2
        // string.
        if (carbonEmissionValue.isNullOrEmpty()) {
            binding.groupCarbonSavings.visibility = View.GONE


        } else {

            "${carbonEmissionValue.lowercase(Locale.ROOT)} ${getString(R.string.carbon_saved_2)}".apply {
                binding.textViewCarbonSubtitle.text=this
            }
        }
    }

    private fun setCabDetails(cabVO: CabVoModel) {
        binding.textViewVehicleRegNumber.text=   cabVO.cabRegistrationNumber
        binding.textViewVehicleId.text=   cabVO.cabId
    }

    private fun setDriverDetails(driver: DriverVoModel) {
        binding.textViewDriverName.text=      driver.name
        // A missing driver rating shows as "NA".
        binding.textViewDriverRating.text= driver.driverRating ?: "NA"

    }

    private fun  setTripType(tripType:String) {
        binding.textViewTripType.apply {
            text=tripType.capitalizeFirstLetter()
            // Unlike the status, tripType is not uppercased before TripType.valueOf, so it must
            // already match a constant name exactly or this throws.
            setTextColor(TripType.valueOf(tripType).getColorResID(resources))
        }
    }


    companion object {
        private val TAG = TripDetailsFragment::class.java.simpleName
    }

}
